/*
 * Posts parameter maps to the configured host and turns replies into ResultCallback events.
 * postRequest forwards success, error and line-switch events unchanged. execute checks that the
 * body is a JSON object, maps bad bodies and HTTP errors to failure codes, and follows every
 * outcome with onComplete.
 */
package com.jallevan.model;

import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class ConfigModel {
    public final void postRequest(Map<String, Object> map, String url, final StringCallback callback) {
        // The host is read from GSCBaseConfig on every call, so a changed config applies to the
        // next request.
        CommonInterface.requestPost(map, GSCBaseConfig.getInstance().getHost(), url, new StringCallback() {
            @Override
            public void onSuccess(Request request, String object) {
                callback.onSuccess(request, object);
            }

            @Override
            public void onError(Request request, HttpException exception) {
                callback.onError(request, exception);
            }

            @Override
            public void switchLines(List<String> lines, SwitchState switchState) {
                callback.switchLines(lines, switchState);
            }
        });
    }

    public void execute(String url, Map<String, Object> params, final ResultCallback<String> callback) {
        postRequest(params, url, new StringCallback() {
            @Override
            public void onSuccess(Request request, String object) {
                // A body that is not a JSON object, e.g. an HTML error page, becomes failure code
                // -10001 instead of reaching onSuccess.
                if (!CommonTools.checkIsJSONObject(object)) {// 判断是否是合法的json串
                    callback.onFailure(ErrorCodeMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(object);
                }
                // onComplete runs after both branches, so callers can hide loading state once the
                // result is delivered.
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException exception) {
                // The failure code is the exception's own error code, with its text resolved from
                // the exception.
                callback.onFailure(ErrorCodeMessages.getExceptionMessage(exception), exception.getErrorCode());
                callback.onComplete();
            }

            // Line-switch events are dropped here, unlike in postRequest.
            @Override
            public void switchLines(List<String> lines, SwitchState switchState) {
            }
        });
    }
}
