/*
 * Drives the tourist phone-binding screen in two steps: requestSmsCode asks touristUpgradeModel to
 * send a one-time code, then bindTelWithOtp submits phone, captcha_key and code through
 * smsCodeModel. Both flows show a dialog first and hide it in onComplete, and parse the JSON reply
 * with Gson, treating code "0" as success. Each failure, including an exception while handling the
 * reply, reaches the view as a model with code and custom_message set. After a successful bind the
 * caller's user is saved when valid, and the tourist account is cleared through a routed service.
 */
package com.calvalio.tourist.mvp;

import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter2;
import com.calvalio.base.mvp.MvpView;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.service.IAccountMoveService;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.tourist.model.SmsResModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能:登录页  <br>
 */
public class TouristLoginPresenter extends BasePresenter2 {
	public TouristUpgradeModel touristUpgradeModel = new TouristUpgradeModel();
	public SmsCodeModel smsCodeModel = new SmsCodeModel();

	/**
	 * Attaches the view, then copies the presenter's serviceName and pageName into both models.
	 */
	public void attachTouristView(TouristLoginView touristLoginView) {
		super.attachView(touristLoginView);
		touristUpgradeModel.setServiceName(serviceName);
		touristUpgradeModel.setPageName(pageName);
		smsCodeModel.setServiceName(serviceName);
		smsCodeModel.setPageName(pageName);
	}

	@Override
	public void attachView(MvpView view) {
		// The cast means attaching any view that is not a TouristLoginView throws
		// ClassCastException.
		attachTouristView((TouristLoginView) view);
	}

	/**
	 * 请求获取验证码
	 *
	 * @param sendType    验证码类型
	 * @param phone       手机号
	 * @param countryCode 手机号国家/地区代码
	 * @param isChecked   是否已勾选条款
	 */
	public void requestSmsCode(String sendType, String phone, String countryCode, boolean isChecked) {
		// Toasts, the dialog and string lookup all need the view's context, so nothing is sent
		// without one.
		if (isNotViewAttached()) {
			return;
		}
		if (!validatePhoneInput(phone, isChecked)) {
			return;
		}

		getView().showDialog();
		Map<String, Object> paramsMap = buildSendOtpParams(sendType, phone, countryCode);
		// The send-code step uses touristUpgradeModel, whose endpoint is the OTP send API; the
		// bind step uses smsCodeModel.
		touristUpgradeModel.execute(paramsMap, new ResultCallback<String>() {
			@Override
			public void onSuccess(String smsResponse) {
				try {
					// An exception from parsing or from the view callback falls to the catch below
					// and is reported as code -11.
					SmsResModel smsResModel = new Gson().fromJson(smsResponse, SmsResModel.class);
					///当code==0时短信发送成功，否则返回相应错误信息
					if (TextUtils.equals("0", smsResModel.code)) {
						if (isViewAttached()) {
							((TouristLoginView) getView()).onSmsSent(smsResModel);
						}
					} else {
						// Fills custom_message from the server's fields so onSmsFailed has text to
						// show.
						smsResModel.custom_message = ErrorCodeMessages.resolveErrorMessage(smsResModel.server_message, smsResModel.message, smsResModel.code);
						if (isViewAttached()) {
							((TouristLoginView) getView()).onSmsFailed(smsResModel);
						}
					}
				} catch (final Throwable e) {
					UserInfoUtils.logExData("tourist_login", e);
					SmsResModel videoResModel = new SmsResModel();
					// The fixed text and code -11 mark a local handling error, apart from the
					// codes that reach onFailure.
					videoResModel.custom_message = "前方拥堵请稍候";
					videoResModel.code = String.valueOf(-11);
					if (isViewAttached()) {
						((TouristLoginView) getView()).onSmsFailed(videoResModel);
					}
				}
			}

			@Override
			public void onFailure(String custom_message, int code) {
				// Model failures, either HTTP errors or -10001 for a non-JSON body, are wrapped in
				// a new SmsResModel so the view gets one failure type.
				SmsResModel smsResModel = new SmsResModel();
				smsResModel.custom_message = custom_message;
				smsResModel.code = String.valueOf(code);
				if (isViewAttached()) {
					((TouristLoginView) getView()).onSmsFailed(smsResModel);
				}
			}

			@Override
			public void onComplete() {
				// The model calls this after both success and failure, so the dialog shown before
				// the request always closes while the view is attached.
				if (isViewAttached()) {
					getView().hideDialog();
				}
			}
		});
	}

	/**
	 * 使用验证码绑定手机号
	 *
	 * @param access_key  登录成功后的access_key
	 * @param phone       手机号
	 * @param captcha_key 发送验证码时返回的captcha_key
	 * @param sms_code    验证码
	 */
	public void bindTelWithOtp(String access_key, String phone, String countryName, String captcha_key, String sms_code, final UserInfoModel userInfoModel, final int uid) {
		if (isNotViewAttached()) {
			return;
		}
		// Only the code is checked here; the phone and captcha_key are sent as given.
		if (!validateSmsInput(sms_code)) {
			return;
		}

		getView().showDialog();
		Map<String, Object> paramsMap = buildBindParams(access_key, phone, countryName, captcha_key, sms_code);
		smsCodeModel.execute(paramsMap, new ResultCallback<String>() {
			@Override
			public void onSuccess(String bindResponse) {
				try {
					// Only code, message and custom_message are copied onto the caller's
					// userInfoModel, which keeps its own uid and access_key for the save check
					// below.
					UserInfoModel userInfoModelServer = new Gson().fromJson(bindResponse, UserInfoModel.class);
					userInfoModel.code = userInfoModelServer.code;
					userInfoModel.message = userInfoModelServer.message;
					userInfoModel.custom_message = ErrorCodeMessages.resolveErrorMessage(userInfoModelServer.server_message, userInfoModelServer.message, userInfoModelServer.code);
					///code==0，手机号绑定成功。
					if (TextUtils.equals("0", userInfoModelServer.code)) {
						if (canSaveUser(TouristLoginPresenter.this, userInfoModel)) {
							UserDbManager.getInstance().updateUser(userInfoModel.uid, "2", userInfoModel.clone());
						}
						//清除游客账号
						try {
							// Any exception while getting or calling the routed service is caught
							// and ignored, so the bind still reports success.
							IAccountMoveService iAccountMoveService = (IAccountMoveService) Router.getInstance().build("/gsc_android_library/AccountMove").navigation();
							iAccountMoveService.clearTourist(getView().getContext());
						} catch (Throwable e) {
						}
						if (isViewAttached()) {
							((TouristLoginView) getView()).onBindSuccess(userInfoModel);
						}
					} else {
						// onBindFailure receives the server model, so its custom_message is set
						// here.
						userInfoModelServer.custom_message = ErrorCodeMessages.resolveErrorMessage(userInfoModelServer.server_message, userInfoModelServer.message, userInfoModelServer.code);
						if (isViewAttached()) {
							((TouristLoginView) getView()).onBindFailure(userInfoModelServer);
						}
					}
				} catch (final Throwable e) {
					UserInfoUtils.logExData("tourist_login", e);
					UserInfoModel userInfoModelServer = new UserInfoModel();
					userInfoModelServer.custom_message = "前方拥堵请稍候";
					userInfoModelServer.code = String.valueOf(-11);
					if (isViewAttached()) {
						((TouristLoginView) getView()).onBindFailure(userInfoModelServer);
					}
				}
			}

			@Override
			public void onFailure(String custom_message, int code) {
				UserInfoModel userInfoModelServer = new UserInfoModel();
				userInfoModelServer.custom_message = custom_message;
				userInfoModelServer.code = String.valueOf(code);
				if (isViewAttached()) {
					((TouristLoginView) getView()).onBindFailure(userInfoModelServer);
				}
			}

			@Override
			public void onComplete() {
				if (isViewAttached()) {
					getView().hideDialog();
				}
			}
		});
	}

	public static boolean canSaveUser(TouristLoginPresenter touristLoginPresenter, UserInfoModel userInfoModel) {
		return touristLoginPresenter.isCanSave(userInfoModel);
	}

	/**
	 * 是否是有效user
	 *
	 * @param userInfoModel 用户信息
	 */
	public final boolean isCanSave(UserInfoModel userInfoModel) {
		// False for a null model, an empty uid or an empty access_key; for example, uid "123" with
		// an empty access_key gives false.
		return !(userInfoModel == null || TextUtils.isEmpty(userInfoModel.uid) || TextUtils.isEmpty(userInfoModel.access_key));
	}


	/**
	 * 输入内容校验
	 */
	public final boolean validatePhoneInput(String phone, boolean isChecked) {
		// The phone is checked before the terms box, so when both fail only the phone toast
		// appears.
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showToast(getResString("gsc_string_tip_phone_input"));
			return false;
		} else if (!isChecked) {
			ToastUtils.showToast(getResString("gsc_string_tip_terms"));
			return false;
		}
		return true;
	}

	/**
	 * 输入内容校验
	 */
	public final boolean validateSmsInput(String sms_code) {
		if (TextUtils.isEmpty(sms_code)) {
			ToastUtils.showToast(getResString("gsc_string_tip_sms_input"));
			return false;
		}
		return true;
	}

	public final String getResString(String id) {
		// Looks up the string by resource name through ResourceUtil; this needs an attached view
		// for its context.
		return getView().getContext().getString(ResourceUtil.getStringId(getView().getContext(), id));
	}

	/**
	 * otp_channel_category "tel" and version "3" are added on every call; the other values go in
	 * as given, even when null.
	 */
	public final Map<String, Object> buildSendOtpParams(String sendType, String phone, String countryCode) {
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("otp_type", sendType);
		paramsMap.put("otp_channel_no", phone);
		paramsMap.put("country_code", countryCode);
		paramsMap.put("otp_channel_category", "tel");
		paramsMap.put("version", "3");
		return paramsMap;
	}

	public final Map<String, Object> buildBindParams(String access_key, String phone, String countryName, String captcha_key, String sms_code) {
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("access_key", access_key);
		paramsMap.put("tel", phone);
		paramsMap.put("country_id", countryName);
		paramsMap.put("captcha_key", captcha_key);
		paramsMap.put("otp", sms_code);
		paramsMap.put("version", "3");
		return paramsMap;
	}
}
