/*
 * Performs one-key login through CtAuth. init checks the telecom config, sets up CtAuth, and
 * builds a CtSetting of timeouts, once per instance. preLogin and login both call requestPreLogin
 * and parse the same JSON result, then report through the listener. preLogin keeps number,
 * accessCode and gwAuth in public fields so that the next login can deliver them without a
 * request. When PatchProxy reports isSupported, its result replaces the method body.
 */
package com.calvalio.sdk.operatorloginimpl;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.api.ResultListener;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.sdk.operatorlogin.IOperatorLogin;
import com.calvalio.sdk.operatorlogin.callback.IOperatorLoginListener;
import com.calvalio.sdk.operatorlogin.model.OperatorModel;
import com.calvalio.sdk.operatorlogin.utils.OperatorType;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 电信一键登录的实现类
 * 协议链接： https://e.189.cn/sdk/agreement/detail.do?hidetop=true&appKey=
 */
public class TelecomOperator implements IOperatorLogin {

    /**
     * Passed to each PatchProxy.proxy call; each anonymous ResultListener declares its own field
     * of this name, which shadows this one inside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built in init from the config's three timeouts and passed to every requestPreLogin call; it
     * stays null until init succeeds.
     */
    public CtSetting ctSetting;
    public Context context;

    /**
     * 是否已经初始化
     */
    public AtomicBoolean isInit = new AtomicBoolean(false);

    /**
     * 用于断言非法参数
     *
     * @param telecom 电信的配置
     * @return true 非法的
     */
    public boolean assertInValidParameters(OperatorModel.Telecom telecom) {
        // Without a patch, the config is invalid when it is null or when appId or appSecret is
        // null or empty; for example, appId "x" with appSecret "" returns true.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{telecom}, this, changeQuickRedirect, false, 16745, new Class[]{OperatorModel.Telecom.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return telecom == null ||
                TextUtils.isEmpty(telecom.appId) ||
                TextUtils.isEmpty(telecom.appSecret);
    }


    /**
     * 当前的运营商的类型
     *
     * @return 运营商类型
     */
    @Override
    public OperatorType currentOperatorType() {
        return OperatorType.Telecom;
    }


    /**
     * 初始化接口
     *
     * @return true 初始化成功
     */
    @Override
    public boolean init(Context context, OperatorModel operatorModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, operatorModel}, this, changeQuickRedirect, false, 16744, new Class[]{Context.class, OperatorModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // Later calls return true without reading operatorModel, so a different config passed
        // afterwards is ignored.
        if (isInit.get()) {
            return true;
        }
        if (context == null || operatorModel == null) {
            return false;
        }
        // A failed check leaves isInit false, so init can be retried with a corrected model.
        if (assertInValidParameters(operatorModel.telecom)) {
            return false;
        } else {
            isInit.set(true);
            this.context = context;
            this.telecom = operatorModel.telecom;
            CtAuth.getInstance().init(context, this.telecom.appId, this.telecom.appSecret, null);
            ctSetting = new CtSetting(this.telecom.connTimeOut, this.telecom.readTimeOut, this.telecom.totalTimeOut);
            return true;
        }
    }

    public OperatorModel.Telecom telecom;

    /**
     * 用于调用登录方式
     *
     * @param context  对应的context
     * @param listener 回调
     */
    @Override
    public void login(Context context, final IOperatorLoginListener listener) {
        if (PatchProxy.proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 16747, new Class[]{Context.class, IOperatorLoginListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Before init there is no ctSetting, so the call reports -1 at once.
        if (!isInit.get()) {
            listener.onFailed(-1, "请先初始化");
            return;
        }
        // The stored values are used only if all three are non-empty, and only once, because they
        // are cleared right after delivery. Partial values fall through to a fresh request.
        if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(accessCode) && !TextUtils.isEmpty(gwAuth)) {
            listener.onGetAccessToken(number, accessCode, gwAuth);
            number = null;
            accessCode = null;
            gwAuth = null;
            return;
        }
        // This path keeps the parsed values in locals and never writes the fields.
        CtAuth.getInstance().requestPreLogin(ctSetting, new ResultListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(String result) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 16749, new Class[]{String.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String resultStr = jsonObject.optString("result");
                    String msg = jsonObject.optString("msg");
                    // Only "0" is success; any other value, including a missing key (optString
                    // gives ""), is reported as -1 with msg.
                    if ("0".equals(resultStr)) {
                        jsonObject.optString("reqId");
                        // If "data" is absent, dataJson is null and the next line throws; the
                        // catch turns that into onFailed(-1, message).
                        JSONObject dataJson = jsonObject.optJSONObject("data");
                        dataJson.optString("operatorType");
                        dataJson.optString("expiredTime");
                        String accessCode = dataJson.optString("accessCode");
                        String number = dataJson.optString("number");
                        String gwAuth = dataJson.optString("gwAuth");
                        if (!TextUtils.isEmpty(accessCode) && !TextUtils.isEmpty(number) && !TextUtils.isEmpty(gwAuth)) {
                            listener.onGetAccessToken(number, accessCode, gwAuth);
                        } else {
                            listener.onFailed(-1, "未获取到手机号或access_code或gwAuth");
                        }
                    } else {
                        listener.onFailed(-1, msg);
                    }

                } catch (Throwable e) {
                    listener.onFailed(-1, e.getMessage());
                }
            }
        });
    }

    /**
     * 方便用于做一个预取号的操作
     *
     * @param context  context
     * @param listener 预取号的回调
     */
    @Override
    public void preLogin(Context context, final IOperatorLoginListener listener) {
        if (PatchProxy.proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 16746, new Class[]{Context.class, IOperatorLoginListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isInit.get()) {
            listener.onFailed(-1, "请先初始化");
            return;
        }
        // Cleared before the request, so a failed preLogin leaves nothing for login to reuse.
        number = null;
        accessCode = null;
        gwAuth = null;
        CtAuth.getInstance().requestPreLogin(ctSetting, new ResultListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(String result) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 16748, new Class[]{String.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String resultStr = jsonObject.optString("result");
                    String msg = jsonObject.optString("msg");
                    if ("0".equals(resultStr)) {
                        jsonObject.optString("reqId");
                        JSONObject dataJson = jsonObject.optJSONObject("data");
                        dataJson.optString("operatorType");
                        dataJson.optString("expiredTime");
                        // These are written even when some are empty; login's check then rejects
                        // the partial set and makes its own request.
                        accessCode = dataJson.optString("accessCode");
                        number = dataJson.optString("number");
                        gwAuth = dataJson.optString("gwAuth");
                        if (!TextUtils.isEmpty(accessCode) && !TextUtils.isEmpty(number) && !TextUtils.isEmpty(gwAuth)) {
                            // Only the number is reported; accessCode and gwAuth wait in the
                            // fields for login.
                            listener.onPreGetPhoneNumber(number);
                        } else {
                            listener.onFailed(-1, "未获取到手机号或者access_code");
                        }
                    } else {
                        // The result is passed on as its integer, so "12" gives 12; a non-numeric
                        // value makes parseInt throw, and the catch reports -1.
                        listener.onFailed(Integer.parseInt(resultStr), msg);
                    }
                } catch (Throwable e) {
                    listener.onFailed(-1, e.getMessage());
                }
            }
        });
    }

    /**
     * Values from the last preLogin. They start null, are reset by each preLogin, and are cleared
     * by the login that delivers them.
     */
    public String number;
    public String accessCode;
    public String gwAuth;

    @Override
    public String agreementLinkUrl() {
        return "https://e.189.cn/sdk/agreement/detail.do?hidetop=true&appKey=";
    }


}
