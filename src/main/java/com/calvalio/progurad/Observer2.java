package com.calvalio.progurad;

/** A consumer that an ObservableSource subscribes. */
public interface Observer2<T> {
}
