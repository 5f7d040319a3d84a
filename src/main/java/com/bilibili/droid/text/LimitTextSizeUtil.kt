/*
 * Resets the given Resources' font scale to 1 and sets scaledDensity to equal density, so text
 * ignores the system font size; it returns that same object.
 */
package com.bilibili.droid.text

import android.content.res.Resources

object LimitTextSizeUtil {

    fun limitTextSize(resources: Resources): Resources {
        val resConfig = resources.configuration
        val resMetrics = resources.displayMetrics
        if (resConfig.fontScale != 1f) {
            resConfig.fontScale = 1f
            resMetrics.scaledDensity = resMetrics.density * resConfig.fontScale
            resources.updateConfiguration(resConfig, resMetrics)
        }
        return resources
    }
}
