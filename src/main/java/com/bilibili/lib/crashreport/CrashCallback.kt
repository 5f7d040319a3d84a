/*
 * Hook whose returned map is handed back to Bugly as extra crash data.
 */
package com.bilibili.lib.crashreport

interface CrashCallback {
    /**
     * 获得要上传的数据
     */
    fun onCrash(crashData: Map<String, String>): Map<String, String>
}
