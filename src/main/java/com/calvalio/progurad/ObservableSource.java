/*
 * Push-style source that hands values of type T to a subscribing observer.
 */
package com.calvalio.progurad;

public interface ObservableSource<T> {

    void subscribe(Observer2<? super T> observer);
}
