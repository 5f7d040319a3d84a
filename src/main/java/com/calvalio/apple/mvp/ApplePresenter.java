/*
 * Runs the config request and the id-token login request for an AppleConfigView and reports each
 * outcome back to it. bindView, also reached through attachView, attaches the view and copies the
 * page and service names into both request models, so it has to run before either request.
 * requestAppleConfig caches a code "0" response and falls back to the last cached config when a
 * request fails. requestAppleLogin saves a code "0" user to the local database before notifying
 * the view. Every method first asks PatchProxy; when the result is supported, that result or an
 * early return replaces the method body.
 */
package com.calvalio.apple.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.apple.model.AppleConfigResModel;
import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.db.CacheStore;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter2;
import com.calvalio.base.mvp.MvpView;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.utils.CommonParamUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ApplePresenter extends BasePresenter2 {
    /**
     * Patch redirect passed to every PatchProxy call in this class; each anonymous callback
     * declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request models; bindView stamps both with the page and service names held by the base class.
     */
    public AppleConfigModel configModel = new AppleConfigModel();
    public AppleLoginModel loginModel = new AppleLoginModel();

    public void bindView(AppleConfigView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12289, new Class[]{AppleConfigView.class}, Void.TYPE).isSupported) {
            return;
        }
        // super.attachView is called directly because this class's attachView override routes back
        // into bindView, so calling it here would recurse without end.
        super.attachView(view);
        this.configModel.setServiceName(serviceName);
        this.configModel.setPageName(pageName);
        this.loginModel.setPageName(pageName);
        this.loginModel.setServiceName(serviceName);
    }

    public void requestAppleConfig() {
        // With no attached view there is nowhere to show the dialog or deliver results, so the
        // request is not sent.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12290, new Class[0], Void.TYPE).isSupported || isNotViewAttached()) {
            return;
        }
        ((AppleConfigView) getView()).showDialog();
        // Sends only version=3. The callback can run after the view detaches, so every view call
        // below rechecks isViewAttached.
        this.configModel.execute(buildBaseParams(), new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12302, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The response arrives as Object and is treated as the raw JSON string, which is
                // both parsed and, on success, cached verbatim.
                handleConfigResponse((String) response);
            }

            public void handleConfigResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12299, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Gson returns null for a null or empty string, so model.code then throws and
                    // the catch block handles it.
                    AppleConfigResModel model = new Gson().fromJson(response, AppleConfigResModel.class);
                    // Code "0" marks success; only then is the raw JSON stored, so this path
                    // caches only successful responses for loadCachedConfig to replay.
                    if (TextUtils.equals("0", model.code)) {
                        CacheStore.getInstance().saveAppleConfig(response);
                        if (ApplePresenter.this.isViewAttached()) {
                            ((AppleConfigView) ApplePresenter.this.getView()).onConfigSuccess(model);
                        }
                    } else if (!ApplePresenter.tryLoadCachedConfig(ApplePresenter.this)) {
                        // Reached only when no usable cached config could be delivered;
                        // custom_message is built by resolveErrorMessage from server_message,
                        // message and code.
                        model.custom_message = ErrorCodeMessages.resolveErrorMessage(model.server_message, model.message, model.code);
                        if (ApplePresenter.this.isViewAttached()) {
                            ((AppleConfigView) ApplePresenter.this.getView()).onConfigFailure(model);
                        }
                    }
                } catch (Throwable e) {
                    // Parse and runtime errors are logged under apple_login, then the cache is
                    // tried just as for a server error code.
                    UserInfoUtils.logExData("apple_login", e);
                    if (!ApplePresenter.tryLoadCachedConfig(ApplePresenter.this)) {
                        // With no cache to fall back on, a new model with code -11 and a fixed
                        // fallback message still lets the view receive onConfigFailure.
                        AppleConfigResModel configResModel = new AppleConfigResModel();
                        configResModel.custom_message = "前方拥堵请稍候";
                        configResModel.code = String.valueOf(-11);
                        if (ApplePresenter.this.isViewAttached()) {
                            ((AppleConfigView) ApplePresenter.this.getView()).onConfigFailure(configResModel);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String message, int errorCode) {
                // A transport failure tries the cache first; when the cache has delivered
                // onConfigSuccess, the failure is not reported at all.
                if (PatchProxy.proxy(new Object[]{message, new Integer(errorCode)}, this, changeQuickRedirect, false, 12300, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported || ApplePresenter.tryLoadCachedConfig(ApplePresenter.this)) {
                    return;
                }
                // Otherwise the transport message and numeric code are wrapped for the view, e.g.
                // errorCode 404 becomes code "404".
                AppleConfigResModel configResModel = new AppleConfigResModel();
                configResModel.custom_message = message;
                configResModel.code = String.valueOf(errorCode);
                if (ApplePresenter.this.isViewAttached()) {
                    ((AppleConfigView) ApplePresenter.this.getView()).onConfigFailure(configResModel);
                }
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12301, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Hides the dialog opened by requestAppleConfig, but only if the view is still
                // attached.
                if (ApplePresenter.this.isViewAttached()) {
                    ((AppleConfigView) ApplePresenter.this.getView()).hideDialog();
                }
            }
        });
    }

    public void requestAppleLogin(String idToken) {
        if (PatchProxy.proxy(new Object[]{idToken}, this, changeQuickRedirect, false, 12291, new Class[]{String.class}, Void.TYPE).isSupported || isNotViewAttached()) {
            return;
        }
        ((AppleConfigView) getView()).showDialog();
        // The context is captured now, while the view is known to be attached, because the
        // callback may run after the view is gone.
        final Context context = ((AppleConfigView) getView()).getContext();
        // The login parameters carry the id token; the string response is parsed in
        // handleLoginResponse.
        this.loginModel.execute(buildLoginParams(idToken), new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12306, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleLoginResponse((String) response);
            }

            public void handleLoginResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12303, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    UserInfoModel userInfo = new Gson().fromJson(response, UserInfoModel.class);
                    // login_type is set to "3" right after parsing, so the saved copy and both
                    // view callbacks carry it.
                    userInfo.login_type = "3";
                    if (TextUtils.equals("0", userInfo.code)) {
                        // This global flag is set on every code "0" response, before the paid
                        // check, so it is set even when paid returns true.
                        CommonParamUtils.addBDInfo = true;
                        // When paid returns true the method returns without saving and without any
                        // view callback; only a false result saves and notifies.
                        if (!UserInfoUtils.paid(userInfo, context)) {
                            // The user is stored under its uid with type "3" only if isCanSave
                            // passes, that is, uid and access_key are both non-empty.
                            if (ApplePresenter.canSaveUserInfo(ApplePresenter.this, userInfo)) {
                                UserDbManager.getInstance().saveUserWithType(userInfo.uid, "3", userInfo.clone());
                            }
                            if (ApplePresenter.this.isViewAttached()) {
                                ((AppleConfigView) ApplePresenter.this.getView()).onLoginSuccess(userInfo);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // Non-zero codes get a display message from server_message, message and code
                    // and go to onLoginFailure with login_type already set.
                    userInfo.custom_message = ErrorCodeMessages.resolveErrorMessage(userInfo.server_message, userInfo.message, userInfo.code);
                    if (ApplePresenter.this.isViewAttached()) {
                        ((AppleConfigView) ApplePresenter.this.getView()).onLoginFailure(userInfo);
                    }
                } catch (Throwable e) {
                    UserInfoUtils.logExData("apple_login", e);
                    // On any exception, including a null parse result, the view gets a new model
                    // with code -11 and a fixed fallback message, and nothing is saved.
                    UserInfoModel userInfo2 = new UserInfoModel();
                    userInfo2.custom_message = "前方拥堵请稍候";
                    userInfo2.code = String.valueOf(-11);
                    if (ApplePresenter.this.isViewAttached()) {
                        ((AppleConfigView) ApplePresenter.this.getView()).onLoginFailure(userInfo2);
                    }
                }
            }

            @Override
            public void onFailure(String message, int errorCode) {
                if (PatchProxy.proxy(new Object[]{message, new Integer(errorCode)}, this, changeQuickRedirect, false, 12304, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Unlike the config request, a login transport failure has no cache fallback; its
                // message and code go to the view unchanged.
                UserInfoModel userInfo = new UserInfoModel();
                userInfo.custom_message = message;
                userInfo.code = String.valueOf(errorCode);
                if (ApplePresenter.this.isViewAttached()) {
                    ((AppleConfigView) ApplePresenter.this.getView()).onLoginFailure(userInfo);
                }
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12305, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Hides the dialog opened by requestAppleLogin if the view is still attached.
                if (ApplePresenter.this.isViewAttached()) {
                    ((AppleConfigView) ApplePresenter.this.getView()).hideDialog();
                }
            }
        });
    }

    /**
     * True only for a non-null user with a non-empty uid and a non-empty access_key; a user with a
     * uid but an empty access_key is not saved.
     */
    public final boolean isCanSave(UserInfoModel userInfoModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userInfoModel}, this, changeQuickRedirect, false, 12292, new Class[]{UserInfoModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (userInfoModel == null || TextUtils.isEmpty(userInfoModel.uid) || TextUtils.isEmpty(userInfoModel.access_key)) {
            return false;
        }
        return true;
    }

    /**
     * Builds a new map on each call holding only version "3".
     */
    public final Map<String, Object> buildBaseParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12293, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("version", "3");
        return params;
    }

    /**
     * Login parameters are version "3", apple_type "2" and the id token; when the cache has an
     * activate entry, paramAddBDInfo adds further keys to the same map.
     */
    public final Map<String, Object> buildLoginParams(String idToken) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{idToken}, this, changeQuickRedirect, false, 12294, new Class[]{String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("version", "3");
        params.put("apple_type", "2");
        params.put("id_token", idToken);
        if (CacheStore.getInstance().hasValue("activate")) {
            CommonParamUtils.paramAddBDInfo(params);
        }
        return params;
    }

    // Delivers the last successful cached config to the view; true only if that succeeded.
    public final boolean loadCachedConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12295, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            String cachedConfig = CacheStore.getInstance().getAppleConfig();
            // A missing or empty cache entry means there is nothing to replay.
            if (TextUtils.isEmpty(cachedConfig)) {
                return false;
            }
            // A null parse result makes the code check throw, which the catch turns into false.
            AppleConfigResModel cachedModel = new Gson().fromJson(cachedConfig, AppleConfigResModel.class);
            // An entry whose code is not "0" is rejected, so only a stored success is shown as
            // one.
            if (!TextUtils.equals("0", cachedModel.code)) {
                return false;
            }
            ((AppleConfigView) getView()).onConfigSuccess(cachedModel);
            // True tells the caller that the view already received onConfigSuccess, so it must not
            // report a failure as well.
            return true;
        } catch (Throwable th) {
            // Any parse error counts as no cache, so callers go on to report onConfigFailure.
            return false;
        }
    }

    @Override
    public void attachView(MvpView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12296, new Class[]{MvpView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Routes the base attach API into bindView so the request models get their names; the cast
        // requires an AppleConfigView.
        bindView((AppleConfigView) view);
    }

    /**
     * Static bridge the anonymous callbacks call with the enclosing presenter; it adds its own
     * patch point before delegating to loadCachedConfig.
     */
    public static boolean tryLoadCachedConfig(ApplePresenter presenter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter}, null, changeQuickRedirect, true, 12297, new Class[]{ApplePresenter.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return presenter.loadCachedConfig();
    }

    /**
     * Static bridge used by the login callback; it adds a patch point before delegating to
     * isCanSave.
     */
    public static boolean canSaveUserInfo(ApplePresenter presenter, UserInfoModel userInfoModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter, userInfoModel}, null, changeQuickRedirect, true, 12298, new Class[]{ApplePresenter.class, UserInfoModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return presenter.isCanSave(userInfoModel);
    }
}
