/*
 * Adapts a SubscribableSource into an ObservableBase by handing each subscribing observer straight
 * to the source's subscribe, unless PatchProxy handles the call.
 */
package com.calvalio.progurad;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public final class ObservableWrapper<T> extends ObservableBase<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final SubscribableSource<T> source;

    public ObservableWrapper(SubscribableSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(ValueObserver<? super T> observer) {

        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 7679, new Class[]{ValueObserver.class}, Void.TYPE).isSupported) {
            return;
        }

        source.subscribe(observer);
    }
}
