/*
 * Façade that picks one of three operator implementations at init and forwards later calls to it.
 * init stores the model, asks AuthnHelper which operator the current network belongs to, maps that
 * to MobileOperator, UnicomOperator or TelecomOperator, and then initializes the chosen one.
 * preLogin, login, agreementLinkUrl and currentOperatorType delegate only when both a chosen
 * operator and a model exist; otherwise they report failure, return null or do nothing.
 */
package com.calvalio.sdk.operatorloginimpl;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.CtAuth;

import com.base.autopathbase.ChangeQuickRedirect;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.sdk.operatorlogin.IOperatorLogin;
import com.calvalio.sdk.operatorlogin.callback.IOperatorLoginListener;
import com.calvalio.sdk.operatorlogin.model.OperatorModel;
import com.calvalio.sdk.operatorlogin.utils.OperatorType;
import com.calvalio.sdk.operatorlogin.utils.Utils;

import org.json.JSONObject;

public class OperatorHolder implements IOperatorLogin {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final IOperatorLogin mobile = new MobileOperator();
	public final IOperatorLogin unicom = new UnicomOperator();
	public final IOperatorLogin telcom = new TelecomOperator();
	/**
	 * operatortype codes from AuthnHelper.getNetworkType, matched in getOperatorFromMobile.
	 */
	public final static String NET_TYPE_MOBILE = "1";
	public final static String NET_TYPE_UNICOM = "2";
	public final static String NET_TYPE_TELECOM = "3";
	/**
	 * Null until init selects an operator, and stays null when the network cannot be classified.
	 */
	public IOperatorLogin currentOperatorLogin;
	public OperatorModel operatorModel;
	
	
	private IOperatorLogin getOperatorFromMobile(Context context, OperatorModel operatorModel) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, operatorModel}, this, changeQuickRedirect,
				false, 16737, new Class[]{Context.class, OperatorModel.class}, IOperatorLogin.class);
		if (result.isSupported)
			return (IOperatorLogin) result.result;
		IOperatorLogin operatorLogin = null;
		try{
			// Any exception thrown in this block is caught below, and the method then returns
			// null.
			JSONObject netWorkResult = AuthnHelper.getInstance(context).getNetworkType(context);
			String netWorkTypeName = netWorkResult.optString("operatortype");
			// telcom.init runs here as part of the check, before any operator is chosen. Because
			// of &&, CtAuth is queried only if that init returned true.
			boolean isMobileDataEnabled = telcom.init(context.getApplicationContext(),operatorModel) && CtAuth.getInstance().isMobileDataEnabled();
			String s = netWorkResult.optString("networktype");
			// Selection goes ahead if mobile data is reported enabled, or if networktype is
			// anything but "0" or "2". For example, networktype "1" with operatortype "2" picks
			// unicom; otherwise null is returned.
			if(isMobileDataEnabled || (!"0".equals(s) && !"2".equals(s))){
				if(!TextUtils.isEmpty(netWorkTypeName)){
					// An operatortype other than "1", "2" or "3" leaves operatorLogin null.
					switch (netWorkTypeName){
						case NET_TYPE_MOBILE:{
							operatorLogin = mobile;
						}  break;
						case NET_TYPE_UNICOM:{
							operatorLogin = unicom;
						} break;
						case NET_TYPE_TELECOM:{
							operatorLogin = telcom;
						} break;
					}
				}
			}
		}catch (Throwable e){
			e.printStackTrace();
		}
		return operatorLogin;
	}
	
	
	@Override
	public boolean init(Context context, OperatorModel operatorModel) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, operatorModel}, this, changeQuickRedirect,
				false, 16738, new Class[]{Context.class, OperatorModel.class}, boolean.class);
		if (result.isSupported)
			return (Boolean) result.result;
		if(context == null) return false;
		if(operatorModel == null)return false;
		// Stored before selection, so assertOperator then depends only on whether an operator was
		// found.
		this.operatorModel = operatorModel;
		currentOperatorLogin = getOperatorFromMobile(context,operatorModel);
		CtAuth.getInstance().isMobileDataEnabled();//这里调用一下判断是否是运营商数据环境
		// The overall result is the chosen implementation's own init result, called with the
		// application context.
		if(assertOperator())
			return currentOperatorLogin.init(context.getApplicationContext(),operatorModel);
		else
		    return false;
	}
	
	private boolean assertOperator(){
		return currentOperatorLogin != null &&
			operatorModel != null;
	}
	
	/**
	 * Alternative selection from the SIM via Utils.getOperator, where Other gives null.
	 */
	private IOperatorLogin getOperatorFromLocal(final Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16739,
				new Class[]{Context.class}, IOperatorLogin.class);
		if (result.isSupported)
			return (IOperatorLogin) result.result;
		IOperatorLogin currentOperatorLogin = null;
		switch (Utils.getOperator(context)) {
			case Mobile: {
				currentOperatorLogin = mobile;
			}
			break;
			case Unicom: {
				currentOperatorLogin = unicom;
			}
			break;
			case Telecom: {
				currentOperatorLogin = telcom;
			}
			break;
		}
		return currentOperatorLogin;
	}

	@Override
	public void preLogin(Context context, IOperatorLoginListener listener) {
		if (PatchProxy.proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 16740,
				new Class[]{Context.class, IOperatorLoginListener.class}, void.class).isSupported)
			return;
		// Without a selected operator, the listener gets -1 with an "initialize first" message.
		if(assertOperator())
			currentOperatorLogin.preLogin(context, listener);
		else
			listener.onFailed(-1,"请先初始化");
	}

	@Override
	public void login(Context context, IOperatorLoginListener listener) {
		if (PatchProxy.proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 16741,
				new Class[]{Context.class, IOperatorLoginListener.class}, void.class).isSupported)
			return;
		// When no operator was selected, the call returns without invoking the listener.
		if(assertOperator())
			currentOperatorLogin.login(context, listener);

	}

	@Override
	public String agreementLinkUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16742,
				new Class[0], String.class);
		if (result.isSupported)
			return (String) result.result;
		// Null when init did not select an operator.
		return assertOperator() ? currentOperatorLogin.agreementLinkUrl() : null;
	}

	@Override
	public OperatorType currentOperatorType() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16743,
				new Class[0], OperatorType.class);
		if (result.isSupported)
			return (OperatorType) result.result;
		return assertOperator() ? currentOperatorLogin.currentOperatorType() : null;
	}
}
