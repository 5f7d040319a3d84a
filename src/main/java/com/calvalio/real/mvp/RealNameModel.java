/*
 * Sends the real-name verification request to the /api/external/real.name/v3 path through
 * Base2Model and turns the HTTP callbacks into ResultCallback calls. A body that is not a JSON
 * object marks the current API line as failed and is reported as failure code -10001. An HTTP
 * error reports the exception's message and error code. onComplete follows onSuccess or onFailure
 * on both paths. When the HTTP layer asks to switch lines, the API line list in GSCBaseConfig is
 * updated.
 */
package com.calvalio.real.mvp;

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

    /**
     * 实名认证
     * /api/external/real.name/v3
     *
     * @param params 请求参数
     * @param callback 回调
     */
    public void execute(final Map<String, Object> params, final ResultCallback<String> callback) {
        // When PatchProxy reports the call as supported, it takes over and no request is sent.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { params, callback }, this, changeQuickRedirect, false, 16490, new Class[] {Map.class, ResultCallback.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        execute(params, "/api/external/real.name/v3", new StringCallback() {
            @Override
            public void onSuccess(Request request, String s) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { request, s }, this, changeQuickRedirect, false, 16492, new Class[] {Request.class, String.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                // Only a body that parses as a JSON object reaches the caller's onSuccess. The
                // failed line is named by scheme, "://" and host of the request URL, so any path
                // and query are dropped.
                if(!CommonTools.checkIsJSONObject(s)){
                    GSCBaseConfig.getInstance().markLineFailed(GSCBaseConfig.getInstance().getApiUrls(),request.url().scheme()+"://"+request.url().host());
                    callback.onFailure(ErrorCodeMessages.resolveErrorMessage("","", String.valueOf(-10001)),-10001);
                }else {
                    callback.onSuccess(s);
                }
                // Runs after either branch, so the caller can close its progress state whatever
                // the outcome.
                callback.onComplete();
            }


            @Override
            public void onError(Request request, HttpException e) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { request, e }, this, changeQuickRedirect, false, 16493, new Class[] {Request.class, HttpException.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                // The exception's own error code is passed through unchanged, unlike the fixed
                // -10001 used for a non-JSON body.
                callback.onFailure(ErrorCodeMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> urlList, SwitchState state) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { urlList, state }, this, changeQuickRedirect, false, 16494, new Class[] {List.class, SwitchState.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                // A new LinkedList copy of urlList is handed over instead of the list the HTTP
                // layer passed in.
                GSCBaseConfig.getInstance().updateLines(GSCBaseConfig.getInstance().getApiUrls(),new LinkedList<String>(urlList));
            }

        });
    }

    @Override
    public List<String> getUrls() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16491, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<String>) proxyResult.result;
        }
        // Comes from the same GSCBaseConfig API list that markLineFailed and updateLines act on
        // above.
        return GSCBaseConfig.getInstance().getApiUrls();
    }




}
