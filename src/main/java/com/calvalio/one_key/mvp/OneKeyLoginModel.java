/*
 * Posts one-key login parameters to the quick.login v3 endpoint and turns the HTTP callbacks into
 * ResultCallback calls. A reply counts as success only when its body is a JSON object. Any other
 * body is reported as failure -10001, and the request's scheme and host are passed to
 * GSCBaseConfig.G().a together with the list from e(). Both success and error paths end with
 * onComplete, and a line switch hands the new url list to b.
 */
package com.calvalio.one_key.mvp;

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

public class OneKeyLoginModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void execute(Map<String, Object> params, final ResultCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 15213, new Class[]{Map.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(params, "/api/external/quick.login/v3", new StringCallback() {
            @Override
            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 15215, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 返回内容不是 JSON 时标记当前线路异常
                if (!CommonTools.checkIsJSONObject(response)) {
                    // Only the scheme and host are kept, so any port and path are dropped from the
                    // value that is passed on.
                    GSCBaseConfig.G().a(GSCBaseConfig.G().e(),
                            request.url().scheme() + "://" + request.url().host());
                    // The same -10001 is used both to look up the message and as the failure code.
                    callback.onFailure(ErrorCodeMessages.resolveErrorMessage("", "",
                            String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }

                // Runs after either branch, so the caller always gets exactly one result followed
                // by onComplete.
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException error) {
                if (PatchProxy.proxy(new Object[]{request, error}, this, changeQuickRedirect, false, 15216, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The HTTP exception's own code is passed through unchanged, and onComplete
                // follows just as on success.
                callback.onFailure(ErrorCodeMessages.getExceptionMessage(error), error.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> urls, SwitchState switchResult) {
                if (PatchProxy.proxy(new Object[]{urls, switchResult}, this, changeQuickRedirect, false, 15217, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Copies the incoming list, so later changes by the caller do not reach the stored
                // list.
                GSCBaseConfig.G().b(GSCBaseConfig.G().e(), new LinkedList<>(urls));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        PatchProxyResult proxyResult = com.calvalio.cobbler.patch.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15214, new Class[0], List.class);
        // Unless patched, returns the list from GSCBaseConfig.G().e(), the same list passed to a
        // and b above.
        return proxyResult.isSupported ? (List<String>) proxyResult.result : GSCBaseConfig.G().e();
    }
}
