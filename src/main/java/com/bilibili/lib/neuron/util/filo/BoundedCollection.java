/*
 * Describes a collection with a maximum size that can report when it is full.
 */
package com.bilibili.lib.neuron.util.filo;

import java.util.Collection;

public interface BoundedCollection<E> extends Collection<E> {

    boolean isFull();

    int maxSize();
}
