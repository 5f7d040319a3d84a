package com.calvalio.webcontainer.jsbridge;

/**
 * Answers one call from the page; the string goes back to the page's callback.
 */
public interface JSCallBackFunction {
    void onCallBack(String data);
}
