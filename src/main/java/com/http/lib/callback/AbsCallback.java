package com.http.lib.callback;

import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;

abstract class AbsCallback implements Callback<Object> {
    @Override
    public void onStart() {
    }

    @Override
    public void onSuccessAsync(Request request, Object result) {
    }

    @Override
    public void onError(Request request, HttpException e) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void uploadProgress(int progress) {
    }

    @Override
    public void downloadProgress(int progress) {
    }

    @Override
    public void switchLines(List<String> lines, SwitchState state) {
    }
}
