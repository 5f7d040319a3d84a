package com.base.trackingdata.http;

public abstract class StringCallback {
    public abstract void onSuccess(String response);

    public abstract void onError(Exception e);
}
