/*
 * Requests a captcha from the client start_captcha endpoint, the same path the login model uses,
 * but over the pay host list. A body that is not a JSON object marks that pay host as failed and
 * is reported as error -10001. Transport errors keep their own code, and onComplete always
 * follows.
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

public class CaptchaPayModel extends Base2Model {
    public void startCaptcha(Map<String, Object> params, final ResultCallback<String> callback) {
        execute(params, "/api/client/start_captcha", new StringCallback() {
            @Override
            public void onSuccess(Request request, String result) {
                if (!CommonTools.checkIsJSONObject(result)) {
                    // Non-JSON response: report the host as failed
                    GSCBaseConfig.getInstance().markHostFailed(GSCBaseConfig.getInstance().getPayApiUrls(), request.url().scheme() + "://" + request.url().host());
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
                // Line switches replace the pay list, not the API list, so this callback and
                // getUrls stay on the same list.
                GSCBaseConfig.getInstance().updateUrls(GSCBaseConfig.getInstance().getPayApiUrls(), new LinkedList<>(lines));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getPayApiUrls();
    }
}
