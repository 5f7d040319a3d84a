/*
 * Converts dp values to whole pixels using the system display density, rounding to nearest; e.g.
 * 10 dp at density 2.75 gives 27.5, rounded to 28.
 */
package com.bilibili.droid

import android.content.res.Resources
import kotlin.math.roundToInt

fun Int.dpToPx(): Int {
    val displayMetrics = getResource().displayMetrics
    return (this * displayMetrics.density).roundToInt()
}

fun Float.dpToPx(): Int {
    val displayMetrics = getResource().displayMetrics
    return (this * displayMetrics.density).roundToInt()
}

fun Double.dpToPx(): Int {
    val displayMetrics = getResource().displayMetrics
    return (this * displayMetrics.density).roundToInt()
}

private fun getResource(): Resources = Resources.getSystem()
