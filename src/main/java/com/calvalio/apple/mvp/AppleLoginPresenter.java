/*
 * Drives a phone-code flow in two steps. sendSmsCode asks bindModel to send a code, and bindPhone
 * then sends the code and open_id through smsCodeModel to bind the phone and log in. Each step
 * validates input with a toast, shows a dialog and builds a parameter map. It then parses the JSON
 * reply with Gson into SmsResModel or UserInfoModel and reports to the AppleSmsView. The dialog is
 * hidden in onComplete, which the models call after every outcome. Every view call after a request
 * checks isViewAttached, because the view may detach while the request is in flight.
 */
package com.calvalio.apple.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.login_failure.model.SmsResModel;
import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.db.CacheStore;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter2;
import com.calvalio.base.mvp.MvpView;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.utils.CommonParamUtils;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class AppleLoginPresenter extends BasePresenter2 {

    /**
     * Despite its name, this model sends the request for a one-time code to the otp/send endpoint.
     */
    public AppleBindModel bindModel = new AppleBindModel();
    /**
     * Despite its name, this model posts to the phone-bind login endpoint used by bindPhone.
     */
    public SmsCodeModel smsCodeModel = new SmsCodeModel();

    @Override
    public void attachView(MvpView view) {
        // Any view that is not an AppleSmsView fails here with a ClassCastException.
        attachBindView((AppleSmsView) view);
    }

    public void attachBindView(AppleSmsView view) {
        // serviceName and pageName are copied into both models only after the base attach, so the
        // models get the values present at that point.
        super.attachView(view);
        bindModel.setServiceName(serviceName);
        bindModel.setPageName(pageName);
        smsCodeModel.setServiceName(serviceName);
        smsCodeModel.setPageName(pageName);
    }

    /**
     * 组装发送短信的参数
     */
    public final Map<String, Object> buildOtpParams(String type, String channel_no, String country_code) {
        Map<String, Object> params = new HashMap<>();
        params.put("otp_type", type);
        params.put("otp_channel_no", channel_no);
        params.put("country_code", country_code);
        // The channel category and version are fixed, so only the type, number and country code
        // vary between calls.
        params.put("otp_channel_category", "tel");
        params.put("version", "3");
        return params;
    }

    /**
     * 发送短信验证码
     */
    public void sendSmsCode(String type, String channel_no,
                            String country_code, boolean isChecked) {
        // With no view, the method returns without a toast, because getLocalizedString needs the
        // view's Context.
        if (isNotViewAttached()) {
            return;
        }

        // An empty number is checked before the terms flag, so at most one toast is shown.
        if (!checkPhoneAndTerms(channel_no, isChecked)) {
            return;
        }

        ((AppleSmsView) getView()).showDialog();
        // The dialog is already showing at this point; it is hidden only in onComplete.
        Map<String, Object> params = buildOtpParams(type, channel_no, country_code);
        bindModel.execute(params, new ResultCallback<String>() {

            @Override
            public void onComplete() {
                // The view may have detached during the request, so every view call is guarded.
                if (isViewAttached()) {
                    ((AppleSmsView) getView()).hideDialog();
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                // Transport and non-JSON failures are wrapped in an SmsResModel so the view gets
                // one failure type.
                SmsResModel userInfo = new SmsResModel();
                userInfo.custom_message = msg;
                userInfo.code = String.valueOf(code);
                if (isViewAttached()) {
                    ((AppleSmsView) getView()).onSmsFailure(userInfo);
                }
            }

            @Override
            public void onSuccess(String response) {
                try {
                    SmsResModel userInfo = new Gson().fromJson(response, SmsResModel.class);
                    // Only a code of exactly "0" counts as success; a null or missing code goes to
                    // the failure branch.
                    if (TextUtils.equals("0", userInfo.code)) {
                        if (isViewAttached()) {
                            ((AppleSmsView) getView()).onSmsSuccess(userInfo);
                        }
                    } else {
                        // Builds the shown text from the server message, the message and the code.
                        userInfo.custom_message = ErrorCodeMessages.resolveErrorMessage(userInfo.server_message,
                                userInfo.message, userInfo.code);
                        if (isViewAttached()) {
                            ((AppleSmsView) getView()).onSmsFailure(userInfo);
                        }
                    }
                } catch (Throwable e) {
                    // Any Throwable, including a parse error or a null result from Gson, ends as
                    // code -11 with a fixed message.
                    UserInfoUtils.logExData("apple_login", e);
                    SmsResModel userInfo = new SmsResModel();
                    userInfo.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                    userInfo.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        ((AppleSmsView) getView()).onSmsFailure(userInfo);
                    }
                }
            }
        });
    }

    /**
     * Both tips are looked up through the attached view, so this must only run while a view is
     * attached.
     */
    public final boolean checkPhoneAndTerms(String channel_no, boolean isChecked) {
        if (TextUtils.isEmpty(channel_no)) {
            ToastUtils.showToast(getLocalizedString("gsc_string_tip_phone_input"));
            return false;
        }
        if (!isChecked) {
            ToastUtils.showToast(getLocalizedString("gsc_string_tip_terms"));
            return false;
        }
        return true;
    }

    public final Map<String, Object> buildLoginParams(String channel_no, String country_code, String captcha_key,
                                                      String otp, String open_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", channel_no);
        map.put("country_code", country_code);
        map.put("captcha_key", captcha_key);
        map.put("otp", otp);
        map.put("open_id", open_id);
        map.put("apple_type", "2");
        map.put("version", "3");
        // The extra BD parameters are added only when the cache holds an "activate" value.
        if (CacheStore.getInstance().hasValue("activate")){
            CommonParamUtils.paramAddBDInfo(map);
        }
        return map;
    }

    // 绑定手机号
    public void bindPhone(String channel_no, String country_code, String captcha_key,
                          String otp, String open_id) {
        if (isNotViewAttached()) {
            return;
        }

        // Only the code is checked here; the number, captcha_key and open_id go out as given.
        if (!checkSmsInput(otp)) {
            return;
        }

        ((AppleSmsView) getView()).showDialog();
        // The Context is taken before the request, so the paid check can still use it if the view
        // detaches.
        final Context context = ((AppleSmsView) getView()).getContext();
        Map<String, Object> params = buildLoginParams(channel_no, country_code, captcha_key, otp, open_id);

        smsCodeModel.execute(params, new ResultCallback<String>() {

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    ((AppleSmsView) getView()).hideDialog();
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                UserInfoModel userInfo = new UserInfoModel();
                userInfo.custom_message = msg;
                userInfo.code = String.valueOf(code);
                if (isViewAttached()) {
                    ((AppleSmsView) getView()).onUserInfoFailure(userInfo);
                }
            }

            @Override
            public void onSuccess(String response) {
                try {
                    UserInfoModel userInfo = new Gson().fromJson(response, UserInfoModel.class);
                    // login_type is set before the code check, so failure objects also carry "3".
                    userInfo.login_type = "3";
                    if (TextUtils.equals("0", userInfo.code)) {
                        //启服金额状态检查
                        if (UserInfoUtils.paid(userInfo, context)) {
                            // A true paid check stops here with no save and no view callback; the
                            // dialog is still hidden, because the model calls onComplete after
                            // onSuccess.
                            return;
                        }
                        // A user is saved only when both uid and access_key are present, under
                        // type "3" to match login_type.
                        if (isCanSave(userInfo)) {
                            UserDbManager.getInstance().saveUserWithType(userInfo.uid,
                                    "3", userInfo.cloneModel());
                        }
                        if (isViewAttached()) {
                            ((AppleSmsView) getView()).onUserInfoSuccess(userInfo);
                        }
                    } else {
                        userInfo.custom_message = ErrorCodeMessages.resolveErrorMessage(userInfo.server_message,
                                userInfo.message, userInfo.code);
                        if (isViewAttached()) {
                            ((AppleSmsView) getView()).onUserInfoFailure(userInfo);
                        }
                    }
                } catch (Throwable e) {
                    UserInfoUtils.logExData("apple_login", e);
                    UserInfoModel userInfo = new UserInfoModel();
                    userInfo.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                    userInfo.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        ((AppleSmsView) getView()).onUserInfoFailure(userInfo);
                    }
                }
            }
        });
    }

    /**
     * A null model, an empty uid or an empty access_key each give false.
     */
    public final boolean isCanSave(UserInfoModel userInfo) {
        return null != userInfo && !TextUtils.isEmpty(userInfo.uid) && !TextUtils.isEmpty(userInfo.access_key);
    }

    public final boolean checkSmsInput(String otp) {
        if (TextUtils.isEmpty(otp)) {
            ToastUtils.showToast(getLocalizedString("gsc_string_tip_sms_input"));
            return false;
        }
        return true;
    }

    /**
     * Resolves a string resource id by name through ResourceUtil and reads it from the view's
     * Context, so the view must be attached and an AppleSmsView.
     */
    public final String getLocalizedString(String value) {
        return ((AppleSmsView) getView()).
                getContext().getString(ResourceUtil.getStringId(((AppleSmsView) getView()).
                getContext(), value));
    }

}
