/*
 * Accessibility helpers that set or suppress a view's spoken description; every helper returns
 * without effect for a null view.
 */
package com.bilibili.droid

import android.annotation.TargetApi
import android.os.Build
import android.view.View

/**
 * 无障碍信息辅助工具类
 */

const val TYPE_BUTTON = "按钮"

fun setViewContentDescription(view: View?, content: String?) {
    view ?: return
    val desc = content.toString()
    view.contentDescription = desc
}

fun setViewContentDescription(view: View?, content: String?, type: String) {
    view ?: return
    // Appends the role after a full-width comma, e.g. "Play" with TYPE_BUTTON reads "Play，按钮".
    val desc = "$content，$type"
    view.contentDescription = desc
}


@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
fun setViewNotImportantForAccessibility(view: View?) {
    view?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
}
