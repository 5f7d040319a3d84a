/*
 * Sends the SMS one-time-code form to the "/api/external/otp/send/v3" path through the inherited
 * execute and reports the outcome through the caller's ResultCallback. On success the body must be
 * a JSON object: if it is, the raw string is forwarded; if not, the failing scheme and host go to
 * GSCBaseConfig and the caller gets code -10001. An HTTP error carries the exception's own message
 * and code. onComplete follows each of these outcomes. Every method first checks PatchProxy and
 * returns early when a replacement is supplied.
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

public class ModifyPwdSmsModel extends Base2Model {
    /**
     * Static hook for this class's patch checks; the anonymous callback has a separate field of
     * its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public void sendSmsCode(Map<String, Object> params, final ResultCallback<String> callback) {

        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 16455, new Class[]{Map.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // The params map comes from the presenter's buildSmsParams and is passed through
        // unchanged.
        execute(params, "/api/external/otp/send/v3", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request, Object result) {
                if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 16460, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The Object result is cast and handed to the String overload; a result of another
                // type throws here instead of reaching the caller.
                onSuccess(request, (String) result);
            }

            public void onSuccess(Request request, String result) {
                if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 16457, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!CommonTools.checkIsJSONObject(result)) {
                    // Not a JSON body: report the failing host so another line can be used
                    GSCBaseConfig.G().a(GSCBaseConfig.G().e(), request.url().scheme() + "://" + request.url().host());
                    // The same -10001 serves as the lookup key for resolveErrorMessage and as the
                    // error code; the presenter's onFailure shows this text as a toast.
                    callback.onFailure(ErrorCodeMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                    callback.onComplete();
                    return;
                }
                // The body is forwarded without parsing; the presenter reads its code field and
                // tells success from failure.
                callback.onSuccess(result);
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 16458, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Network errors keep the HTTP library's code; onComplete then lets the presenter
                // close its dialog.
                callback.onFailure(ErrorCodeMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{list, switchState}, this, changeQuickRedirect, false, 16459, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A new LinkedList copy of the list is handed over, not the list object the
                // library passed in.
                GSCBaseConfig.G().b(GSCBaseConfig.G().e(), new LinkedList<String>(list));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        // Without a patch, returns the same GSCBaseConfig list that the callbacks above pass as
        // their first argument.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16456, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return GSCBaseConfig.G().e();
    }
}
