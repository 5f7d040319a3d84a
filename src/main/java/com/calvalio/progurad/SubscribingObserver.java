package com.calvalio.progurad;

/**
 * Redeclares onSubscribe from EventObserver2 so implementers receive the upstream Subscription.
 */
public interface SubscribingObserver<T> extends EventObserver2<T> {
    @Override
    void onSubscribe(Subscription subscription);
}
