package com.gs.base.mvp;

public interface ICallback<T> {
    void onSuccess(T data);

    void onFailure(String msg, String code);

    void onComplete();
}
