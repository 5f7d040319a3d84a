/*
 * Drives the two-step phone binding screen: sendSmsCode asks for a one-time code through
 * phoneBindModel, which hits the otp send endpoint, and bindPhone submits phone, captcha key and
 * code through smsCodeModel, which hits the bind endpoint. Each call returns early if no view is
 * attached, validates inputs with toasts, shows the dialog, builds a parameter map and passes a
 * ResultCallback whose onComplete hides the dialog. Replies are parsed with Gson: code "0" is
 * success, any other code gets a resolved message, and a parse failure becomes code -11. A
 * successful bind with uid and access_key is stored in UserDbManager, and bind events go to
 * TrackLogger.
 */
package com.calvalio.three_no_account.mvp;

import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter2;
import com.calvalio.base.mvp.MvpView;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.three_no_account.model.SmsResModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ThreeNoPhoneBindPresenter extends BasePresenter2 {

    /**
     * Sends the one-time code request (otp send endpoint), despite the field name.
     */
    public ThreeNoPhoneBindModel phoneBindModel = new ThreeNoPhoneBindModel();
    /**
     * Sends the bind request (bind endpoint), despite the field name.
     */
    public SmsCodeModel smsCodeModel = new SmsCodeModel();

    @Override
    public void attachView(MvpView view) {
        // The cast means any view that is not a ThreeNoPhoneBindView fails with ClassCastException
        // here.
        attachBindView((ThreeNoPhoneBindView) view);
    }

    public void attachBindView(ThreeNoPhoneBindView view){
        // The base attach runs first; the presenter's serviceName and pageName are then copied
        // into both models.
        super.attachView(view);
        phoneBindModel.setServiceName(this.serviceName);
        phoneBindModel.setPageName(this.pageName);
        smsCodeModel.setPageName(this.pageName);
        smsCodeModel.setServiceName(this.serviceName);
    }

    /**
     * 发送短信验证码
     *
     * @param otp_type 验证码类型
     */
    public void sendSmsCode(String otp_type, String phone, String countryCode) {
        // Stops silently with no view, because validation toasts read strings through the view's
        // context.
        if (isNotViewAttached()) {
            return;
        }
        if (!validatePhone(phone)) {
            return;
        }
        ((ThreeNoPhoneBindView) getView()).showDialog();
        Map<String, Object> params = buildSmsParams(otp_type, phone, countryCode);
        // Every handler below rechecks isViewAttached, since the view can detach while the request
        // is in flight.
        phoneBindModel.execute(params, new ResultCallback<String>() {
            @Override
            public void onFailure(String message, int errorCode) {
                // A transport or non-JSON failure becomes a fresh SmsResModel, e.g. errorCode
                // -10001 gives code "-10001" and the resolved text as custom_message.
                SmsResModel smsResModel = new SmsResModel();
                smsResModel.custom_message = message;
                smsResModel.code = String.valueOf(errorCode);
                if (isViewAttached()) {
                    ((ThreeNoPhoneBindView) getView()).onSmsCodeError(smsResModel);
                }
            }

            @Override
            public void onSuccess(String response) {
                handleSmsResult(response);
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    ((ThreeNoPhoneBindView) getView()).hideDialog();
                }
            }

            public void handleSmsResult(String response) {
                try {
                    // A null result or unparseable text ends in the catch below, because
                    // resModel.code would throw or fromJson already has.
                    SmsResModel resModel = new Gson().fromJson(response, SmsResModel.class);
                    // TextUtils.equals tolerates a null code, so a reply without code is handled
                    // as an error.
                    if (TextUtils.equals("0", resModel.code)) {
                        if (isViewAttached()) {
                            ((ThreeNoPhoneBindView) getView()).onSmsCodeSent(resModel);
                        }
                    } else {
                        // Display text is picked by resolveErrorMessage from server_message,
                        // message and code.
                        resModel.custom_message = ErrorCodeMessages.resolveErrorMessage(resModel.server_message, resModel.message, resModel.code);
                        if (isViewAttached()) {
                            ((ThreeNoPhoneBindView) getView()).onSmsCodeError(resModel);
                        }
                    }
                } catch (Throwable throwable) {
                    // Catches any Throwable so the view still gets one error result: logged under
                    // "phone_bind", then reported as code "-11" with a fixed message.
                    UserInfoUtils.logExData("phone_bind", throwable);
                    SmsResModel smsResModel = new SmsResModel();
                    smsResModel.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                    smsResModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        ((ThreeNoPhoneBindView) getView()).onSmsCodeError(smsResModel);
                    }
                }
            }
        });

    }

    /**
     * 绑定手机号
     */
    public void bindPhone(String access_key, String uid, String mobile, String countryCode, String captcha_key, String otp) {
        if (isNotViewAttached()) {
            return;
        }
        // Checks mobile, then captcha key, then otp; the first empty one shows its toast and
        // nothing is sent.
        if (!validateSmsFields(mobile, captcha_key, otp)) {
            return;
        }
        ((ThreeNoPhoneBindView) getView()).showDialog();
        Map<String, Object> params = buildBindParams(access_key, uid, mobile, countryCode, captcha_key, otp);

        smsCodeModel.execute(params, new ResultCallback<String>() {
            @Override
            public void onFailure(String message, int errorCode) {
                // A failure reported by the model is wrapped in a new UserInfoModel so onBindError
                // gets the same type as a parsed reply.
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.custom_message = message;
                userInfoModel.code = String.valueOf(errorCode);
                if (isViewAttached()) {
                    ((ThreeNoPhoneBindView) getView()).onBindError(userInfoModel);
                }
                // Records a bind_failed view event carrying the failure message.
                TrackLogger.trackProductWithType("triple_no", "bind_failed", EventType.VIEW,new TrackParams().addParam("message",message).getParams());
            }

            @Override
            public void onSuccess(String response) {
                handleBindResult(response);
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    ((ThreeNoPhoneBindView) getView()).hideDialog();
                }
            }

            public void handleBindResult(String response) {
                try {
                    UserInfoModel resModel = new Gson().fromJson(response, UserInfoModel.class);
                    // login_type is set to "2" before any check, so both the stored user and the
                    // model given to the view have it.
                    resModel.login_type = "2";
                    if (TextUtils.equals("0", resModel.code)) {
                        // 保存绑定后的用户信息
                        if (isCanSave(resModel)) {
                            // Hands uid, login type "2" and the result of cloneModel() to the user
                            // store.
                            UserDbManager.getInstance().saveUserWithType(resModel.uid, resModel.login_type, resModel.cloneModel());
                        }
                        if (isViewAttached()) {
                            ((ThreeNoPhoneBindView) getView()).onBindSuccess(resModel);
                        }
                        TrackLogger.trackProductWithType("triple_no", "bind_success", EventType.VIEW,null);
                    } else {
                        // A non-zero code keeps the parsed model and only adds custom_message
                        // before reporting the error.
                        resModel.custom_message = ErrorCodeMessages.resolveErrorMessage(resModel.server_message, resModel.message, resModel.code);
                        if (isViewAttached()) {
                            ((ThreeNoPhoneBindView) getView()).onBindError(resModel);
                        }
                    }
                } catch (Throwable throwable) {
                    UserInfoUtils.logExData("phone_bind", throwable);
                    UserInfoModel userInfoModel = new UserInfoModel();
                    userInfoModel.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                    userInfoModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        ((ThreeNoPhoneBindView) getView()).onBindError(userInfoModel);
                    }
                    // Tracks bind_failed with the same fixed text shown to the user.
                    TrackLogger.trackProductWithType("triple_no", "bind_failed", EventType.VIEW,new TrackParams().addParam("message",userInfoModel.custom_message).getParams());

                }
            }
        });
    }

    /**
     * 校验手机号
     */
    public final boolean validatePhone(String phone) {
        // Null and empty both count as missing; no format check is made.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(getResString("gsc_string_tip_phone_input"));
            return false;
        }
        return true;
    }

    /**
     * 校验手机号、验证码 key 与短信验证码
     */
    public final boolean validateSmsFields(String phone, String captchaKey, String otp) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(getResString("gsc_string_phone_safe_input"));
            return false;
        }
        if (TextUtils.isEmpty(captchaKey)) {
            ToastUtils.showToast(getResString("gsc_string_get_safe_code"));
            return false;
        }
        if(TextUtils.isEmpty(otp)){
            ToastUtils.showToast(getResString("gsc_string_tip_sms_input"));
            return false;
        }
        return true;
    }

    /**
     * The phone goes under otp_channel_no with category "tel" and version "3"; a null countryCode
     * is stored as a null value.
     */
    public final Map<String, Object> buildSmsParams(String otpType, String phone, String countryCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("otp_type", otpType);
        params.put("otp_channel_no", phone);
        params.put("country_code", countryCode);
        params.put("otp_channel_category", "tel");
        params.put("version", "3");
        return params;
    }

    /**
     * All six values are put as given, plus version "3"; only mobile, captchaKey and otp are
     * checked beforehand.
     */
    public final Map<String, Object> buildBindParams(String accessKey, String uid, String mobile, String countryCode, String captchaKey, String otp) {
        Map<String, Object> params = new HashMap<>();
        params.put("access_key", accessKey);
        params.put("uid", uid);
        params.put("mobile", mobile);
        params.put("country_code", countryCode);
        params.put("captcha_key", captchaKey);
        params.put("otp", otp);
        params.put("version", "3");
        return params;
    }

    public final boolean isCanSave(UserInfoModel userInfoModel) {
        // Null-safe: a null model or an empty uid or access_key gives false.
        return userInfoModel != null && !TextUtils.isEmpty(userInfoModel.uid) && !TextUtils.isEmpty(userInfoModel.access_key);
    }

    public final String getResString(String resName) {
        // Looks up the string id by name through ResourceUtil, then reads it from the view's
        // context, so an attached view is required.
        return ((ThreeNoPhoneBindView) getView()).getContext().getString(ResourceUtil.getStringId(((ThreeNoPhoneBindView) getView()).getContext(), resName));
    }
}
