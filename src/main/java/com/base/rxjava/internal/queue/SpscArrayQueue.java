package com.base.rxjava.internal.queue;

import com.calvalio.progurad.SimpleQueue;

import java.util.concurrent.ArrayBlockingQueue;

/** Bounded queue for one producer and one consumer; offer fails when it is full. */
public final class SpscArrayQueue<T> extends ArrayBlockingQueue<T> implements SimpleQueue<T> {
    public SpscArrayQueue(int capacity) {
        super(capacity);
    }
}
