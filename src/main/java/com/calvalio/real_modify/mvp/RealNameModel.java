/*
 * Submits real-name data to /api/external/real.name/v3 through the inherited execute(map, path,
 * callback) and reports the result to a ResultCallback. It reads and updates the same
 * GSCBaseConfig server list as the confirmation model. getUrls returns that list, a non-JSON reply
 * marks the replying host as failed, and a line switch swaps the list. The error handler and the
 * reply handler each end with onComplete.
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

public class RealNameModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RealNameModel() {
    }

    @Override
    public List<String> getUrls() {
        // PatchProxy gets the first chance at the call; otherwise the shared server list from
        // GSCBaseConfig is used.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16557, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        return GSCBaseConfig.getInstance().getServerUrls();
    }

    public void execute(Map<String, Object> argMap, final ResultCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{argMap, callback}, this, changeQuickRedirect, false, 16556, new Class[]{Map.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(argMap, "/api/external/real.name/v3", new StringCallback() {
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 16559, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Transport failures pass the HttpException's code and a message derived from it
                // to the caller.
                callback.onFailure(ErrorCodeMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            public void onSuccess(Request request, String result) {
                if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 16558, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the JSON-object check is applied here; business codes inside the JSON are
                // left to the caller. On a non-JSON body the host is recorded as failed and -10001
                // is reported.
                if (!CommonTools.checkIsJSONObject(result)) {
                    GSCBaseConfig.getInstance().markUrlFailed(GSCBaseConfig.getInstance().getServerUrls(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorCodeMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(result);
                }
                // Called after both outcomes; the presenter relies on it to hide its progress
                // dialog.
                callback.onComplete();
            }

            public void switchLines(List<String> lines, SwitchState state) {
                if (PatchProxy.proxy(new Object[]{lines, state}, this, changeQuickRedirect, false, 16560, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The given lines are copied into a new LinkedList before being handed to
                // switchUrls together with the current list.
                GSCBaseConfig.getInstance().switchUrls(GSCBaseConfig.getInstance().getServerUrls(), new LinkedList<>(lines));
            }
        });
    }
}
