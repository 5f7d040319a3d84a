/*
 * Requests an RSA cipher from the cipher v3 endpoint and adapts the HTTP library's StringCallback
 * to the app's ResultCallback. execute hands the parameters and the path to the inherited
 * Base2Model.execute. The StringCallback reports a JSON-object body through onSuccess, and an HTTP
 * error or a non-JSON body through onFailure; both paths end with onComplete. getUrls supplies the
 * API base URLs from GSCBaseConfig, the same list that the failure handling below marks and
 * replaces.
 */
package com.calvalio.security.interfaces;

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

public class SecurityModel extends Base2Model {

    public static ChangeQuickRedirect changeQuickRedirect;

    public void execute(Map<String, Object> paramMap, final ResultCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{paramMap, callback}, this, changeQuickRedirect, false, 16760, new Class[]{Map.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every reported outcome must be followed by onComplete, because RsaCipherHelper blocks on
        // a latch that only onComplete releases.
        execute(paramMap, "/api/external/issue/cipher/v3", new StringCallback() {


            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void switchLines(List<String> availables, SwitchState state) {
                if (PatchProxy.proxy(new Object[]{availables, state}, this, changeQuickRedirect, false, 16764, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Replaces the configured API URL list with a fresh LinkedList copy of the
                // available lines. The ResultCallback is not told anything here.
                GSCBaseConfig.getInstance().switchUrls(GSCBaseConfig.getInstance().getApiUrls(), new LinkedList(availables));
            }

            @Override
            public void onError(Request req, HttpException e) {
                if (PatchProxy.proxy(new Object[]{req, e}, this, changeQuickRedirect, false, 16763, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The error code comes from the HttpException itself and the message from
                // ErrorCodeMessages. onComplete still has to follow.
                callback.onFailure(ErrorCodeMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request req, Object response) {
                if (PatchProxy.proxy(new Object[]{req, response}, this, changeQuickRedirect, false, 16765, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Bridges the library's Object signature to the String overload. A response that
                // is not a String fails the cast with ClassCastException.
                onSuccess(req, (String) response);
            }

            public void onSuccess(Request req, String response) {
                if (PatchProxy.proxy(new Object[]{req, response}, this, changeQuickRedirect, false, 16762, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A body that is not a JSON object, such as an HTML error page, counts as a
                // failure of the host that served it.
                if (!CommonTools.checkIsJSONObject(response)) {
                    // Marks the request's origin as failed among the API URLs. The origin is built
                    // as scheme + "://" + host, with no port and no path.
                    GSCBaseConfig.getInstance().markUrlFailed(GSCBaseConfig.getInstance().getApiUrls(), req.url().scheme() + "://" + req.url().host());
                    // -10001 is both the code reported and the key used to look up the message.
                    callback.onFailure(ErrorCodeMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }
                callback.onComplete();
            }
        });
    }

    @Override
    public List<String> getUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16761, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // This is the same list that switchLines and markUrlFailed above operate on.
        return GSCBaseConfig.getInstance().getApiUrls();
    }
}
