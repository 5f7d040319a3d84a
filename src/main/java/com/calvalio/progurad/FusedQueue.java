package com.calvalio.progurad;

/** A queue that is also the upstream it drains from. */
public interface FusedQueue<T> extends SimpleQueue<T> {
}
