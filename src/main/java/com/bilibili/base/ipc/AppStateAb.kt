/*
 * Reads two AB flags from ConfigManager, each once and on first use, with a null result or any
 * Throwable counting as false. isBizUseNew is read directly by callers. startAbCompare uses the
 * compare flag to decide whether to register two visibility callbacks on IPCAppStateManager, one
 * fed by activity state and one by binder.
 */
package com.bilibili.base.ipc

import com.bilibili.lib.blconfig.ConfigManager

/**
 * ab的管理和回调
 */
object AppStateAb {

    /**
     * true 使用新的，false使用原来的
     */
    @JvmStatic
    val isBizUseNew: Boolean by lazy {
        // The lazy block runs on first access only, so the value stays fixed after that.
        try {
            ConfigManager.ab().get("app_state.is_biz_use_new", false)
                ?: false
        } catch (e: Throwable) {
            false
        }
    }

    //是否命中ab实验
    private val hitAbCompare: Boolean by lazy {
        try {
            ConfigManager.ab().get("app_state.is_hit_ab_compare", false) ?: false
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * 开始对比，返回结果
     */
    @JvmStatic
    fun startAbCompare(callback: (newOneBase: Boolean, oldOneBase: Boolean) -> Unit) {
        // With the compare flag off, nothing is registered and the callback never fires.
        if (hitAbCompare) {
            IPCAppStateManager.getInstance().addIPCActivityStateCallback(
                object : IPCAppStateManager.GlobalVisibilityChangeCallback() {
                    override fun onBackground() {
                        // The first argument is true for background and false for foreground; the
                        // second is false for this activity-state source and true for the binder
                        // source below.
                        callback.invoke(true, false)
                    }

                    override fun onForeground() {
                        callback.invoke(false, false)
                    }
                })


            IPCAppStateManager.getInstance().addIPCActivityStateFromBinderCallback(
                object : IPCAppStateManager.GlobalVisibilityChangeCallback() {
                    override fun onBackground() {
                        callback.invoke(true, true)
                    }

                    override fun onForeground() {
                        callback.invoke(false, true)
                    }
                })
        }
    }


}
