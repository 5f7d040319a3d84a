/*
 * Inner observer for a window-boundary operator: each signal from the boundary source goes to the
 * parent main observer as innerNext, innerComplete or innerError. The done flag makes the first
 * terminal signal final, so later onNext and onComplete calls are dropped.
 */
package com.calvalio.progurad;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.rxjava.internal.operators.observable.ObservableWindowBoundary$WindowBoundaryMainObserver;
import com.calvalio.cobbler.patch.PatchProxy;

public final class WindowBoundaryInnerObserver<T, B> extends ResourceObserver<B> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean done;
    public final ObservableWindowBoundary$WindowBoundaryMainObserver<T, B> parent;

    public WindowBoundaryInnerObserver(ObservableWindowBoundary$WindowBoundaryMainObserver<T, B> parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8425, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!this.done) {
            this.done = true;
            this.parent.innerComplete();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 8424, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!this.done) {
            this.done = true;
            this.parent.innerError(e);
        } else {
            // A later error can no longer reach the parent, so it is sent to RxErrors.onError
            // rather than discarded.
            RxErrors.onError(e);
        }
    }

    @Override
    public void onNext(B t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 8423, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!this.done) {
            // Only the fact that a boundary arrived is forwarded; the value t itself is never
            // passed to the parent.
            this.parent.innerNext();
        }
    }
}
