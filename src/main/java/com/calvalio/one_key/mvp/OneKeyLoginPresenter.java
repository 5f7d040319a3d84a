/*
 * Runs a one-key login for an OneKeyLoginView. performLogin shows a dialog, builds the carrier,
 * token and auth-code parameters, and sends them through the model. A reply with code "0" is a
 * success: the account is saved when it has a uid and access_key, and the view is told. Other
 * codes get a resolved message, and a parse failure becomes code -11 with a fixed message. Each
 * view call is guarded by isViewAttached because replies arrive later, and onComplete hides the
 * dialog on both paths.
 */
package com.calvalio.one_key.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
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

public class OneKeyLoginPresenter extends BasePresenter2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public OneKeyLoginModel model = new OneKeyLoginModel();

    @Override
    public void attachView(MvpView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15223, new Class[]{MvpView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast throws ClassCastException for any view that is not an OneKeyLoginView.
        bindView((OneKeyLoginView) view);
    }

    public void bindView(OneKeyLoginView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15219, new Class[]{OneKeyLoginView.class}, Void.TYPE).isSupported) {
            return;
        }
        super.attachView(view);
        // Copies the presenter's service and page names into the model, which must happen after
        // super.attachView has set them.
        model.setServiceName(serviceName);
        model.setPageName(pageName);
    }

    public void performLogin(String carrier, String quickToken, String authCode) {
        if (PatchProxy.proxy(new Object[]{carrier, quickToken, authCode}, this, changeQuickRedirect, false, 15220, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no view attached, it returns before showing a dialog or sending anything.
        if (isNotViewAttached()) {
            return;
        }
        ((OneKeyLoginView) getView()).showDialog();
        // The context is taken now because the view may detach before the reply arrives.
        final Context context = ((OneKeyLoginView) getView()).getContext();
        Map<String, Object> map = buildLoginParams(carrier, quickToken, authCode);
        model.execute(map, new ResultCallback<String>() {
            @Override
            public void onFailure(String msg, int code) {

                // The dialog is not hidden here; the model follows every failure with onComplete,
                // which hides it.
                if (PatchProxy.proxy(new Object[]{msg, code}, this, changeQuickRedirect, false, 15226, new Class[]{String.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.custom_message = msg;
                userInfoModel.code = String.valueOf(code);
                if (isViewAttached()) {
                    ((OneKeyLoginView) getView()).onLoginFailure(userInfoModel);
                }
            }

            @Override
            public void onSuccess(String result) {

                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 15225, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }

                try {
                    // The model passes only JSON-object bodies here, so Gson gets a parseable
                    // object. login_type is then always overwritten with "7".
                    UserInfoModel userInfoModel = new Gson().fromJson(result, UserInfoModel.class);
                    userInfoModel.login_type = "7";
                    if (TextUtils.equals("0", userInfoModel.code)) {
                        // This static flag is set for every code "0" reply, even when the paid
                        // check below ends handling early.
                        CommonParamUtils.addBDInfo = true;
                        // When paid returns true, neither saving nor onLoginSuccess happens, but
                        // onComplete still hides the dialog.
                        if (UserInfoUtils.paid(userInfoModel, context)) {
                            return;
                        }
                        //保存账号
                        if (isUserSavable(OneKeyLoginPresenter.this, userInfoModel)) {
                            // Saves a copy under type "4", so later changes to userInfoModel do
                            // not affect the stored record.
                            UserDbManager.getInstance().saveUserWithType(userInfoModel.uid, "4", userInfoModel.copy());

                        }

                        if (isViewAttached()) {
                            ((OneKeyLoginView) getView()).onLoginSuccess(userInfoModel);
                        }
                    } else {
                        // The message is resolved from the server message, the plain message and
                        // the code.
                        userInfoModel.custom_message = ErrorCodeMessages.resolveErrorMessage(userInfoModel.server_message,
                                userInfoModel.message, userInfoModel.code);
                        if (isViewAttached()) {
                            ((OneKeyLoginView) getView()).onLoginFailure(userInfoModel);
                        }
                    }
                } catch (Throwable e) {
                    // Any Throwable ends up here, including a failure while saving, and the view
                    // gets code -11.
                    UserInfoUtils.logExData("bl_oauth_login", e);
                    UserInfoModel errorModel = new UserInfoModel();
                    errorModel.custom_message = "前方拥堵请稍候";
                    errorModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        ((OneKeyLoginView) getView()).onLoginFailure(errorModel);
                    }
                }
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15227, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (isViewAttached()) {
                    ((OneKeyLoginView) getView()).hideDialog();
                }
            }
        });
    }


    /**
     * Static entry point that delegates to isCanSave, which lets each of the two be replaced
     * through PatchProxy on its own.
     */
    public static boolean isUserSavable(OneKeyLoginPresenter presenter, UserInfoModel model) {
        PatchProxyResult proxyResult = com.calvalio.cobbler.patch.PatchProxy.proxy(new Object[]{presenter, model}, null, changeQuickRedirect, true, 15224, new Class[]{OneKeyLoginPresenter.class, UserInfoModel.class}, Boolean.TYPE);
        return proxyResult.isSupported ? (boolean) proxyResult.result : presenter.isCanSave(model);
    }

    public final boolean isCanSave(UserInfoModel model) {
        PatchProxyResult proxyResult = com.calvalio.cobbler.patch.PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 15221, new Class[]{UserInfoModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Needs a non-null model with both fields non-empty; for example, uid "123" with an empty
        // access_key gives false.
        return null != model && !TextUtils.isEmpty(model.uid) && !TextUtils.isEmpty(model.access_key);
    }

    public final Map<String, Object> buildLoginParams(String carrier, String quickToken, String authCode) {
        PatchProxyResult proxyResult = com.calvalio.cobbler.patch.PatchProxy.proxy(new Object[]{carrier, quickToken, authCode}, this, changeQuickRedirect, false, 15222, new Class[]{String.class, String.class, String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map<String, Object>) proxyResult.result;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("carrier", carrier);
        params.put("quick_token", quickToken);
        params.put("auth_code", authCode);
        // Version "3" goes with the v3 endpoint path that the model posts to.
        params.put("version", "3");
        // The extra BD info parameters are added only when CacheStore holds an "activate" value.
        if (CacheStore.getInstance().hasValue("activate")) {
            CommonParamUtils.paramAddBDInfo(params);
        }
        return params;
    }
}
