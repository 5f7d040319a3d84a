/*
 * Sets up Bugly crash reporting once per process and builds a flat string map describing the app,
 * device and main thread at crash time. init must come first: until isInit is true, putUserData,
 * postCaughtException, setUserId and setUserSceneTag do nothing. On a crash, Bugly calls the
 * installed handler, which builds the map with getReportData and passes it to the configured
 * CrashCallback and delegate. Extras are kept in a local map and also pushed to Bugly user data,
 * so they show up on both paths.
 */
package com.bilibili.lib.crashreport

import android.content.Context
import android.os.Build
import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import android.os.SystemClock
import android.webkit.WebView
import com.bilibili.droid.ProcessUtils
import com.tencent.bugly.CrashModule
import com.tencent.bugly.crashreport.CrashReport
import java.lang.reflect.Field
import java.util.HashMap

object CrashReporter {

    const val KEY_PROCESS = "process"

    const val KEY_THREAD = "thread"

    const val KEY_CRASH_VERSION = "crash_version"

    const val KEY_CRASH_TYPE = "crash_type"

    const val KEY_ERROR_TYPE = "error_type"

    const val KEY_MEM_FREE = "mem_free"

    const val KEY_MANUFACTURER = "manufacturer"

    const val KEY_LAST_ACTIVITY = "last_activity"

    const val KEY_TOP_ACTIVITY = "top_activity"

    const val KEY_ACTIVITY_COUNT = "activity_count"

    const val KEY_RATE = "rate"

    const val KEY_ERROR_MSG = "error_msg"

    const val KEY_ERROR_STACK = "error_stack"

    const val KEY_MAIN_THREAD_STATE = "main_thread_state"

    const val KEY_IS_HARMONY = "is_harmony"

    const val KEY_LIFETIME = "lifetime"

    const val KEY_CRASH_TIME = "crash_time"

    const val KEY_WEBVIEW_VERSION = "webview_version"

    const val KEY_SDCARD_FREE = "sdcard_free"

    const val KEY_STORAGE_FREE = "storage_free"

    const val KEY_IS_BARRIER = "is_barrier"

    // domestic_rom_ver
    const val KEY_DOMESTIC_ROM_VER = "domestic_rom_ver"

    /**
     * Set only at the end of initCrashModuleLocked. It is set even when Bugly was already
     * initialized elsewhere and no strategy was applied.
     */
    @Volatile
    private var isInit = false

    /**
     * Stays null until init, so extras added earlier are kept only locally. Free memory is then
     * left out of the report.
     */
    private var applicationContext: Context? = null

    /**
     * Defaults to the time this object is loaded. It is overwritten during init when a delegate
     * exists.
     */
    private var startElapsedRealtime = SystemClock.elapsedRealtime()
    private var reportDelegate: CrashReportDelegate? = null

    /**
     * 崩溃信息将会根据 key 附加到对应的属性中
     */
    private val extras = HashMap<String, String>()

    /**
     * The unsynchronized isInit check may let two callers through, but the synchronized method and
     * Bugly's own hasInitialized check stop a second setup.
     */
    fun init(context: Context, config: Config) {
        if (!isInit) {
            initCrashModuleLocked(context.applicationContext, config)
            applicationContext = context.applicationContext
        }
    }

    /**
     * Keys get an "extra_" prefix, e.g. addExtra("uid", "42") stores "extra_uid" = "42". No
     * built-in report key starts with that prefix, so they cannot collide.
     */
    fun addExtra(key: String, value: String) {
        extras["extra_$key"] = value
        applicationContext?.let { putUserData(it, "extra_$key", value) }
    }

    fun removeExtra(key: String) {
        extras.remove("extra_$key")
        // Bugly's copy is overwritten with the string "NULL" instead of being removed.
        applicationContext?.let { putUserData(it, "extra_$key", "NULL") }
    }

    /**
     * Runs inside the crash handler. Every value is a string: with no delegate, the activity names
     * are "", and activity_count becomes "null" because toString is called on a null Int. Lifetime
     * is whole seconds, e.g. 125400 ms elapsed gives "125".
     */
    fun getReportData(
        crashVersion: String,
        crashType: Int,
        errorType: String?,
        errorMessage: String?,
        errorStack: String?
    ): MutableMap<String, String> {
        val map = mutableMapOf(
            KEY_PROCESS to ProcessUtils.myProcName(),
            KEY_THREAD to Thread.currentThread().name,
            KEY_CRASH_VERSION to crashVersion,
            KEY_CRASH_TYPE to crashType.toString(),
            KEY_ERROR_TYPE to (errorType ?: ""),
            KEY_ERROR_MSG to (errorMessage?.replace("|", "I") ?: ""),
            KEY_ERROR_STACK to (errorStack?.replace("|", "I") ?: ""),
            KEY_LAST_ACTIVITY to (reportDelegate?.lastActivityName() ?: ""),
            KEY_TOP_ACTIVITY to (reportDelegate?.topActivityName() ?: ""),
            KEY_ACTIVITY_COUNT to (reportDelegate?.activityCount().toString()),
            KEY_RATE to "1.0",
            KEY_MAIN_THREAD_STATE to Looper.getMainLooper().thread.state.toString(),
            KEY_IS_HARMONY to if (RomUtils.isHarmony()) "1" else "0",
            KEY_LIFETIME to ((SystemClock.elapsedRealtime() - startElapsedRealtime) / 1000).toString(),
            KEY_CRASH_TIME to System.currentTimeMillis().toString(),
            KEY_WEBVIEW_VERSION to getWebViewVersion()
        )
        // One exception stops the rest of this block, but fields already written stay in the map.
        try {
            map[KEY_MANUFACTURER] = com.bilibili.droid.RomUtils.getRomInfo().name
            map[KEY_DOMESTIC_ROM_VER] = com.bilibili.droid.RomUtils.getRomInfo().version

            val context: Context? = applicationContext

            if (context != null) {
                map[KEY_MEM_FREE] = DeviceUtil.getDisplayFreeMem(context)
            }
            map[KEY_SDCARD_FREE] = DeviceUtil.getDisplayFreeSdcardSpace()
            map[KEY_STORAGE_FREE] = DeviceUtil.getDisplayFreeDataSpace()
        } catch (ignored: Exception) {
        }

        // Only crash type 4 gets is_barrier. If reflection fails or the queue is empty, msg is
        // null and the value is "true".
        if (crashType == 4) {
            // Checks whether the head message of the main queue is a sync barrier (no target)
            val mLooper = Looper.getMainLooper()
            val msg: Message? = reflectObject<Message?>(
                reflectObject<MessageQueue?>(mLooper, "mQueue", null),
                "mMessages",
                null
            )
            val hasBarrier = (msg?.target == null).toString()
            map[KEY_IS_BARRIER] = hasBarrier
        }

        // Extras are added last and keep their "extra_" prefix.
        if (extras.isNotEmpty()) {
            map.putAll(extras)
        }
        return map
    }

    /**
     * Looks up a field declared on the runtime class of instance (not its superclasses) by calling
     * Class.getDeclaredField through reflection. A null instance or any exception returns
     * defaultValue, which lets the nested mQueue/mMessages lookup fall through to null.
     */
    private fun <T> reflectObject(instance: Any?, name: String, defaultValue: T?): T? {
        if (instance == null) return defaultValue
        try {
            val getDeclaredField = Class::class.java.getDeclaredMethod(
                "getDeclaredField",
                String::class.java
            )
            val mMessages = getDeclaredField.invoke(instance.javaClass, name) as Field
            mMessages.setAccessible(true)
            @Suppress("UNCHECKED_CAST")
            return mMessages.get(instance) as T?
        } catch (e: Exception) {
            return defaultValue
        }
    }

    /**
     * Synchronized on the object. If Bugly is already initialized, the config is ignored, the
     * delegate is not stored, and no callback is installed.
     */
    @Synchronized
    private fun initCrashModuleLocked(context: Context, config: Config) {
        if (!CrashModule.getInstance().hasInitialized()) {
            reportDelegate = config.delegate
            val strategy = CrashReport.UserStrategy(null)
            strategy.setAppChannel(config.channel)
            strategy.setAppPackageName(context.packageName)
            strategy.setAppVersion(config.appVersion)
            strategy.setAppReportDelay(config.reportDelay)
            if (config.isDebuggable) {
                // A debuggable build keeps the part before the first "-": "1.2.3-beta" becomes
                // "1.2.3-debug".
                strategy.setAppVersion(config.appVersion.split("-")[0] + "-debug")
            }
            // Runs before any crash handler can fire, so every lifetime value uses the delegate's
            // start time.
            config.delegate?.let {
                startElapsedRealtime = it.appStartElapsedRealtime()
            }

            // The handler exists only when crashCallback is set. Without it, delegate.reportData
            // is never called either.
            config.crashCallback?.let {
                strategy.setCrashHandleCallback(object : CrashReport.CrashHandleCallback() {
                    override fun onCrashHandleStart(
                        crashType: Int,
                        errorType: String?,
                        errorMessage: String?,
                        errorStack: String?
                    ): Map<String, String>? {
                        val reportData = getReportData(
                            config.appVersion,
                            crashType,
                            errorType,
                            errorMessage,
                            errorStack
                        )
                        // Bugly receives the map returned by the callback, while the delegate
                        // receives the map built here.
                        val data = it.onCrash(reportData)
                        config.delegate?.reportData(reportData)
                        return data
                    }
                })
            }

            strategy.setEnableANRCrashMonitor(config.isEnableANRCrashMonitor)
            strategy.setEnableNativeCrashMonitor(config.isEnableNativeCrashMonitor)
            strategy.setUploadProcess(config.isUploadProcess)

            CrashReport.initCrashReport(context, config.appId, config.isDebuggable, strategy)
            // CrashModule is initialized directly only if initCrashReport left it uninitialized.
            if (!CrashModule.getInstance().hasInitialized()) {
                CrashModule.getInstance().init(context, config.isDebuggable, strategy)
            }
            CrashReport.setIsDevelopmentDevice(context, config.isDebuggable)
        }
        isInit = true
    }

    fun putUserData(context: Context, key: String, value: String) {
        if (!isInit) return
        try {
            CrashReport.putUserData(context.applicationContext, key, value)
        } catch (e: Exception) {
        }
    }

    fun postCaughtException(throwable: Throwable) {
        if (!isInit) return
        try {
            CrashReport.postCatchedException(throwable)
        } catch (e: Exception) {
        }
    }

    /**
     * Returns the previous tag and writes only when the tag changes. Returns -1 before init or
     * when Bugly throws.
     */
    fun setUserSceneTag(context: Context, tag: Int): Int {
        if (!isInit) return -1
        try {
            val old = CrashReport.getUserSceneTagId(context.applicationContext)
            if (old != tag) {
                CrashReport.setUserSceneTag(context.applicationContext, tag)
            }
            return old
        } catch (e: Exception) {
        }

        return -1
    }

    fun setUserId(context: Context, id: String) {
        if (!isInit) return
        try {
            CrashReport.setUserId(context.applicationContext, id)
        } catch (e: Exception) {
        }
    }

    /**
     * Neither this method nor the rest of the object resets isInit, so the guarded methods keep
     * calling Bugly afterwards.
     */
    fun close() {
        CrashReport.closeCrashReport()
        CrashReport.closeBugly()
    }

    /**
     * WebView.getCurrentWebViewPackage exists only from API 26 (O). Older devices, a null package,
     * or any throwable give "".
     */
    private fun getWebViewVersion(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val webViewPackage = WebView.getCurrentWebViewPackage()
                webViewPackage?.versionName ?: ""
            } catch (t: Throwable) {
                ""
            }
        } else {
            ""
        }
    }
}
