/*
 * Buffers the values of one zipped source in a single-producer single-consumer queue of bufferSize
 * slots, and asks the coordinator to drain after each value, error or completion. The coordinator
 * reads queue, done and error during its drain. It can cancel this source through disposeUpstream,
 * which disposes the Disposable stored in upstream by onSubscribe.
 */
package com.calvalio.progurad;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.rxjava.internal.disposables.DisposableHelper;
import com.base.rxjava.internal.operators.observable.ObservableZip$ZipCoordinator;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.concurrent.atomic.AtomicReference;

public final class ZipInnerObserver<T, R> implements EventObserver<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ObservableZip$ZipCoordinator<T, R> coordinator;
    /**
     * Volatile, and error is written before it, so a draining thread that reads done as true also
     * sees the error.
     */
    public volatile boolean done;
    public Throwable error;
    public final SpscQueue<T> queue;
    public final AtomicReference<Disposable> upstream = new AtomicReference<>();

    public ZipInnerObserver(ObservableZip$ZipCoordinator<T, R> coordinator2, int bufferSize) {
        this.coordinator = coordinator2;
        this.queue = new SpscQueue<>(bufferSize);
    }

    @Override
    public void onSubscribe(Disposable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 8531, new Class[]{Disposable.class},
                void.class).isSupported) {
            return;
        }
        DisposableHelper.setOnce(this.upstream, s);
    }

    @Override
    public void onNext(T t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 8532, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        // The value is queued before drain is requested, so that pass can pair it with the other
        // sources' values.
        this.queue.offer(t);
        this.coordinator.drain();
    }

    @Override
    public void onError(Throwable t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 8533, new Class[]{Throwable.class},
                void.class).isSupported) {
            return;
        }
        this.error = t;
        this.done = true;
        this.coordinator.drain();
    }

    @Override
    public void onComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8534, new Class[0], void.class).isSupported) {
            return;
        }
        // Completion sets done and leaves error null, which lets the coordinator tell normal
        // completion from failure.
        this.done = true;
        this.coordinator.drain();
    }

    public void disposeUpstream() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8535, new Class[0], void.class).isSupported) {
            return;
        }
        DisposableHelper.dispose(this.upstream);
    }
}
