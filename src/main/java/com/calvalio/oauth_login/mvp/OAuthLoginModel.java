/*
 * Sends a parameter map to the token exchange endpoint through the inherited execute and turns the
 * HTTP callback into calls on the caller's ResultCallback. A reply body that is not a JSON object
 * becomes failure -10001, and the request's scheme and host are reported against the shared
 * GSCBaseConfig domain list. A JSON body is passed on unchanged as a string. Unless a proxy check
 * returns early, the success and error handlers both end with onComplete. getUrls hands back the
 * same shared domain list that failures mark and line switches replace.
 */
package com.calvalio.oauth_login.mvp;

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

public class OAuthLoginModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The outcome reaches the caller only through callback, which the anonymous StringCallback
     * captures; nothing is returned here.
     */
    public void execute(Map<String, Object> parameters, final ResultCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{parameters, callback}, this, changeQuickRedirect, false, 15166,
                new Class[]{Map.class, ResultCallback.class}, void.class).isSupported) {
            return;
        }
        execute(parameters, "/api/external/token.exchange/v3",
                new StringCallback() {
                    // Declared inside the anonymous class, so it shadows the outer
                    // changeQuickRedirect in every proxy check of these handlers.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Has no @Override; it is reached through the Object overload below, which
                    // casts and forwards.
                    public void onSuccess(Request request, String resultMsg) {
                        if (PatchProxy.proxy(new Object[]{request, resultMsg}, this, changeQuickRedirect, false, 15168,
                                new Class[]{Request.class, String.class}, void.class).isSupported) {
                            return;
                        }
                        if (!CommonTools.checkIsJSONObject(resultMsg)) {
                            //-10001 返回内容不是JSON，上报当前域名
                            GSCBaseConfig.getInstance().markFailedDomain(GSCBaseConfig.getInstance().getDomainList(), request.url().scheme() + "://" + request.url().host());
                            callback.onFailure(
                                    ErrorCodeMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                        } else {
                            callback.onSuccess(resultMsg);
                        }
                        // Runs after either branch, so the caller hears completion whether or not
                        // the body was JSON.
                        callback.onComplete();
                    }

                    @Override
                    public void onSuccess(Request request, Object result) {
                        if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 15171,
                                new Class[]{Request.class, Object.class}, void.class).isSupported) {
                            return;
                        }
                        // Assumes the library delivers the body as a String; any other type throws
                        // ClassCastException here.
                        onSuccess(request, (String) result);
                    }

                    @Override
                    public void onError(Request request, HttpException e) {
                        if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 15169,
                                new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
                            return;
                        }
                        // The HttpException's error code is passed through unchanged, and the
                        // readable message comes from ErrorCodeMessages.
                        callback.onFailure(ErrorCodeMessages.getExceptionMessage(e), e.getErrorCode());
                        callback.onComplete();
                    }

                    @Override
                    public void switchLines(List<String> lines, SwitchState switchState) {
                        if (PatchProxy.proxy(new Object[]{lines, switchState}, this, changeQuickRedirect, false, 15170,
                                new Class[]{List.class, SwitchState.class}, void.class).isSupported) {
                            return;
                        }
                        // The offered lines are copied into a new LinkedList, so the update
                        // receives a list separate from the one the library passed in.
                        GSCBaseConfig.getInstance().updateDomainList(GSCBaseConfig.getInstance().getDomainList(),
                                new LinkedList<>(lines));
                    }
                });
    }

    @Override
    public List<String> getUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15167, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // This is the same list that markFailedDomain and updateDomainList operate on, so failures
        // and line switches change later requests.
        return GSCBaseConfig.getInstance().getDomainList();
    }

}
