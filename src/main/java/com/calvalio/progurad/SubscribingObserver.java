package com.calvalio.progurad;

/**
 * Redeclares onSubscribe from Subscriber so implementers receive the upstream Subscription.
 */
public interface SubscribingObserver<T> extends Subscriber<T> {
    @Override
    void onSubscribe(Subscription subscription);
}
