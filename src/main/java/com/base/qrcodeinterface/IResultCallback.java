package com.base.qrcodeinterface;

public interface IResultCallback<T> {
    void onSuccess(T result);

    void onFailed(QrException exception);
}
