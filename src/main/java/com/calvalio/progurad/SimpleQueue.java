package com.calvalio.progurad;

/** A queue of values waiting to be drained. */
public interface SimpleQueue<T> {
    boolean offer(T t);
}
