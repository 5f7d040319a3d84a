/*
 * Feeds one side of a sequence-equality check into ObservableSequenceEqual$EqualCoordinator: each
 * item is put in this observer's own SpscQueue, and every signal is recorded here and then calls
 * coordinator.drain(). index identifies this side when the Disposable is handed over.
 */
package com.calvalio.progurad;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.rxjava.internal.operators.observable.ObservableSequenceEqual$EqualCoordinator;
import com.calvalio.cobbler.patch.PatchProxy;

public final class SequenceEqualObserver<T> implements EventObserver<T> {
  public static ChangeQuickRedirect changeQuickRedirect;
  public final ObservableSequenceEqual$EqualCoordinator<T> coordinator;
  public volatile boolean done;
  public Throwable error;
  public final int index;
  public final SpscQueue<T> queue;

  public SequenceEqualObserver(ObservableSequenceEqual$EqualCoordinator<T> parent, int index, int bufferSize) {
    this.coordinator = parent;
    this.index = index;
    this.queue = new SpscQueue<T>(bufferSize);
  }

  @Override
  public void onSubscribe(Disposable d) {
    if (PatchProxy.proxy(new Object[]{d}, this, changeQuickRedirect, false, 8158, new Class[]{Disposable.class}, Void.TYPE).isSupported) {
      return;
    }
    // Passes the upstream Disposable tagged with this side's index.
    coordinator.setDisposable(d, index);
  }

  @Override
  public void onNext(T t) {
    if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 8159, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }
    queue.offer(t);
    coordinator.drain();
  }

  @Override
  public void onError(Throwable e) {
    if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 8160, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
      return;
    }
    // error is written before the volatile done, so a thread that reads done as true also sees
    // this error.
    error = e;
    done = true;
    coordinator.drain();
  }

  @Override
  public void onComplete() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8161, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Completion leaves error null, so done with a null error marks a normal end.
    done = true;
    coordinator.drain();
  }
}
