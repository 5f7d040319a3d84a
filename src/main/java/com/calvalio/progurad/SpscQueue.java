package com.calvalio.progurad;

import java.util.concurrent.ConcurrentLinkedQueue;

/** Unbounded queue for one producer and one consumer; linkSize is only a sizing hint. */
public final class SpscQueue<T> extends ConcurrentLinkedQueue<T> implements SimpleQueue<T> {
    public SpscQueue(int linkSize) {
    }
}
