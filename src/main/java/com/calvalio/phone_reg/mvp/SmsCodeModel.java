/*
 * Sends the OTP login request that completes phone registration, using the same GSCBaseConfig base
 * URLs, and converts the raw reply into ResultCallback calls. Transport errors pass the
 * exception's message and error code on. A reply that isn't a JSON object fails with code -10001
 * after its host is reported. onComplete follows every outcome, so callers can hide progress UI
 * there.
 */
package com.calvalio.phone_reg.mvp;

import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class SmsCodeModel extends Base2Model {
    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getBaseUrls();
    }

    public void execute(Map<String, Object> params, final ResultCallback<String> callback) {
        // Params come from PhoneRegPresenter.buildLoginParams, which carries the mobile number,
        // the OTP key and the typed code.
        execute(params, "/api/external/login/otp/v3", new StringCallback() {
            @Override
            public void onError(Request request, HttpException e) {
                // The order matters to the presenter: onFailure shows the error before onComplete
                // hides the dialog.
                callback.onFailure(
                        ErrorCodeMessages.getExceptionMessage(e),
                        e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, String result) {
                if (!CommonTools.checkIsJSONObject(result)) {
                    // Not a JSON answer: report the host that served it and fail the request
                    GSCBaseConfig.getInstance().reportBadHost(GSCBaseConfig.getInstance().getBaseUrls(),
                        request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorCodeMessages.resolveErrorMessage("", "",
                            String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(result);
                }
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> urls, SwitchState state) {
                // The URL list is copied into a fresh LinkedList before it replaces the base URLs
                // in GSCBaseConfig.
                GSCBaseConfig.getInstance().updateUrls(GSCBaseConfig.getInstance().getBaseUrls(), new LinkedList<>(urls));
            }
        });
    }
}
