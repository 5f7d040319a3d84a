/*
 * Supplies the background executor for bolts tasks, creating it on first use and caching it. A
 * stored preference flag picks a BThreadPoolExecutor. Without that flag, a plain cached thread
 * pool is used outside the Android runtime, and inside it a pool whose idle threads time out after
 * one second.
 */
package com.bilibili.droid.thread.hook

import com.bilibili.droid.thread.BThreadPoolExecutor
import com.bilibili.droid.thread.BThreadPoolType
import com.bilibili.lib.blkv.getBLSharedPreferences
import com.bilibili.lib.foundation.Foundation
import tv.danmaku.android.log.BLog
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object BoltsTaskHookHelper {
    private const val TAG = "BoltsTaskHookHelper"
    const val REPO_BL_THREAD_POOL = "repo_bl_thread_pool"
    const val KEY_BL_HOOK_BOLTS_TASKS_BACKGROUND = "key_bl_hook_bolts_tasks_background"
    const val FF_DISABLE_HOOK_BOLTS_TASKS = "ff_disable_hook_bolts_tasks"

    @Volatile
    private var delegateBackground: ExecutorService? = null

    /**
     * Read once from the repo_bl_thread_pool preferences with false as default, so a changed value
     * takes effect only when this object is next initialized.
     */
    private val enableHook = Foundation.instance().app.getBLSharedPreferences(
        REPO_BL_THREAD_POOL, true
    ).getBoolean(KEY_BL_HOOK_BOLTS_TASKS_BACKGROUND, false)


    fun delegateBoltsTaskBackground(): ExecutorService {
        // Created on the first call and reused on later calls.
        if (delegateBackground == null) {
            delegateBackground = createDelegateBackground()
        }
        return delegateBackground!!
    }

    private fun createDelegateBackground(): ExecutorService {
        return if (enableHook) {
            val delegateExecutor = BThreadPoolExecutor("BoltsTask-background-delegate", BThreadPoolType.DEFAULT)
            BLog.i(
                TAG, "bolts-tasks background hook success, "
                        + "delegateExecutor = $delegateExecutor, "
                        + "processId = ${android.os.Process.myPid()}"
            )
            delegateExecutor
        } else if (!isAndroidRuntimeInBoltsTaskHook()) {
            Executors.newCachedThreadPool()
        } else {
            newCachedThreadPoolInBoltsTaskHook()
        }
    }

    /**
     * Android环境下使用的线程池: 空闲线程存活时间keepAliveTime为1s，并允许核心线程超时.
     */
    private fun newCachedThreadPoolInBoltsTaskHook(): ExecutorService {
        val defaultKeepAliveTimeSeconds = 1L
        val processors = Runtime.getRuntime().availableProcessors()
        // With 8 processors this gives 9 core threads and a maximum of 17; letting core threads
        // time out lets the pool drop to zero threads when idle.
        val delegateExecutor = ThreadPoolExecutor(
            processors + 1,
            processors * 2 + 1,
            defaultKeepAliveTimeSeconds,
            TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>()
        )
        delegateExecutor.allowCoreThreadTimeOut(true)
        return delegateExecutor
    }

    private fun isAndroidRuntimeInBoltsTaskHook(): Boolean {
        // A missing property counts as not Android; lowercasing with Locale.US keeps the match
        // independent of the device locale.
        val property: String = System.getProperty("java.runtime.name") ?: return false
        return property.lowercase(Locale.US).contains("android")
    }
}
