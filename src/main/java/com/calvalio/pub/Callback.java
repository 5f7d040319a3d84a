package com.calvalio.pub;

public interface Callback {
    void onSuccess(String data);

    void onFailed(String error);
}
