package com.calvalio.premuim;

import android.content.Context;
import android.os.Bundle;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.service.IPremiumService;
import com.calvalio.base.utils.UserInfoUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * The premium-customer service: reports web page events of the logged-in user and asks whether the
 * user has a premium contact. An answer with code 0 hands its data's fields on as Bundle strings.
 */
public class PremiumService implements IPremiumService {
    @Override
    public void init(Context context) {
    }

    @Override
    public void sdkEvent(String eventId, String eventParameter, ResultCallback<Bundle> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("event_id", eventId);
        params.put("event_parameter", eventParameter);
        post(CommonInterface.PREMIUM_EVENT_UPDATE, params, callback);
    }

    @Override
    public void contactQuery(ResultCallback<Bundle> callback) {
        post(CommonInterface.PREMIUM_QUERY, new HashMap<String, Object>(), callback);
    }

    private void post(String path, Map<String, Object> params, final ResultCallback<Bundle> callback) {
        UserInfoModel user = UserInfoUtils.isLogin();
        if (user != null) {
            params.put("uid", user.uid);
            params.put("access_key", user.access_key);
        }
        CommonInterface.requestPost(params, GSCBaseConfig.getInstance().getCommNetList(), path, new StringCallback() {
            @Override
            public void onSuccess(Request request, String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    if (json.optInt("code", -1) != 0) {
                        callback.onFailure(json.optString("message"), json.optInt("code", -1));
                    } else {
                        Bundle bundle = new Bundle();
                        JSONObject data = json.optJSONObject("data");
                        for (Iterator<String> it = data == null ? null : data.keys(); it != null && it.hasNext(); ) {
                            String key = it.next();
                            bundle.putString(key, data.optString(key));
                        }
                        callback.onSuccess(bundle);
                    }
                } catch (Throwable e) {
                    callback.onFailure("服务器返回数据异常", 2001);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException error) {
                callback.onFailure("网络请求失败", error.getErrorCode());
                callback.onComplete();
            }
        });
    }
}
