/*
 * Settings passed once to CrashReporter.init, which copies them into the Bugly strategy and keeps
 * the delegate for crash-time lookups.
 */
package com.bilibili.lib.crashreport

class Config(
    val appId: String,
    val appVersion: String,
    val channel: String,
    val deviceId: String,
    val isEnableANRCrashMonitor: Boolean,
    val isEnableNativeCrashMonitor: Boolean,
    val isUploadProcess: Boolean,
    val reportDelay: Long = 5_000,
    val isDebuggable: Boolean = false,
    val crashCallback: CrashCallback? = null,
    val delegate: CrashReportDelegate? = null
)
