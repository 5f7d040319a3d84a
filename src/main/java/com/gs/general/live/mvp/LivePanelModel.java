/*
 * Sends the live-panel HTTP requests (init, danmaku send, card state, card report, follow and
 * auth) by building a parameter map that includes CommonParams.getParams() and passing it with an
 * API path to the inherited sendRequest. Each request gets an anonymous StringCallback that
 * decodes the reply with Gson into BaseRespModel and maps it onto a LivePanelCallback. Code "0"
 * leads to onSuccess with the data converted per request, any other code leads to onFailure with
 * the server message and code, and unusable replies lead to onFailure with -10001 or -10002. The
 * handlers then call onComplete. Every method and handler first offers the call to PatchProxy with
 * its own changeQuickRedirect and returns at once when the proxy reports isSupported.
 */
package com.gs.general.live.mvp;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gs.general.base.model.BaseRespModel;
import com.gs.general.base.mvp.BaseToModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.progurad.CommonParams;
import com.calvalio.progurad.ErrorFactory;
import com.calvalio.progurad.EventTracker;
import com.calvalio.progurad.FollowTypes;
import com.calvalio.progurad.JsonValidator;
import com.calvalio.progurad.LivePanelCallback;
import com.calvalio.progurad.ParamsBuilder;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Each public method is fire-and-forget: it returns before the reply arrives, and results reach
 * the caller only through the LivePanelCallback it passed.
 */
public class LivePanelModel extends BaseToModel {
    /**
     * Static and shared by every instance. Each guard in this class passes it to PatchProxy.proxy,
     * so one value here affects all the outer methods at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Supplies the base URL list to BaseToModel. It returns the shared FollowTypes.types list
     * itself, not a copy.
     */
    @Override
    public List<String> getBaseUrls() {
        return FollowTypes.types;
    }
    
    /**
     * The caller's params map must be non-null and mutable, because the common parameters are
     * written straight into it.
     */
    public void init(Map<String, Object> params, final LivePanelCallback<String> callback) {
        // When the proxy reports isSupported the method returns without sending anything, so the
        // callback gets no calls from this method.
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 11392,
                new Class[]{Map.class, LivePanelCallback.class}, void.class).isSupported) {
            return;
        }
        // Common keys are added last, so any caller key with the same name is overwritten. The
        // caller's own map is changed.
        params.putAll(CommonParams.getParams());
        sendRequest(params, "/api/live/init", new StringCallback() {
            // Separate from the outer field of the same name, so the handlers of this callback are
            // guarded on their own.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Request request, HttpException exception) {
                if (PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 11401,
                        new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
                    return;
                }
                // Transport failures skip all JSON handling: the exception and its own error code
                // go straight to onFailure, followed by onComplete.
                callback.onFailure(ErrorFactory.create(exception), exception.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 11402,
                        new Class[]{Request.class, Object.class}, void.class).isSupported) {
                    return;
                }
                // Narrows the generic success to the String overload. A non-String payload would
                // throw ClassCastException here, before any callback method runs.
                onSuccess(request, (String) o);
            }

            public void onSuccess(Request request, String resp) {
                if (PatchProxy.proxy(new Object[]{request, resp}, this, changeQuickRedirect, false, 11400,
                        new Class[]{Request.class, String.class}, void.class).isSupported) {
                    return;
                }
                // Replies that fail JsonValidator never reach Gson and end in the -10001 failure
                // below.
                if (JsonValidator.isValid(resp)) {
                    BaseRespModel baseRespModel = new Gson().fromJson(resp, BaseRespModel.class);
                    // This branch calls onComplete itself and returns, which skips the shared
                    // onComplete at the end so it is not called twice.
                    if (baseRespModel == null) {
                        callback.onFailure(ErrorFactory.create("", "", String.valueOf(-10002)), -10002);
                        callback.onComplete();
                        return;
                    } else if (TextUtils.equals("0", baseRespModel.code)) {
                        // The try wraps both data.toString() and the caller's onSuccess. A null
                        // data field, or an exception thrown inside the caller's onSuccess,
                        // becomes a -10001 failure, so a caller can see onSuccess begin and then
                        // onFailure.
                        try {
                            callback.onSuccess(baseRespModel.data.toString());
                        } catch (Throwable t) {
                            callback.onFailure(ErrorFactory.create("", "", String.valueOf(-10001)), -10001);
                        }
                    } else {
                        // The server code is passed as a string to ErrorFactory and parsed as the
                        // numeric code, so it must be numeric. For example, code "401" with
                        // message "expired" yields onFailure(..., 401).
                        callback.onFailure(ErrorFactory.create(baseRespModel.message, "", baseRespModel.code), Integer.parseInt(baseRespModel.code));
                    }
                } else {
                    // -10001 covers both an invalid JSON body here and a throw while handing over
                    // the data. -10002 is used only when Gson yields null.
                    callback.onFailure(ErrorFactory.create("", "", String.valueOf(-10001)), -10001);
                }
                // Runs after the success branch, the non-zero-code branch and the invalid-JSON
                // branch alike.
                callback.onComplete();
            }
        });
    }

    /**
     * Uses a fresh map, so unlike init it leaves no caller-owned map changed.
     */
    public void sendDanmaku(String cardId, String content, final LivePanelCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{cardId, content, callback}, this, changeQuickRedirect, false, 11391,
                new Class[]{String.class, String.class, LivePanelCallback.class}, void.class).isSupported) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("card_id", cardId);
        params.put("content", content);
        // Common parameters go in after card_id and content, so a common key with either name
        // would replace the value given here.
        params.putAll(CommonParams.getParams());
        sendRequest(params, "/api/live/danmaku/send", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Request request, HttpException exception) {
                if (PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 11398,
                        new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
                    return;
                }
                callback.onFailure(ErrorFactory.create(exception), exception.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 11399,
                        new Class[]{Request.class, Object.class}, void.class).isSupported) {
                    return;
                }
                onSuccess(request, (String) o);
            }

            public void onSuccess(Request request, String resp) {
                if (PatchProxy.proxy(new Object[]{request, resp}, this, changeQuickRedirect, false, 11397,
                        new Class[]{Request.class, String.class}, void.class).isSupported) {
                    return;
                }
                if (JsonValidator.isValid(resp)) {
                    BaseRespModel baseRespModel = new Gson().fromJson(resp, BaseRespModel.class);
                    if (baseRespModel == null) {
                        callback.onFailure(ErrorFactory.create("", "", String.valueOf(-10002)), -10002);
                        callback.onComplete();
                        return;
                    } else if (TextUtils.equals("0", baseRespModel.code)) {
                        try {
                            // Boolean.valueOf(String) is true only for "true" in any letter case.
                            // So data "true" gives TRUE, while "1" or "ok" gives FALSE rather than
                            // an error.
                            callback.onSuccess(Boolean.valueOf(baseRespModel.data.toString()));
                        } catch (Throwable t) {
                            callback.onFailure(ErrorFactory.create("", "", String.valueOf(-10001)), -10001);
                        }
                    } else {
                        callback.onFailure(ErrorFactory.create(baseRespModel.message, "", baseRespModel.code), Integer.parseInt(baseRespModel.code));
                    }
                } else {
                    callback.onFailure(ErrorFactory.create("", "", String.valueOf(-10001)), -10001);
                }
                callback.onComplete();
            }
        });
    }

    /**
     * The reply is enriched with the requested card id, so a caller can match a state to its card.
     */
    public void getCardState(final String cardId, final LivePanelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{cardId, callback}, this, changeQuickRedirect, false, 11393,
                new Class[]{String.class, LivePanelCallback.class}, void.class).isSupported) {
            return;
        }
        Map<String, Object> params = CommonParams.getParams();
        // card_id is written after the common parameters, so it wins over any common key with that
        // name.
        params.put("card_id", cardId);
        sendRequest(params, "/api/live/card/state", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Request request, HttpException exception) {
                if (PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 11404,
                        new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
                    return;
                }
                callback.onFailure(ErrorFactory.create(exception), exception.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 11405,
                        new Class[]{Request.class, Object.class}, void.class).isSupported) {
                    return;
                }
                onSuccess(request, (String) o);
            }

            public void onSuccess(Request request, String resp) {
                if (PatchProxy.proxy(new Object[]{request, resp}, this, changeQuickRedirect, false, 11403,
                        new Class[]{Request.class, String.class}, void.class).isSupported) {
                    return;
                }
                if (JsonValidator.isValid(resp)) {
                    BaseRespModel baseRespModel = new Gson().fromJson(resp, BaseRespModel.class);
                    if (baseRespModel == null) {
                        callback.onFailure(ErrorFactory.create("", "", String.valueOf(-10002)), -10002);
                        callback.onComplete();
                        return;
                    } else if (TextUtils.equals("0", baseRespModel.code)) {
                        try {
                            // The data must be a JSON object. For example, {"live":1} with cardId
                            // "c9" becomes {"live":1,"cardId":"c9"}. A non-object or null data
                            // throws and ends in the -10001 failure.
                            baseRespModel.data.getAsJsonObject().addProperty("cardId", cardId);
                            callback.onSuccess(baseRespModel.data.toString());
                        } catch (Throwable t) {
                            callback.onFailure(ErrorFactory.create("", "", String.valueOf(-10001)), -10001);
                        }
                    } else {
                        callback.onFailure(ErrorFactory.create(baseRespModel.message, "", baseRespModel.code), Integer.parseInt(baseRespModel.code));
                    }
                } else {
                    callback.onFailure(ErrorFactory.create("", "", String.valueOf(-10001)), -10001);
                }
                callback.onComplete();
            }
        });
    }

    /**
     * Sends cardId as card_id and reportId as report_id. On code "0" the caller gets the data's
     * JSON text unchanged.
     */
    public void reportCard(final String cardId, String reportId, final LivePanelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{cardId, reportId, callback}, this, changeQuickRedirect, false, 11394,
                new Class[]{String.class, String.class, LivePanelCallback.class}, void.class).isSupported) {
            return;
        }
        Map<String, Object> params = CommonParams.getParams();
        params.put("card_id", cardId);
        params.put("report_id", reportId);
        sendRequest(params, "/api/live/card/report", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Request request, HttpException exception) {
                if (PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 11407,
                        new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
                    return;
                }
                callback.onFailure(ErrorFactory.create(exception), exception.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 11408,
                        new Class[]{Request.class, Object.class}, void.class).isSupported) {
                    return;
                }
                onSuccess(request, (String) o);
            }

            public void onSuccess(Request request, String resp) {
                if (PatchProxy.proxy(new Object[]{request, resp}, this, changeQuickRedirect, false, 11406,
                        new Class[]{Request.class, String.class}, void.class).isSupported) {
                    return;
                }
                if (JsonValidator.isValid(resp)) {
                    BaseRespModel baseRespModel = new Gson().fromJson(resp, BaseRespModel.class);
                    if (baseRespModel == null) {
                        callback.onFailure(ErrorFactory.create("", "", String.valueOf(-10002)), -10002);
                        callback.onComplete();
                        return;
                    } else if (TextUtils.equals("0", baseRespModel.code)) {
                        try {
                            callback.onSuccess(baseRespModel.data.toString());
                        } catch (Throwable t) {
                            callback.onFailure(ErrorFactory.create("", "", String.valueOf(-10001)), -10001);
                        }
                    } else {
                        callback.onFailure(ErrorFactory.create(baseRespModel.message, "", baseRespModel.code), Integer.parseInt(baseRespModel.code));
                    }
                } else {
                    callback.onFailure(ErrorFactory.create("", "", String.valueOf(-10001)), -10001);
                }
                callback.onComplete();
            }
        });
    }

    /**
     * roomId is sent under card_id and bUserId under bili_up_uid. action is passed through as
     * given.
     */
    public void follow(String roomId, String bUserId, String action, final LivePanelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{roomId, bUserId, action, callback}, this, changeQuickRedirect, false, 11395,
                new Class[]{String.class, String.class, String.class, LivePanelCallback.class}, void.class).isSupported) {
            return;
        }
        Map<String, Object> params = CommonParams.getParams();
        params.put("card_id", roomId);
        params.put("bili_up_uid", bUserId);
        params.put("action", action);
        sendRequest(params, "/api/live/follow", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Request request, HttpException exception) {
                if (PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 11410,
                        new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
                    return;
                }
                callback.onFailure(ErrorFactory.create(exception), exception.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 11411,
                        new Class[]{Request.class, Object.class}, void.class).isSupported) {
                    return;
                }
                onSuccess(request, (String) o);
            }

            public void onSuccess(Request request, String resp) {
                if (PatchProxy.proxy(new Object[]{request, resp}, this, changeQuickRedirect, false, 11409,
                        new Class[]{Request.class, String.class}, void.class).isSupported) {
                    return;
                }
                if (JsonValidator.isValid(resp)) {
                    BaseRespModel baseRespModel = new Gson().fromJson(resp, BaseRespModel.class);
                    if (baseRespModel == null) {
                        callback.onFailure(ErrorFactory.create("", "", String.valueOf(-10002)), -10002);
                        callback.onComplete();
                        return;
                    } else if (TextUtils.equals("0", baseRespModel.code)) {
                        try {
                            callback.onSuccess(baseRespModel.data.toString());
                        } catch (Throwable t) {
                            callback.onFailure(ErrorFactory.create("", "", String.valueOf(-10001)), -10001);
                        }
                    } else {
                        callback.onFailure(ErrorFactory.create(baseRespModel.message, "", baseRespModel.code), Integer.parseInt(baseRespModel.code));
                    }
                } else {
                    callback.onFailure(ErrorFactory.create("", "", String.valueOf(-10001)), -10001);
                }
                callback.onComplete();
            }
        });
    }

    /**
     * Sends canFollow as the Boolean follow_enable with card_id, and on code "0" returns the
     * data's JSON text.
     */
    public void setAuth(String cardId, boolean canFollow, boolean canGuide, boolean canAD, final LivePanelCallback<String> callback) {
        // The three booleans are boxed as Byte 1 or 0 in the proxy argument array, while the Class
        // array still declares boolean.class for each.
        if (PatchProxy.proxy(new Object[]{cardId, new Byte(canFollow ? (byte) 1 : (byte) 0), new Byte(canGuide ? (byte) 1 : (byte) 0),
                        new Byte(canAD ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 11396,
                new Class[]{String.class, boolean.class, boolean.class, boolean.class, LivePanelCallback.class}, void.class).isSupported) {
            return;
        }
        Map<String, Object> params = CommonParams.getParams();
        params.put("card_id", cardId);
        params.put("follow_enable", Boolean.valueOf(canFollow));
        sendRequest(params, "/api/live/auth", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Request request, HttpException exception) {
                if (PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 11413,
                        new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
                    return;
                }
                callback.onFailure(ErrorFactory.create(exception), exception.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 11414,
                        new Class[]{Request.class, Object.class}, void.class).isSupported) {
                    return;
                }
                onSuccess(request, (String) o);
            }

            public void onSuccess(Request request, String resp) {
                if (PatchProxy.proxy(new Object[]{request, resp}, this, changeQuickRedirect, false, 11412,
                        new Class[]{Request.class, String.class}, void.class).isSupported) {
                    return;
                }
                if (JsonValidator.isValid(resp)) {
                    BaseRespModel baseRespModel = new Gson().fromJson(resp, BaseRespModel.class);
                    if (baseRespModel == null) {
                        callback.onFailure(ErrorFactory.create("", "", String.valueOf(-10002)), -10002);
                        callback.onComplete();
                        return;
                    }
                    try {
                        // Tracking runs for every parsed reply, success or failure, before the
                        // code check. Its exceptions are swallowed so that a tracking problem
                        // cannot stop the callback from being reached.
                        EventTracker.trackEvent("gs_live_video.auth.result", new ParamsBuilder().put("result", baseRespModel.code).put("message", baseRespModel.message).build());
                    } catch (Throwable th) {
                    }
                    // Unlike the other handlers, the null check above already returned, so this
                    // check is a separate statement rather than an else-if.
                    if (TextUtils.equals("0", baseRespModel.code)) {
                        try {
                            callback.onSuccess(baseRespModel.data.toString());
                        } catch (Throwable t) {
                            callback.onFailure(ErrorFactory.create("", "", String.valueOf(-10001)), -10001);
                        }
                    } else {
                        callback.onFailure(ErrorFactory.create(baseRespModel.message, "", baseRespModel.code), Integer.parseInt(baseRespModel.code));
                    }
                } else {
                    callback.onFailure(ErrorFactory.create("", "", String.valueOf(-10001)), -10001);
                }
                callback.onComplete();
            }
        });
    }
}
