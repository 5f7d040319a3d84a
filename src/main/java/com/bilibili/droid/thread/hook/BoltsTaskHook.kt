/*
 * Exposes, as a static entry point, the shared background executor that BoltsTaskHookHelper
 * builds.
 */
package com.bilibili.droid.thread.hook

import java.util.concurrent.ExecutorService

object BoltsTaskHook {
    /**
     * hook bolts-task background executor
     */
    @JvmStatic
    fun hookBackground(): ExecutorService {
        return BoltsTaskHookHelper.delegateBoltsTaskBackground()
    }
}
