/*
 * Fetches the first page of live cards for the given season and personal filters. It then turns
 * the HTTP result into a success or failure call on the given callback, followed by onComplete.
 * Base URLs come from AppConfig through the overridden hook.
 */
package com.gs.general.live.mvp;

import com.gs.general.base.mvp.BaseToModel;
import com.gs.general.live.model.BLiveCardListBean;
import com.calvalio.progurad.AppConfig;
import com.calvalio.progurad.ErrorFactory;
import com.calvalio.progurad.LivePanelCallback;
import com.calvalio.progurad.CommonParams;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 直播卡片列表
 */
public class BLiveCardListModel extends BaseToModel {

    /**
     * Reported with e.toString() when handling the body throws. For example, Gson returns null for
     * an empty body, so getCode throws a NullPointerException that lands in the catch.
     */
    public static int DEFAULT_ERROR_CODE = -100;

    /**
     * 请求第一页直播卡片（每页 100 条）
     */
    public void loadCardList(int season_filter, int my_filter, final LivePanelCallback<List<BLiveCardListBean.DataBean>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The common parameters go in first, so the filter and paging keys put after them replace
        // any entries with the same name.
        params.putAll(CommonParams.build());
        params.put("season_filter", season_filter);
        params.put("my_filter", my_filter);
        // Only page 1, with up to 100 cards, is requested.
        params.put("page_num", 1);
        params.put("page_size", 100);
        sendRequest(params, "/api/live/card/list", new StringCallback() {
            @Override
            public void onSuccess(Request request, String s) {
                try {
                    BLiveCardListBean bean = new Gson().fromJson(s, BLiveCardListBean.class);
                    // On success only the data list is passed on, and it may be null.
                    if (bean.getCode() == 0) {
                        callback.onSuccess(bean.getData());
                    } else {
                        callback.onFailure(bean.getMessage(), bean.getCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(e.toString(), DEFAULT_ERROR_CODE);
                }
                // Runs after either branch, so onComplete follows both success and failure.
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                // Transport or HTTP failures never reach the parser. The message comes from
                // ErrorFactory, and the code comes from the exception itself.
                callback.onFailure(ErrorFactory.toMessage(e), e.getErrorCode());
                callback.onComplete();
            }
        });
    }

    @Override
    public List<String> getBaseUrls() {
        return AppConfig.BASE_URLS;
    }
}
