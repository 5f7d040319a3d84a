/*
 * Handles a preview-list reply: HTTP errors, non-zero codes and decode exceptions go to onFailure,
 * code 0 goes to onSuccess with the list data, and onComplete follows in each case.
 */
package com.gs.general.live.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gs.general.live.model.BLiveCardListBean;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.progurad.ErrorFactory;
import com.calvalio.progurad.LivePanelCallback;
import com.calvalio.progurad.LivePreviewListModel;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;

import okhttp3.Request;

/**
 * StringCallback for a LivePreviewListModel request. It turns the response into a
 * BLiveCardListBean and forwards the outcome to callback.
 */
public class LivePreviewListCallback extends StringCallback {
    /**
     * Static and shared by every instance. Each guard passes it to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LivePreviewListModel model;
    public final LivePanelCallback callback;

    public LivePreviewListCallback(LivePreviewListModel model, LivePanelCallback livePanelCallback) {
        this.model = model;
        this.callback = livePanelCallback;
    }

    @Override
    public void onError(Request request, HttpException exception) {
        if (PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 11417,
                new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
            return;
        }
        // Transport errors pass the exception's own error code, not defaultLevel.
        this.callback.onFailure(ErrorFactory.create(exception), exception.getErrorCode());
        this.callback.onComplete();
    }

    @Override
    public void onSuccess(Request request, Object o) {
        if (PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 11418,
                new Class[]{Request.class, Object.class}, void.class).isSupported) {
            return;
        }
        // Routes the untyped success to the String overload. A non-String payload throws
        // ClassCastException here.
        onSuccess(request, (String) o);
    }

    public void onSuccess(Request request, String resultStr) {
        if (PatchProxy.proxy(new Object[]{request, resultStr}, this, changeQuickRedirect, false, 11416,
                new Class[]{Request.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            // Gson returns null for an empty body, so the getCode() call below throws
            // NullPointerException, which is handled by the catch.
            BLiveCardListBean resp = new Gson().fromJson(resultStr, BLiveCardListBean.class);
            // Code 0 is success. For example, code 5 with message "busy" gives onFailure("busy",
            // 5).
            if (resp.getCode() == 0) {
                this.callback.onSuccess(resp.getData());
            } else {
                this.callback.onFailure(resp.getMessage(), resp.getCode());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // Any parse or access exception is reported with its text and
            // LivePreviewListModel.defaultLevel as the code.
            this.callback.onFailure(exception.toString(), LivePreviewListModel.defaultLevel);
        }
        // Reached after success, a non-zero code or a caught exception, so onComplete follows each
        // of those outcomes.
        this.callback.onComplete();
    }
}
