package com.calvalio.base.interfaces;

public interface InCallback {
    void onSuccess(String data);
}
