package com.base.rxjava.disposables;

import com.calvalio.progurad.Disposable;

import java.util.concurrent.atomic.AtomicReference;

/** Runs its Runnable once, on the first dispose. */
public final class RunnableDisposable extends AtomicReference<Runnable> implements Disposable {
    public RunnableDisposable(Runnable run) {
        super(run);
    }

    @Override
    public void dispose() {
        Runnable run = getAndSet(null);
        if (run != null) {
            run.run();
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == null;
    }
}
