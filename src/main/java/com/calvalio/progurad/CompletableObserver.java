/*
 * Callbacks for a source that sends no items: onSubscribe, onComplete or onError.
 */
package com.calvalio.progurad;

public interface CompletableObserver {
    void onComplete();

    void onError(Throwable th);

    void onSubscribe(Disposable disposable);
}
