/*
 * Implements operator login through AuthnHelper, using the appId and appKey from
 * OperatorModel.Mobile. init must succeed first: it stores the context and credentials, gets the
 * AuthnHelper instance, sets its timeout and sets isInit. preLogin and login check that flag and
 * otherwise report failure -1. Both hand a TokenListener to AuthnHelper and turn its JSON result
 * into listener callbacks, treating only resultCode 103000 as success.
 */
package com.calvalio.sdk.operatorloginimpl;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.sdk.operatorlogin.IOperatorLogin;
import com.calvalio.sdk.operatorlogin.callback.IOperatorLoginListener;
import com.calvalio.sdk.operatorlogin.model.OperatorModel;
import com.calvalio.sdk.operatorlogin.utils.OperatorType;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class MobileOperator implements IOperatorLogin {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Set once init accepts its parameters and never reset, so later init calls return true
	 * without reading a new model.
	 */
	public AtomicBoolean isInit = new AtomicBoolean(false);
	public AuthnHelper authnHelper;
	public OperatorModel.Mobile mobile;
	public Context context;

	public final static int SUCCESS_CODE = 103000;
	
	@Override
	public boolean init(Context context, OperatorModel model) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, model}, this, changeQuickRedirect, false,
				16731, new Class[]{Context.class, OperatorModel.class}, boolean.class);
		if (result.isSupported)
			return (Boolean) result.result;
		// Already initialized: succeed without touching the stored context, credentials or
		// timeout.
		if (isInit.get())
			return true;
		// Rejects a null context, a null model, or a Mobile config missing appId or appKey. isInit
		// stays false in these cases, so a later call can try again.
		if (context == null ||
			model == null ||
			assertInValidParameters(model.mobile))
			return false;
		isInit.set(true);
		this.context = context;
		mobile = model.mobile;
		authnHelper = AuthnHelper.getInstance(context);
		// Applies the model's overTime (default 8_000) to the helper.
		authnHelper.setOverTime(mobile.overTime);
		return true;
	}
	
	/**
	 * Returns true when the config is unusable: it is null, or its appId or appKey is null or
	 * empty (TextUtils.isEmpty covers both).
	 */
	public boolean assertInValidParameters(final OperatorModel.Mobile mobile){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{mobile}, this, changeQuickRedirect, false, 16732,
				new Class[]{OperatorModel.Mobile.class}, boolean.class);
		if (result.isSupported)
			return (Boolean) result.result;
		return mobile == null || TextUtils.isEmpty(mobile.appId) || TextUtils.isEmpty(mobile.appKey);
	}
	
	@Override
	public void preLogin(Context context, final IOperatorLoginListener listener) {
		if (PatchProxy.proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 16733,
				new Class[]{Context.class, IOperatorLoginListener.class}, void.class).isSupported)
			return;
		if (!isInit.get()){
			listener.onFailed(-1,"请先初始化");
			return;
		}
		// getPhoneInfo answers through onGetTokenComplete. Only a 103000 code with a non-empty
		// securityphone reaches onPreGetPhoneNumber.
		authnHelper.getPhoneInfo(mobile.appId, mobile.appKey, new TokenListener() {
			public ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onGetTokenComplete(JSONObject jsonObject) {
				if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 16735,
						new Class[]{JSONObject.class}, void.class).isSupported)
					return;
				// optInt and optString give 0 or an empty string for missing keys, so a missing
				// resultCode counts as a failure with code 0.
				int resultCode = jsonObject.optInt("resultCode");
				String operatorType = jsonObject.optString("operatorType");
				String desc = jsonObject.optString("desc");
				String securityPhone = jsonObject.optString("securityphone");
				if(resultCode == SUCCESS_CODE){
					if(!TextUtils.isEmpty(securityPhone)){
						listener.onPreGetPhoneNumber(securityPhone);
					}else{
						// A success code without a masked number is reported as -1 with a "no
						// phone number obtained" message.
						listener.onFailed(-1,"没有获取到手机号");
					}
				}else{
					
					// Passes the helper's own code and desc through unchanged.
					listener.onFailed(resultCode,desc);
				}
			}
		});
	}
	
	@Override
	public void login(Context context, final IOperatorLoginListener listener) {
		if (PatchProxy.proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 16734,
				new Class[]{Context.class, IOperatorLoginListener.class}, void.class).isSupported)
			return;
		if (!isInit.get()){
			listener.onFailed(-1,"请先初始化");
			return;
		}
		// loginAuth delivers the token. Success needs code 103000 and a non-empty token, and the
		// token goes to onGetAccessToken together with securityphone and an empty third argument.
		authnHelper.loginAuth(mobile.appId, mobile.appKey, new TokenListener() {
			public ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onGetTokenComplete(JSONObject jsonObject) {
				if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 16736,
						new Class[]{JSONObject.class}, void.class).isSupported)
					return;
				int resultCode = jsonObject.optInt("resultCode");
				String token = jsonObject.optString("token");
				String securityphone = jsonObject.optString("securityphone");
				String authTypeDes = jsonObject.optString("authTypeDes");
				String authType = jsonObject.optString("authType");
				if(resultCode == SUCCESS_CODE){
					if(!TextUtils.isEmpty(token)){
						listener.onGetAccessToken(securityphone,token,"");
					}else{
						listener.onFailed(-1,"没有获取到token");
					}
				}else{
					
					// Failures carry the raw resultCode plus a message pointing to the operator's
					// login documentation.
					listener.onFailed(resultCode,"请查阅移动登录文档,错误码:" + resultCode );
				}
			}
		});
	}
	
	@Override
	public String agreementLinkUrl() {
		return "https://wap.cmpassport.com/resources/html/contract.html";
	}
	
	/**
	 * Always Mobile, whatever SIM the device holds.
	 */
	@Override
	public OperatorType currentOperatorType() {
		return OperatorType.Mobile;
	}
}
