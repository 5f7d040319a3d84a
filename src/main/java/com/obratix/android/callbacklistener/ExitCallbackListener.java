package com.obratix.android.callbacklistener;

public interface ExitCallbackListener {
    void onExit();
}
