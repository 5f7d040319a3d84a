/*
 * Listener told of a timeout's length in ms and its cause.
 */
package com.calvalio.progurad;

public interface TimeoutObserver extends TimeoutListener2 {

    void onTimeoutError(long timeoutMs, Throwable th);
}
