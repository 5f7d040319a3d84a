package com.calvalio.base.interfaces;

public interface In2Callback {
    void onSuccess(String data);

    void onFailed(String error);

    void onComplete();
}
