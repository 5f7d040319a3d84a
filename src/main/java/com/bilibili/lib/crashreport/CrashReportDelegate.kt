/*
 * Host-app hooks that getReportData queries for activity state at crash time.
 */
package com.bilibili.lib.crashreport

interface CrashReportDelegate {

    /**
     * Replaces CrashReporter's startElapsedRealtime, so the reported lifetime is measured from
     * this value.
     */
    fun appStartElapsedRealtime(): Long

    /**
     * 当前堆栈管理的activity个数
     */
    fun activityCount(): Int

    /**
     * 堆栈中最顶部的Activity类名
     */
    fun topActivityName(): String?

    /**
     * 崩溃时的BaseActivity类名
     */
    fun lastActivityName(): String?

    fun reportData(data: Map<String, String>)
}
