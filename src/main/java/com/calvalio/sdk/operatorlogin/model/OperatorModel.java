/*
 * Configuration holding optional credentials and timeouts for three operators, plus a debug flag.
 * Callers fill a Builder with Mobile, Telecom and Unicom settings, and build() copies those
 * references into a new OperatorModel. MobileOperator and OperatorHolder read the model during
 * init.
 */
package com.calvalio.sdk.operatorlogin.model;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class OperatorModel {
	
	public Mobile mobile;
	public Telecom telecom;
	public Unicom unicom;
	public boolean isDebug;
	
	/**
	 * Private, so instances come only from Builder.build().
	 */
	private OperatorModel() {
	
	}
	
	public static class Telecom {
		public final String appId;
		public final String appSecret;
		public int connTimeOut = 3000;
		public int readTimeOut = 3000;
		public int totalTimeOut = 10_000;
		
		public Telecom(final String appId, final String appSecret) {
			this.appId = appId;
			this.appSecret = appSecret;
		}
	}
	
	public static class Unicom {
		public final String apiKey;
		public int totalTimeOut = 8_000;
		
		public Unicom(final String apikey) {
			this.apiKey = apikey;
		}
	}
	
	public static class Mobile {
		public final String appId;
		public final String appKey;
		/**
		 * MobileOperator.init passes this value to AuthnHelper.setOverTime.
		 */
		public long overTime = 8_000;
		
		public Mobile(final String appId, final String appKey) {
			this.appId = appId;
			this.appKey = appKey;
		}
	}
	
	public static class Builder {
		public static ChangeQuickRedirect changeQuickRedirect;
		public Mobile mobile;
		public Telecom telecom;
		public Unicom unicom;
		public boolean isDebug;
		
		public Builder() {
		}
		
		public Builder setMobile(Mobile mobile) {
			this.mobile = mobile;
			return this;
		}
		
		public Builder setTelecom(Telecom telecom) {
			this.telecom = telecom;
			return this;
		}
		
		public Builder setUnicom(Unicom unicom) {
			this.unicom = unicom;
			return this;
		}
		
		public Builder setDebug(boolean debug) {
			isDebug = debug;
			return this;
		}
		
		/**
		 * If PatchProxy reports isSupported, its result replaces the copy below. Any operator left
		 * unset stays null in the model, and MobileOperator.init returns false when mobile is null
		 * or its appId or appKey is empty.
		 */
		public OperatorModel build() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16727,
					new Class[0], OperatorModel.class);
			if (result.isSupported) {
				return (OperatorModel) result.result;
			}
			OperatorModel model = new OperatorModel();
			model.mobile = mobile;
			model.telecom = telecom;
			model.unicom = unicom;
			model.isDebug = isDebug;
			return model;
		}
	}
}
