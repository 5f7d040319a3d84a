/*
 * Exposes one no-argument method to page JavaScript that forwards a finish request to the callback
 * given at construction, and does nothing when that callback is null.
 */
package com.calvalio.pre_web;

import android.webkit.JavascriptInterface;

public class FinishJsBridge {

    public FinishCallback listener;

    public FinishJsBridge(FinishCallback callback){
        this.listener = callback;
    }

    @JavascriptInterface
    public void finishWithResult(){
        if(null != listener){
            listener.onFinishRequested();
        }
    }

    public interface FinishCallback{
        void onFinishRequested();
    }
}
