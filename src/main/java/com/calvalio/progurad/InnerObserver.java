/*
 * Callbacks an inner source uses to send items, completion or an error.
 */
package com.calvalio.progurad;

public interface InnerObserver<T> {

    void innerNext(T t);

    void innerComplete();

    void innerError(Throwable t);

}
