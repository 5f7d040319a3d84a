package com.calvalio.progurad;

/** Like EventObserver, for a source that sends values only as they are requested. */
public interface Subscriber<T> {
    void onSubscribe(Subscription s);

    void onNext(T t);

    void onError(Throwable e);

    void onComplete();
}
