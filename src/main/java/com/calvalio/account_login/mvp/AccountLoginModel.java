/*
 * Sends login parameters to the login endpoint through the base model's execute and turns the HTTP
 * callback into the caller's RequestCallback. A body that is not JSON reports the request's scheme
 * and host as an invalid host and becomes a failure with code -10001. An HTTP error becomes a
 * failure carrying the exception's message and code. In both paths onComplete runs after onSuccess
 * or onFailure, so callers can use it for cleanup. When the HTTP layer asks to switch lines, the
 * new IPs go to the config alongside the current API URL list, which getUrls also returns.
 */
package com.calvalio.account_login.mvp;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class AccountLoginModel extends Base2Model {

    public void execute(Map<String, Object> map, final RequestCallback<String> callback) {
        execute(map, "/api/external/login/v3", new StringCallback() {
            @Override
            public void onSuccess(Request request, String response) {
                if (!CommonTools.checkIsJSONObject(response)) {
                    // The host answered with something that is not JSON
                    GSCBaseConfig.getInstance().reportInvalidHost(GSCBaseConfig.getInstance().getApiUrls(),
                            request.url().scheme() + "://" + request.url().host());

                    // The message is built from empty server and plain messages, so only the code
                    // feeds ErrorMessages.
                    callback.onFailure(ErrorMessages.fromResult("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onFailure(ErrorMessages.fromException(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> ipList, SwitchState switchState) {
                // The IP list is copied into a new LinkedList before it is handed to the config
                // with the current API URLs.
                GSCBaseConfig.getInstance().switchUrls(GSCBaseConfig.getInstance().getApiUrls(),
                        new LinkedList<String>(ipList));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getApiUrls();
    }
}
