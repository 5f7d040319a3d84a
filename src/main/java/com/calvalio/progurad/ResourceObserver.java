/*
 * Base class for observers that keep one upstream Disposable in an atomic reference, which
 * onSubscribe, dispose and isDisposed all share. onSubscribe fills the reference once through
 * SetOnceHelper before calling the onStart hook; dispose goes through DisposableHelper, after
 * which isDisposed reports true.
 */
package com.calvalio.progurad;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.rxjava.internal.disposables.DisposableHelper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ResourceObserver<T> implements EventObserver<T>, Disposable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until subscription; isDisposed compares it by identity with DisposableHelper.DISPOSED,
     * the marker that dispose leaves in it.
     */
    public final AtomicReference<Disposable> upstream = new AtomicReference<>();

    /**
     * Empty by default; subclasses override it to act once subscribed.
     */
    public void onStart() {
    }

    @Override
    public final boolean isDisposed() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9528, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (this.upstream.get() == DisposableHelper.DISPOSED) {
            return true;
        }
        return false;
    }

    @Override
    public final void dispose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9529, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DisposableHelper.dispose(this.upstream);
    }

    @Override
    public final void onSubscribe(Disposable d) {
        if (PatchProxy.proxy(new Object[]{d}, this, changeQuickRedirect, false, 9527, new Class[]{Disposable.class}, Void.TYPE).isSupported) {
            return;
        }
        // onStart runs only when the upstream was set for the first time
        if (SetOnceHelper.setOnce(this.upstream, d, getClass())) {
            onStart();
        }
    }
}
