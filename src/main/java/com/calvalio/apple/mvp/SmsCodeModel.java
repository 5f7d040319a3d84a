/*
 * Posts the bind request to the mobile bind endpoint through the inherited execute call, choosing
 * among the base URLs kept in GSCBaseConfig. A response body that is not a JSON object is treated
 * as a bad host. That host is marked failed and the caller gets -10001. JSON bodies and transport
 * errors are forwarded as they are, and onComplete closes every exchange.
 */
package com.calvalio.apple.mvp;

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

public class SmsCodeModel extends Base2Model{
    /**
     * 获取请求Url
     */
    @Override
    public List<String> getUrls() {
        // The same shared list is changed by markFailedHost and updateUrls, so this model picks up
        // host changes made by the other models.
        return GSCBaseConfig.getInstance().getBaseUrls();
    }

    public void execute(Map<String ,Object> request, final ResultCallback<String> callback) {
        execute(request, "/api/external/third/login/mobile/bind/v3", new StringCallback() {

            @Override
            public void onSuccess(Request rawRequest, String response) {
                if (!CommonTools.checkIsJSONObject(response)) {
                    GSCBaseConfig.getInstance().markFailedHost(GSCBaseConfig.getInstance().getBaseUrls(),
                            rawRequest.url().scheme() + "://" + rawRequest.url().host());
                    callback.onFailure(ErrorCodeMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }
                // onComplete runs on both branches, after onSuccess has returned.
                callback.onComplete();
            }

            @Override
            public void onError(Request rawRequest, HttpException rawException) {
                callback.onFailure(ErrorCodeMessages.getExceptionMessage(rawException), rawException.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> backLines, SwitchState dropResult) {
                // The SwitchState argument plays no part; the new URLs come only from backLines.
                GSCBaseConfig.getInstance().updateUrls(GSCBaseConfig.getInstance().getBaseUrls(), new LinkedList<String>(backLines));
            }
        });
    }
}
