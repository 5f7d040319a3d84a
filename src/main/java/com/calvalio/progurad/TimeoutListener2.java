/*
 * Callback receiving the id of an item whose timeout fired.
 */
package com.calvalio.progurad;

public interface TimeoutListener2 {
    void onTimeout(long id);
}
