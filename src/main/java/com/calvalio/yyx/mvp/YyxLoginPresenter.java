/*
 * Drives the cloud-game login screen. loginByCloudGame asks YyxLoginManager for a token, and a
 * successful token result is posted to the main thread, where login exchanges the token through
 * YyxModel for a UserInfoModel. The exchange response is parsed, saved to the user database when
 * it has both a uid and an access key, and reported to the attached YyxLoginView as a success or a
 * failure. The progress dialog is shown before the request and hidden on completion. The
 * loginStarted flag is shared by the token callback and the exchange callback so that only one
 * exchange is pending at a time, and login does nothing unless a view is attached.
 */
package com.calvalio.yyx.mvp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.vallerex.cloudgame.message.CloudGameMessage;
import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter2;
import com.calvalio.base.mvp.MvpView;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.yyx.base.YyxLoginCallback;
import com.calvalio.yyx.base.YyxLoginManager;
import com.calvalio.yyx.model.YyxModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class YyxLoginPresenter extends BasePresenter2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Main-looper handler, so login, which touches the view, runs on the main thread whatever
     * thread onResult is called on.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Sends the token exchange; attachYyxView copies the presenter's service and page names into
     * it.
     */
    public YyxModel yyxModel;
    /**
     * Set by the first successful token result and cleared when the token exchange completes, so
     * startLogin results are dropped only while an exchange is pending.
     */
    public boolean loginStarted = false;

    public YyxLoginPresenter() {
        this.yyxModel = new YyxModel();
    }


    @Override
    public void attachView(MvpView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17438, new Class[]{MvpView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every attach goes through attachYyxView, which casts to YyxLoginView, so attaching any
        // other MvpView throws ClassCastException; attachYyxView calls super.attachView, so this
        // override is not re-entered.
        attachYyxView((YyxLoginView) view);
    }

    /**
     * True only when the model is non-null and both uid and access_key are non-empty; a response
     * with uid "42" but an empty access_key still reaches onLoginSuccess but is not saved.
     */
    public final boolean isCanSave(UserInfoModel userModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userModel}, this, changeQuickRedirect, false, 17436, new Class[]{UserInfoModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return (userModel == null || TextUtils.isEmpty(userModel.uid) || TextUtils.isEmpty(userModel.access_key)) ? false : true;
    }

    /**
     * Builds the four-entry exchange request. Only a keyType equal to "2" selects
     * acct_exchange_type "11"; any other value, null included because TextUtils.equals treats null
     * as unequal, gives "10". The token path passes "0" and so yields access_key = token, key_type
     * "0", version "3", acct_exchange_type "10".
     */
    public final Map<String, Object> buildLoginParams(String accessKey, String keyType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{accessKey, keyType}, this, changeQuickRedirect, false, 17437, new Class[]{String.class, String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        HashMap params = new HashMap();
        params.put("access_key", accessKey);
        params.put("key_type", keyType);
        params.put("version", "3");
        if (TextUtils.equals(keyType, "2")) {
            params.put("acct_exchange_type", "11");
        } else {
            params.put("acct_exchange_type", "10");
        }
        return params;
    }

    public void attachYyxView(YyxLoginView yyxLoginView) {
        if (PatchProxy.proxy(new Object[]{yyxLoginView}, this, changeQuickRedirect, false, 17433, new Class[]{YyxLoginView.class}, Void.TYPE).isSupported) {
            return;
        }
        super.attachView(yyxLoginView);
        // The names are read once, after super.attachView; later reassigning serviceName or
        // pageName does not reach yyxModel.
        this.yyxModel.setServiceName(this.serviceName);
        this.yyxModel.setPageName(this.pageName);
    }

    public void loginByCloudGame() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17434, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Records the cloud-game platform for the view's context in UpDataModel before the
            // manager login starts; anything thrown while starting is caught below and dropped, so
            // the view gets no failure from this step.
            UpDataModel.setCloudgame_platform(String.valueOf(CloudGameMessage.getCloudGamePlatform(((YyxLoginView) getView()).getContext())));
            YyxLoginManager.getInstance().startLogin(((YyxLoginView) getView()).getContext(), new YyxLoginCallback() { // from class: com.calvalio.yyx.mvp.YyxLoginPresenter.1
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.calvalio.yyx.base.YyxLoginCallback
                public void onResult(int code, String message, final String token, String extra, boolean flag) {
                    if (PatchProxy.proxy(new Object[]{new Integer(code), message, token, extra, new Byte(flag ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 17440, new Class[]{Integer.TYPE, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Once a token has been accepted, every further result is ignored, including
                    // failures, until the exchange completes.
                    if (YyxLoginPresenter.this.loginStarted) {
                        return;
                    }
                    // A zero code with a non-empty token is the only case that starts an exchange;
                    // the flag is set before posting, so a second result arriving before the
                    // posted runnable runs is already dropped.
                    if (code == 0 && !TextUtils.isEmpty(token)) {
                        YyxLoginPresenter.this.loginStarted = true;
                        YyxLoginPresenter.this.mainHandler.post(new Runnable() { // from class: com.calvalio.yyx.mvp.YyxLoginPresenter.1.1
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override // Runnable
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17442, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // Runs on the main looper; the key type "0" makes buildLoginParams
                                // pick exchange type "10".
                                YyxLoginPresenter.this.login(token, "0");
                            }
                        });
                        return;
                    }
                    // Any other result, a non-zero code or an empty token, reaches the view as a
                    // failure with code "-11" and the fixed busy message, and leaves loginStarted
                    // false so a later result can still start an exchange.
                    UserInfoModel userInfoModel = new UserInfoModel();
                    userInfoModel.custom_message = "前方拥堵请稍候";
                    userInfoModel.code = String.valueOf(-11);
                    if (YyxLoginPresenter.this.isViewAttached()) {
                        ((YyxLoginView) YyxLoginPresenter.this.getView()).onLoginFailure(userInfoModel);
                    }
                }

                @Override // com.calvalio.yyx.base.YyxLoginCallback
                public void onError(int code, String message) {
                }

                @Override // com.calvalio.yyx.base.YyxLoginCallback
                public void onReport(String message, Map<String, String> data) {
                    if (PatchProxy.proxy(new Object[]{message, data}, this, changeQuickRedirect, false, 17441, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Adds the message under "msg" to the caller's own map, then logs that map as
                    // "cloud_game_report" through the ILogService looked up by route.
                    data.put("msg", message);
                    ((ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation()).logData("cloud_game_report", "cloudgame", "3", data);
                }
            });
        } catch (Throwable unused) {
        }
    }

    public void login(String accessKey, String keyType) {
        if (PatchProxy.proxy(new Object[]{accessKey, keyType}, this, changeQuickRedirect, false, 17435, new Class[]{String.class, String.class}, Void.TYPE).isSupported || isNotViewAttached()) {
            return;
        }
        ((YyxLoginView) getView()).showDialog();
        // The context is captured while the view is known to be attached, because
        // parseLoginResponse uses it later when the request returns.
        final Context context = ((YyxLoginView) getView()).getContext();
        Map<String, Object> buildLoginParams = buildLoginParams(accessKey, keyType);
        YyxModel yyxModel = this.yyxModel;
        ResultCallback callback = new ResultCallback() { // from class: com.calvalio.yyx.mvp.YyxLoginPresenter.2
            public static ChangeQuickRedirect changeQuickRedirect;

            // Turns the exchange body into at most one view callback. When UserInfoUtils.paid
            // returns true, the method ends with neither a success nor a failure call. Code "0"
            // counts as success; any other code gets its custom_message from
            // ErrorCodeMessages.resolveErrorMessage. A body Gson cannot parse, or one that parses
            // to null, throws inside the try, is logged under "bl_oauth_login" and is reported as
            // code "-11".
            public void parseLoginResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17443, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    UserInfoModel userInfoModel = new Gson().fromJson(response, UserInfoModel.class);
                    if (TextUtils.equals("0", userInfoModel.code)) {
                        if (UserInfoUtils.paid(userInfoModel, context)) {
                            return;
                        }
                        if (YyxLoginPresenter.this.isCanSave(userInfoModel)) {
                            // login_type is set before cloneModel runs, so the saved record is
                            // taken from a model that already has "4", and it is stored under the
                            // uid with that same type.
                            userInfoModel.login_type = "4";
                            UserDbManager.getInstance().saveUserWithType(userInfoModel.uid, "4", userInfoModel.cloneModel());
                        }
                        if (YyxLoginPresenter.this.isViewAttached()) {
                            ((YyxLoginView) YyxLoginPresenter.this.getView()).onLoginSuccess(userInfoModel);
                            return;
                        }
                        return;
                    }
                    userInfoModel.custom_message = ErrorCodeMessages.resolveErrorMessage(userInfoModel.server_message, userInfoModel.message, userInfoModel.code);
                    if (YyxLoginPresenter.this.isViewAttached()) {
                        ((YyxLoginView) YyxLoginPresenter.this.getView()).onLoginFailure(userInfoModel);
                    }
                } catch (Throwable throwable) {
                    UserInfoUtils.logExData("bl_oauth_login", throwable);
                    UserInfoModel userInfoModel2 = new UserInfoModel();
                    userInfoModel2.custom_message = "前方拥堵请稍候";
                    userInfoModel2.code = String.valueOf(-11);
                    if (YyxLoginPresenter.this.isViewAttached()) {
                        ((YyxLoginView) YyxLoginPresenter.this.getView()).onLoginFailure(userInfoModel2);
                    }
                }
            }

            @Override // com.calvalio.base.mvp.ResultCallback
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17446, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The response must be a String; any other type throws ClassCastException here,
                // outside the try in parseLoginResponse.
                parseLoginResponse((String) response);
            }

            @Override // com.calvalio.base.mvp.ResultCallback
            public void onFailure(String message, int code) {
                if (PatchProxy.proxy(new Object[]{message, new Integer(code) }, this, changeQuickRedirect, false, 17444, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Forwards the model's message and numeric code as a failure, with the code turned
                // into a string, so 500 becomes "500".
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.custom_message = message;
                userInfoModel.code = String.valueOf(code);
                if (YyxLoginPresenter.this.isViewAttached()) {
                    ((YyxLoginView) YyxLoginPresenter.this.getView()).onLoginFailure(userInfoModel);
                }
            }

            @Override // com.calvalio.base.mvp.ResultCallback
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17445, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Clearing the flag lets startLogin results through again, so a later token can
                // start a new exchange; the dialog shown in login is hidden only if the view is
                // still attached.
                YyxLoginPresenter.this.loginStarted = false;
                if (YyxLoginPresenter.this.isViewAttached()) {
                    ((YyxLoginView) YyxLoginPresenter.this.getView()).hideDialog();
                }
            }
        };
        yyxModel.execute(buildLoginParams, callback);
    }
}
