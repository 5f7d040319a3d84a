/*
 * Provides an OS check that is fixed at false and an AB-driven render-mode switch.
 */
package com.bilibili.base.util

import com.bilibili.lib.blconfig.ConfigManager

object OSUtil {

    @JvmStatic
    fun isAndroidL_M(): Boolean = false
}

fun canInitRenderMode(): Boolean {
    try {
        // The default and the null fallback are both true, so render mode stays off unless the
        // flag is false.
        var disableRenderMode = ConfigManager.ab().get("ff_init_render_mode_disable", true)
            ?: true
        return !disableRenderMode
    } catch (e: Exception) {
        e.printStackTrace()
        return false
    }
}
