/*
 * A bridge module that performs GET and POST calls for the web side. It copies the path, headers
 * and params from a NetworkRequest onto a request that HttpClientUtils builds for the given host
 * list. It then executes the request with a string callback and answers the bridge callback with a
 * serialized InvocationResultBean. On success, the raw body goes into data with code 0 and a
 * message resolved from the body's code and message fields; on failure, the HttpException's code
 * serves as both the result code and the data. doGet and doPost differ only in the HttpClientUtils
 * factory they use and in their patch ids.
 */
package com.calvalio.pub.modules;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.IBridgeHandler;
import com.base.bridge.InvocationResultBean;
import com.base.bridge.annotations.GscModule;
import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.request.Request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

@GscModule(name = GscNetworkModule.NAME)
public class GscNetworkModule extends BaseBridgeHandler {
    public static final String NAME = "GscNetworkModule";
    public static ChangeQuickRedirect changeQuickRedirect;

    public void doGet(NetworkRequest request, final IBridgeHandler.BridgeCallback callback) {
        if (!PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, 15996, new Class[]{NetworkRequest.class, IBridgeHandler.BridgeCallback.class}, Void.TYPE).isSupported) {
            // The request must not be null, since its fields are read directly; headers and params
            // are optional and skipped when null, while hosts and path are passed on as given.
            Request doGet = HttpClientUtils.doGet(request.hosts);
            doGet.setRequestPath(request.path);
            if (request.headers != null) {
                for (Map.Entry<String, String> next : request.headers.entrySet()) {
                    doGet.setHeaders(next.getKey(), next.getValue());
                }
            }
            if (request.params != null) {
                for (Map.Entry<String, String> next2 : request.params.entrySet()) {
                    doGet.setParams(next2.getKey(), next2.getValue());
                }
            }
            // The anonymous callback captures the final bridge callback, which may be null, so
            // each handler checks it before answering.
            doGet.execute(new StringCallback() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onError(okhttp3.Request request, HttpException e) {
                    if (!PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 15999, new Class[]{okhttp3.Request.class, HttpException.class}, Void.TYPE).isSupported) {
                        super.onError(request, e);
                        if (callback != null) {
                            // For example, an error with code 500 yields result code 500, the
                            // exception's message, and data "500".
                            InvocationResultBean invocationResultBean = new InvocationResultBean(e.getErrorCode(), e.getMessage());
                            invocationResultBean.data = String.valueOf(e.getErrorCode());
                            callback.onResult(invocationResultBean.toString());
                        }
                    }
                }

                @Override
                public void onSuccess(okhttp3.Request request, Object obj) {
                    if (!PatchProxy.proxy(new Object[]{request, obj}, this, changeQuickRedirect, false, 16000, new Class[]{okhttp3.Request.class, Object.class}, Void.TYPE).isSupported) {
                        // The generic overload casts the body to String and delegates, so a
                        // non-String result would throw a ClassCastException here.
                        onSuccess(request, (String) obj);
                    }
                }

                public void onSuccess(okhttp3.Request request, String t) {
                    if (!PatchProxy.proxy(new Object[]{request, t}, this, changeQuickRedirect, false, 15998, new Class[]{okhttp3.Request.class, String.class}, Void.TYPE).isSupported) {
                        super.onSuccess(request, t);
                        if (callback != null) {
                            // Code 0 marks success regardless of the body's own code, and the body
                            // itself is passed untouched as data.
                            InvocationResultBean invocationResultBean = new InvocationResultBean(0, displayMessage(t));
                            invocationResultBean.data = t;
                            callback.onResult(invocationResultBean.toString());
                        }
                    }
                }
            });
        }
    }

    /** The display message of a response body, or "" when the body is not a response object. */
    private static String displayMessage(String body) {
        NetworkResponse bean;
        try {
            // Gson throws a RuntimeException subclass on mismatched JSON, such as plain text or a
            // top-level array, and returns null for an empty body; both cases end as "".
            bean = new Gson().fromJson(body, NetworkResponse.class);
        } catch (RuntimeException e) {
            bean = null;
        }
        return bean != null ? bean.toDisplayMessage() : "";
    }

    public void doPost(NetworkRequest request, final IBridgeHandler.BridgeCallback callback) {
        if (!PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, 15997, new Class[]{NetworkRequest.class, IBridgeHandler.BridgeCallback.class}, Void.TYPE).isSupported) {
            // Follows the same flow as doGet, but the request comes from HttpClientUtils.doPost,
            // so how the params are sent is decided there.
            Request doPost = HttpClientUtils.doPost(request.hosts);
            doPost.setRequestPath(request.path);
            if (request.headers != null) {
                for (Map.Entry<String, String> next : request.headers.entrySet()) {
                    doPost.setHeaders(next.getKey(), next.getValue());
                }
            }
            if (request.params != null) {
                for (Map.Entry<String, String> next2 : request.params.entrySet()) {
                    doPost.setParams(next2.getKey(), next2.getValue());
                }
            }
            doPost.execute(new StringCallback() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onError(okhttp3.Request request, HttpException e) {
                    if (!PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 16002, new Class[]{okhttp3.Request.class, HttpException.class}, Void.TYPE).isSupported) {
                        super.onError(request, e);
                        if (callback != null) {
                            // The failure result mirrors doGet: the error code appears both as the
                            // result code and as the data string.
                            InvocationResultBean invocationResultBean = new InvocationResultBean(e.getErrorCode(), e.getMessage());
                            invocationResultBean.data = String.valueOf(e.getErrorCode());
                            callback.onResult(invocationResultBean.toString());
                        }
                    }
                }

                @Override
                public void onSuccess(okhttp3.Request request, Object obj) {
                    if (!PatchProxy.proxy(new Object[]{request, obj}, this, changeQuickRedirect, false, 16003, new Class[]{okhttp3.Request.class, Object.class}, Void.TYPE).isSupported) {
                        onSuccess(request, (String) obj);
                    }
                }

                public void onSuccess(okhttp3.Request request, String t) {
                    if (!PatchProxy.proxy(new Object[]{request, t}, this, changeQuickRedirect, false, 16001, new Class[]{okhttp3.Request.class, String.class}, Void.TYPE).isSupported) {
                        super.onSuccess(request, t);
                        if (callback != null) {
                            // As with GET, the result has code 0 and the untouched body as data;
                            // only the message is derived.
                            InvocationResultBean invocationResultBean = new InvocationResultBean(0, displayMessage(t));
                            invocationResultBean.data = t;
                            callback.onResult(invocationResultBean.toString());
                        }
                    }
                }
            });
        }
    }

    /**
     * A bridge argument for both calls; the JSON key is host while the field is hosts, and params
     * and headers map string keys to string values.
     */
    public static class NetworkRequest {
        @SerializedName("path")
        public String path;
        @SerializedName("params")
        public Map<String, String> params;
        @SerializedName("host")
        public List<String> hosts;
        @SerializedName("headers")
        public Map<String, String> headers;

        public NetworkRequest() {
        }
    }

    /**
     * Only the code and message of a response body are read, and Gson ignores any other fields.
     */
    public static class NetworkResponse {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("code")
        public int code;
        @SerializedName("message")
        public String message;

        public NetworkResponse() {
        }

        public String toDisplayMessage() {
            // A patch result takes priority; otherwise the message is resolved through
            // ErrorCodeMessages with an empty first argument, the raw message and the code as a
            // string, so code 0 becomes "0".
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16004, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            try {
                return ErrorCodeMessages.resolveErrorMessage("", this.message, String.valueOf(this.code));
            } catch (Throwable th) {
                return this.message;
            }
        }
    }
}
