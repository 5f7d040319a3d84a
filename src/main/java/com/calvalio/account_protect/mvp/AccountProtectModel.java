/*
 * Fetches account protection data from "/api/external/user/acct/info/v3" through Base2Model's
 * execute and adapts the HTTP callbacks to a ResultCallback<String>. A body that is not a JSON
 * object is reported as failure code -10001, and onComplete follows both success and failure.
 */
package com.calvalio.account_protect.mvp;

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

public class AccountProtectModel extends Base2Model {

    public void execute(Map<String, Object> requestParams, final ResultCallback<String> callback) {

        execute(requestParams, "/api/external/user/acct/info/v3", new StringCallback() {
            @Override
            public void onSuccess(Request originRequest, String result) {
                if (!CommonTools.checkIsJSONObject(result)) {
                    // Before the -10001 failure, the request's scheme and host are passed to
                    // GSCBaseConfig together with its current list.
                    GSCBaseConfig.G().a(GSCBaseConfig.G().e(), originRequest.url().scheme() + "://" + originRequest.url().host());
                    callback.onFailure(ErrorCodeMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);

                } else {
                    callback.onSuccess(result);
                }
                // Called after either branch, so the presenter always hides its loading dialog.
                callback.onComplete();
            }

            @Override
            public void onError(Request originRequest, HttpException exception) {
                // Transport errors carry the exception's message and its own error code instead of
                // -10001.
                callback.onFailure(ErrorCodeMessages.getExceptionMessage(exception), exception.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> nextLines, SwitchState state) {
                // The next lines are copied into a new LinkedList before being handed to
                // GSCBaseConfig.
                GSCBaseConfig.G().b(GSCBaseConfig.G().e(), new LinkedList<String>(nextLines));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.G().e();
    }
}
