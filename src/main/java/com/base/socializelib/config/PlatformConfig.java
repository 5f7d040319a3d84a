/*
 * Stores developer credentials for each platform as a map from platform name to a key-value map.
 * Callers add entries with alternating keys and values through the varargs addPlatformDevInfo, and
 * read them back by platform name with getPlatformDevInfo.
 */
package com.base.socializelib.config;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 *
 *  平台认证信息存储类
 *  依赖关系说明
 *   所有分享平台，登录平台分享所需的 app_id app_Key要存储在这里面
 */
public class PlatformConfig implements Serializable {
	

	/**
	 * Adding a type again replaces its whole inner map instead of merging into it.
	 */
	public Map<String, HashMap<String, String>> mConfig = new HashMap<>();

	private void addPlatformDevInfo(String type, HashMap<String, String> configMap) {
		mConfig.put(type, configMap);
	}

	/**
	 *
	 * 根据对应平台提供的接口声明获取对应平台的开发者信息
	 * 根据对应平台接口名称进行获取
	 * WEIXIN SINA QQ等
	 */
	public Map<String, String> getPlatformDevInfo(String type) {
		// Returns null for a type that was never added.
		return mConfig.get(type);
	}

	/**
	 * 添加对应三方平台的分享和登录信息
	 * 信息为 Key - value方式进行存储并传递，需要注意的是该方式是根据顺序进行排序存储
	 */
	public static final String APP_ID = "app_id";
	public static final String APP_KEY = "app_key";
	public static final String REDIRECT_URL = "redirect_url";
	public static final String SCOPE = "scope";

	/**
	 *
	 * @param type  对应的平台，需要在SocializeMedia中查找或者预定义
	 * @param infos 对应的平台信息，遵守string的顺序放入即可，最终该方法存储一个k-v
	 *                 SocializeMedia.QQ 放入的应用id为第一个
	 *                 例如 SocializeMedia.QQ 的参数header是 app_id-appid 那值可以传入qq对应平台的appid ，存储key-vlue进行匹配
	 *             如果需要根据每个平台的接口要求存入对应参数
	 *
	 */
	public void addPlatformDevInfo(String type, String... infos) {
		// An odd count leaves a key without a value: (APP_ID) alone has length 1 and throws. The
		// sina builder passes 6 values, which make three pairs. Zero values give an empty map.
		if (infos == null || infos.length % 2 != 0) {
			throw new RuntimeException("Please check your share app config info");
		} else {

			HashMap<String, String> map = new HashMap<>();
			int size = infos.length / 2;
			for (int i = 0; i < size; i++) {
				// Even indexes are keys and odd indexes are values; with i=1, infos[2] maps to
				// infos[3]. A repeated key keeps its later value, and null values are stored as
				// given.
				map.put(infos[i * 2], infos[i * 2 + 1]);
			}
			addPlatformDevInfo(type, map);
		}
	}


}
