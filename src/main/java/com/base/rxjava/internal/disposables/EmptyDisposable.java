package com.base.rxjava.internal.disposables;

import com.calvalio.progurad.Disposable;

/** A Disposable with nothing to release, always disposed. */
public enum EmptyDisposable implements Disposable {
    INSTANCE;

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return true;
    }
}
