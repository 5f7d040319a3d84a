/*
 * Finds an Activity of a requested class by walking a Context's ContextWrapper chain through
 * baseContext. The find variants return null when there is no match, and the require variants
 * throw IllegalArgumentException. The reified overloads only pass T::class.java on.
 */
package com.bilibili.base.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity

inline fun <reified T : Activity> Context.requireTypedActivity(): T = requireTypedActivity(T::class.java)

inline fun <reified T : Activity> Context?.findTypedActivityOrNull(): T? = this?.findTypedActivityOrNull(T::class.java)

fun <T : Activity> Context.requireTypedActivity(clazz: Class<T>): T {
    return this.findTypedActivityOrNull(clazz)
            ?: throw IllegalArgumentException("$this does not wrap a ${clazz.name}")
}

fun <T : Activity> Context?.findTypedActivityOrNull(clazz: Class<T>): T? {
    var curr: Context? = this
    // An Activity is itself a ContextWrapper, so each level is checked before it is unwrapped. For
    // example, with a wrapper around a FragmentActivity, the wrapper fails isInstance and its
    // baseContext matches. A null receiver or a non-wrapper context ends the loop with null.
    while (curr is ContextWrapper) {
        if (clazz.isInstance(curr)) {
            return clazz.cast(curr)
        }
        curr = curr.baseContext
    }
    return null
}

/**
 * Activity::class.java matches any activity, so the outermost activity in the chain is returned.
 */
fun Context.requireActivity(): Activity = this.requireTypedActivity(Activity::class.java)

fun Context.requireFragmentActivity(): FragmentActivity = this.requireTypedActivity(FragmentActivity::class.java)

fun Context?.findActivityOrNull(): Activity? = this?.findTypedActivityOrNull(Activity::class.java)

fun Context?.findFragmentActivityOrNull(): FragmentActivity? =
    this?.findTypedActivityOrNull(FragmentActivity::class.java)
