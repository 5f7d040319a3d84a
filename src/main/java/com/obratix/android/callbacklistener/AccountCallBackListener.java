package com.obratix.android.callbacklistener;

public interface AccountCallBackListener {
    void onAccountInvalid();
}
