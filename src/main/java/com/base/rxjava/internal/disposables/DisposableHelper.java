package com.base.rxjava.internal.disposables;

import com.calvalio.progurad.Disposable;

import java.util.concurrent.atomic.AtomicReference;

/** Atomic handling of a Disposable field; DISPOSED marks a field whose holder is disposed. */
public enum DisposableHelper implements Disposable {
    DISPOSED;

    public static boolean setOnce(AtomicReference<Disposable> field, Disposable d) {
        if (!field.compareAndSet(null, d)) {
            d.dispose();
            return false;
        }
        return true;
    }

    public static boolean dispose(AtomicReference<Disposable> field) {
        Disposable current = field.get();
        if (current != DISPOSED) {
            current = field.getAndSet(DISPOSED);
            if (current != DISPOSED) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return true;
    }
}
