package com.calvalio.floatball.authorization;

import android.content.Context;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.mvp.ResultCallback;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * The player's friends-relationship authorization on the server: query, grant and revoke. A
 * successful answer goes to onSuccess as it came; any other to onFailure with its message.
 */
public class BiliAppFriendsAuthInterface implements IProvider {

    @Override
    public void init(Context context) {
    }

    public void query(ResultCallback<String> callback) {
        post(CommonInterface.BILI_FRIENDS_AUTH_QUERY, callback);
    }

    public void auth(boolean grant, ResultCallback<String> callback) {
        post(grant ? CommonInterface.BILI_FRIENDS_AUTH : CommonInterface.BILI_FRIENDS_AUTH_CANCEL, callback);
    }

    private void post(String path, final ResultCallback<String> callback) {
        CommonInterface.requestPost(new HashMap<String, Object>(), GSCBaseConfig.getInstance().getHostList(), path, new StringCallback() {
            @Override
            public void onSuccess(Request request, String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    if (json.optInt("code", -1) == 0) {
                        callback.onSuccess(body);
                    } else {
                        callback.onFailure(json.optString("message"), json.optInt("code", -1));
                    }
                } catch (Throwable e) {
                    callback.onFailure("服务器返回数据异常", -10001);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onFailure("网络请求失败", e.getErrorCode());
                callback.onComplete();
            }
        });
    }
}
