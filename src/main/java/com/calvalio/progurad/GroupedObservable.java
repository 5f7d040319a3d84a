/*
 * One keyed group of a group-by stream, pairing a key with an ObservableGroupBy$State built from a
 * buffer size, the parent observer and a delayError flag. The producing side pushes items through
 * onNext, onError and onComplete, which forward straight to that state, while subscribeActual
 * attaches the subscriber to the same state, so both sides meet only there. Each method lets
 * PatchProxy handle the call instead when it reports isSupported.
 */
package com.calvalio.progurad;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.rxjava.internal.operators.observable.ObservableGroupBy$GroupByObserver;
import com.base.rxjava.internal.operators.observable.ObservableGroupBy$State;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public final class GroupedObservable<K, T> extends KeyedObservable<K, T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by the producing side and the subscriber; every signal and the subscription pass
     * through it.
     */
    public final ObservableGroupBy$State<T, K> state;

    public GroupedObservable(
            K key,
            ObservableGroupBy$State<T, K> state) {
        super(key);
        this.state = state;
    }

    /**
     * Builds the state from bufferSize, parent, key and delayError, and gives the same key to both
     * the state and the KeyedObservable base so they agree.
     */
    public static <T, K> GroupedObservable<K, T> create(K key, int bufferSize,
                                                        ObservableGroupBy$GroupByObserver<?, K, T> parent, boolean delayError) {

        // The boolean is boxed as a Byte of 1 or 0 for the proxy call.
        Object[] paramsArray = new Object[]{key, new Integer(bufferSize), parent, new Byte(delayError ? (byte) 1 : (byte) 0)};
        PatchProxyResult proxyResult = PatchProxy.proxy(paramsArray, null, changeQuickRedirect, true, 7694, new Class[]{Object.class, int.class, ObservableGroupBy$GroupByObserver.class, boolean.class}, GroupedObservable.class);

        if (proxyResult.isSupported) {
            return (GroupedObservable<K, T>) proxyResult.result;
        }

        ObservableGroupBy$State<T, K> state = new ObservableGroupBy$State<>(bufferSize, parent, key, delayError);
        return new GroupedObservable<>(key, state);
    }

    @Override
    public void subscribeActual(ValueObserver<? super T> observer) {

        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 7695, new Class[]{ValueObserver.class}, Void.TYPE).isSupported) {
            return;
        }

        // This class keeps no subscriber of its own; the state holds and serves it.
        state.subscribe(observer);
    }

    public void onNext(T t) {

        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 7696, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }

        state.onNext(t);
    }

    public void onError(Throwable e) {

        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 7697, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }

        state.onError(e);
    }

    public void onComplete() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7698, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        state.onComplete();
    }

}
