/*
 * Drives a two-step phone-number login screen. sendOtp requests an SMS code through
 * phoneLoginModel, and loginWithSms then submits the number, captcha key and code through
 * smsCodeModel. Each step checks that a view is attached, validates its input, shows a dialog,
 * builds a parameter map and runs the request with a callback. The callback parses the JSON reply
 * with Gson and sends code "0" to the view's success method. Any other code, a transport failure
 * or a parse error goes to the view's failure method, and onComplete hides the dialog.
 */
package com.calvalio.login_failure.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.db.ConfigStore;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter2;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.utils.CommonParamUtils;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.login_failure.model.SmsResModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PhoneLoginPresenter extends BasePresenter2<PhoneLoginView> {

    public PhoneLoginModel phoneLoginModel;
    public SmsCodeModel smsCodeModel;

    /**
     * Both models are tagged with the presenter's serviceName and pageName as they stand when this
     * constructor body runs.
     */
    public PhoneLoginPresenter() {
        smsCodeModel = new SmsCodeModel();
        smsCodeModel.setServiceName(serviceName);
        smsCodeModel.setPageName(pageName);

        phoneLoginModel = new PhoneLoginModel();
        phoneLoginModel.setServiceName(serviceName);
        phoneLoginModel.setPageName(pageName);
    }

    /**
     * A user counts as savable only when both uid and access_key are non-empty; a null model
     * returns false.
     */
    public final boolean isCanSave(UserInfoModel userInfoModel) {
        if (userInfoModel != null && !TextUtils.isEmpty(userInfoModel.uid)
                && !TextUtils.isEmpty(userInfoModel.access_key)) {
            return true;
        }
        return false;
    }

    /**
     * 发送短信验证码
     *
     * @param otpType     验证码类型
     * @param phoneNumber 手机号
     * @param countryCode 国家码
     * @param accept      服务条款是否同意
     */
    public void sendOtp(final String otpType, final String phoneNumber, final String countryCode, boolean accept) {
        // Returning here also skips validation, which needs the view's context to look up the
        // toast text.
        if (isNotViewAttached()) {
            return;
        }
        if (!validatePhoneAndTerms(phoneNumber, accept)) {
            return;
        }

        getView().showDialog();
        Map<String, Object> map = buildOtpParams(otpType, phoneNumber, countryCode);
        // Each callback re-checks isViewAttached because the view may be detached while the
        // request is in flight.
        phoneLoginModel.execute(map, new ResultCallback() {
            @Override
            public void onFailure(String message, int code) {
                // Transport failures are wrapped in an SmsResModel with the numeric code stored as
                // text, so the view handles them like server-side errors.
                SmsResModel model = new SmsResModel();
                model.custom_message = message;
                model.code = String.valueOf(code);
                if (isViewAttached()) {
                    getView().onSmsFailure(model);
                }
            }

            @Override
            public void onSuccess(Object result) {
                handleSmsResponse((String) result);
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().hideDialog();
                }
            }

            public void handleSmsResponse(String json) {
                try {
                    Gson dataJson = new Gson();
                    SmsResModel smsResModel = dataJson.fromJson(json, SmsResModel.class);
                    // Only the string code "0" counts as success. Any other code, including null,
                    // takes the failure branch, where custom_message is resolved from
                    // server_message, message and code.
                    if (TextUtils.equals("0", smsResModel.code)) {
                        if (isViewAttached()) {
                            getView().onSmsSuccess(smsResModel);
                        }
                    } else {
                        smsResModel.custom_message = ErrorCodeMessages
                                .resolveErrorMessage(smsResModel.server_message,
                                        smsResModel.message, smsResModel.code);
                        if (isViewAttached()) {
                            getView().onSmsFailure(smsResModel);
                        }
                    }
                } catch (Throwable e) {
                    UserInfoUtils.logExData("phone_login",  e);
                    SmsResModel model = new SmsResModel();
                    model.custom_message = "前方拥堵请稍候";
                    model.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().onSmsFailure(model);
                    }
                }
            }
        });
    }

    /**
     * The phone number is sent as otp_channel_no; the fixed fields mark the channel category as
     * "tel" and the request version as "3".
     */
    public final Map<String, Object> buildOtpParams(String otpType, String phoneNumber, String countryCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("otp_type", otpType);
        map.put("otp_channel_no", phoneNumber);
        map.put("country_code", countryCode);
        map.put("otp_channel_category", "tel");
        map.put("version", "3");
        return map;
    }

    /**
     * 登录
     *
     * @param account     账号
     * @param countryCode 国家码
     * @param captchaKey  验证码的KEY
     * @param otp         短信验证码
     */
    public void loginWithSms(String account, String countryCode, String captchaKey, String otp) {
        if (isNotViewAttached()) {
            return;
        }
        // Checks run in the order account, captcha key, OTP, and only the first missing value is
        // toasted.
        if (!validateLoginInput(account, otp, captchaKey)) {
            return;
        }

        getView().showDialog();
        // The context is captured while the view is known to be attached, because the success
        // handler needs it later for UserInfoUtils.paid.
        final Context context = getView().getContext();
        Map<String, Object> map = buildLoginParams(account, countryCode, captchaKey, otp);
        smsCodeModel.execute(map, new ResultCallback() {
            @Override
            public void onFailure(String message, int code) {
                UserInfoModel model = new UserInfoModel();
                model.custom_message = message;
                model.code = String.valueOf(code);
                if (isViewAttached()) {
                    getView().onLoginFailure(model);
                }
            }

            @Override
            public void onSuccess(Object result) {
                handleLoginResponse((String) result);
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().hideDialog();
                }
            }

            public void handleLoginResponse(String json) {
                try {
                    Gson dataJson = new Gson();
                    UserInfoModel userInfo = dataJson.fromJson(json, UserInfoModel.class);
                    // login_type is set to "2" before the code check, so success and failure
                    // models both carry it; it is also the type the account is saved under.
                    userInfo.login_type = "2";
                    if (TextUtils.equals("0", userInfo.code)) {// 成功
                        // The flag is set on every successful login before the paid check, so it
                        // stays set even when the method returns early.
                        CommonParamUtils.addBDInfo = true;
                        // When paid returns true, the account is neither saved nor reported
                        // through onLoginSuccess.
                        if (UserInfoUtils.paid(userInfo, context)) {
                            return; // 直接返回，不保存账号
                        }
                        if (isCanSave(userInfo)) {
                            // The stored entry is keyed by uid under login type "2".
                            UserDbManager.getInstance().saveUserWithType(userInfo.uid, "2", userInfo.cloneModel());
                        }
                        if (isViewAttached()) {
                            getView().onLoginSuccess(userInfo);
                        }
                    } else {
                        userInfo.custom_message = ErrorCodeMessages
                                .resolveErrorMessage(userInfo.server_message,
                                        userInfo.message, userInfo.code);
                        if (isViewAttached()) {
                            getView().onLoginFailure(userInfo);
                        }
                    }

                } catch (Throwable e) {
                    UserInfoUtils.logExData("phone_login",  e);
                    UserInfoModel model = new UserInfoModel();
                    model.custom_message = "前方拥堵请稍候";
                    model.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().onLoginFailure(model);
                    }
                }
            }
        });
    }

    /**
     * An empty phone number is reported before unaccepted terms, so at most one toast appears;
     * false makes the caller stop before any dialog is shown.
     */
    public final boolean validatePhoneAndTerms(String phoneNumber, boolean accept) {
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast(getResourceString("gsc_string_tip_phone_input"));
            return false;
        }
        if (!accept) {
            ToastUtils.showToast(getResourceString("gsc_string_tip_terms"));
            return false;
        }
        return true;
    }

    public final boolean validateLoginInput(String account, String otp, String captchaKey) {
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(getResourceString("gsc_string_tip_phone_input"));
            return false;
        }
        if (TextUtils.isEmpty(captchaKey)) {
            ToastUtils.showToast(getResourceString("gsc_string_get_safe_code"));
            return false;
        }
        if (TextUtils.isEmpty(otp)) {
            ToastUtils.showToast(getResourceString("gsc_string_tip_sms_input"));
            return false;
        }
        return true;
    }

    public final Map<String, Object> buildLoginParams(String account, String countryCode, String captchaKey, String otp) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mobile", account);
        // 国家编码
        map.put("country_code", countryCode);
        map.put("captcha_key", captchaKey);
        // 验证码
        map.put("otp", otp);
        map.put("version", "3");

        // "activate" 标记为真时附加 BD 信息
        if (ConfigStore.getInstance().getBoolean("activate")) {
            CommonParamUtils.paramAddBDInfo(map);
        }
        return map;
    }

    /**
     * Looks up a string resource by its name at runtime through ResourceUtil, so getView() must be
     * non-null. sendOtp and loginWithSms reach it only after their attachment check.
     */
    public final String getResourceString(String name) {
        return getView().getContext()
                .getString(ResourceUtil.getStringId(getView().getContext(), name));
    }
}
