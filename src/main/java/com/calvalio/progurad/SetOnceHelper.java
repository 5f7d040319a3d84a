package com.calvalio.progurad;

import com.base.rxjava.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class SetOnceHelper {
    /** Stores d if the field is empty; else disposes d and reports a second subscribe by consumer. */
    public static boolean setOnce(AtomicReference<Disposable> field, Disposable d, Class<?> consumer) {
        if (field.compareAndSet(null, d)) {
            return true;
        }
        d.dispose();
        if (field.get() != DisposableHelper.DISPOSED) {
            ErrorPlugins.onError(new IllegalStateException("Disposable already set in " + consumer.getName()));
        }
        return false;
    }
}
