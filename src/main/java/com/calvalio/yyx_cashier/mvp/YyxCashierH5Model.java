/*
 * Creates a pay order through Base2Model.execute and follows backup hosts named by the server.
 * getUrls returns the urls list that createPayOrder refills before each attempt. When a response
 * has code 800011 and a backup_server not yet followed, that server string is recorded and the
 * order is resent, with the same parameters and callback, to the hosts parsed from it. Every other
 * outcome ends in one onSuccess or onFailure on the caller's callback followed by onComplete; a
 * redirected attempt leaves both to the retried request.
 */
package com.calvalio.yyx_cashier.mvp;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.CodeModel;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class YyxCashierH5Model extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every backup_server string this instance has followed; it is only ever added to, so a server
     * followed once, even in an earlier createPayOrder call, is not followed again.
     */
    public ArrayList<String> backupServers = new ArrayList<>();
    public LinkedList<String> urls = new LinkedList<>();

    /**
     * True when the server is already in backupServers, which stops two hosts that keep naming
     * each other from redirecting forever.
     */
    public final boolean terminateBackupLoop(String server) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{server}, this, changeQuickRedirect, false, 17505, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return this.backupServers.contains(server);
    }

    public final void addBackupServer(String server) {
        if (PatchProxy.proxy(new Object[]{server}, this, changeQuickRedirect, false, 17504, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.backupServers.add(server);
    }

    @Override // com.calvalio.base.mvp.Base2Model
    public List<String> getUrls() {
        return this.urls;
    }

    public void createPayOrder(final Map<String, Object> map, LinkedList<String> linkedList, final ResultCallback<String> resultCallback) {
        if (PatchProxy.proxy(new Object[]{map, linkedList, resultCallback}, this, changeQuickRedirect, false, 17503, new Class[]{Map.class, LinkedList.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list starts as the configured base URLs and is replaced wholesale only by a
        // non-empty caller list; a null or empty list keeps the base URLs.
        this.urls.clear();
        this.urls.addAll(GSCBaseConfig.getInstance().getBaseUrls());
        if (linkedList != null && linkedList.size() > 0) {
            this.urls.clear();
            this.urls.addAll(linkedList);
        }
        execute(map, "/api/client/add.pay.order", new StringCallback() { // from class: com.calvalio.yyx_cashier.mvp.YyxCashierH5Model.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.http.lib.callback.StringCallback
            public void switchLines(List<String> list, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{list, switchState}, this, changeQuickRedirect, false, 17510, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Hands the configured base list and a copy of the library's new list to
                // GSCBaseConfig.switchUrls; no completion callback is called here.
                GSCBaseConfig.getInstance().switchUrls(GSCBaseConfig.getInstance().getBaseUrls(), new LinkedList(list));
            }

            @Override // com.http.lib.callback.StringCallback
            public void onSuccess(Request request, Object response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 17511, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Passes to the String overload below; a non-String response throws
                // ClassCastException here.
                onSuccess(request, (String) response);
            }

            @Override // com.http.lib.callback.StringCallback
            public void onError(Request request, HttpException httpException) {
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 17509, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                resultCallback.onFailure(ErrorCodeMessages.getExceptionMessage(httpException), httpException.getErrorCode());
                resultCallback.onComplete();
            }

            public void onSuccess(Request request, String body) {
                if (PatchProxy.proxy(new Object[]{request, body}, this, changeQuickRedirect, false, 17508, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!CommonTools.checkIsJSONObject(body)) {
                    // A body that is not a JSON object marks scheme + "://" + host of the request
                    // as failed in GSCBaseConfig and is reported as failure code -10001 with its
                    // resolved message.
                    GSCBaseConfig.getInstance().markHostFailed(GSCBaseConfig.getInstance().getBaseUrls(), request.url().scheme() + "://" + request.url().host());
                    resultCallback.onFailure(ErrorCodeMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    try {
                        CodeModel codeModel = new Gson().fromJson(body, CodeModel.class);
                        // Redirects only when the parse gave a model, its code equals "800011",
                        // and backup_server is non-empty and not yet followed. Example: a response
                        // naming server S records S and resends to the URLs parsed from S; if that
                        // host answers naming S again, terminateBackupLoop returns true and the
                        // body goes to onSuccess.
                        if (codeModel != null && TextUtils.equals(String.valueOf(800011), codeModel.code) && !TextUtils.isEmpty(codeModel.backup_server) && !YyxCashierH5Model.this.terminateBackupLoop(codeModel.backup_server)) {
                            YyxCashierH5Model.this.addBackupServer(codeModel.backup_server);
                            LinkedList<String> parseUrlList = CommonTools.parseUrlList(codeModel.backup_server);
                            if (parseUrlList != null && parseUrlList.size() > 0) {
                                // The return skips onSuccess and onComplete for this response,
                                // leaving them to the retried request; if parseUrlList gives null
                                // or no URLs, S stays recorded and the body is delivered as a
                                // success.
                                YyxCashierH5Model.this.createPayOrder(map, parseUrlList, resultCallback);
                                return;
                            }
                        }
                    } catch (Throwable unused) {
                    }
                    // Reached when there is no redirect or when Gson throws; the raw body is
                    // passed on unchanged.
                    resultCallback.onSuccess(body);
                }
                resultCallback.onComplete();
            }
        });
    }
}
