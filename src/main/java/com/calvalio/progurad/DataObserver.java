package com.calvalio.progurad;

/**
 * onNext receives each value; onError or onComplete ends the stream.
 */
public interface DataObserver<T> {
    /**
     * on next callback
     * called when the data emitted/completed to here
     *
     * @param data {@link T}
     */
    void onNext(T data);

    /**
     * on error callback
     *
     * @param throwable
     */
    void onError(Throwable throwable);

    /**
     * on complete callback
     */
    void onComplete();
}
