/*
 * Functional test on one value that may throw a checked exception.
 */
package com.calvalio.progurad;

public interface ThrowingPredicate<T> {
    boolean test(T t) throws Exception;
}
