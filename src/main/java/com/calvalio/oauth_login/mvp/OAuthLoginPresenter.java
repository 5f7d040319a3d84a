/*
 * Runs the OAuth login. login shows a dialog, builds the request map and runs OAuthLoginModel,
 * then turns the model's callbacks into OAuthLoginView calls. A reply is parsed into
 * UserInfoModel, and code "0" is treated as success. A success is tracked, may be taken over by
 * UserInfoUtils.paid, may be saved to the user database and is then shown; any other code or any
 * exception shows an error. login does nothing until attachView has bound a view, which also
 * passes the service and page names to the model, and each later view call is checked because the
 * view may be gone when the reply arrives.
 */
package com.calvalio.oauth_login.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.db.CacheStore;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter2;
import com.calvalio.base.mvp.MvpView;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonParamUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class OAuthLoginPresenter extends BasePresenter2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One model per presenter; bindView sets its service and page names before any request is
     * made.
     */
    public OAuthLoginModel model = new OAuthLoginModel();

    /**
     * Casts to OAuthLoginView, so passing any other MvpView throws ClassCastException; the real
     * work is in bindView.
     */
    @Override
    public void attachView(MvpView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15176, new Class[]{MvpView.class},
                void.class).isSupported) {
            return;
        }
        bindView((OAuthLoginView) view);
    }

    /**
     * key_type "2" gives acct_exchange_type "11", and any other value, null included, gives "10",
     * since TextUtils.equals accepts nulls. version is always "3", and the extra info is added
     * only when CacheStore holds "activate".
     */
    public final Map<String, Object> buildParams(String access_key, String key_type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{access_key, key_type}, this, changeQuickRedirect, false, 15175,
                new Class[]{String.class, String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("access_key", access_key);
        params.put("key_type", key_type);
        params.put("version", "3");
        if (TextUtils.equals(key_type, "2")) {
            params.put("acct_exchange_type", "11");
        } else {
            params.put("acct_exchange_type", "10");
        }
        if (CacheStore.getInstance().hasValue("activate")) {
            CommonParamUtils.paramAddBDInfo(params);
        }
        return params;
    }

    /**
     * Returns false for a null model or for an empty or null uid or access_key, so only complete
     * accounts reach the database.
     */
    public final boolean isCanSave(UserInfoModel userInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 15174,
                new Class[]{UserInfoModel.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (userInfo != null && !TextUtils.isEmpty(userInfo.uid)
                && !TextUtils.isEmpty(userInfo.access_key)) {
            return true;
        }
        return false;
    }

    public void bindView(OAuthLoginView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15172, new Class[]{OAuthLoginView.class},
                void.class).isSupported) {
            return;
        }
        // Attaches first, then copies this presenter's serviceName and pageName into the model.
        super.attachView(view);
        model.setServiceName(serviceName);
        model.setPageName(pageName);
    }

    public void login(String access_key, String key_type) {
        if (PatchProxy.proxy(new Object[]{access_key, key_type}, this, changeQuickRedirect, false, 15173,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Without a view it returns silently, before any dialog, request or tracking.
        if (isNotViewAttached()) {
            return;
        }
        ((OAuthLoginView) getView()).showDialog();
        // The context is taken now, so handleResult can still use it after the view has been
        // detached.
        final Context context = ((OAuthLoginView) getView()).getContext();
        Map<String, Object> params = buildParams(access_key, key_type);
        // A raw ResultCallback, so onSuccess receives Object and casts it before handleResult.
        model.execute(params, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(String custom_message, int errorCode) {
                if (PatchProxy.proxy(new Object[]{custom_message, Integer.valueOf(errorCode)}, this, changeQuickRedirect, false,
                        15179, new Class[]{String.class, int.class}, void.class).isSupported) {
                    return;
                }
                // Failures from the model are tracked with result "0" and the model's message.
                TrackLogger.trackProductWithType(
                        "oauth_login", "finish", EventType.API,
                        new TrackParams().addParam("result", "0").addParam("message", custom_message).getParams());
                // A fresh model carries the message and the code as a string, e.g. -10001 becomes
                // "-10001", for the view's error display.
                UserInfoModel userInfo = new UserInfoModel();
                userInfo.custom_message = custom_message;
                userInfo.code = String.valueOf(errorCode);
                if (isViewAttached()) {
                    ((OAuthLoginView) getView()).showLoginError(userInfo);
                }
            }

            // Has no @Override; it is called only from onSuccess below.
            public void handleResult(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 15178,
                        new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                try {
                    // Gson returns null for an empty body, and the next line then throws into the
                    // catch below.
                    UserInfoModel userInfo = new Gson()
                            .fromJson(result, UserInfoModel.class);
                    // Set before branching, so both the success and error models carry "4",
                    // matching the type passed to saveUserWithType.
                    userInfo.login_type = "4";
                    // A missing code fails this comparison and falls into the error branch.
                    if (TextUtils.equals("0", userInfo.code)) {
                        TrackLogger.trackProductWithType(
                                "oauth_login", "finish", EventType.API,
                                new TrackParams().addParam("result", "1").getParams());
                        CommonParamUtils.addBDInfo = true;
                        // When paid returns true, nothing is saved and showLoginSuccess is not
                        // called; onComplete still hides the dialog.
                        if (UserInfoUtils.paid(userInfo, context)) {
                            return;
                        }
                        if (isCanSave(userInfo)) {
                            // Save users into the database
                            UserDbManager.getInstance().saveUserWithType(userInfo.uid, "4", userInfo.cloneModel());
                        }
                        if (isViewAttached()) {
                            ((OAuthLoginView) getView()).showLoginSuccess(userInfo);
                        }
                    } else {
                        // The shown message is resolved from the server's fields and code before
                        // tracking and display.
                        userInfo.custom_message = ErrorCodeMessages.resolveErrorMessage(userInfo.server_message, userInfo.message, userInfo.code);
                        TrackLogger.trackProductWithType(
                                "oauth_login", "finish", EventType.API,
                                new TrackParams().addParam("message", userInfo.custom_message).addParam("result", "0").getParams());
                        if (isViewAttached()) {
                            ((OAuthLoginView) getView()).showLoginError(userInfo);
                        }
                    }
                } catch (Throwable e) {
                    UserInfoUtils.logExData("bl_oauth_login", e);
                    UserInfoModel userInfoModel = new UserInfoModel();
                    userInfoModel.custom_message = "前方拥堵请稍候";
                    userInfoModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        ((OAuthLoginView) getView()).showLoginError(userInfoModel);
                    }
                }
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15180, new Class[0], void.class).isSupported) {
                    return;
                }
                if (isViewAttached()) {
                    ((OAuthLoginView) getView()).hideDialog();
                }
            }

            @Override
            public void onSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 15181,
                        new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }
                handleResult((String) result);
            }
        });
    }
}
