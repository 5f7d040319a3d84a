/*
 * Extends LinkedArrayBuffer and implements EventObserver for items of type T, adding a replay
 * entry point that receives an ObservableCache replay disposable.
 */
package com.calvalio.progurad;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.rxjava.internal.operators.observable.ObservableCache$ReplayDisposable;

public final class ReplayCache<T> extends LinkedArrayBuffer implements EventObserver<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void replay(ObservableCache$ReplayDisposable<T> disposable) {
        throw null;
    }
}
