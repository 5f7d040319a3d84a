/*
 * Callback taking one value that may throw any exception.
 */
package com.calvalio.progurad;

public interface ThrowingConsumer<T> {

    void accept(T t) throws Exception;
}
