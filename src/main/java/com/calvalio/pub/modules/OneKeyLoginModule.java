/*
 * Exposes the one-key login flow to web pages through the bridge. The enable and init checks ask a
 * login service, looked up by route path, and answer "1" or "0" synchronously. preLogin and
 * getAccessToken instead send asynchronous results from the OperatorManager singleton back through
 * a BridgeCallback. The operator type and agreement URL are read from that same singleton.
 */
package com.calvalio.pub.modules;

import android.content.Context;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.IBridgeHandler.BridgeCallback;
import com.base.bridge.InvocationResultBean;
import com.base.bridge.annotations.GscModule;
import com.base.router.launcher.Router;
import com.calvalio.base.service.IOneKeyLoginService;
import com.calvalio.sdk.operatorlogin.OperatorManager;
import com.calvalio.sdk.operatorlogin.callback.IOperatorLoginListener;

import org.json.JSONObject;

/**
 *  本module为H5闪验服务提供桥接支持
 *
 */
@GscModule(name = OneKeyLoginModule.NAME)
public class OneKeyLoginModule extends BaseBridgeHandler {
    public static final String NAME = "GscOneKeyLoginModule";

    /**
     * 判断是否开启闪验登录
     */
    public String enableShowOneKeyLogin(Context context) {
        // The service is looked up again on every call and cast without a null check; true becomes
        // "1", anything else "0".
        return ((IOneKeyLoginService) Router.getInstance().build("/gsc_one_key_login_library/one_key").navigation()).validShowOneKeyLogin(context) ? "1" : "0";
    }

    /**
     * 初始化闪验登录sdk
     */
    public String initOneKeyLogin(Context context) {
        return ((IOneKeyLoginService) Router.getInstance().build("/gsc_one_key_login_library/one_key").navigation()).initOneKeyLogin(context) ? "1" : "0";
    }

    /**
     * 闪验登录预加载，获取手机号码
     */
    public void preLogin(Context context, final BridgeCallback callback) {
        // Only a fetched phone number or a failure replies here; the token callback does nothing,
        // so each outcome gives the page at most one reply.
        OperatorManager.getInstance().preLogin(context, new IOperatorLoginListener() {
            @Override
            public void onPreGetPhoneNumber(String phoneNumber) {
                callback.onResult(new InvocationResultBean(phoneNumber).toString());
            }

            @Override
            public void onFailed(int code, String msg) {
                // The SDK's own code is dropped; the page always sees -1 together with the SDK
                // message.
                callback.onResult(new InvocationResultBean(-1, msg).toString());
            }

            @Override
            public void onGetAccessToken(String encodeMobileNumber, String accessToken, String authCode) {

            }
        });
    }

    /**
     * 登录并获取授权token
     */
    public void getAccessToken(Context context, final BridgeCallback callback) {
        OperatorManager.getInstance().login(context, new IOperatorLoginListener() {
            @Override
            public void onPreGetPhoneNumber(String phoneNumber) {

            }
            @Override
            public void onFailed(int code, String msg) {
                callback.onResult(new InvocationResultBean(-1, msg).toString());
            }

            @Override
            public void onGetAccessToken(String encodeMobileNumber, String accessToken, String authCode) {
                try {
                    // The reply's data is a serialized JSON string rather than an object, e.g.
                    // {"fakeMobile":...,"authCode":...,"token":...,"operatorType":...}.
                    JSONObject result = new JSONObject();
                    result.put("fakeMobile", encodeMobileNumber);
                    result.put("authCode", authCode);
                    result.put("token", accessToken);
                    result.put("operatorType", OperatorManager.getInstance().currentOperatorType().getOperatorName());

                    callback.onResult(new InvocationResultBean(result.toString()).toString());
                } catch (Throwable e) {
                    callback.onResult(new InvocationResultBean(-1, e.getMessage()).toString());
                }
            }
        });
    }

    /**
     * 获取当前运营商类型
     */
    public String getOperatorType(Context context) {
        return OperatorManager.getInstance().currentOperatorType().getOperatorName();
    }

    /**
     * 获取运营商协议地址
     */
    public String getOperatorUrl(Context context) {
        return OperatorManager.getInstance().agreementLinkUrl();
    }

}
