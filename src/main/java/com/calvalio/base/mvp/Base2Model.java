/*
 * Base2Model is an abstract base for models that send GET and POST requests through
 * CommonInterface to the URL list a subclass returns from getUrls. Each request's callback first
 * passes through wrap. wrap times the request, reports an APM-NET event through traceNet and sends
 * extra regression events on errors or on non-JSON string bodies. The public execute overloads
 * send string POSTs. When a response's code equals the string form of 600000, they hand the parsed
 * ConfigResModel to GSCBaseConfig.G().a and resend the request once. Set pageName and serviceName
 * before any request, because traceNet reads them on every response.
 */
package com.calvalio.base.mvp;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.model.ConfigResModel;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.callback.BitmapCallback;
import com.http.lib.callback.Callback;
import com.http.lib.callback.JsonCallback;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Instances keep no per-request state of their own. The start time lives in the wrapper that wrap
 * builds for each request, so two requests running on one instance never share a timer.
 */
public abstract class Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sent as the page argument of every APM-NET event in traceNet. It stays null until
     * setPageName is called.
     */
    public String pageName;
    /**
     * Sent alongside pageName in every APM-NET event. It is null if setServiceName is never
     * called.
     */
    public String serviceName;

    /**
     * Builds one APM-NET tracking event for a finished request. started and elapsed come from
     * System.currentTimeMillis in the wrapper, so both are milliseconds. status is one of SUCCESS,
     * ERROR_CONNECTION or ERROR_OTHER.
     */
    private void traceNet(long started, long elapsed, String url, String status) {
        // When PatchProxy.proxy reports the call as supported, the body below is skipped. The same
        // guard, each with its own number and parameter-type array, opens every other method here
        // except the getters and setters.
        if (PatchProxy.proxy( new Object[]{started, elapsed, url, status}, this, changeQuickRedirect, false, 12956, new Class[]{long.class, long.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every value goes into the map as a string, so the longs are turned into text with
        // String.valueOf.
        Map<String, String> params = new HashMap<>();
        params.put("elapsed", String.valueOf(elapsed));
        params.put("started", String.valueOf(started));
        params.put("status", status);
        params.put("url", Uri.parse(url).buildUpon().clearQuery().toString());
        Track.getInstance().reportCustomEvent(false, pageName, "APM-NET", serviceName, LogLevel.normal.getLevel(), params);
    }

    /**
     * Wraps the caller's callback so that every response is timed and reported before it goes on.
     * The wrapper is then placed in a type-specific callback chosen by the kind of listener. A new
     * wrapper, with its own start time, is built on each call, and executeGet and executePost call
     * this once per request.
     */
    private <T> Callback<?> wrap(Callback<T> listener) {
        PatchProxyResult proxy = PatchProxy.proxy( new Object[]{listener}, this, changeQuickRedirect, false, 12953, new Class[]{Callback.class}, Callback.class);
        if (proxy.isSupported) {
            // A supported guard returns the proxy's result in place of the wrapped callback.
            return (Callback) proxy.result;
        }
        // A raw-typed copy kept for the instanceof test inside onSuccess, where the generic
        // listener is out of reach.
        final Callback finalListener = listener;
        Base2ModelCallbackWrapper wrapper = new Base2ModelCallbackWrapper(listener) {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Milliseconds at onStart. traceNet subtracts it from the current time when the
            // request ends.
            long started;

            @Override
            public void onStart() {
                if (PatchProxy.proxy( new Object[0], this, changeQuickRedirect, false, 12983, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onStart();
                // The time is taken after super.onStart has run, so work done in the superclass is
                // not counted in elapsed.
                started = System.currentTimeMillis();
            }

            @Override
            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy( new Object[]{request, o}, this, changeQuickRedirect, false, 12984, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(request, o);
                // Elapsed is the current time minus started. For example, a start at 1000 and a
                // success at 1250 report elapsed 250. The success is traced before the JSON check
                // below.
                traceNet(started, System.currentTimeMillis() - started, request.url().toString(), "SUCCESS");
                try {
                    // The body check applies only when the caller asked for a string. Its text
                    // must pass CommonTools.checkIsJSONObject, or two regression events are sent.
                    if (finalListener instanceof StringCallback && (!CommonTools.checkIsJSONObject(String.valueOf(o)))) {
                        Track.getInstance().reportCustomEvent(false, "regression", "Json parse Exception", null, LogLevel.normal.getLevel(), null);
                        // The second event carries the full request URL with its query, the HTTP
                        // method and the raw response text.
                        Track.getInstance().reportCustomEvent(false, "regression", "NETWORK_JSON_ERROR", null, LogLevel.normal.getLevel(), new TrackParams().addParam("url", request.url().toString()).addParam("method", request.method()).addParam("response", String.valueOf(o)).getParams());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Request request, HttpException error) {
                if (PatchProxy.proxy( new Object[]{request, error}, this, changeQuickRedirect, false, 12985, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(request, error);
                // A cause that is an IOException, including ConnectException and
                // SocketTimeoutException, is traced as ERROR_CONNECTION. Any other cause, and a
                // null error, is traced as ERROR_OTHER.
                if (error != null && error.getCause() instanceof IOException) {
                    traceNet(started, System.currentTimeMillis() - started, request.url().toString(), "ERROR_CONNECTION");
                } else {
                    traceNet(started, System.currentTimeMillis() - started, request.url().toString(), "ERROR_OTHER");
                }
                // The regression events need errorCode, so they are skipped when error is null.
                // Any exception from reporting is caught, so it never leaves onError.
                if (error != null) {
                    try {
                        // Each code reports only its own events.
                        switch (error.errorCode) {
                            // Code 0 sends a single Unknown event, with no host or parameters.
                            case 0:
                                Track.getInstance().reportCustomEvent(false, "regression", "Unknown", null, LogLevel.normal.getLevel(), null);
                                break;
                            // Under code 1, only a ConnectException or a timeout cause sends an
                            // event. Any other cause reaches the break with nothing reported.
                            case 1:
                                if (error.getCause() instanceof ConnectException) {
                                    Track.getInstance().reportCustomEvent(false, "regression", "Failed to connect to " + request.url().host(), null, LogLevel.normal.getLevel(), null);
                                } else if (error.getCause() instanceof ConnectTimeoutException || error.getCause() instanceof SocketTimeoutException) {
                                    Track.getInstance().reportCustomEvent(false, "regression", "timeout", null, LogLevel.normal.getLevel(), null);
                                }
                                break;
                            // Code 3 sends the same connect-failure text as a ConnectException
                            // under code 1, naming the request's host.
                            case 3:
                                Track.getInstance().reportCustomEvent(false, "regression", "Failed to connect to " + request.url().host(), null, LogLevel.normal.getLevel(), null);
                                break;
                            // Code 6 names the host that could not be resolved.
                            case 6:
                                Track.getInstance().reportCustomEvent(false, "regression", "Unable to resolve host " + request.url().host(), null, LogLevel.normal.getLevel(), null);
                                break;
                            // Codes not listed here send no regression event, although traceNet
                            // above has already recorded them.
                            default:
                                break;
                        }
                    } catch (Exception e) {

                    }
                }
            }
        };
        // The branch order sets the wrapper type. A listener that matches more than one of these
        // types takes the first branch it matches.
        if (listener instanceof StringCallback) {
            return new Base2ModelStringCallback(wrapper);
        } else if (listener instanceof JsonCallback) {
            return new Base2ModelJsonCallback(wrapper);
        } else if (listener instanceof BitmapCallback) {
            return new Base2ModelBitmapCallback(wrapper);
        }
        // A listener of any other callback kind is returned as it is, so its requests send no
        // APM-NET or regression events.
        return listener;
    }

    /**
     * Called afresh by executeGet and executePost for each request. The list it returns is what
     * CommonInterface sends the request to.
     */
    public abstract List<String> getUrls();

    /**
     * Fetches a bitmap by GET and forwards its result to callback. Errors are logged through
     * UserInfoUtils.logData before they are passed on.
     */
    public void execute(Map<String, Object> parameter, final BitmapCallback callback) {
        if (PatchProxy.proxy( new Object[]{parameter, callback}, this, changeQuickRedirect, false, 12943, new Class[]{Map.class, BitmapCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends an empty cmdId, -1 for both timeOut and maxSwitchTimes, and no token. wrap puts
        // this inner callback in a Base2ModelBitmapCallback.
        executeGet(parameter, "", -1L, -1, null, new BitmapCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Request request, HttpException error) {
                if (PatchProxy.proxy( new Object[]{request, error}, this, changeQuickRedirect, false, 12961, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Concatenating with an empty string turns a null message into the text null
                    // instead of throwing. Any throwable from logging is swallowed, so
                    // callback.onError still runs.
                    UserInfoUtils.logData(error.getErrorCode() + "", error.getMessage() + "");
                } catch (Throwable e) {
                }
                callback.onError(request, error);
            }

            @Override
            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy( new Object[]{request, o}, this, changeQuickRedirect, false, 12962, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The result is cast to Bitmap, so the library must deliver a Bitmap object here.
                // It then goes to the typed overload below.
                onSuccess(request, (Bitmap) o);
            }

            public void onSuccess(Request request, Bitmap s) {
                if (PatchProxy.proxy( new Object[]{request, s}, this, changeQuickRedirect, false, 12960, new Class[]{Request.class, Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onSuccess(request, s);
            }
        });
    }

    /**
     * String POST with no token, timeout or switch limit. It starts the retry count at 0.
     */
    public void execute(Map<String, Object> parameter, String cmdId, final StringCallback callback) {
        if (PatchProxy.proxy( new Object[]{parameter, cmdId, callback}, this, changeQuickRedirect, false, 12945, new Class[]{Map.class, String.class, StringCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // tryCount 0 leaves room for exactly one config-driven resend in the private overload.
        execute(parameter, cmdId, callback, 0);
    }

    /**
     * Same as the three-argument form, but the token is sent with the first request and with any
     * resend.
     */
    public void execute(Map<String, Object> parameter, String cmdId, String token, final StringCallback callback) {
        if (PatchProxy.proxy( new Object[]{parameter, cmdId, token, callback}, this, changeQuickRedirect, false, 12946, new Class[]{Map.class, String.class, String.class, StringCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(parameter, cmdId, callback, 0, token);
    }

    /**
     * String POST with a caller-chosen timeOut and maxSwitchTimes, no token and a retry count
     * starting at 0.
     */
    public void execute(Map<String, Object> parameter, String cmdId, long timeOut, int maxSwitchTimes, final StringCallback callback) {
        if (PatchProxy.proxy( new Object[]{parameter, cmdId, Long.valueOf(timeOut), Integer.valueOf(maxSwitchTimes), callback}, this, changeQuickRedirect, false, 12947, new Class[]{Map.class, String.class, Long.TYPE, Integer.TYPE, StringCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(parameter, cmdId, timeOut, maxSwitchTimes, callback, 0);
    }

    /**
     * The fullest public POST form. The token, timeOut and maxSwitchTimes are all kept for the one
     * possible resend.
     */
    public void execute(Map<String, Object> parameter, String cmdId, long timeOut, int maxSwitchTimes, String token, final StringCallback callback) {
        if (PatchProxy.proxy( new Object[]{parameter, cmdId, Long.valueOf(timeOut), Integer.valueOf(maxSwitchTimes), token, callback}, this, changeQuickRedirect, false, 12948, new Class[]{Map.class, String.class, Long.TYPE, Integer.TYPE, String.class, StringCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(parameter, cmdId, timeOut, maxSwitchTimes, callback, 0, token);
    }

    /**
     * Sends one POST and inspects the string response before the caller sees it. A matching code
     * triggers one resend through this same method with tryCount raised by one.
     */
    private void execute(final Map<String, Object> parameter, final String cmdId, final StringCallback callback, final int tryCount) {
        if (PatchProxy.proxy( new Object[]{parameter, cmdId, callback, Integer.valueOf(tryCount)}, this, changeQuickRedirect, false, 12949, new Class[]{Map.class, String.class, StringCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Like the bitmap GET, it sends -1 for timeOut and maxSwitchTimes and a null token. Only
        // cmdId and parameter come from the caller.
        executePost(parameter, cmdId, -1L, -1, null, new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy( new Object[]{request, o}, this, changeQuickRedirect, false, 12970, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Moves the untyped result into the String overload, so the retry check below runs
                // on every success.
                onSuccess(request, (String) o);
            }

            public void onSuccess(Request request, String o) {
                if (PatchProxy.proxy( new Object[]{request, o}, this, changeQuickRedirect, false, 12967, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // A new Gson instance parses the body as BaseResModel only to read its code.
                    // Text that is not valid JSON throws, is caught below and falls through to the
                    // caller.
                    BaseResModel baseResModel = new Gson().fromJson(o, BaseResModel.class);
                    // Resend happens only on the first attempt. For example, with tryCount 0 and
                    // code 600000 the request is sent again with tryCount 1. If the second
                    // response has the same code, 1 < 1 fails, and that response goes to callback
                    // as it is.
                    if (baseResModel != null && TextUtils.equals(String.valueOf(600000), baseResModel.code) && tryCount < 1) {
                        ConfigResModel configResModel = new Gson().fromJson(o, ConfigResModel.class);
                        // The same body is parsed a second time as ConfigResModel and handed on
                        // before the resend, so the resend happens after this call returns.
                        GSCBaseConfig.G().a(configResModel);
                        // The caller's callback is passed on unchanged. It receives no result from
                        // the first attempt, only from the resend.
                        execute(parameter, cmdId, callback, (tryCount + 1));
                        return;
                    }
                } catch (Throwable e) {

                }
                // Reached when parsing fails, when the code differs or when the retry is already
                // used. The raw string goes to the caller unchanged.
                callback.onSuccess(request, o);
            }

            @Override
            public void onError(Request request, HttpException error) {
                if (PatchProxy.proxy( new Object[]{request, error}, this, changeQuickRedirect, false, 12968, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Errors are never retried. They are logged and then forwarded once.
                try {
                    UserInfoUtils.logData(error.getErrorCode() + "", error.getMessage() + "");
                } catch (Throwable e) {
                }
                callback.onError(request, error);
            }

            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                if (PatchProxy.proxy( new Object[]{list, switchState}, this, changeQuickRedirect, false, 12969, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Line-switch notices go straight to the caller's callback, unchanged, on every
                // POST path.
                callback.switchLines(list, switchState);
            }
        });
    }

    /**
     * Token-carrying twin of the private POST above. The retry rule and error handling are the
     * same.
     */
    private void execute(final Map<String, Object> parameter, final String cmdId, final StringCallback callback, final int tryCount, String token) {
        if (PatchProxy.proxy( new Object[]{parameter, cmdId, callback, Integer.valueOf(tryCount), token}, this, changeQuickRedirect, false, 12950, new Class[]{Map.class, String.class, StringCallback.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // timeOut and maxSwitchTimes stay at -1 here, and only the token differs from the
        // tokenless form.
        executePost(parameter, cmdId, -1L, -1, token, new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy( new Object[]{request, o}, this, changeQuickRedirect, false, 12974, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSuccess(request, (String) o);
            }

            public void onSuccess(Request request, String o) {
                if (PatchProxy.proxy( new Object[]{request, o}, this, changeQuickRedirect, false, 12971, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    BaseResModel baseResModel = new Gson().fromJson(o, BaseResModel.class);
                    // Same single-retry test: a resend happens only while tryCount is 0.
                    if (baseResModel != null && TextUtils.equals(String.valueOf(600000), baseResModel.code) && tryCount < 1) {
                        ConfigResModel configResModel = new Gson().fromJson(o, ConfigResModel.class);
                        GSCBaseConfig.G().a(configResModel);
                        // The retry carries the same token.
                        execute(parameter, cmdId, callback, (tryCount + 1), token);
                        return;
                    }
                } catch (Throwable e) {

                }
                callback.onSuccess(request, o);
            }

            @Override
            public void onError(Request request, HttpException error) {
                if (PatchProxy.proxy( new Object[]{request, error}, this, changeQuickRedirect, false, 12972, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    UserInfoUtils.logData(error.getErrorCode() + "", error.getMessage() + "");
                } catch (Throwable e) {
                }
                callback.onError(request, error);
            }

            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                if (PatchProxy.proxy( new Object[]{list, switchState}, this, changeQuickRedirect, false, 12973, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.switchLines(list, switchState);
            }
        });
    }

    /**
     * Variant that keeps the caller's timeOut and maxSwitchTimes through the one resend. It sends
     * no token.
     */
    private void execute(final Map<String, Object> parameter, final String cmdId, long timeOut, int maxSwitchTimes, final StringCallback callback, final int tryCount) {
        if (PatchProxy.proxy( new Object[]{parameter, cmdId, Long.valueOf(timeOut), Integer.valueOf(maxSwitchTimes), callback, Integer.valueOf(tryCount)}, this, changeQuickRedirect, false, 12951, new Class[]{Map.class, String.class, Long.TYPE, Integer.TYPE, StringCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The caller's limits reach CommonInterface unchanged, and the token is null.
        executePost(parameter, cmdId, timeOut, maxSwitchTimes, null, new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy( new Object[]{request, o}, this, changeQuickRedirect, false, 12978, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSuccess(request, (String) o);
            }

            public void onSuccess(Request request, String o) {
                if (PatchProxy.proxy( new Object[]{request, o}, this, changeQuickRedirect, false, 12975, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    BaseResModel baseResModel = new Gson().fromJson(o, BaseResModel.class);
                    // The retry is limited to one, the same as in the other POST forms.
                    if (baseResModel != null && TextUtils.equals(String.valueOf(600000), baseResModel.code) && tryCount < 1) {
                        ConfigResModel configResModel = new Gson().fromJson(o, ConfigResModel.class);
                        GSCBaseConfig.G().a(configResModel);
                        // The resend reuses timeOut and maxSwitchTimes, so the second attempt has
                        // the same limits as the first.
                        execute(parameter, cmdId, timeOut, maxSwitchTimes, callback, (tryCount + 1));
                        return;
                    }
                } catch (Throwable e) {

                }
                callback.onSuccess(request, o);
            }

            @Override
            public void onError(Request request, HttpException error) {
                if (PatchProxy.proxy( new Object[]{request, error}, this, changeQuickRedirect, false, 12976, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    UserInfoUtils.logData(error.getErrorCode() + "", error.getMessage() + "");
                } catch (Throwable e) {
                }
                callback.onError(request, error);
            }

            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                if (PatchProxy.proxy( new Object[]{list, switchState}, this, changeQuickRedirect, false, 12977, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.switchLines(list, switchState);
            }
        });
    }

    /**
     * Variant combining the caller's timeOut, maxSwitchTimes and token with the single
     * config-driven retry.
     */
    private void execute(final Map<String, Object> parameter, final String cmdId, long timeOut, int maxSwitchTimes, final StringCallback callback, final int tryCount, String token) {
        if (PatchProxy.proxy( new Object[]{parameter, cmdId, Long.valueOf(timeOut), Integer.valueOf(maxSwitchTimes), callback, Integer.valueOf(tryCount), token}, this, changeQuickRedirect, false, 12952, new Class[]{Map.class, String.class, Long.TYPE, Integer.TYPE, StringCallback.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // All three caller settings go into the first POST.
        executePost(parameter, cmdId, timeOut, maxSwitchTimes, token, new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy( new Object[]{request, o}, this, changeQuickRedirect, false, 12982, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSuccess(request, (String) o);
            }

            public void onSuccess(Request request, String o) {
                if (PatchProxy.proxy( new Object[]{request, o}, this, changeQuickRedirect, false, 12979, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    BaseResModel baseResModel = new Gson().fromJson(o, BaseResModel.class);
                    if (baseResModel != null && TextUtils.equals(String.valueOf(600000), baseResModel.code) && tryCount < 1) {
                        ConfigResModel configResModel = new Gson().fromJson(o, ConfigResModel.class);
                        GSCBaseConfig.G().a(configResModel);
                        // The retry carries the same token, keeping timeOut and
                        // maxSwitchTimes.
                        execute(parameter, cmdId, timeOut, maxSwitchTimes, callback, (tryCount + 1), token);
                        return;
                    }
                } catch (Throwable e) {

                }
                callback.onSuccess(request, o);
            }

            @Override
            public void onError(Request request, HttpException error) {
                if (PatchProxy.proxy( new Object[]{request, error}, this, changeQuickRedirect, false, 12980, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    UserInfoUtils.logData(error.getErrorCode() + "", error.getMessage() + "");
                } catch (Throwable e) {
                }
                callback.onError(request, error);
            }

            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                if (PatchProxy.proxy( new Object[]{list, switchState}, this, changeQuickRedirect, false, 12981, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.switchLines(list, switchState);
            }
        });
    }

    /**
     * String GET with no retry check. Successes go straight to callback, and errors are logged
     * first.
     */
    public void executeGet(Map<String, Object> parameter, String cmdId, final StringCallback callback) {
        if (PatchProxy.proxy( new Object[]{parameter, cmdId, callback}, this, changeQuickRedirect, false, 12944, new Class[]{Map.class, String.class, StringCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends -1 for timeOut and maxSwitchTimes and a null token. Only parameter and cmdId come
        // from the caller.
        executeGet(parameter, cmdId, -1L, -1, null, new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Request request, HttpException error) {
                if (PatchProxy.proxy( new Object[]{request, error}, this, changeQuickRedirect, false, 12964, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    UserInfoUtils.logData(error.getErrorCode() + "", error.getMessage() + "");
                } catch (Throwable e) {
                }
                callback.onError(request, error);
            }

            @Override
            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy( new Object[]{request, o}, this, changeQuickRedirect, false, 12966, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Casts to String and goes to the typed overload below, which forwards to the
                // caller.
                onSuccess(request, (String) o);
            }

            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                if (PatchProxy.proxy( new Object[]{list, switchState}, this, changeQuickRedirect, false, 12965, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.switchLines(list, switchState);
            }

            // Unlike the POST paths, no response code is inspected here.
            public void onSuccess(Request request, String s) {
                if (PatchProxy.proxy( new Object[]{request, s}, this, changeQuickRedirect, false, 12963, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onSuccess(request, s);
            }
        });
    }

    /**
     * Lowest-level GET. The generic callback goes through wrap, so timing and tracking apply
     * before the caller's callback runs.
     */
    public <T> void executeGet(Map<String, Object> parameter, String cmdId, long timeOut, int maxSwitchTimes, String token, Callback<T> callback) {
        if (PatchProxy.proxy( new Object[]{parameter, cmdId, Long.valueOf(timeOut), Integer.valueOf(maxSwitchTimes), token, callback}, this, changeQuickRedirect, false, 12954, new Class[]{Map.class, String.class, Long.TYPE, Integer.TYPE, String.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // getUrls is evaluated for this request, so a subclass may return a different list each
        // time.
        CommonInterface.requestGet(parameter, getUrls(), cmdId, timeOut, maxSwitchTimes, token, wrap(callback));
    }

    /**
     * Lowest-level POST, sent through CommonInterface.requestPost. Every execute overload ends
     * here, through its inner StringCallback.
     */
    public <T> void executePost(Map<String, Object> parameter, String cmdId, long timeOut, int maxSwitchTimes, String token, Callback<T> callback) {
        if (PatchProxy.proxy( new Object[]{parameter, cmdId, Long.valueOf(timeOut), Integer.valueOf(maxSwitchTimes), token, callback}, this, changeQuickRedirect, false, 12955, new Class[]{Map.class, String.class, Long.TYPE, Integer.TYPE, String.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback that reaches CommonInterface is the one returned by wrap, not the caller's.
        CommonInterface.requestPost(parameter, getUrls(), cmdId, timeOut, maxSwitchTimes, token, wrap(callback));
    }

    public String getPageName() {
        return pageName;
    }

    public String getServiceName() {
        return serviceName;
    }

    /**
     * Takes effect for responses that arrive after the call, since traceNet reads the field when
     * each request ends.
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * Like setPageName, read by traceNet only when a response arrives.
     */
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
