/*
 * Posts the one-time code send request to /api/external/otp/send/v3 using the shared base URL
 * list, and maps the reply onto a ResultCallback. A reply that is not a JSON object is treated as
 * a failure with code -10001 after its scheme and host are reported; an HTTP error yields the
 * exception's message and code. On both the success and error paths onComplete follows the single
 * onSuccess or onFailure call. The line-switch handling matches the bind request, so both requests
 * update the same base URL list.
 */
package com.calvalio.three_no_account.mvp;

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

/**
 * 发送短信验证码数据层
 */
public class ThreeNoPhoneBindModel extends Base2Model {

    public ThreeNoPhoneBindModel() {
        super();
    }

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getBaseUrls();
    }

    /**
     * 执行发送短信验证码网络请求
     *
     * @param params   请求参数
     * @param callback 结果回调
     */
    public void execute(Map<String, Object> params, final ResultCallback<String> callback) {
        execute(params, "/api/external/otp/send/v3", new StringCallback() {
            @Override
            public void onSuccess(Request request, String response) {
                // Non-JSON bodies are caught here so the caller's Gson parsing only ever gets a
                // JSON object.
                if (!CommonTools.checkIsJSONObject(response)) {
                    // 返回内容不是 JSON 时上报当前域名
                    GSCBaseConfig.getInstance().reportInvalidHost(GSCBaseConfig.getInstance().getBaseUrls(), request.url().scheme() + "://" + request.url().host());
                    // Error text comes from resolveErrorMessage with empty server and client
                    // messages and the code as text, "-10001".
                    callback.onFailure(ErrorCodeMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }
                // Called after either branch, once per response.
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> urls, SwitchState state) {
                // Copies the offered URLs into a new LinkedList before handing them, with the
                // current base URLs, to switchUrls.
                GSCBaseConfig.getInstance().switchUrls(GSCBaseConfig.getInstance().getBaseUrls(), new LinkedList<String>(urls));
            }

            @Override
            public void onError(Request request, HttpException error) {
                // Reports the exception's message and error code, then completes.
                callback.onFailure(ErrorCodeMessages.getExceptionMessage(error), error.getErrorCode());
                callback.onComplete();
            }
        });
    }
}
