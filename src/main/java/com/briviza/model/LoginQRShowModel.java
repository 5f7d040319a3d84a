/*
 * Issues the QR-login generate and status requests through Base2Model's execute and reports the
 * results to a ResultCallback of String. Each method wraps the reply in an anonymous
 * StringCallback. A body recognised as a JSON object goes to onSuccess, anything else fails with
 * code -10001, and an HTTP error fails with the exception's message and code. onComplete is called
 * after each outcome. When PatchProxy reports isSupported, a method returns without running its
 * body.
 */
package com.briviza.model;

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

import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class LoginQRShowModel extends Base2Model {
    /**
     * Static hook for the PatchProxy.proxy calls in this class's methods; the anonymous callbacks
     * below keep their own hooks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<String> getUrls() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17664, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Unless patched, the hosts come from the base URL list shared through the GSCBaseConfig
        // singleton.
        return GSCBaseConfig.getInstance().getBaseUrls();
    }

    /**
     * Sends requestParams to the generate path and relays the outcome to callback; a patched call
     * sends nothing.
     */
    public void executeQRGenerate(Map<String, Object> requestParams, final ResultCallback<String> callback) {
        if (!PatchProxy.proxy(new Object[]{requestParams, callback}, this, changeQuickRedirect, false, 17662, new Class[]{Map.class, ResultCallback.class}, Void.TYPE).isSupported) {
            execute(requestParams, "/api/external/qrcode.login/generate/v3", new StringCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void switchLines(List<String> list, SwitchState switchState) {
                }

                @Override
                public void onError(Request request, HttpException exception) {
                    if (!PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 17666, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                        // The text comes from ErrorCodeMessages for this exception, and the code
                        // is taken directly from exception.getErrorCode.
                        callback.onFailure(ErrorCodeMessages.getExceptionMessage(exception), exception.getErrorCode());
                        // Called after onFailure, mirroring the success branch, so callers get
                        // onComplete whichever way the request ends.
                        callback.onComplete();
                    }
                }

                public void onSuccess(Request request, String response) {
                    if (!PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 17665, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                        // Only a body that CommonTools accepts as a JSON object counts as success,
                        // and it is forwarded as the unparsed string.
                        if (CommonTools.checkIsJSONObject(response)) {
                            callback.onSuccess(response);
                        } else {
                            // Any other body is reported with code -10001, passed as a string to
                            // resolveErrorMessage for its message text.
                            callback.onFailure(ErrorCodeMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                        }
                        callback.onComplete();
                    }
                }

                @Override
                public void onSuccess(Request request, Object response) {
                    if (!PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 17667, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                        // Casts the generic response to String and reuses the String overload, so
                        // both paths keep the same JSON check.
                        onSuccess(request, (String) response);
                    }
                }
            });
        }
    }

    /**
     * Same callback flow as executeQRGenerate, but the request map is posted to the status path.
     */
    public void executeQRStatus(Map<String, Object> requestParams, final ResultCallback<String> callback) {
        if (!PatchProxy.proxy(new Object[]{requestParams, callback}, this, changeQuickRedirect, false, 17663, new Class[]{Map.class, ResultCallback.class}, Void.TYPE).isSupported) {
            execute(requestParams, "/api/external/qrcode.login/status/v3", new StringCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void switchLines(List<String> list, SwitchState switchState) {
                }

                @Override
                public void onError(Request request, HttpException exception) {
                    if (!PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 17669, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                        callback.onFailure(ErrorCodeMessages.getExceptionMessage(exception), exception.getErrorCode());
                        callback.onComplete();
                    }
                }

                public void onSuccess(Request request, String response) {
                    if (!PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 17668, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                        // The JSON-object check decides between onSuccess with the raw body and
                        // the -10001 failure below.
                        if (CommonTools.checkIsJSONObject(response)) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFailure(ErrorCodeMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                        }
                        callback.onComplete();
                    }
                }

                @Override
                public void onSuccess(Request request, Object response) {
                    if (!PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 17670, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                        onSuccess(request, (String) response);
                    }
                }
            });
        }
    }
}
