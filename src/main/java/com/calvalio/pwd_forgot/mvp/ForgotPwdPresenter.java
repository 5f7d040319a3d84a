/*
 * Drives the forgot-password screen: it takes actions from a ForgotPwdView, builds a request
 * parameter map, sends it through one of four request models, and turns each JSON reply into a
 * typed result handed back to the view. attachViewAndModels must run before any request, because
 * it copies the page and service names into every model. Each public action except
 * sendEmailSmsCode first checks that the view is attached and shows a progress dialog, and each
 * request callback hides the dialog in onComplete. Password reset first RSA-encrypts the new
 * password on a pool thread through the security service. Failures are normalised to a model
 * carrying custom_message and code, passed to the view, and then recorded through logData.
 */
package com.calvalio.pwd_forgot.mvp;

import android.app.Activity;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.db.CacheStore;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter2;
import com.calvalio.base.mvp.MvpView;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.CommonParamUtils;
import com.calvalio.base.utils.RealTimeThreadPool;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.pwd_forgot.model.CheckSmsModel;
import com.calvalio.pwd_modify.mvp.model.ModifyPwdResModel;
import com.calvalio.login_failure.model.SmsResModel;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码 Presenter
 */
public class ForgotPwdPresenter extends BasePresenter2 {

    /**
     * One request model per endpoint, all created with the presenter; each only gets its page and
     * service names once attachViewAndModels has run.
     */
    private ForgotPwdModifyModel modifyModel = new ForgotPwdModifyModel();
    private ForgotPwdLoginModel loginModel = new ForgotPwdLoginModel();
    private ForgotPwdSmsModel smsModel = new ForgotPwdSmsModel();
    private ForgotSmsCheckModel smsCheckModel = new ForgotSmsCheckModel();

    @Override
    public void attachView(MvpView view) {
        // The cast means a view that is not a ForgotPwdView fails here with a ClassCastException.
        attachViewAndModels((ForgotPwdView) view);
    }

    public void attachViewAndModels(ForgotPwdView view) {
        // The base attach runs first, and the pageName and serviceName values read below are
        // whatever the base class holds once it has finished.
        super.attachView(view);

        // 向所有子 Model 下发 pageName / serviceName
        modifyModel.setPageName(pageName);
        modifyModel.setServiceName(serviceName);
        loginModel.setPageName(pageName);
        loginModel.setServiceName(serviceName);
        smsModel.setPageName(pageName);
        smsModel.setServiceName(serviceName);
        smsCheckModel.setPageName(pageName);
        smsCheckModel.setServiceName(serviceName);
    }

    //校验otp非空
    private boolean checkOtpInput(String otp) {
        // TextUtils.isEmpty treats null and "" alike. The toast text comes from
        // getLocalizedString, which reads the view's Context, so this check must run only while a
        // view is attached, as it does in loginWithPhone.
        if (TextUtils.isEmpty(otp)) {
            ToastUtils.showToast(getLocalizedString("gsc_string_tip_sms_input"));
            return false;
        }
        return true;
    }

    /**
     * 重置密码
     * <p>密码通过 RSA 非对称加密后上传
     *
     * @param verifyTkt        二次验证token
     * @param verifyTktType    二次验证token 类型
     * @param captchaKey       二次验证key的字段标识
     * @param pwd              账号新密码
     * @param confirmPwd       确认新密码（未参与请求，confirm_pwd 同样使用新密码的密文）
     * @param verifyCode       验证码
     * @param securityService  安全SDK服务，用于RSA加密
     * @param activity         当前Activity，用于切换回主线程
     */
    public void modifyPassword(final String verifyTkt, final String verifyTktType,
                               final String captchaKey, final String pwd, final String confirmPwd,
                               final String verifyCode, final ISecurityService securityService,
                               final Activity activity) {
        // When no view is attached the call does nothing at all: no dialog, no encryption and no
        // callback.
        if (isNotViewAttached()) {
            return;
        }

        ((ForgotPwdView) getView()).showDialog();
        // Encryption and building the parameters run on the RealTimeThreadPool. The three local
        // failure branches below reach the view only through activity.runOnUiThread.
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The returned map is read by key: rsa_cipher_str on success, rsa_message and
                // rsa_code on failure. A null map goes to the outer else branch and becomes code
                // -11.
                HashMap<String, String> resultMap = securityService.rsaForgotPwdEncrypt(pwd);
                if (resultMap != null) {
                    String rsaCipherStr = resultMap.get("rsa_cipher_str");
                    // A missing or empty cipher counts as an encryption failure and goes to the
                    // else branch, which reports the security service's own message and code.
                    if (!TextUtils.isEmpty(rsaCipherStr)) {
                        final Map<String, Object> map;
                        // buildModifyPwdParams declares UnsupportedEncodingException. Catching
                        // Throwable also turns anything else thrown while building into the same
                        // -11 failure used for a null result map.
                        try {
                            // pwd 与 confirm_pwd 均上传新密码的 RSA 密文
                            map = buildModifyPwdParams(
                                    verifyTkt, verifyTktType, captchaKey, rsaCipherStr, rsaCipherStr, verifyCode);
                        } catch (Throwable throwable) {
                            final ModifyPwdResModel modifyPwdModel = new ModifyPwdResModel();
                            // This is the fixed fallback message paired with code "-11". The same
                            // pair is used by every catch block in this class and by the null-map
                            // branch.
                            modifyPwdModel.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                            modifyPwdModel.code = String.valueOf(-11);
                            // No request was sent on this path, so no onComplete will follow; the
                            // runnable hides the dialog itself after reporting the failure.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((ForgotPwdView) getView()).onModifyPwdFailure(modifyPwdModel);
                                    ((ForgotPwdView) getView()).hideDialog();
                                }
                            });
                            // Leaving here keeps modifyModel.request from being called without a
                            // parameter map.
                            return;
                        }
                        // The request is issued from the pool thread. Its callbacks call the view
                        // directly, without going through runOnUiThread.
                        modifyModel.request(map, new ResultCallback() {

                            @Override
                            public void onComplete() {
                                ((ForgotPwdView) getView()).hideDialog();
                            }

                            @Override
                            public void onFailure(final String errorMsg, final int errorTag) {
                                // Network-level failures arrive as a message and an integer tag.
                                // The tag becomes the string code, so errorTag 404 gives code
                                // "404". message stays unset on this freshly built model before it
                                // is logged.
                                final ModifyPwdResModel modifyPwdModel = new ModifyPwdResModel();
                                modifyPwdModel.custom_message = errorMsg;
                                modifyPwdModel.code = String.valueOf(errorTag);
                                ((ForgotPwdView) getView()).onModifyPwdFailure(modifyPwdModel);
                                logData("modifyPwd", "forgotPwd", modifyPwdModel.custom_message,
                                        "", modifyPwdModel.code, modifyPwdModel.message);
                            }

                            // This is not a ResultCallback override and is reached only through
                            // onSuccess. That call casts the result to String outside this try, so
                            // a result that is not a String throws before any parsing.
                            public void handleResponse(String response) {
                                try {
                                    // Malformed JSON makes Gson throw, which lands in the catch
                                    // below. An empty reply makes fromJson return null, and
                                    // reading code on the next line then throws
                                    // NullPointerException, which is caught as well.
                                    ModifyPwdResModel mModifyPwdModel = new Gson().fromJson(response, ModifyPwdResModel.class);
                                    // Only the string code "0" counts as success. TextUtils.equals
                                    // is null-safe, so a reply with no code goes to the failure
                                    // branch.
                                    if (TextUtils.equals("0", mModifyPwdModel.code)) {
                                        ((ForgotPwdView) getView()).onModifyPwdSuccess(mModifyPwdModel);
                                    } else {
                                        // The server's code is kept, and the text the view shows
                                        // is replaced by a message resolved from server_message,
                                        // message and code.
                                        mModifyPwdModel.custom_message =
                                                ErrorCodeMessages.resolveErrorMessage(
                                                        mModifyPwdModel.server_message,
                                                        mModifyPwdModel.message,
                                                        mModifyPwdModel.code);
                                        ((ForgotPwdView) getView()).onModifyPwdFailure(mModifyPwdModel);
                                        logData("modifyPwd", "forgotPwd", mModifyPwdModel.custom_message,
                                                "", mModifyPwdModel.code, mModifyPwdModel.message);
                                    }
                                } catch (Exception e) {
                                    // Any parse or field-access error collapses to the fallback
                                    // message with code -11, reported to the view and then logged.
                                    final ModifyPwdResModel modifyPwdModel = new ModifyPwdResModel();
                                    modifyPwdModel.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                                    modifyPwdModel.code = String.valueOf(-11);
                                    ((ForgotPwdView) getView()).onModifyPwdFailure(modifyPwdModel);
                                    logData("modifyPwd", "forgotPwd", modifyPwdModel.custom_message,
                                            "", modifyPwdModel.code, modifyPwdModel.message);
                                }
                            }

                            @Override
                            public void onSuccess(Object result) {
                                handleResponse((String) result);
                            }
                        });
                    } else {
                        // The security service's failure is passed through as it is.
                        // String.valueOf on a missing rsa_code gives the string "null" as the
                        // code.
                        final ModifyPwdResModel modifyPwdModel = new ModifyPwdResModel();
                        modifyPwdModel.custom_message = resultMap.get("rsa_message");
                        modifyPwdModel.code = String.valueOf(resultMap.get("rsa_code"));
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((ForgotPwdView) getView()).onModifyPwdFailure(modifyPwdModel);
                                ((ForgotPwdView) getView()).hideDialog();
                            }
                        });
                    }
                } else {
                    // A null result from rsaForgotPwdEncrypt ends the same way as a
                    // parameter-building error: code -11, reported on the UI thread, dialog
                    // hidden.
                    final ModifyPwdResModel modifyPwdModel = new ModifyPwdResModel();
                    modifyPwdModel.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                    modifyPwdModel.code = String.valueOf(-11);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((ForgotPwdView) getView()).onModifyPwdFailure(modifyPwdModel);
                            ((ForgotPwdView) getView()).hideDialog();
                        }
                    });
                }
            }
        });
    }

    /**
     * 手机号+短信验证码登录
     *
     * @param phone       手机号
     * @param countryCode 国家代码
     * @param captchaKey  二次验证key的字段标识
     * @param otp         短信验证码
     */
    public void loginWithPhone(String phone, String countryCode, String captchaKey, String otp) {
        // Attachment is checked before the OTP check, because the OTP check needs the view's
        // Context for its toast.
        if (isNotViewAttached()) {
            return;
        }

        // An empty OTP shows a toast and returns before the dialog or the request, so no view
        // callback follows.
        if (!checkOtpInput(otp)) {
            return;
        }
        ((ForgotPwdView) getView()).showDialog();
        // Besides the four user values and version "3", the map gets extra common parameters when
        // the cache holds "activate".
        Map<String, Object> map = buildLoginParams(phone, countryCode, captchaKey, otp);
        loginModel.request(map, new ResultCallback() {
            @Override
            public void onComplete() {
                ((ForgotPwdView) getView()).hideDialog();
            }

            @Override
            public void onFailure(final String errorMsg, final int errorTag) {
                // The failure model is built fresh, so its uid is normally empty and logData gets
                // "" for it; the isEmpty guard sends "" rather than null.
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.custom_message = errorMsg;
                userInfoModel.code = String.valueOf(errorTag);
                ((ForgotPwdView) getView()).onLoginFailure(userInfoModel);
                logData("phoneLogin", "forgotPwd", userInfoModel.custom_message,
                        TextUtils.isEmpty(userInfoModel.uid) ? "" : userInfoModel.uid,
                        userInfoModel.code, userInfoModel.message);
            }

            public void handleResponse(String response) {
                try {
                    // login_type is set to "2" on every parsed reply, success or not. That is the
                    // same type string used when saving the user below.
                    UserInfoModel userInfoModel = new Gson().fromJson(response, UserInfoModel.class);
                    userInfoModel.login_type = "2";
                    if (TextUtils.equals("0", userInfoModel.code)) {
                        // The shared static flag is set before the paid check, so it stays set
                        // even when handling stops at the next step.
                        CommonParamUtils.addBDInfo = true;
                        // When UserInfoUtils.paid returns true, handling ends here: the user is
                        // not saved and onLoginSuccess is not called.
                        if (UserInfoUtils.paid(userInfoModel, ((ForgotPwdView) getView()).getContext())) {
                            return;
                        }
                        // Saving needs both uid and access_key to be non-empty. A successful reply
                        // that lacks either still reaches onLoginSuccess but is not stored.
                        if (isCanSave(userInfoModel)) {
                            // The record is stored under the uid with type "2", using the model's
                            // cloneModel result rather than the instance handed to the view.
                            UserDbManager.getInstance().saveUserWithType(
                                    userInfoModel.uid, "2", userInfoModel.cloneModel());
                        }
                        ((ForgotPwdView) getView()).onLoginSuccess(userInfoModel);
                    } else {
                        // A non-"0" code keeps the parsed fields, including any uid, so the log
                        // line below can carry the uid the server returned.
                        userInfoModel.custom_message =
                                ErrorCodeMessages.resolveErrorMessage(
                                        userInfoModel.server_message,
                                        userInfoModel.message,
                                        userInfoModel.code);
                        ((ForgotPwdView) getView()).onLoginFailure(userInfoModel);
                        logData("phoneLogin", "forgotPwd", userInfoModel.custom_message,
                                TextUtils.isEmpty(userInfoModel.uid) ? "" : userInfoModel.uid,
                                userInfoModel.code, userInfoModel.message);
                    }
                } catch (Exception e) {
                    // On a parse error the reply is discarded; a fresh model with the fallback
                    // message and code -11 is reported and logged with an empty uid.
                    UserInfoModel userInfoModel = new UserInfoModel();
                    userInfoModel.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                    userInfoModel.code = String.valueOf(-11);
                    ((ForgotPwdView) getView()).onLoginFailure(userInfoModel);
                    logData("phoneLogin", "forgotPwd", userInfoModel.custom_message,
                            TextUtils.isEmpty(userInfoModel.uid) ? "" : userInfoModel.uid,
                            userInfoModel.code, userInfoModel.message);
                }
            }

            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }
        });
    }

    /**
     * 验证码校验
     *
     * @param verifyTkt     二次验证token
     * @param verifyTktType 二次验证token 类型
     * @param captchaKey    二次验证key的字段标识，为空时传空串
     * @param verifyCode    验证码
     */
    public void checkSmsCode(String verifyTkt, String verifyTktType, String captchaKey, String verifyCode) {
        // No input check happens here; an empty verifyCode is sent as it is and left for the
        // server to reject.
        if (isNotViewAttached()) {
            return;
        }
        ((ForgotPwdView) getView()).showDialog();
        // buildVerifyParams always sends a captcha_key entry, replacing null or empty with "".
        Map<String, Object> map = buildVerifyParams(verifyTkt, verifyTktType, captchaKey, verifyCode);
        smsCheckModel.request(map, new ResultCallback() {
            @Override
            public void onComplete() {
                ((ForgotPwdView) getView()).hideDialog();
            }

            @Override
            public void onFailure(final String errorMsg, final int errorTag) {
                CheckSmsModel checkSmsModel = new CheckSmsModel();
                checkSmsModel.custom_message = errorMsg;
                checkSmsModel.code = String.valueOf(errorTag);
                ((ForgotPwdView) getView()).onCheckSmsFailure(checkSmsModel);
                logData("checkSms", "forgotPwd", checkSmsModel.custom_message, "",
                        checkSmsModel.code, checkSmsModel.message);
            }

            public void handleResponse(String response) {
                try {
                    // The parsing and success rule match modifyPassword: only code "0" reaches
                    // onCheckSmsSuccess.
                    CheckSmsModel checkSmsModel = new Gson().fromJson(response, CheckSmsModel.class);
                    if (TextUtils.equals("0", checkSmsModel.code)) {
                        ((ForgotPwdView) getView()).onCheckSmsSuccess(checkSmsModel);
                    } else {
                        checkSmsModel.custom_message =
                                ErrorCodeMessages.resolveErrorMessage(
                                        checkSmsModel.server_message,
                                        checkSmsModel.message,
                                        checkSmsModel.code);
                        // Here logging runs before the view callback, unlike the other handlers,
                        // so the failure is recorded even if onCheckSmsFailure throws.
                        logData("checkSms", "forgotPwd", checkSmsModel.custom_message, "",
                                checkSmsModel.code, checkSmsModel.message);
                        ((ForgotPwdView) getView()).onCheckSmsFailure(checkSmsModel);
                    }
                } catch (Exception e) {
                    // Parse errors become the fallback message with code -11.
                    CheckSmsModel checkSmsModel = new CheckSmsModel();
                    checkSmsModel.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                    checkSmsModel.code = String.valueOf(-11);
                    ((ForgotPwdView) getView()).onCheckSmsFailure(checkSmsModel);
                    logData("checkSms", "forgotPwd", checkSmsModel.custom_message, "",
                            checkSmsModel.code, checkSmsModel.message);
                }
            }

            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }
        });
    }

    /**
     * 发送手机验证码
     */
    public void sendPhoneSmsCode(String bizType, String phone, String countryCode) {
        if (isNotViewAttached()) {
            return;
        }
        ((ForgotPwdView) getView()).showDialog();
        // Phone codes always go out with otp_channel_category "tel" and version "3"; bizType
        // becomes otp_type.
        Map<String, Object> map = buildSmsParams(bizType, phone, countryCode);
        smsModel.request(map, new ResultCallback() {
            @Override
            public void onComplete() {
                ((ForgotPwdView) getView()).hideDialog();
            }

            @Override
            public void onFailure(final String errorMsg, final int errorTag) {
                // Failures are reported through onSendSmsFailure, the same callback the email path
                // uses, and logged under "phoneSmsCode".
                SmsResModel smsResModel = new SmsResModel();
                smsResModel.custom_message = errorMsg;
                smsResModel.code = String.valueOf(errorTag);
                ((ForgotPwdView) getView()).onSendSmsFailure(smsResModel);
                logData("phoneSmsCode", "forgotPwd", smsResModel.custom_message, "",
                        smsResModel.code, smsResModel.message);
            }

            public void handleResponse(String response) {
                try {
                    // Success and failure are chosen as in the other handlers, by an exact match
                    // on code "0".
                    SmsResModel resModel = new Gson().fromJson(response, SmsResModel.class);
                    if (TextUtils.equals("0", resModel.code)) {
                        ((ForgotPwdView) getView()).onSendSmsSuccess(resModel);
                    } else {
                        resModel.custom_message =
                                ErrorCodeMessages.resolveErrorMessage(
                                        resModel.server_message,
                                        resModel.message,
                                        resModel.code);
                        ((ForgotPwdView) getView()).onSendSmsFailure(resModel);
                        logData("phoneSmsCode", "forgotPwd", resModel.custom_message, "",
                                resModel.code, resModel.message);
                    }
                } catch (Exception e) {
                    SmsResModel resModel = new SmsResModel();
                    resModel.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                    resModel.code = String.valueOf(-11);
                    ((ForgotPwdView) getView()).onSendSmsFailure(resModel);
                    logData("phoneSmsCode", "forgotPwd", resModel.custom_message, "",
                            resModel.code, resModel.message);
                }
            }

            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }
        });
    }

    /**
     * 发送邮箱验证码
     */
    public void sendEmailSmsCode(String rawCode, String challenge, String validate,
                                 String seccode, String ctoken, String areaCode,
                                 String cellPhone, String pwdType) {
        // Unlike sendPhoneSmsCode, this builds and sends without checking attachment or showing
        // the dialog. It shares smsModel and the onSendSms callbacks with the phone path and logs
        // under "emailSmsCode".
        Map<String, Object> map = buildSmsCodeParams(rawCode, challenge, validate,
                seccode, ctoken, areaCode, cellPhone, pwdType);
        smsModel.request(map, new ResultCallback() {
            @Override
            public void onComplete() {
                ((ForgotPwdView) getView()).hideDialog();
            }

            @Override
            public void onFailure(final String errorMsg, final int errorTag) {
                // Failures build a fresh SmsResModel with the tag as its string code, in the same
                // way as the phone path.
                SmsResModel smsResModel = new SmsResModel();
                smsResModel.custom_message = errorMsg;
                smsResModel.code = String.valueOf(errorTag);
                ((ForgotPwdView) getView()).onSendSmsFailure(smsResModel);
                logData("emailSmsCode", "forgotPwd", smsResModel.custom_message, "",
                        smsResModel.code, smsResModel.message);
            }

            public void handleResponse(String response) {
                try {
                    // Only code "0" is a success; any other code gets a resolved custom_message
                    // before onSendSmsFailure.
                    SmsResModel resModel = new Gson().fromJson(response, SmsResModel.class);
                    if (TextUtils.equals("0", resModel.code)) {
                        ((ForgotPwdView) getView()).onSendSmsSuccess(resModel);
                    } else {
                        resModel.custom_message =
                                ErrorCodeMessages.resolveErrorMessage(
                                        resModel.server_message,
                                        resModel.message,
                                        resModel.code);
                        ((ForgotPwdView) getView()).onSendSmsFailure(resModel);
                        logData("emailSmsCode", "forgotPwd", resModel.custom_message, "",
                                resModel.code, resModel.message);
                    }
                } catch (Exception e) {
                    // Parse errors become the fallback message with code -11.
                    SmsResModel resModel = new SmsResModel();
                    resModel.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                    resModel.code = String.valueOf(-11);
                    ((ForgotPwdView) getView()).onSendSmsFailure(resModel);
                    logData("emailSmsCode", "forgotPwd", resModel.custom_message, "",
                            resModel.code, resModel.message);
                }
            }

            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }
        });
    }

    /**
     * 是否能保存用户信息
     */
    private boolean isCanSave(UserInfoModel model) {
        // This check is null-safe: a null model or an empty uid or access_key returns false
        // without touching further fields.
        return model != null && !TextUtils.isEmpty(model.uid) && !TextUtils.isEmpty(model.access_key);
    }

    /**
     * 获取国际化字符串资源
     */
    private String getLocalizedString(String value) {
        // The string resource is looked up by name at runtime through ResourceUtil, then resolved
        // with the view's Context, so it needs an attached view.
        return ((ForgotPwdView) getView()).getContext().getString(
                ResourceUtil.getStringId(((ForgotPwdView) getView()).getContext(), value));
    }

    /**
     * 获取短信验证码参数列表
     */
    private Map<String, Object> buildSmsParams(String bizType, String phone, String countryCode) {
        // A new HashMap is built on every call, so no request shares its map with another.
        Map<String, Object> map = new HashMap<>();
        map.put("otp_type", bizType);
        map.put("otp_channel_no", phone);
        map.put("country_code", countryCode);
        map.put("otp_channel_category", "tel");
        map.put("version", "3");
        return map;
    }

    /**
     * 获取邮箱验证码参数列表
     */
    private Map<String, Object> buildSmsCodeParams(String rawCode, String challenge,
                                                   String validate, String seccode,
                                                   String ctoken, String areaCode,
                                                   String cellPhone, String pwdType) {
        Map<String, Object> map = new HashMap<>();
        // A non-empty image code is sent alone as img_code. Otherwise the challenge, validate and
        // seccode keys are all put, even when their values are null.
        if (!TextUtils.isEmpty(rawCode)) {
            map.put("img_code", rawCode);
        } else {
            map.put("challenge", challenge);
            map.put("validate", validate);
            map.put("seccode", seccode);
        }
        // ctoken and the three otp_* keys are always sent, whichever captcha branch was taken
        // above.
        map.put("ctoken", ctoken);
        map.put("otp_type", areaCode);
        map.put("otp_channel_no", cellPhone);
        map.put("otp_channel_category", pwdType);
        map.put("version", "3");
        return map;
    }

    /**
     * 获取登录参数列表
     */
    private Map<String, Object> buildLoginParams(String phone, String countryCode,
                                                 String captchaKey, String verifyCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("country_code", countryCode);
        map.put("captcha_key", captchaKey);
        map.put("otp", verifyCode);
        map.put("version", "3");
        // The extra common parameters are added only when the cache holds a value under
        // "activate"; otherwise the map has just the five keys above.
        if (CacheStore.getInstance().hasValue("activate")) {
            CommonParamUtils.paramAddBDInfo(map);
        }
        return map;
    }

    /**
     * 获取重置密码参数列表
     */
    private Map<String, Object> buildModifyPwdParams(String verifyTkt, String verifyTktType,
                                                     String captchaKey, String pwd,
                                                     String confirmPwd, String verifyCode)
            throws UnsupportedEncodingException {
        // Both password fields are URL-encoded as UTF-8 before they go into the map. For example,
        // "a+b=" becomes "a%2Bb%3D", and a space becomes "+".
        Map<String, Object> map = new HashMap<>();
        map.put("verify_tkt", verifyTkt);
        map.put("verify_tkt_type", verifyTktType);
        map.put("pwd", URLEncoder.encode(pwd, "UTF-8"));
        map.put("confirm_pwd", URLEncoder.encode(confirmPwd, "UTF-8"));
        map.put("captcha_key", captchaKey);
        map.put("verify_code", verifyCode);
        map.put("version", "3");
        return map;
    }

    /**
     * 获取验证码校验参数列表
     */
    private Map<String, Object> buildVerifyParams(String verifyTkt, String verifyTktType,
                                                  String captchaKey, String verifyCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("verify_tkt", verifyTkt);
        map.put("verify_tkt_type", verifyTktType);
        // A null or empty captchaKey is sent as "", so the key is always present in the map.
        if (!TextUtils.isEmpty(captchaKey)) {
            map.put("captcha_key", captchaKey);
        } else {
            map.put("captcha_key", "");
        }
        map.put("verify_code", verifyCode);
        // Every builder in this class sets version to "3".
        map.put("version", "3");
        return map;
    }
}
