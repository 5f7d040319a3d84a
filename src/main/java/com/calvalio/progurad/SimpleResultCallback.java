/*
 * Implements ResultCallback with empty onError and onFinish, so errors and completion are ignored
 * unless a subclass overrides them.
 */
package com.calvalio.progurad;

import com.base.autopathbase.ChangeQuickRedirect;

public class SimpleResultCallback implements ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void onError(Throwable th) {
    }

    public void onFinish() {
    }
}
