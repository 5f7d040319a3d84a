/*
 * Buffer contract: takes next, error and complete signals, and replay delivers to one inner
 * subscription.
 */
package com.calvalio.progurad;

import com.base.rxjava.internal.operators.flowable.FlowableReplay$InnerSubscription;

public interface ReplayBuffer<T> {
    void complete();

    void error(Throwable th);

    void next(T t);

    void replay(FlowableReplay$InnerSubscription<T> flowableReplay$InnerSubscription);
}
