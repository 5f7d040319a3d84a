package com.base.rxjava.internal.operators.observable;

import com.calvalio.progurad.TimeoutListener2;

/** Holds the callback type a timeout fires into; the operator itself is not in this tree. */
public final class ObservableTimeoutTimed {
    public interface TimeoutSupport extends TimeoutListener2 {
    }
}
