package com.calvalio.common_interface;

import android.content.Context;
import android.text.TextUtils;

import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.interfaces.InAutoLoginCallback;
import com.calvalio.base.interfaces.InCallback;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * Common account calls: renewing a stored login and the notice list.
 */
public class CommonInterface implements ICommonService {
    @Override
    public void init(Context context) {
    }

    /**
     * Renews the stored access key of user. On code "0" the renewed key, expiry and real-name state go into a copy
     * of user, which is stored and handed on; a server refusal comes back as the server's model,
     * a failed call as offline.
     */
    @Override
    public void doAutoLogin(final UserInfoModel user, Context context, final InAutoLoginCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.uid);
        params.put("access_key", user.access_key);
        com.calvalio.base.interfaces.CommonInterface.requestPost(params, GSCBaseConfig.getInstance().getApiUrls(), com.calvalio.base.interfaces.CommonInterface.TOKEN_RENEWAL, new StringCallback() {
            @Override
            public void onSuccess(Request request, String body) {
                UserInfoModel answer = null;
                try {
                    answer = new Gson().fromJson(body, UserInfoModel.class);
                } catch (Throwable ignored) {
                }
                if (answer == null) {
                    answer = new UserInfoModel();
                    answer.code = "-10001";
                }
                if ("0".equals(answer.code)) {
                    UserInfoModel renewed = user.cloneModel();
                    if (!TextUtils.isEmpty(answer.access_key)) renewed.access_key = answer.access_key;
                    if (!TextUtils.isEmpty(answer.expires)) renewed.expires = answer.expires;
                    if (!TextUtils.isEmpty(answer.renewal_expires)) renewed.renewal_expires = answer.renewal_expires;
                    renewed.realname_verified = answer.realname_verified;
                    renewed.code = answer.code;
                    renewed.message = answer.message;
                    renewed.login_time = String.valueOf(GSCBaseConfig.getInstance().getTimestamp());
                    renewed.isAutoLogin = "true";
                    UserDbManager.getInstance().saveUserWithType(renewed.uid, renewed.login_type, renewed);
                    callback.onSuccess(renewed);
                } else {
                    answer.custom_message = ErrorCodeMessages.resolveErrorMessage(answer.server_message, answer.message, answer.code);
                    callback.onFailed(answer, false);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                UserInfoModel failed = new UserInfoModel();
                failed.code = String.valueOf(e == null ? -11 : e.getErrorCode());
                failed.custom_message = e == null ? "" : ErrorCodeMessages.getExceptionMessage(e);
                callback.onFailed(failed, true);
                callback.onComplete();
            }
        });
    }

    @Override
    public void getNoticeList(final InCallback callback) {
        com.calvalio.base.interfaces.CommonInterface.requestPost(new HashMap<String, Object>(), GSCBaseConfig.getInstance().getCommNetList(), com.calvalio.base.interfaces.CommonInterface.NOTICE, new StringCallback() {
            @Override
            public void onSuccess(Request request, String body) {
                callback.onSuccess(CommonTools.checkIsJSONObject(body) ? body : "");
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onSuccess("");
            }
        });
    }
}
