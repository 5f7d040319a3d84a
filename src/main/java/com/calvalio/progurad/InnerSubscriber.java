/*
 * Declares two callbacks: innerError taking a Throwable, and argument-free drain.
 */
package com.calvalio.progurad;

public interface InnerSubscriber {
    void innerError(Throwable e);
    void drain();
}
