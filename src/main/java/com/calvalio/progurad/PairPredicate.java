/*
 * Tests two values together and may throw any exception.
 */
package com.calvalio.progurad;

public interface PairPredicate<T1, T2> {
    boolean test(T1 t1, T2 t2) throws Exception;
}
