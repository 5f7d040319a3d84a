/*
 * Sends a confirmation request with the caller's parameters to /api/client/confirm_auth and turns
 * the HTTP outcome into ResultCallback events. Server base URLs come from the GSCBaseConfig
 * singleton through getUrls, and the inherited execute(map, path, callback) does the transport. A
 * reply that is not a JSON object counts as a failure and marks its host as failed. Both the error
 * handler and the reply handler finish by calling onComplete.
 */
package com.calvalio.real_modify.mvp;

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

public class ConfirmRuthModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ConfirmRuthModel() {
    }

    /**
     * Overrides the base model's URL source with the shared server list from GSCBaseConfig.
     */
    @Override
    public List<String> getUrls() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16551, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        return GSCBaseConfig.getInstance().getServerUrls();
    }

    public void execute(Map<String, Object> argMap, final ResultCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{argMap, callback}, this, changeQuickRedirect, false, 16550, new Class[]{Map.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(argMap, "/api/client/confirm_auth", new StringCallback() {
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 16553, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Network errors become a readable message, and the exception's own error code is
                // passed through.
                callback.onFailure(ErrorCodeMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            public void onSuccess(Request request, String result) {
                if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 16552, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!CommonTools.checkIsJSONObject(result)) {
                    // A body that parses as a JSON object is passed on untouched. Anything else
                    // marks the base address as failed, built from scheme and host only so path
                    // and query are dropped, and reports the fixed code -10001.
                    GSCBaseConfig.getInstance().markUrlFailed(GSCBaseConfig.getInstance().getServerUrls(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorCodeMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(result);
                }
                // Runs after either branch, so onComplete follows both a success and a failure.
                callback.onComplete();
            }

            public void switchLines(List<String> lines, SwitchState state) {
                if (PatchProxy.proxy(new Object[]{lines, state}, this, changeQuickRedirect, false, 16554, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Replaces the shared server list with a fresh LinkedList copy of the lines the
                // HTTP layer supplies; the state argument is not used.
                GSCBaseConfig.getInstance().switchUrls(GSCBaseConfig.getInstance().getServerUrls(), new LinkedList<>(lines));
            }
        });
    }
}
