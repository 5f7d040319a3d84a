/*
 * Base for models that send HTTP requests: subclasses supply base URLs, and enqueueRequest passes
 * params, URLs and a wrapped callback to RequestDispatcher. wrapCallback times each request from
 * onStart and reports an APM-NET event on success or error, plus regression events for non-JSON
 * string replies and some error codes. sendRequest routes through sendRequestWithRetry, whose
 * inner callback also logs failures to NetErrorReporter. Apart from the setters, each concrete
 * method first offers the call to PatchProxy and skips its body when the result is supported.
 */
package com.gs.general.base.mvp;

import android.net.Uri;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.progurad.JsonValidator;
import com.calvalio.progurad.NetErrorReporter;
import com.calvalio.progurad.ParamsBuilder;
import com.calvalio.progurad.RequestDispatcher;
import com.http.lib.callback.Callback;
import com.http.lib.callback.JsonCallback;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.apache.http.conn.ConnectTimeoutException;

public abstract class BaseToModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Module and page sent with every APM-NET event; both are null until the setters run, and they
     * are read at report time, so a change also affects requests already in flight.
     */
    public String trackModule;
    public String trackPage;

    public void setTrackModule(String trackModule) {
        this.trackModule = trackModule;
    }

    public void setTrackPage(String trackPage) {
        this.trackPage = trackPage;
    }

    /**
     * Called anew on every enqueueRequest, so the list may change between requests.
     */
    public abstract List<String> getBaseUrls();

    public void sendRequest(final Map<String, Object> requestParams, String url,
                            final StringCallback callback) {
        if (PatchProxy.proxy(new Object[]{requestParams, url, callback}, this, changeQuickRedirect, false, 10916, new Class[]{Map.class, String.class, StringCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        sendRequestWithRetry(requestParams, url, callback, 0);
    }

    /**
     * currentRequestCount only goes into the PatchProxy argument array; the request is queued once
     * through enqueueRequest with timeout -1, maxRetry -1 and a null club.
     */
    public final void sendRequestWithRetry(final Map<String, Object> requestParams, String url, final StringCallback callback, int currentRequestCount) {
        if (PatchProxy.proxy(new Object[]{requestParams, url, callback, new Integer(currentRequestCount)}, this, changeQuickRedirect, false, 10920, new Class[]{Map.class, String.class, StringCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // enqueueRequest passes this inner callback through wrapCallback as well, so a failure
        // gets the APM and regression events there in addition to the NetErrorReporter log here.
        enqueueRequest(requestParams, url, -1L, -1, null, new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 10933, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onSuccess(request, response);
            }

            @Override
            public void onError(Request request, HttpException error) {
                if (PatchProxy.proxy(new Object[]{request, error}, this, changeQuickRedirect, false, 10934, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // "" + value turns a null message into "null"; the empty catch keeps a reporter
                // failure from blocking callback.onError.
                try {
                    NetErrorReporter.logNetError("" + error.getErrorCode(), "" + error.getMessage());
                } catch (Throwable unused) {
                }
                callback.onError(request, error);
            }

            @Override
            public void switchLines(List<String> baseUrl, SwitchState test) {
                if (PatchProxy.proxy(new Object[]{baseUrl, test}, this, changeQuickRedirect, false, 10935, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.switchLines(baseUrl, test);
            }
        });
    }

    public final <T> Callback<?> wrapCallback(Callback<T> callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 10924, new Class[]{Callback.class}, Callback.class);
        if (proxy.isSupported) {
            return (Callback) proxy.result;
        }
        final Callback<T> realCallback = callback;
        final BaseToModelCallbackWrapper wrapCallback = new BaseToModelCallbackWrapper(callback) {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Set per wrapper instance in onStart, which must run before onSuccess or onError; if
            // it has not, started is 0 and the elapsed value equals the current epoch time.
            public long started;

            @Override
            public void onStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10949, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onStart();
                this.started = System.currentTimeMillis();
            }

            @Override
            public void onSuccess(Request request, Object obj) {
                if (PatchProxy.proxy(new Object[]{request, obj}, this, changeQuickRedirect, false, 10950, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // super runs first; if it throws, neither the APM event nor the JSON check
                // follows.
                super.onSuccess(request, obj);
                // Example: onStart at 1000 and success at 1250 report started 1000, elapsed 250,
                // status SUCCESS.
                BaseToModel.accessReportApmEvent(BaseToModel.this, this.started, System.currentTimeMillis() - this.started, request.url().toString(), "SUCCESS");
                try {
                    // Only StringCallback callers get this check, and a null body becomes "null";
                    // the second event carries url, method and raw response, and any exception
                    // here is swallowed.
                    if ((realCallback instanceof StringCallback) && !JsonValidator.isJson(String.valueOf(obj))) {
                        Track.getInstance().reportCustomEvent(false, "regression", "Json parse Exception", null, LogLevel.normal.getLevel(), null);
                        Track.getInstance().reportCustomEvent(false, "regression", "NETWORK_JSON_ERROR", null, LogLevel.normal.getLevel(), new ParamsBuilder().put("url", request.url().toString()).put("method", request.method()).put("response", String.valueOf(obj)).build());
                    }
                } catch (Exception unused) {
                }
            }

            @Override
            public void onError(Request request, HttpException httpException) {
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 10951, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(request, httpException);
                // ConnectException, SocketTimeoutException and ConnectTimeoutException all extend
                // IOException, so those causes report ERROR_CONNECTION; a null exception or a
                // non-IO cause reports ERROR_OTHER. request must not be null, since its url is
                // read.
                if (httpException == null || !(httpException.getCause() instanceof IOException)) {
                    BaseToModel.accessReportApmEvent(BaseToModel.this, this.started, System.currentTimeMillis() - this.started, request.url().toString(), "ERROR_OTHER");
                } else {
                    BaseToModel.accessReportApmEvent(BaseToModel.this, this.started, System.currentTimeMillis() - this.started, request.url().toString(), "ERROR_CONNECTION");
                }
                // A null exception gets only the APM event, because the switch reads errorCode.
                if (httpException == null) {
                    return;
                }
                try {
                    // Each case emits only its own event. Code 0 emits Unknown, code 1 emits its
                    // cause-specific event, code 3 emits the connect event, code 6 emits only the
                    // resolve event, and any other code emits nothing.
                    switch (httpException.errorCode) {
                        case 0:
                            Track.getInstance().reportCustomEvent(false, "regression", "Unknown", null, LogLevel.normal.getLevel(), null);
                            break;
                        case 1:
                            // ConnectTimeoutException is not a ConnectException, so it falls to
                            // the timeout branch; under code 1, a cause of any other type sends
                            // nothing.
                            if (httpException.getCause() instanceof ConnectException) {
                                Track.getInstance().reportCustomEvent(false, "regression", "Failed to connect to " + request.url().host(), null, LogLevel.normal.getLevel(), null);
                            } else if ((httpException.getCause() instanceof ConnectTimeoutException) || (httpException.getCause() instanceof SocketTimeoutException)) {
                                Track.getInstance().reportCustomEvent(false, "regression", "timeout", null, LogLevel.normal.getLevel(), null);
                            }
                            break;
                        case 3:
                            Track.getInstance().reportCustomEvent(false, "regression", "Failed to connect to " + request.url().host(), null, LogLevel.normal.getLevel(), null);
                            break;
                        case 6:
                            Track.getInstance().reportCustomEvent(false, "regression", "Unable to resolve host " + request.url().host(), null, LogLevel.normal.getLevel(), null);
                            break;
                        default:
                            return;
                    }
                } catch (Exception unused) {
                }
            }
        };
        // Only StringCallback and JsonCallback inputs are wrapped around the timing wrapper; any
        // other callback is returned as given and gets no APM or regression reporting.
        return callback instanceof StringCallback ? new BaseToModelStringCallback(wrapCallback) : callback instanceof JsonCallback ? new BaseToModelJsonCallback(wrapCallback) : callback;
    }

    /**
     * timeout, maxRetry and club pass straight through to RequestDispatcher; sendRequest always
     * supplies -1, -1 and null.
     */
    public <T> void enqueueRequest(Map<String, Object> requestParams, String url, long timeout, int maxRetry, String club, Callback<T> responseCallback) {
        if (PatchProxy.proxy(new Object[]{requestParams, url, new Long(timeout), new Integer(maxRetry), club, responseCallback}, this, changeQuickRedirect, false, 10926, new Class[]{Map.class, String.class, Long.TYPE, Integer.TYPE, String.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // wrapCallback runs per call, so each dispatched request gets its own timer.
        RequestDispatcher.dispatch(requestParams, getBaseUrls(), url, timeout, maxRetry, club, wrapCallback(responseCallback));
    }

    // Patchable static entry used by the callback wrapper to report APM events.
    public static void accessReportApmEvent(BaseToModel model, long start, long duration, String url, String status) {
        if (PatchProxy.proxy(new Object[]{model, new Long(start), new Long(duration), url, status}, null, changeQuickRedirect, true, 10928, new Class[]{BaseToModel.class, Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        model.reportApmEvent(start, duration, url, status);
    }

    public final void reportApmEvent(long start, long duration, String url, String status) {
        if (PatchProxy.proxy(new Object[]{new Long(start), new Long(duration), url, status}, this, changeQuickRedirect, false, 10927, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every value is stored as a string, such as elapsed "250".
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("elapsed", String.valueOf(duration));
        hashMap.put("started", String.valueOf(start));
        hashMap.put("status", status);
        // Only the query is stripped, so a url ending in /list?page=2 is reported ending in /list.
        hashMap.put("url", Uri.parse(url).buildUpon().clearQuery().toString());
        Track.getInstance().reportCustomEvent(false, this.trackModule, "APM-NET", this.trackPage, LogLevel.normal.getLevel(), hashMap);
    }
}
