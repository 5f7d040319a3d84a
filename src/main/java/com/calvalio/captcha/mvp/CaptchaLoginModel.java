/*
 * Requests a captcha from the client start_captcha endpoint using the shared API host list, and
 * turns the HTTP library's string callback into a ResultCallback. A body that is not a JSON object
 * counts against the host that sent it and is reported as error -10001. Transport errors pass
 * through with their own code. Either way onComplete follows the outcome call, and host-line
 * switches overwrite the same API list that getUrls returns.
 */
package com.calvalio.captcha.mvp;

import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.ErrorCodeMessages;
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

public class CaptchaLoginModel extends Base2Model {
    public void startCaptcha(Map<String, Object> params, final ResultCallback<String> callback) {
        execute(params, "/api/client/start_captcha", new StringCallback() {
            @Override
            public void onSuccess(Request request, String result) {
                if (!CommonTools.checkIsJSONObject(result)) {
                    // Non-JSON response: report the host as failed
                    GSCBaseConfig.getInstance().markHostFailed(GSCBaseConfig.getInstance().getApiUrls(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorCodeMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(result);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onFailure(ErrorCodeMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> lines, SwitchState switchState) {
                // The switched lines are copied into a new LinkedList before they replace the API
                // list, so later changes to the library's list do not reach the config.
                GSCBaseConfig.getInstance().updateUrls(GSCBaseConfig.getInstance().getApiUrls(), new LinkedList<>(lines));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getApiUrls();
    }
}
