package com.calvalio.webcontainer.jsbridge;

public interface OnBridgeCallback {
    void onCallBack(String data);
}
