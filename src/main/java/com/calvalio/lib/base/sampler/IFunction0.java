/*
 * A generic callback that takes no arguments and returns a value of type T.
 */
package com.calvalio.lib.base.sampler;

public interface IFunction0<T> {
    T invoke();
}
