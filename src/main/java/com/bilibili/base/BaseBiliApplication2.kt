/*
 * Lighter application base: it picks realApplication the same way, attaches it to BiliContext and
 * resolves the process name during attach, but delegates to no IApp and sets up no WebView
 * directories. Its WorkManager configuration, getApplicationContext and lifecycle-callback routing
 * match BaseBiliApplication's.
 */
package com.bilibili.base

import android.app.Application
import android.content.Context
import androidx.work.Configuration
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

abstract class BaseBiliApplication2 : Application(), Configuration.Provider {
    protected lateinit var realApplication: Application

    @Suppress("LeakingThis")
    override fun attachBaseContext(base: Context) {
        realApplication = if (base is Application) base else this
        // When realApplication is this, its baseContext is still null here, so base itself is
        // attached.
        super.attachBaseContext(realApplication.baseContext ?: base)
        try {
            BiliContext.attachApplication(realApplication)
            // The return value is not kept; the call sits inside the same try, so a
            // NoClassDefFoundError from it is reported the same way.
            BiliContext.currentProcessName()
        } catch (e: NoClassDefFoundError) {
            throw IllegalStateException("Error: please keep BiliContext in main-dex", e)
        }
    }

    fun isMainProcess(): Boolean {
        return BiliContext.isMainProcess
    }

    override val workManagerConfiguration: Configuration get() {
        // Sized like BaseBiliApplication's pool, 2 to 4 threads, and a new pool is built on each
        // read.
        return Configuration.Builder()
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
    }

    override fun getApplicationContext(): Context {
        // Prefers the base context's application context, and falls back to realApplication when
        // there is none.
        return baseContext?.applicationContext ?: realApplication
    }

    override fun registerActivityLifecycleCallbacks(callback: ActivityLifecycleCallbacks?) {
        // BiliContext.ActivityLifecycleCallback instances go to the real Application's registry;
        // all others are routed to BiliContext.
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

    override fun toString(): String {
        return "BiliApplication(${packageName})@${Integer.toHexString(hashCode())}"
    }
}
