package com.bilibili.star.bili;

public final class R {

	public static final class string {
		public static final int sdk_app_id = com.calvalio.pub.R.string.sdk_app_id;
		public static final int sdk_app_key = com.calvalio.pub.R.string.sdk_app_key;
		public static final int sdk_merchant_id = com.calvalio.pub.R.string.sdk_merchant_id;
		public static final int sdk_server_id = com.calvalio.pub.R.string.sdk_server_id;
		public static final int sdk_server_name = com.calvalio.pub.R.string.sdk_server_name;
	}
}
