package tv.danmaku.android.log.adapters

import java.io.File

/// APIs for logout
interface BLogController {
    /**
     * Nullable, so callers must handle the case where no current log directory exists.
     */
    val curLogDir: File?

    // 添加一个额外的日志搜索扫描路径
    fun addExtraDir(dir: File)

    // 打包从某个时间开始直到现在的日志, 以及附加的日志文件（或文件夹），生成一个单独的压缩包 zip 文件
    // * [time] 开始的时间的毫秒值, = null 时打包所有文件
    // * [attaches] 会作为文件附加到目标压缩包, 不检测重复
    fun zippingLogFiles(time: Long?, attaches: List<File>): File?

    // 获取指定日期的日志文件, = null 时获取所有日志
    fun queryLogFiles(time: Long? = null): Array<File>?

    // 清理多余日志
    fun cleanExpiredFiles()

    // 清除所有日志
    fun clear()
}
