package com.base.socializelib.config;

/**
 * @desc 分享平台类型
 */
public class SocializeMedia {
	//taptap
	public static final String TAPTAP = "TAPTAP";
	//空间
	public static final String QZONE = "QZONE";
	//QQ好友
	public static final String QQ = "QQ";
	//微信好友
	public static final String WEIXIN = "WEIXIN";
	//微信朋友圈
	public static final String WEIXIN_CIRCL = "WEIXIN_CIRCL";
	//sina
	public static final String SINA = "SINA";
	//动态
	public static final String DYNAMIC = "DYNAMIC";
	//bili 登录
	public static final String BILI = "BILI";
	//apple登录
	public static final String APPLE = "apple";
}
