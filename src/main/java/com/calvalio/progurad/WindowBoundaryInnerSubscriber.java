/*
 * Watches a boundary source for its parent window subscriber and passes on at most one signal: the
 * first item, error or completion sets done, and later signals are dropped, except late errors,
 * which go to RxErrors.
 */
package com.calvalio.progurad;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.rxjava.internal.operators.flowable.FlowableWindowBoundarySupplier$WindowBoundaryMainSubscriber;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * Boundary subscriber that signals its parent window subscriber at most once.
 *
 * @param <T> the element type
 * @param <B> the boundary element type
 */
public final class WindowBoundaryInnerSubscriber<T, B> extends DisposableObserver<B> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final FlowableWindowBoundarySupplier$WindowBoundaryMainSubscriber<T, B> parent;

    /**
     * Plain non-volatile flag; it relies on signals to this observer arriving one at a time.
     */
    public boolean done;

    public WindowBoundaryInnerSubscriber(FlowableWindowBoundarySupplier$WindowBoundaryMainSubscriber<T, B> parent) {
        this.parent = parent;
    }

    @Override
    public void onNext(B t) {
        if(PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 6302, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (done) {
            return;
        }
        // done is set before dispose and parent.innerNext run, so a signal arriving during either
        // is ignored; the parent receives this instance itself.
        done = true;
        dispose();
        parent.innerNext(this);
    }

    @Override
    public void onError(Throwable t) {
        if(PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 6303, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (done) {
            RxErrors.onError(t);
            return;
        }
        done = true;
        parent.innerError(t);
    }

    @Override
    public void onComplete() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6304, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (done) {
            return;
        }
        done = true;
        parent.innerComplete();
    }
}
