/*
 * Sends the cashier's HTTP requests (pay submit, pay config, native pay order, order query)
 * through the inherited execute method and hands each result to a ResultCallback. The host list
 * lives in mLinkedList, which getUrls returns. Three of the calls fill it from the global host
 * list only when it is empty, while executeAddPayOrder rebuilds it on every call. In each
 * callback, a body that is a JSON object is passed on as a success. Any other body marks its host
 * as failed and is reported as -10001, and onComplete follows each onSuccess or onFailure. For the
 * native pay order, a reply with code 800011 that names an untried backup_server re-issues the
 * order against that server's URLs, and backup_servers records the servers tried so the chain
 * cannot repeat itself.
 */
package com.calvalio.cashier_native.mvp;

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
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Request;

public class CashierNativeModel extends Base2Model {

    // Hot-patch redirect hook checked at the start of every method
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 记录备用服务器，主要防止遇到问题时死循环
     */
    public final ArrayList<String> backup_servers = new ArrayList<>();


    /**
     * Live host list that getUrls returns; it is a copy-on-write list, so clear and addAll from a
     * callback never break a reader that is already iterating over it.
     */
    public final List<String> mLinkedList = new CopyOnWriteArrayList<>();

    /**
     * Records a server named in a reply, so a later reply naming the same string ends the retry
     * chain; the caller checks terminateBackupLoop first, so no duplicate check is done here.
     */
    private void addBackupServer(String server) {
        if (PatchProxy.proxy(new Object[]{server}, this, changeQuickRedirect, false, 14105, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        backup_servers.add(server);
    }

    /**
     * True when this exact server string was already tried in the current chain; backup_servers is
     * cleared at each point where the chain ends, so a server can be tried again in a later order.
     */
    private boolean terminateBackupLoop(String server) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{server}, this, changeQuickRedirect, false, 14106, new Class[]{String.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : backup_servers.contains(server);
    }

    /**
     * Fills the host list only when it is empty, so a list left by an earlier call, including a
     * backup list set by executeAddPayOrder, is reused as is.
     */
    public void executePaySubmit(Map<String, Object> map, final ResultCallback<String> resultCallback) {
        if (PatchProxy.proxy(new Object[]{map, resultCallback}, this, changeQuickRedirect, false, 14102, new Class[]{Map.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mLinkedList.isEmpty()) {
            mLinkedList.addAll(GSCBaseConfig.getInstance().getHostList());
        }
        execute(map, "/cashier/submitPay", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{list, switchState}, this, changeQuickRedirect, false, 14115, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                GSCBaseConfig.getInstance().replaceHostList(GSCBaseConfig.getInstance().getHostList(), new LinkedList(list));
            }

            @Override
            public void onError(Request request, HttpException httpException) {
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 14114, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Passes the exception's own error code and message on, then closes the call with
                // onComplete so the caller always gets exactly one completion.
                resultCallback.onFailure(ErrorCodeMessages.getExceptionMessage(httpException), httpException.getErrorCode());
                resultCallback.onComplete();
            }

            @Override
            public void onSuccess(Request request, String str) {
                if (PatchProxy.proxy(new Object[]{request, str}, this, changeQuickRedirect, false, 14113, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Any body that is not a JSON object counts as a host failure rather than a server
                // reply.
                if (CommonTools.checkIsJSONObject(str)) {
                    resultCallback.onSuccess(str);
                } else {
                    // Builds the host's origin from scheme and host only, so path, query and port
                    // are dropped before the host is marked failed.
                    GSCBaseConfig.getInstance().markHostFailed(GSCBaseConfig.getInstance().getHostList(), request.url().scheme() + "://" + request.url().host());
                    // -10001 is the local code for an unusable body; its message is looked up from
                    // that code alone, with both other inputs empty.
                    resultCallback.onFailure(ErrorCodeMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                }
                resultCallback.onComplete();
            }
        });
    }


    public void executePayConfig(boolean z, final ResultCallback<String> resultCallback) {
        // The boolean is wrapped as a Byte 1 or 0 only for the patch hook; the request itself gets
        // it as a Boolean under is_emu.
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), resultCallback}, this, changeQuickRedirect, false, 14104, new Class[]{Boolean.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mLinkedList.isEmpty()) {
            mLinkedList.addAll(GSCBaseConfig.getInstance().getHostList());
        }
        HashMap hashMap = new HashMap();
        hashMap.put("is_emu", Boolean.valueOf(z));
        execute(hashMap, "/api/client/pay/config", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{list, switchState}, this, changeQuickRedirect, false, 14123, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                GSCBaseConfig.getInstance().replaceHostList(GSCBaseConfig.getInstance().getHostList(), new LinkedList(list));
            }

            @Override
            public void onError(Request request, HttpException httpException) {
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 14122, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                resultCallback.onFailure(ErrorCodeMessages.getExceptionMessage(httpException), httpException.getErrorCode());
                resultCallback.onComplete();
            }

            @Override
            public void onSuccess(Request request, String str) {
                if (PatchProxy.proxy(new Object[]{request, str}, this, changeQuickRedirect, false, 14121, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (CommonTools.checkIsJSONObject(str)) {
                    resultCallback.onSuccess(str);
                } else {
                    GSCBaseConfig.getInstance().markHostFailed(GSCBaseConfig.getInstance().getHostList(), request.url().scheme() + "://" + request.url().host());
                    resultCallback.onFailure(ErrorCodeMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                }
                resultCallback.onComplete();
            }
        });
    }

    /**
     * Unlike the other calls, this one always rebuilds the host list; a null or empty linkedList
     * falls back to the global hosts, while a non-empty one replaces them.
     */
    public void executeAddPayOrder(final Map<String, Object> map, LinkedList<String> linkedList, final ResultCallback<String> resultCallback) {
        if (PatchProxy.proxy(new Object[]{map, linkedList, resultCallback}, this, changeQuickRedirect, false, 14101, new Class[]{Map.class, LinkedList.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starting from the global list each time stops a backup list from an earlier chain
        // carrying over into a new order.
        mLinkedList.clear();
        mLinkedList.addAll(GSCBaseConfig.getInstance().getHostList());
        if (linkedList != null && linkedList.size() > 0) {
            mLinkedList.clear();
            mLinkedList.addAll(linkedList);
        }
        execute(map, "/api/client/native/pay", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{list, switchState}, this, changeQuickRedirect, false, 14111, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                GSCBaseConfig.getInstance().replaceHostList(GSCBaseConfig.getInstance().getHostList(), new LinkedList(list));
            }

            @Override
            public void onError(Request request, HttpException httpException) {
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 14110, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A transport error ends any retry chain, so the recorded servers are dropped and
                // the next order starts fresh.
                CashierNativeModel.this.backup_servers.clear();
                resultCallback.onFailure(ErrorCodeMessages.getExceptionMessage(httpException), httpException.getErrorCode());
                resultCallback.onComplete();
            }

            @Override
            public void onSuccess(Request request, String str) {
                if (PatchProxy.proxy(new Object[]{request, str}, this, changeQuickRedirect, false, 14109, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A body that is not a JSON object ends the chain as a failure, after the host is
                // marked failed.
                if (!CommonTools.checkIsJSONObject(str)) {
                    CashierNativeModel.this.backup_servers.clear();
                    GSCBaseConfig.getInstance().markHostFailed(GSCBaseConfig.getInstance().getHostList(), request.url().scheme() + "://" + request.url().host());
                    resultCallback.onFailure(ErrorCodeMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    try {
                        // A body that does not parse as CodeModel throws, and the empty catch lets
                        // it fall through to a plain success.
                        CodeModel codeModel = new Gson().fromJson(str, CodeModel.class);
                        // Retries only when code is the string "800011", backup_server is
                        // non-empty and not yet tried; e.g. a reply naming server A records A and
                        // retries, and if the retry's reply names A again, terminateBackupLoop is
                        // true and that reply goes out as a success.
                        if (codeModel != null && TextUtils.equals(String.valueOf(800011), codeModel.code) && !TextUtils.isEmpty(codeModel.backup_server) && !terminateBackupLoop(codeModel.backup_server)) {
                            addBackupServer(codeModel.backup_server);
                            LinkedList<String> parseUrlList = CommonTools.parseUrlList(codeModel.backup_server);
                            if (parseUrlList != null && parseUrlList.size() > 0) {
                                // Re-issues the same map and callback against the backup URLs;
                                // returning here skips onComplete, so the caller gets one
                                // completion, from the last call in the chain.
                                CashierNativeModel.this.executeAddPayOrder(map, parseUrlList, resultCallback);
                                return;
                            }
                        }
                    } catch (Throwable unused) {
                    }
                    // Reaching this point ends the chain, so the recorded servers are cleared
                    // before the body is delivered.
                    CashierNativeModel.this.backup_servers.clear();
                    resultCallback.onSuccess(str);
                }
                // Runs after both the failure and the success branch, but not after a retry, which
                // returns early.
                resultCallback.onComplete();
            }
        });
    }

    public void executeQueryOrder(Map<String, Object> map, final ResultCallback<String> resultCallback) {
        if (PatchProxy.proxy(new Object[]{map, resultCallback}, this, changeQuickRedirect, false, 14103, new Class[]{Map.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same rule as the other calls: the list is filled only when empty.
        if (mLinkedList.isEmpty()) {
            mLinkedList.addAll(GSCBaseConfig.getInstance().getHostList());
        }
        execute(map, "/cashier/queryOrder", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{list, switchState}, this, changeQuickRedirect, false, 14119, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                GSCBaseConfig.getInstance().replaceHostList(GSCBaseConfig.getInstance().getHostList(), new LinkedList(list));
            }

            @Override
            public void onError(Request request, HttpException httpException) {
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 14118, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                resultCallback.onFailure(ErrorCodeMessages.getExceptionMessage(httpException), httpException.getErrorCode());
                resultCallback.onComplete();
            }

            @Override
            public void onSuccess(Request request, String str) {
                if (PatchProxy.proxy(new Object[]{request, str}, this, changeQuickRedirect, false, 14117, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (CommonTools.checkIsJSONObject(str)) {
                    resultCallback.onSuccess(str);
                } else {
                    GSCBaseConfig.getInstance().markHostFailed(GSCBaseConfig.getInstance().getHostList(), request.url().scheme() + "://" + request.url().host());
                    resultCallback.onFailure(ErrorCodeMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                }
                resultCallback.onComplete();
            }
        });
    }

    /**
     * Returns the live list rather than a copy, so holders see later changes made by the execute
     * methods.
     */
    @Override
    public List<String> getUrls() {
        return mLinkedList;
    }
}
