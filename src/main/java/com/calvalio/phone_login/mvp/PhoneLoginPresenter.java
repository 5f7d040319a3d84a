/*
 * Drives the phone login screen: it checks input, sends an OTP request, logs in with the SMS code
 * or as a tourist, and can fetch cookies for an access key. Each login method checks for an
 * attached view, shows a dialog, builds a parameter map, and runs one of three models with a
 * callback that parses the JSON reply with Gson and reports back through PhoneLoginView, while
 * onComplete hides the dialog. A reply code of "0" means success; any other code gets a message
 * from ErrorCodeMessages, and a parse error becomes a fixed message with code "-11". attachView
 * must run first so the models hold the page and service names.
 */
package com.calvalio.phone_login.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.db.CacheStore;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter2;
import com.calvalio.base.mvp.MvpView;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonParamUtils;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.base.model.CookieBean;
import com.calvalio.base.model.CookieBeanResp;
import com.calvalio.login_failure.model.SmsResModel;
import com.calvalio.login_failure.mvp.PhoneLoginModel;
import com.calvalio.login_failure.mvp.SmsCodeModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PhoneLoginPresenter extends BasePresenter2 {
    /**
     * One model instance per request kind, reused for every call and given the page and service
     * names in attachViewWithPageInfo.
     */
    public TouristLoginModel touristLoginModel = new TouristLoginModel();
    public SmsCodeModel smsCodeModel = new SmsCodeModel();
    public PhoneLoginModel phoneLoginModel = new PhoneLoginModel();

    @Override
    public void attachView(MvpView view) {
        // Casts to PhoneLoginView, so attaching any other MvpView throws ClassCastException here.
        attachViewWithPageInfo((PhoneLoginView) view);
    }

    public void attachViewWithPageInfo(PhoneLoginView view) {
        // pageName and serviceName come from BasePresenter2 and are copied after the base attach,
        // so each model gets the values current at that point.
        super.attachView(view);

        phoneLoginModel.setPageName(pageName);
        phoneLoginModel.setServiceName(serviceName);

        touristLoginModel.setPageName(pageName);
        touristLoginModel.setServiceName(serviceName);

        smsCodeModel.setPageName(pageName);
        smsCodeModel.setServiceName(serviceName);
    }

    public void loginByPhone(String otpType, String mobile, String countryCode, boolean isAgree) {
        // Returns silently with no view, since the validation toasts and the dialog both need the
        // view's context.
        if (isNotViewAttached()) return;
        // Stops before any request when the number is empty or the terms are not accepted; the
        // check shows its own toast.
        if (!checkPhoneAndAgreement(mobile, isAgree)) return;
        ((PhoneLoginView) getView()).showDialog();
        Map<String, Object> params = buildOtpParams(otpType, mobile, countryCode);
        // The reply arrives as an Object in onSuccess and is cast to String, so the model must
        // deliver the raw JSON text.
        phoneLoginModel.execute(params, new ResultCallback() {
            public void handleResponse(String result) {
                try {
                    SmsResModel smsResModel = new Gson().fromJson(result, SmsResModel.class);
                    // Only the string "0" counts as sent; a null code goes to the failure branch,
                    // since TextUtils.equals treats null as unequal to "0".
                    if (TextUtils.equals("0", smsResModel.code)) {
                        if (isViewAttached()) ((PhoneLoginView) getView()).onSmsSendSuccess(smsResModel);
                    } else {
                        // custom_message is what the view shows; resolveErrorMessage picks it from
                        // the server message, the plain message and the code.
                        smsResModel.custom_message = ErrorCodeMessages.resolveErrorMessage(smsResModel.server_message, smsResModel.message, smsResModel.code);
                        if (isViewAttached()) ((PhoneLoginView) getView()).onSmsSendFailed(smsResModel);
                    }
                } catch (Throwable e) {
                    UserInfoUtils.logExData("phone_login", e);
                    SmsResModel smsResModel = new SmsResModel();
                    smsResModel.custom_message = "前方拥堵请稍候";
                    smsResModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        ((PhoneLoginView) getView()).onSmsSendFailed(smsResModel);
                    }
                }
            }

            @Override
            public void onComplete() {
                // Each callback checks the view again because the screen may have been detached
                // while the request was running.
                if (isViewAttached()) {
                    ((PhoneLoginView) getView()).hideDialog();
                }
            }

            @Override
            public void onFailure(String message, int code) {
                // The transport error's message and int code are wrapped in an SmsResModel so the
                // view handles them like a server error.
                SmsResModel smsResModel = new SmsResModel();
                smsResModel.custom_message = message;
                smsResModel.code = String.valueOf(code);
                if (isViewAttached()) ((PhoneLoginView) getView()).onSmsSendFailed(smsResModel);
            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((String) o);
            }
        });
    }

    public void loginBySmsCode(String mobile, String countryCode, String captchaKey, String otp) {
        if (isNotViewAttached()) return;
        // Only checks that the code is non-empty; length and digits are left to the server.
        if (!validateSmsCode(otp)) return;
        ((PhoneLoginView) getView()).showDialog();
        // The context is captured now, while the view is attached, because UserInfoUtils.paid
        // needs it later inside the callback.
        final Context context = ((PhoneLoginView) getView()).getContext();
        Map<String, Object> params = buildPhoneLoginParams(mobile, countryCode, captchaKey, otp);
        smsCodeModel.execute(params, new ResultCallback() {
            public void handleResponse(String result) {
                try {
                    UserInfoModel userInfoModel = new Gson().fromJson(result, UserInfoModel.class);
                    // The login type is set to "2" before the code is checked, so failure models
                    // carry it too; the same "2" is used when saving the user.
                    userInfoModel.login_type = "2";
                    if (TextUtils.equals(userInfoModel.code, "0")) {
                        // is_new becomes "1" only when the server sends the string "true";
                        // anything else, including null, gives "0".
                        TrackLogger.trackProductWithType("phone_login", "finish",
                                EventType.API, new TrackParams()
                                        .addParam("is_new", "true".equals(userInfoModel.is_new) ? "1" : "0")
                                        .addParam("result", "1")
                                        .getParams());
                        // Sets a shared static flag in CommonParamUtils on every successful SMS
                        // login.
                        CommonParamUtils.addBDInfo = true;
                        // When paid returns true, the user is neither saved nor passed to
                        // onLoginSuccess.
                        if (UserInfoUtils.paid(userInfoModel, context)) return;
                        // Saves only users with both uid and access_key, keyed by uid with type
                        // "2".
                        if (isCanSave(userInfoModel)) {
                            UserDbManager.getInstance().saveUserWithType(userInfoModel.uid, "2", userInfoModel.cloneModel());
                        }
                        if (isViewAttached()) {
                            ((PhoneLoginView) getView()).onLoginSuccess(userInfoModel);
                        }
                    } else {
                        userInfoModel.custom_message = ErrorCodeMessages.resolveErrorMessage(userInfoModel.server_message, userInfoModel.message, userInfoModel.code);
                        // Failed logins are tracked with the resolved message and result "0".
                        TrackLogger.trackProductWithType("phone_login", "finish",
                                EventType.API, new TrackParams()
                                        .addParam("message", userInfoModel.custom_message)
                                        .addParam("result", "0")
                                        .getParams());
                        if (isViewAttached()) ((PhoneLoginView) getView()).onLoginFailure(userInfoModel);
                    }
                } catch (Throwable e) {
                    UserInfoUtils.logExData("phone_login", e);
                    UserInfoModel userInfoModel = new UserInfoModel();
                    userInfoModel.custom_message = "前方拥堵请稍候";
                    userInfoModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        ((PhoneLoginView) getView()).onLoginFailure(userInfoModel);
                    }
                }

            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    ((PhoneLoginView) getView()).hideDialog();
                }
            }

            @Override
            public void onFailure(String message, int code) {
                // Transport failures are tracked too, with the raw message from the callback.
                TrackLogger.trackProductWithType("phone_login", "finish",
                        EventType.API, new TrackParams()
                                .addParam("message", message)
                                .addParam("result", "0")
                                .getParams());
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.custom_message = message;
                userInfoModel.code = String.valueOf(code);
                if (isViewAttached()) ((PhoneLoginView) getView()).onLoginFailure(userInfoModel);
            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((String) o);
            }
        });
    }

    /**
     * Same flow as loginBySmsCode without input checks or tracking; the login type is "5".
     */
    public void loginAsTourist() {
        if (isNotViewAttached()) return;
        ((PhoneLoginView) getView()).showDialog();
        final Context context = ((PhoneLoginView) getView()).getContext();
        Map<String, Object> params = buildTouristParams();
        touristLoginModel.execute(params, new ResultCallback() {
            public void handleResponse(String result) {

                try {
                    UserInfoModel userInfoModel = new Gson().fromJson(result, UserInfoModel.class);
                    userInfoModel.login_type = "5";
                    if (TextUtils.equals(userInfoModel.code, "0")) {
                        if (UserInfoUtils.paid(userInfoModel, context)) return;
                        if (isCanSave(userInfoModel)) {
                            UserDbManager.getInstance().saveUserWithType(userInfoModel.uid, "5", userInfoModel.cloneModel());
                        }
                        if (isViewAttached()) {
                            ((PhoneLoginView) getView()).onTouristLoginSuccess(userInfoModel);
                        }
                    } else {
                        userInfoModel.custom_message = ErrorCodeMessages.resolveErrorMessage(userInfoModel.server_message, userInfoModel.message, userInfoModel.code);
                        if (isViewAttached()) ((PhoneLoginView) getView()).onTouristLoginFailure(userInfoModel);
                    }
                } catch (Throwable e) {
                    UserInfoUtils.logExData("phone_login", e);
                    UserInfoModel userInfoModel = new UserInfoModel();
                    userInfoModel.custom_message = "前方拥堵请稍候";
                    userInfoModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        ((PhoneLoginView) getView()).onTouristLoginFailure(userInfoModel);
                    }
                }

            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    ((PhoneLoginView) getView()).hideDialog();
                }
            }

            @Override
            public void onFailure(String message, int code) {
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.custom_message = message;
                userInfoModel.code = String.valueOf(code);
                if (isViewAttached()) ((PhoneLoginView) getView()).onTouristLoginFailure(userInfoModel);
            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((String) o);
            }
        });
    }

    /**
     * Builds the login request; version is fixed at "3", and the extra fields from
     * CommonParamUtils.paramAddBDInfo are added only when CacheStore has a value under "activate".
     */
    public final Map<String, Object> buildPhoneLoginParams(String mobile, String countryCode, String captchaKey, String otp) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("country_code", countryCode);
        params.put("captcha_key", captchaKey);
        params.put("otp", otp);
        params.put("version", "3");
        if (CacheStore.getInstance().hasValue("activate")) {
            CommonParamUtils.paramAddBDInfo(params);
        }
        return params;
    }

    /**
     * The phone number is sent as otp_channel_no with otp_channel_category "tel"; no field is
     * checked here.
     */
    public final Map<String, Object> buildOtpParams(String otpType, String mobile, String countryCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("otp_type", otpType);
        params.put("otp_channel_no", mobile);
        params.put("country_code", countryCode);
        params.put("otp_channel_category", "tel");
        params.put("version", "3");
        return params;
    }

    /**
     * The empty number is checked before the agreement, so with both wrong only the phone toast
     * shows and no tracking event is sent.
     */
    public final boolean checkPhoneAndAgreement(String mobile, boolean isAgree) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(getResourceString("gsc_string_tip_phone_input"));
            return false;
        }
        if (!isAgree) {
            ToastUtils.showToast(getResourceString("gsc_string_tip_terms"));
            // Logs a click event with no extra parameters each time the user tries without
            // agreeing.
            TrackLogger.trackProductWithType("phone_login", "agree_protocol", EventType.CLICK, null);
            return false;
        }
        return true;
    }

    public final boolean validateSmsCode(String smsCode) {
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showToast(getResourceString("gsc_string_tip_sms_input"));
            return false;
        }
        return true;
    }

    /**
     * Looks the resource id up by name through ResourceUtil; it reads the context from the view,
     * so it needs an attached view.
     */
    public final String getResourceString(String key) {
        return ((PhoneLoginView) getView()).getContext().getString(ResourceUtil.getStringId(((PhoneLoginView) getView()).getContext(), key));
    }

    public final Map<String, Object> buildTouristParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("version", "3");
        if (CacheStore.getInstance().hasValue("activate")) {
            CommonParamUtils.paramAddBDInfo(params);
        }
        return params;
    }

    /**
     * True only with a non-null model and non-empty uid and access_key; for example uid "123" with
     * an empty access_key gives false and nothing is saved.
     */
    public final boolean isCanSave(UserInfoModel userInfoModel) {
        return !(userInfoModel == null || TextUtils.isEmpty(userInfoModel.uid) || TextUtils.isEmpty(userInfoModel.access_key));
    }

    /**
     * Receives the cookie only on a successful reply; on failure or a parse error it is not
     * called.
     */
    public interface CookieCallback {
        void onCookieLoaded(CookieBean cookie);
    }

    /**
     * Fetches the web login cookies of the account behind accessKey; only a code 0 answer with
     * data reaches the callback.
     */
    public void getCookie(String accessKey, final CookieCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("access_key", accessKey);
        params.put("version", "3");
        // An inline model sends this request to the API URLs from GSCBaseConfig at the cookie
        // path; unlike the login methods it needs no attached view.
        new com.calvalio.base.mvp.Base2Model() {
            @Override
            public java.util.List<String> getUrls() {
                return com.calvalio.base.GSCBaseConfig.getInstance().getApiUrls();
            }
        }.execute(params, "/api/external/user/cookie/v3", new com.http.lib.callback.StringCallback() {
            @Override
            public void onSuccess(okhttp3.Request request, String result) {
                try {
                    CookieBeanResp resp = new Gson().fromJson(result, CookieBeanResp.class);
                    // code is compared as a number here, unlike the string "0" in the login
                    // replies.
                    if (resp.code == 0 && resp.data != null) {
                        callback.onCookieLoaded(resp.data);
                    }
                } catch (Throwable e) {
                    // Parse errors are only logged under "phone_login"; the caller hears nothing.
                    UserInfoUtils.logExData("phone_login", e);
                }
            }
        });
    }
}
