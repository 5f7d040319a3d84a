/*
 * Sends the OTP request for phone registration through the inherited Base2Model request, against
 * the base URLs held by GSCBaseConfig, and turns the raw string reply into ResultCallback calls. A
 * reply that isn't a JSON object counts as a failure with code -10001, and its host is reported to
 * GSCBaseConfig. onComplete follows the single onSuccess or onFailure of every outcome.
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

public class PhoneRegModel extends Base2Model {

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getBaseUrls();
    }

    public void execute(Map<String, Object> params, final ResultCallback<String> callback) {
        // The params map comes from PhoneRegPresenter.buildOtpParams; only the endpoint path is
        // fixed here.
        execute(params, "/api/external/otp/send/v3", new StringCallback() {
            @Override
            public void onError(Request request, HttpException e) {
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
                    // Empty server_message and message arguments leave resolveErrorMessage only
                    // the code -10001 to build the text from.
                    callback.onFailure(ErrorCodeMessages.resolveErrorMessage("", "",
                            String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(result);
                }
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> urls, SwitchState state) {
                // The new URL list is copied into a fresh LinkedList before GSCBaseConfig replaces
                // the current base URLs with it.
                GSCBaseConfig.getInstance().updateUrls(GSCBaseConfig.getInstance().getBaseUrls(), new LinkedList<>(urls));
            }
        });
    }
}
