/*
 * Lazily creates one shared client and wires the networking stack around it. initPlugin starts
 * Router, PluginManager and SdkInitializer. initConfigHttpClient registers an HTTP client under
 * CONFIG_HTTP_CLIENT_FLAG that carries the signing interceptor. requestPostNet selects that client
 * by the same tag, so initConfigHttpClient must run before any request for the sign to be added.
 */
package com.jallevan.net;

import android.app.Application;
import android.content.Context;

import com.base.router.launcher.Router;

import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

import unnamed.HttpClientConfig;
import unnamed.HttpManager;
import unnamed.PluginManager;
import unnamed.RequestCallback;
import unnamed.SdkInitializer;

/**
 * 网络请求
 *
 */

public class ConfigHttpClient {
	public static final String CONFIG_HTTP_CLIENT_FLAG = "ConfigHttpClient";
	public static ConfigHttpClient sConfigHttpClient;
	
	public static ConfigHttpClient getInstance() {
		if(null == sConfigHttpClient) {
			sConfigHttpClient = new ConfigHttpClient();
		}
		return sConfigHttpClient;
	}

	public final void initRouter(Application application){
		Router.init(application);
	}

	public void initConfigHttpClient(Context context){
		HttpManager.getInstance()
				.init(context)
				.build()
				.addHttpClient(new HttpClientConfig.Builder(context)
						.addInterceptors(new Interceptor[]{new ConfigParamsSignInterceptors()})          //加入sign验签拦截器
						.setClientTag(CONFIG_HTTP_CLIENT_FLAG)
				);
	}

	public void initPlugin(Application application){
		initRouter(application);

		PluginManager.getInstance().init(application);
		SdkInitializer.init(application);
	}

	/**
	 * The tag set here must equal the one registered in initConfigHttpClient; otherwise the
	 * request would not go through the signing interceptor.
	 */
	public void requestPostNet(Map<String, Object> requestMap, List<String> urls, String requestPath, RequestCallback callback) {
		HttpManager.post(urls)
				.setHttpClientTag(CONFIG_HTTP_CLIENT_FLAG)
				.setRequestPath(requestPath)
				.setParams(requestMap)
				.execute(callback);
	}
}
