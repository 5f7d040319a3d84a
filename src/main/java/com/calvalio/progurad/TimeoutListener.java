/*
 * Extends TimeoutSupport with a callback receiving the timeout in milliseconds and the failure
 * cause.
 */
package com.calvalio.progurad;

import com.base.rxjava.internal.operators.observable.ObservableTimeoutTimed;

public interface TimeoutListener extends ObservableTimeoutTimed.TimeoutSupport {
    /**
     * 超时失败回调
     * @param t 失败原因
     */
    public void onTimeoutError(long timeoutMs, Throwable t);
}
