/*
 * Drives the phone registration screen in two steps: sendVerifyCode asks for an SMS code through
 * PhoneRegModel, then submitRegister sends the typed code through SmsCodeModel to log in or
 * register. Each step first checks that a view is attached and validates its input with a toast.
 * It then shows a dialog, builds a parameter map and parses the JSON reply with Gson into
 * SmsResModel or UserInfoModel. A code of "0" means success; other codes, transport errors and
 * parse failures all reach the PhoneRegView failure callbacks. bindView hands the presenter's
 * service and page names to both models when a view attaches.
 */
package com.calvalio.phone_reg.mvp;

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
import com.calvalio.login_failure.model.SmsResModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PhoneRegPresenter extends BasePresenter2 {

    /**
     * Both models are created once in the constructor and reused for every request; bindView keeps
     * their service and page names in step with the presenter.
     */
    public PhoneRegModel phoneRegModel;
    public SmsCodeModel smsCodeModel;

    public PhoneRegPresenter() {
        phoneRegModel = new PhoneRegModel();
        smsCodeModel = new SmsCodeModel();
    }

    @Override
    public void attachView(MvpView view) {
        // Any view that isn't a PhoneRegView fails this cast, so the presenter works only with
        // that interface.
        bindView((PhoneRegView) view);
    }

    public void bindView(PhoneRegView view) {
        // The base attach runs first, then the serviceName and pageName it holds are copied into
        // both models.
        super.attachView(view);
        smsCodeModel.setServiceName(serviceName);
        smsCodeModel.setPageName(pageName);
        phoneRegModel.setServiceName(serviceName);
        phoneRegModel.setPageName(pageName);
    }

    public void sendVerifyCode(String otpType, String channelNumber, String countryCode, boolean agreed) {
        if (isNotViewAttached()) return;
        // An empty number or a false agreed stops here with a toast, before the dialog is shown or
        // any request is made.
        if (!checkPhoneAndTerms(channelNumber, agreed)) return;
        ((PhoneRegView) getView()).showDialog();
        Map<String, Object> params = buildOtpParams(otpType, channelNumber, countryCode);
        phoneRegModel.execute(params, new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                // The model calls onSuccess only for replies that passed its JSON object check, so
                // the cast to String holds.
                handleSmsResponse((String) obj);
            }

            @Override
            public void onFailure(String message, int code) {
                // Transport and non-JSON failures are wrapped in a fresh SmsResModel, so the view
                // gets the same shape as a server-side error.
                SmsResModel smsRes = new SmsResModel();
                smsRes.custom_message = message;
                smsRes.code = String.valueOf(code);
                // The view may have detached while the request ran, so every view callback is
                // guarded.
                if (isViewAttached()) {
                    ((PhoneRegView) getView()).onSmsFailure(smsRes);
                }
            }

            @Override
            public void onComplete() {
                // The model calls this after onSuccess or onFailure, so the dialog stays up until
                // the result has been handed to the view.
                if (isViewAttached()) {
                    ((PhoneRegView) getView()).hideDialog();
                }
            }

            public void handleSmsResponse(String result) {
                try {
                    SmsResModel smsRes = new Gson().fromJson(result, SmsResModel.class);
                    // TextUtils.equals treats a null code as unequal, so a reply without a code
                    // goes to the failure branch.
                    if (TextUtils.equals("0", smsRes.code)) {
                        if (isViewAttached()) {
                            ((PhoneRegView) getView()).onSmsSuccess(smsRes);
                        }
                    } else {
                        // The displayed text is built from server_message, message and code, while
                        // the raw fields stay on the object for the view.
                        smsRes.custom_message = ErrorCodeMessages.resolveErrorMessage(
                                smsRes.server_message,
                                smsRes.message, smsRes.code);
                        if (isViewAttached()) {
                            ((PhoneRegView) getView()).onSmsFailure(smsRes);
                        }
                    }
                } catch (Throwable e) {
                    // Any exception, including a null result from Gson, falls back to a fixed
                    // message with code -11.
                    SmsResModel smsRes = new SmsResModel();
                    smsRes.custom_message = "前方拥堵请稍候";
                    smsRes.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        ((PhoneRegView) getView()).onSmsFailure(smsRes);
                    }
                }
            }
        });
    }

    public void submitRegister(String channelNumber, String countryCode, String otpKey, String smsCode) {
        if (isNotViewAttached()) return;
        if (!validateSmsCode(smsCode)) return;
        ((PhoneRegView) getView()).showDialog();
        // The Context is taken now because the view may detach before the reply arrives, and
        // UserInfoUtils.paid needs it later.
        final Context context = ((PhoneRegView) getView()).getContext();
        // otpKey goes out as captcha_key and smsCode as otp.
        Map<String, Object> params = buildLoginParams(channelNumber, countryCode, otpKey, smsCode);
        smsCodeModel.execute(params, new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleRegisterResponse((String) obj);
            }

            @Override
            public void onFailure(String message, int code) {
                UserInfoModel userInfo = new UserInfoModel();
                userInfo.custom_message = message;
                userInfo.code = String.valueOf(code);
                // Request-level failures are tracked as a finished registration with result 0 and
                // the message.
                TrackLogger.trackProductWithType("register", "finish", EventType.API,
                        new TrackParams().addParam("message", message).addParam("result", "0")
                                .getParams());
                if (isViewAttached()) {
                    ((PhoneRegView) getView()).onRegisterFailure(userInfo);
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    ((PhoneRegView) getView()).hideDialog();
                }
            }

            public void handleRegisterResponse(String result) {
                try {
                    UserInfoModel userInfo = new Gson().fromJson(result, UserInfoModel.class);
                    // login_type and isReg are set before the code check, so both success and
                    // failure objects carry them.
                    userInfo.login_type = "2";
                    userInfo.isReg = "true";
                    if (TextUtils.equals("0", userInfo.code)) {
                        // is_new is tracked as 1 only when the server sends the string "true"; any
                        // other value, or none, gives 0.
                        TrackLogger.trackProductWithType("register", "finish", EventType.API,
                                new TrackParams().addParam("is_new", "true".equals(userInfo.is_new) ? "1" : "0")
                                        .addParam("result", "1").getParams());
                        // When paid returns true the handler stops here: the user isn't saved and
                        // onRegisterSuccess isn't called, though onComplete still hides the
                        // dialog.
                        if (UserInfoUtils.paid(userInfo, context)) {
                            return;
                        }
                        // Saving needs both uid and access_key; a user without them still reaches
                        // onRegisterSuccess.
                        if (checkCanSave(PhoneRegPresenter.this, userInfo)) {
                            // The user is stored under login type "2" as the copy returned by
                            // cloneModel.
                            UserDbManager.getInstance().saveUserWithType(
                                    userInfo.uid, "2", userInfo.cloneModel());
                        }
                        if (isViewAttached()) {
                            ((PhoneRegView) getView()).onRegisterSuccess(userInfo);
                        }
                    } else {
                        userInfo.custom_message = ErrorCodeMessages.resolveErrorMessage(
                                userInfo.server_message,
                                userInfo.message, userInfo.code);
                        TrackLogger.trackProductWithType("register", "finish", EventType.API,
                                new TrackParams().addParam("message", userInfo.custom_message)
                                        .addParam("result", "0").getParams());
                        if (isViewAttached()) {
                            ((PhoneRegView) getView()).onRegisterFailure(userInfo);
                        }
                    }
                } catch (Throwable e) {
                    // Any exception in parsing or handling ends in onRegisterFailure with a fixed
                    // message and code -11, and no tracking event is sent on this path.
                    UserInfoModel userInfo = new UserInfoModel();
                    userInfo.custom_message = "前方拥堵请稍候";
                    userInfo.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        ((PhoneRegView) getView()).onRegisterFailure(userInfo);
                    }
                }
            }
        });
    }

    public final boolean checkPhoneAndTerms(String channelNumber, boolean agreed) {
        // Checks run in order, so an empty number is reported before a missing agreement.
        if (TextUtils.isEmpty(channelNumber)) {
            ToastUtils.showToast(getLocalizedString("gsc_string_tip_phone_input"));
            return false;
        }
        if (!agreed) {
            ToastUtils.showToast(getLocalizedString("gsc_string_tip_terms"));
            return false;
        }
        return true;
    }

    public final boolean validateSmsCode(String smsCode) {
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showToast(getLocalizedString("gsc_string_tip_sms_input"));
            return false;
        }
        return true;
    }

    public final String getLocalizedString(String key) {
        // Looks up the string resource id by its name through ResourceUtil, then resolves it with
        // the view's Context, so a view must be attached; both validators run only after their
        // callers' attach checks.
        return ((PhoneRegView) getView()).getContext().getString(
                ResourceUtil.getStringId(((PhoneRegView) getView()).getContext(), key));
    }

    public final Map<String, Object> buildOtpParams(String otpType, String otpChannelNo, String countrycode) {
        Map<String, Object> params = new HashMap<>();
        params.put("otp_type", otpType);
        params.put("otp_channel_no", otpChannelNo);
        params.put("country_code", countrycode);
        // Besides the three arguments, the map always carries otp_channel_category "tel" and
        // version "3".
        params.put("otp_channel_category", "tel");
        params.put("version", "3");
        return params;
    }

    public final Map<String, Object> buildLoginParams(String mobile, String countryCode, String phoneCode, String auth) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("country_code", countryCode);
        params.put("captcha_key", phoneCode);
        params.put("otp", auth);
        params.put("version", "3");
        // Extra parameters from CommonParamUtils are added only when CacheStore holds an
        // "activate" value.
        if (CacheStore.getInstance().hasValue("activate")) {
            CommonParamUtils.paramAddBDInfo(params);
        }
        return params;
    }

    public static boolean checkCanSave(PhoneRegPresenter presenter, UserInfoModel user) {
        // Static entry point used from the anonymous callback; it only delegates to isCanSave.
        return presenter.isCanSave(user);
    }

    public final boolean isCanSave(UserInfoModel user) {
        // A null user, an empty uid or an empty access_key each make this false.
        return user != null && !TextUtils.isEmpty(user.uid) && !TextUtils.isEmpty(user.access_key);
    }
}
