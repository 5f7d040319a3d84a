/*
 * Sends the can-pay request and turns the HTTP outcome into ResultCallback calls for the
 * presenter. execute passes the parameter map and the can_pay path to the base model's execute,
 * which takes its server list from getUrls. Each outcome path calls onComplete first and then
 * onFailure or onSuccess, so the caller can close its loading state before it handles the result.
 * A non-JSON body is reported as a bad host, and line switching replaces the configured URL list.
 */
package com.calvalio.minor_anti_pay.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class AntiPayModel extends Base2Model {
    @Override
    public List<String> getUrls() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14995, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        } else {
            return GSCBaseConfig.getInstance().getUrlList();
        }
    }

    public void execute(Map<String, Object> map, ResultCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{map, callback}, this, changeQuickRedirect, false, 14994, new Class[]{Map.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(map, "/api/client/can_pay", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onError(Request request, HttpException exception) {
                if (PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 14997, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // onComplete comes before onFailure so the presenter hides its dialog before it
                // shows the error.
                callback.onComplete();
                // The text comes from ErrorCodeMessages for this exception, and the HTTP error
                // code is passed on unchanged.
                callback.onFailure(ErrorCodeMessages.getExceptionMessage(exception), exception.getErrorCode());
            }

            @Override
            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 14999, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse(request, response);
            }

            public void handleResponse(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 14996, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onComplete();
                // Only a body that CommonTools accepts as a JSON object reaches onSuccess. The
                // presenter still parses it and checks its own code field.
                if (!CommonTools.checkIsJSONObject(response)) {
                    // 返回内容不是JSON时上报当前域名，并按-10001失败处理
                    GSCBaseConfig.getInstance().reportInvalidHost(GSCBaseConfig.getInstance().getUrlList(), request.url().scheme() + "://" + request.url().host());
                    // With empty server and client messages, resolveErrorMessage picks the text
                    // from the code -10001 alone. The same number is passed as the failure code.
                    callback.onFailure(ErrorCodeMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void switchLines(List<String> ipList, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{ipList, switchState}, this, changeQuickRedirect, false, 14998, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The new list is copied into a LinkedList before it replaces the current URL list
                // in GSCBaseConfig.
                GSCBaseConfig.getInstance().switchUrls(GSCBaseConfig.getInstance().getUrlList(), new LinkedList<String>(ipList));
            }
        });
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
