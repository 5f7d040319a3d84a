/*
 * Null-safe dialog extension that sets a dismiss listener held only weakly.
 */
package com.bilibili.droid

import android.app.Dialog
import android.content.DialogInterface

fun Dialog?.setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener?) {
    this?.setOnDismissListener(DismissListenerWrapper(onDismissListener))
}
