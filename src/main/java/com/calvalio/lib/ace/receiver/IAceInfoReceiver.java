/*
 * A callback that takes an integer code and a string for each piece of info it receives.
 */
package com.calvalio.lib.ace.receiver;

public interface IAceInfoReceiver {
    void onReceive(int i, String str);
}
