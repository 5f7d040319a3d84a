/*
 * Forwards dismiss events to a weakly held listener so the dialog cannot keep it alive; once the
 * listener is collected, or if the listener or dialog is null, nothing is called.
 */
package com.bilibili.droid

import android.content.DialogInterface
import java.lang.ref.WeakReference

internal class DismissListenerWrapper(
    origin: DialogInterface.OnDismissListener?
) : DialogInterface.OnDismissListener {
    private var listenerRef: WeakReference<DialogInterface.OnDismissListener>? = null
    init {
        origin?.let {
            listenerRef = WeakReference(origin)
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        dialog?.let {
            listenerRef?.get()?.onDismiss(it)
        }
    }

}
