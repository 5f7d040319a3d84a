/*
 * Application base that runs either as itself or on behalf of an Application handed in as its base
 * context, forwarding lifecycle steps to the IApp returned by currentApp. attachBaseContext must
 * run first: it picks realApplication, attaches it to BiliContext, calls onApplicationAttach and
 * only then sets self. onCreate runs onApplicationCreate and queues onApplicationCreated;
 * onTrimMemory also forwards to self. Before onApplicationCreate, on Android P and later, it gives
 * each WebView-using process its own data directory suffix and recreates a WebView lock file that
 * another process holds. It also supplies the WorkManager configuration.
 */
package com.bilibili.base

import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import androidx.core.os.TraceCompat
import androidx.work.Configuration
import com.bilibili.droid.RomUtils
import java.io.File
import java.io.RandomAccessFile
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

abstract class BaseBiliApplication : Application(), Configuration.Provider {
    /**
     * Equals this unless attachBaseContext received an Application, in which case that Application
     * is served instead.
     */
    protected lateinit var realApplication: Application
    /**
     * Set only at the end of attachBaseContext; onCreate and onTrimMemory read it, so they need
     * attach to have completed.
     */
    private lateinit var self: IApp

    @Suppress("LeakingThis")
    override fun attachBaseContext(base: Context?) {
        realApplication = if (base is Application) base else this
        // When realApplication is this, its baseContext is still null here, so base itself is
        // attached; for a passed-in Application, its own base context is attached.
        super.attachBaseContext(realApplication.baseContext ?: base)
        try {
            BiliContext.attachApplication(realApplication)
        } catch (e: NoClassDefFoundError) {
            // Turns the class-loading error into an IllegalStateException that keeps the original
            // as its cause.
            throw IllegalStateException("Error: please keep BiliContext in main-dex", e)
        }
        val app = try {
            TraceCompat.beginSection("BLA findApp")
            currentApp()
        } finally {
            TraceCompat.endSection()
        }
        try {
            TraceCompat.beginSection("BLA onApplicationAttach")
            app.onApplicationAttach(realApplication)
        } finally {
            TraceCompat.endSection()
        }
        self = app
    }

    abstract fun currentApp(): IApp

    override val workManagerConfiguration: Configuration get() {
        // Pool size is availableProcessors minus one, clamped to 2..4: 8 cores gives min(7, 4) =
        // 4, 2 cores gives max(1, 2) = 2. Each read of the property builds a new pool, and thread
        // names count up from 1.
        val configuration = Configuration.Builder()
            .setExecutor(Executors.newFixedThreadPool(
              Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)),
              object : ThreadFactory {
                private val mCount = AtomicInteger(1)
                override fun newThread(r: Runnable): Thread {
                  return Thread(r, "bili-workmanager#" + mCount.getAndIncrement())
                }
              }))
            .setMinimumLoggingLevel(android.util.Log.VERBOSE)
            .build()
        return configuration
    }

    /**
     * Public route into the protected attachBaseContext, running the whole attach sequence.
     */
    fun attachBaseContextWrapper(base: Context?) {
        attachBaseContext(base)
    }

    override fun getApplicationContext(): Context {
        return baseContext?.applicationContext ?: realApplication
    }

    override fun onCreate() {
        super.onCreate()
        try {
            TraceCompat.beginSection("BLA onApplicationCreate")
            // The suffix is set before onApplicationCreate because WebView.setDataDirectorySuffix
            // is only accepted before any WebView is used in the process.
            setWebViewProcPathWithFix()
            self.onApplicationCreate(realApplication)
        } finally {
            TraceCompat.endSection()
        }
        // 将 onApplicationCreated() 加入主线程队首，以尽快执行
        BiliContext.mainHandler.postAtFrontOfQueue {
            try {
                TraceCompat.beginSection("BLA onApplicationCreated")
                self.onApplicationCreated(realApplication)
            } finally {
                TraceCompat.endSection()
            }
        }
    }

    override fun registerActivityLifecycleCallbacks(callback: ActivityLifecycleCallbacks?) {
        // Callbacks of BiliContext.ActivityLifecycleCallback type go to the real Application's
        // registry, through super when this is the real one; every other callback is handed to
        // BiliContext.
        if (callback is BiliContext.ActivityLifecycleCallback) {
            if (realApplication == this) {
                super.registerActivityLifecycleCallbacks(callback)
            } else {
                realApplication.registerActivityLifecycleCallbacks(callback)
            }
        } else {
            BiliContext.registerActivityLifecycleCallbacks(callback)
        }
    }

    override fun unregisterActivityLifecycleCallbacks(callback: ActivityLifecycleCallbacks?) {
        if (callback is BiliContext.ActivityLifecycleCallback) {
            if (realApplication == this) {
                super.unregisterActivityLifecycleCallbacks(callback)
            } else {
                realApplication.unregisterActivityLifecycleCallbacks(callback)
            }
        } else {
            BiliContext.unregisterActivityLifecycleCallbacks(callback)
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        self.onTrimMemory(level)
    }

    override fun toString(): String {
        return "BiliApplication(${packageName})@${Integer.toHexString(hashCode())}"
    }

    /**
     * Same suffix choice as setWebViewProcPathWithFix, without the lock-file check.
     */
    private fun setWebViewProcPath() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                val procName = getProcess()
                // E.g. process "pkg:web" gets suffix "pkg_web"; the main process "pkg" uses its
                // own name; any other subprocess has WebView disabled.
                if (procName.contains(":web") || procName.contains(":x5loader")) {
                    val data = procName.replace(":", "_")
                    WebView.setDataDirectorySuffix(data)
                    Log.i("BaseBiliApplication", "WebView data suffix: ${procName.replace(":","_")}")
                } else if (!procName.contains(":")) {
                    WebView.setDataDirectorySuffix(procName)
                    Log.i("BaseBiliApplication", "$procName is main process")
                } else {
                    WebView.disableWebView()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    private fun setWebViewProcPathWithFix() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return
        }
        try {
            // A set, so duplicate paths are checked once: in the main process dataSuffix equals
            // procName and the first two paths match.
            val existLockFiles = hashSetOf<String>()
            val procName = getProcess()
            val dataDir = this.dataDir
            var dataSuffix = ""
            if (procName.contains(":web") || procName.contains(":x5loader")) {
                dataSuffix = procName.replace(":", "_")
                WebView.setDataDirectorySuffix(dataSuffix)
                Log.i("BaseBiliApplication", "WebView data suffix: ${procName.replace(":", "_")}")
            } else if (!procName.contains(":")) {
                dataSuffix = procName
                WebView.setDataDirectorySuffix(procName)
                Log.i("BaseBiliApplication", "$procName is main process")
            } else {
                WebView.disableWebView()
            }

            // 添加问题字段
            existLockFiles.add(dataDir.absolutePath + "/app_webview_$dataSuffix" + "/webview_data.lock")
            // Also checks the directory named with the raw process name, e.g.
            // "app_webview_pkg:web".
            existLockFiles.add(dataDir.absolutePath + "/app_webview_$procName" + "/webview_data.lock")
            // On ROMs flagged by RomUtils, a further lock path under app_hws_webview_ is checked.
            if (RomUtils.isHuaweiRom()) {
                existLockFiles.add(dataDir.absolutePath + "/app_hws_webview_$dataSuffix" + "/webview_data.lock")
            }
            // Only the first existing lock file is handled; HashSet iteration order decides which
            // one that is.
            for (path in existLockFiles) {
                val file = File(path)
                if (file.exists()) {
                    tryLockOrRecreateFile(file)
                    break
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the file read-write and tries an exclusive lock; if it is obtained, it is released at
     * once and the file kept. A null lock means another process holds it, so the file is deleted
     * and recreated empty; on any exception, an existing file is deleted and recreated the same
     * way.
     */
    private fun tryLockOrRecreateFile(file: File) {
        try {
            val rw = RandomAccessFile(file, "rw")
            rw.use {
                val lock = rw.channel.tryLock()
                if (lock != null) {
                    lock.close()
                } else {
                    // The result of delete is passed on, so the file is recreated only if deletion
                    // succeeded.
                    createFile(file, file.delete())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            createFile(file, if (file.exists()) file.delete() else false)
        }
    }

    /**
     * Creates an empty file only when the earlier delete succeeded and the path is now free;
     * errors are only printed.
     */
    private fun createFile(file: File, delete: Boolean) {
        try {
            if (delete && !file.exists()) {
                file.createNewFile()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getProcess(): String {
        // Application.getProcessName exists only from Android P, which both callers check first;
        // an empty result falls back to BiliContext.
        val procName = Application.getProcessName()
        return if (!TextUtils.isEmpty(procName)) {
            procName
        } else {
            BiliContext.currentProcessName()
        }
    }
}
