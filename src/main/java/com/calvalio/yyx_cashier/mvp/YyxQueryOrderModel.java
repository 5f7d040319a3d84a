/*
 * Queries a pay order through Base2Model.execute against the configured base URLs and turns the
 * result into one onSuccess or onFailure on the caller's callback, each followed by onComplete.
 * Responses that are not JSON objects count as host failures, and line switches reported by the
 * HTTP library are forwarded to GSCBaseConfig. Unlike the pay-order model, no backup-server
 * redirect is followed: any JSON object body is passed on unchanged, whatever its code.
 */
package com.calvalio.yyx_cashier.mvp;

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

public class YyxQueryOrderModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Overload that fixes the query path; the inner call resolves to Base2Model's three-argument
     * execute, not back to this method.
     */
    public void execute(Map<String, Object> map, final ResultCallback<String> resultCallback) {
        if (PatchProxy.proxy(new Object[]{map, resultCallback}, this, changeQuickRedirect, false, 17532, new Class[]{Map.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(map, "/api/client/query_pay_order", new StringCallback() { // from class: com.calvalio.yyx_cashier.mvp.YyxQueryOrderModel.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.http.lib.callback.StringCallback
            public void switchLines(List<String> list, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{list, switchState}, this, changeQuickRedirect, false, 17536, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Passes the configured base list and a copy of the library's new list to
                // switchUrls; neither onSuccess, onFailure nor onComplete is called here.
                GSCBaseConfig.getInstance().switchUrls(GSCBaseConfig.getInstance().getBaseUrls(), new LinkedList(list));
            }

            @Override // com.http.lib.callback.StringCallback
            public void onSuccess(Request request, Object response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 17537, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Passes to the String overload below; a non-String response throws
                // ClassCastException here.
                onSuccess(request, (String) response);
            }

            @Override // com.http.lib.callback.StringCallback
            public void onError(Request request, HttpException httpException) {
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 17535, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The failure carries the text from ErrorCodeMessages.getExceptionMessage and the
                // exception's own error code, then completion follows.
                resultCallback.onFailure(ErrorCodeMessages.getExceptionMessage(httpException), httpException.getErrorCode());
                resultCallback.onComplete();
            }

            public void onSuccess(Request request, String body) {
                if (PatchProxy.proxy(new Object[]{request, body}, this, changeQuickRedirect, false, 17534, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A non-JSON body marks the request's scheme + "://" + host as failed and reports
                // -10001 with its resolved message; a JSON body is handed over as the raw string
                // with its code unchecked. onComplete follows either branch.
                if (!CommonTools.checkIsJSONObject(body)) {
                    GSCBaseConfig.getInstance().markHostFailed(GSCBaseConfig.getInstance().getBaseUrls(), request.url().scheme() + "://" + request.url().host());
                    resultCallback.onFailure(ErrorCodeMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    resultCallback.onSuccess(body);
                }
                resultCallback.onComplete();
            }
        });
    }

    @Override // com.calvalio.base.mvp.Base2Model
    public List<String> getUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17533, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Read from GSCBaseConfig on every call instead of being held in a field as the pay-order
        // model does.
        return GSCBaseConfig.getInstance().getBaseUrls();
    }
}
