package com.calvalio.base.interfaces;

public interface ProviderCallback<T> {
    void onSuccess(T provider);

    void failed(Throwable e);
}
