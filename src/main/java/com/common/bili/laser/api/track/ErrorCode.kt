/*
 * Integer error codes reported with tracking events. The annotation has source retention only, so
 * at runtime only the companion constants matter. LaserTrack.TrackParams turns codes 1 to 14 into
 * readable messages and reports any other code without a message.
 */
package com.common.bili.laser.api.track

@Retention(AnnotationRetention.SOURCE)
annotation class ErrorCode {
    companion object {
        // error code:
        // 0 无错误
        const val NA = 0

        // 1 内部错误
        const val INTERNAL_ERROR = 1

        // 2 日志缺失
        const val MISSING_LOG = 2

        // 3 zip失败
        const val ZIP_ERROR = 3

        // 4URL无效
        const val INVALID_URL = 4

        // 5 无效任务
        const val INVALID_TASK = 5

        // 6 同步Fawkes失败
        const val UP_FAWKES_ERROR = 6

        // 7上传失败
        const val UPLOAD_ERROR = 7

        // 8 任务重复
        const val TASK_PENDING = 8

        // 9 上传失败，无网络
        const val UPLOAD_NO_NET = 9

        // 10 上传失败，文件不存在
        const val UPLOAD_MISSING_FILE = 10

        // 11 上传失败，后端接口错误
        const val UPLOAD_SERVER_ERROR = 11

        // 12 上传失败，内部错误
        const val UPLOAD_INTER_ERROR = 12

        // 13 同步超时
        const val SYNC_TIME_OUT = 13

        // 14 同步时网络不可用
        const val SYNC_NOT_NET = 14

        // 15 无法创建上传任务
        const val UPLOAD_TASK_BUILD_ERROR = 15

        /**
         * Catch-all code outside the numbered range. TrackParams has no message for it, so only
         * error_code is sent.
         */
        const val UNKNOWN = 99
    }
}
