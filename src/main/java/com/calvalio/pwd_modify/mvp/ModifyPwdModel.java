/*
 * Sends a password-change form to the "/api/external/pwd/modify/v3" path through the inherited
 * execute and turns the HTTP library's callbacks into calls on the caller's ResultCallback. A body
 * that is not a JSON object becomes a failure with code -10001. A JSON body is passed on unparsed,
 * and an HTTP error is passed on with its own code and message; each of these paths ends with one
 * onComplete. A line-switch callback hands a copy of the given list to the GSCBaseConfig
 * singleton, together with the same list that getUrls returns. Every method first asks PatchProxy
 * whether a replacement is installed and, if so, returns before its own body runs.
 */
package com.calvalio.pwd_modify.mvp;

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

public class ModifyPwdModel extends Base2Model {
    /**
     * Static hook read by the PatchProxy.proxy calls in this class; the anonymous callback below
     * declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public void modifyPwd(Map<String, Object> params, final ResultCallback<String> callback) {

        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 16432, new Class[]{Map.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // params arrive as built by the presenter, with the password fields already URL-encoded
        // and version "3" added.
        execute(params, "/api/external/pwd/modify/v3", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request, Object result) {
                if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 16437, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The untyped result is routed to the String overload below, so a result that is
                // not a String throws ClassCastException here instead of reaching the caller.
                onSuccess(request, (String) result);
            }

            public void onSuccess(Request request, String result) {
                if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 16434, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!CommonTools.checkIsJSONObject(result)) {
                    // Not a JSON body: report the failing host so another line can be used
                    GSCBaseConfig.G().a(GSCBaseConfig.G().e(), request.url().scheme() + "://" + request.url().host());
                    // -10001 is passed both as the lookup key for resolveErrorMessage and as the
                    // numeric code, so the presenter receives the text mapped to that code.
                    callback.onFailure(ErrorCodeMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                    callback.onComplete();
                    return;
                }
                // Only the raw JSON string is forwarded; parsing it and checking its code field
                // are left to the presenter's callback.
                callback.onSuccess(result);
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 16435, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The code comes from the exception, so network failures reach the presenter with
                // the HTTP library's own code rather than -10001.
                callback.onFailure(ErrorCodeMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{list, switchState}, this, changeQuickRedirect, false, 16436, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The list is copied into a new LinkedList, so GSCBaseConfig receives a separate
                // list object rather than the one the library passed in.
                GSCBaseConfig.G().b(GSCBaseConfig.G().e(), new LinkedList<String>(list));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        // Returns the same GSCBaseConfig list that the callbacks above pass as their first
        // argument, unless a patch supplies another list.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16433, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return GSCBaseConfig.G().e();
    }
}
