package com.calvalio.base.mvp;

import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.model.UserInfoModel;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

/** Posts a step of the user's session on the api lines behind the screen's progress dialog; code 0 runs ok, other answers are toasted. */
public final class SessionStep {
    public static void post(final BaseActivity<?> screen, UserInfoModel user, String path, Map<String, Object> params, final Runnable ok) {
        params.put("uid", user.uid);
        params.put("access_key", user.access_key);
        screen.showDialog();
        new Base2Model() {
            @Override
            public List<String> getUrls() {
                return GSCBaseConfig.getInstance().getApiUrls();
            }
        }.execute(params, path, new StringCallback() {
            @Override
            public void onSuccess(Request request, String result) {
                screen.hideDialog();
                BaseResModel res = new Gson().fromJson(result, BaseResModel.class);
                if (res != null && TextUtils.equals("0", res.code)) {
                    ok.run();
                } else {
                    ToastUtils.showToast(res == null ? "" : ErrorCodeMessages.resolveErrorMessage(res.server_message, res.message, res.code));
                }
            }

            @Override
            public void onError(Request request, HttpException e) {
                screen.hideDialog();
                ToastUtils.showToast(ErrorCodeMessages.getExceptionMessage(e));
            }
        });
    }
}
