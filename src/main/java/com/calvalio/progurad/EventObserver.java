package com.calvalio.progurad;

/** Receives a source's Disposable, then its values, and ends with an error or completion. */
public interface EventObserver<T> {
    void onSubscribe(Disposable d);

    void onNext(T t);

    void onError(Throwable e);

    void onComplete();
}
