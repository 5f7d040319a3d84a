/*
 * Sends QR-login check and confirm requests through Base2Model's execute, each to its own path,
 * and turns the string reply into ResultCallback calls. Both methods build an anonymous
 * StringCallback with the same flow: a JSON-object reply goes to onSuccess, any other reply fails
 * with code -10001, and an HTTP error fails with the exception's message and code. onComplete
 * follows in each case. Every method first asks PatchProxy and skips its own body when the proxy
 * reports isSupported.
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

public class LoginQRScanModel extends Base2Model {
    /**
     * Static hook read by the PatchProxy.proxy calls of this class's own methods; each anonymous
     * callback declares its own separate hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<String> getUrls() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17655, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Unless patched, the hosts come from the base URL list of the GSCBaseConfig singleton.
        return GSCBaseConfig.getInstance().getBaseUrls();
    }

    /**
     * Posts requestParams to the confirm path. If the patch proxy handles the call instead, no
     * request is sent and the callback is never invoked.
     */
    public void executeQRConfirm(Map<String, Object> requestParams, final ResultCallback<String> callback) {
        if (!PatchProxy.proxy(new Object[]{requestParams, callback}, this, changeQuickRedirect, false, 17654, new Class[]{Map.class, ResultCallback.class}, Void.TYPE).isSupported) {
            execute(requestParams, "/api/external/qrcode.login/confirm/v3", new StringCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void switchLines(List<String> list, SwitchState switchState) {
                }

                @Override
                public void onError(Request request, HttpException exception) {
                    if (!PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 17660, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                        // The message text is resolved from the exception by ErrorCodeMessages,
                        // while the numeric code is taken directly from the exception.
                        callback.onFailure(ErrorCodeMessages.getExceptionMessage(exception), exception.getErrorCode());
                        // onComplete follows onFailure here just as it follows the success branch,
                        // so each handled reply ends in one onComplete.
                        callback.onComplete();
                    }
                }

                public void onSuccess(Request request, String response) {
                    if (!PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 17659, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                        // The raw string is passed to onSuccess without parsing, so decoding the
                        // JSON is left to the caller.
                        if (CommonTools.checkIsJSONObject(response)) {
                            callback.onSuccess(response);
                        } else {
                            // A reply that is not a JSON object gets the fixed code -10001. Its
                            // message is looked up by passing that code as a string, with two
                            // empty arguments, to resolveErrorMessage.
                            callback.onFailure(ErrorCodeMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                        }
                        callback.onComplete();
                    }
                }

                @Override
                public void onSuccess(Request request, Object response) {
                    if (!PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 17661, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                        // The generic overload casts the response to String and delegates, so both
                        // entry points share the JSON check and the single onComplete.
                        onSuccess(request, (String) response);
                    }
                }
            });
        }
    }

    /**
     * Same flow as executeQRConfirm, but sent to the check path, with the same success, -10001
     * failure and HTTP-error cases.
     */
    public void executeQRCheck(Map<String, Object> requestParams, final ResultCallback<String> callback) {
        if (!PatchProxy.proxy(new Object[]{requestParams, callback}, this, changeQuickRedirect, false, 17653, new Class[]{Map.class, ResultCallback.class}, Void.TYPE).isSupported) {
            execute(requestParams, "/api/external/qrcode.login/check/v3", new StringCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void switchLines(List<String> list, SwitchState switchState) {
                }

                @Override
                public void onError(Request request, HttpException exception) {
                    if (!PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 17657, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                        callback.onFailure(ErrorCodeMessages.getExceptionMessage(exception), exception.getErrorCode());
                        callback.onComplete();
                    }
                }

                public void onSuccess(Request request, String response) {
                    if (!PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 17656, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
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
                    if (!PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 17658, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                        onSuccess(request, (String) response);
                    }
                }
            });
        }
    }
}
