/*
 * Posts the given parameters to the OTP login endpoint through Base2Model's execute, over
 * GSCBaseConfig's base URLs. Its StringCallback converts the HTTP outcome for the caller's
 * ResultCallback: a JSON-object body goes to onSuccess, while a non-JSON body or an HttpException
 * goes to onFailure, and onComplete then follows. A non-JSON body also has the serving base URL
 * marked as failed, and line-switch events reach GSCBaseConfig through switchLines.
 */
package com.calvalio.login_failure.mvp;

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

public class SmsCodeModel extends Base2Model {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public List<String> getUrls() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 14914, new Class[0], List.class);
		if (proxy.isSupported) {
			return (List) proxy.result;
		}
		// Uses the shared GSCBaseConfig list, the same one handed to markUrlFailed and switchUrls
		// below.
		return GSCBaseConfig.getInstance().getBaseUrls();
	}


	public void execute(Map<String, Object> map, final ResultCallback<String> callback) {
		if (PatchProxy.proxy(new Object[]{map, callback}, this, changeQuickRedirect, false, 14913, new Class[]{Map.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
		execute(map, "/api/external/login/otp/v3", new StringCallback() {
			public static ChangeQuickRedirect changeQuickRedirect;
			public void onSuccess(Request request, String response) {
				if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 14915, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
				if (!CommonTools.checkIsJSONObject(response)) {
					// Only the scheme and host identify the failed line, so requests to different
					// paths on one host share a key.
					String ping_key = request.url().scheme()+"://"+request.url().host();
					GSCBaseConfig.getInstance().markUrlFailed(GSCBaseConfig.getInstance().getBaseUrls(), ping_key);
					// A non-JSON body is reported as failure -10001, with its text resolved from
					// that code alone.
					callback.onFailure(ErrorCodeMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
				} else {
					callback.onSuccess(response);
				}
				callback.onComplete();
			}

			public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 14916, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
				// The HttpException's error code is passed through unchanged as the failure code.
				callback.onFailure(ErrorCodeMessages.getExceptionMessage(e), e.getErrorCode());
				callback.onComplete();
			}

			public void switchLines(List<String> preUrls, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{preUrls, switchState}, this, changeQuickRedirect, false, 14917, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
				// Hands switchUrls a new LinkedList copied from preUrls instead of the list
				// received from the HTTP layer.
				GSCBaseConfig.getInstance().switchUrls(GSCBaseConfig.getInstance().getBaseUrls(), new LinkedList<>(preUrls));
			}
		});
	}
}
