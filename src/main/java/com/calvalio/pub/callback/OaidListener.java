/*
 * Callback that delivers an oaid string together with a long vccode.
 */
package com.calvalio.pub.callback;

public interface OaidListener {

    void onResult(String oaid, long vccode);
}
