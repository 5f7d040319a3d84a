/*
 * Performs one-key login through a helper obtained from jc during init. preLogin and login pass
 * unicom.totalTimeOut and an ic callback to helper.a, then parse the JSON string handed to
 * onResult. A result counts as success only when resultCode equals SUCCESS and resultData yields
 * non-empty fakeMobile and accessCode. preLogin keeps that pair in public fields and reports only
 * fakeMobile; a later login delivers the stored pair once, or else makes its own request. Until
 * init yields a non-null helper, the other calls only report onFailed(-1, ...).
 */
package com.calvalio.sdk.operatorloginimpl;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.progurad.ic;
import com.calvalio.progurad.jc;
import com.calvalio.sdk.operatorlogin.IOperatorLogin;
import com.calvalio.sdk.operatorlogin.callback.IOperatorLoginListener;
import com.calvalio.sdk.operatorlogin.model.OperatorModel;
import com.calvalio.sdk.operatorlogin.utils.OperatorType;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 联通的一键登录
 * 协议： https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true
 */
public class UnicomOperator implements IOperatorLogin {

    /**
     * Passed to each PatchProxy.proxy call; each anonymous ic declares its own field of this name,
     * which shadows this one inside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否已经初始化
     */
    public AtomicBoolean isInit = new AtomicBoolean(false);

    /**
     * Set once the config passes validation, even if the helper then comes back null; both
     * requests read totalTimeOut from it.
     */
    public OperatorModel.Unicom unicom;

    /**
     * Assigned in init. isInit is set only from whether this is non-null, so code after the init
     * checks can call it.
     */
    public jc helper;

    public Context context;

    /**
     * 用于断言非法参数
     *
     * @param unicom 联通的配置
     * @return true 非法的
     */
    public boolean assertInValidParameters(OperatorModel.Unicom unicom) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{unicom}, this, changeQuickRedirect, false, 16752, new Class[]{OperatorModel.Unicom.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // Only apiKey is checked: a null config, or a null or empty apiKey, is invalid, so apiKey
        // "" returns true.
        return unicom == null || TextUtils.isEmpty(unicom.apiKey);
    }


    /**
     * 当前的运营商的类型
     *
     * @return 运营商类型
     */
    @Override
    public OperatorType currentOperatorType() {
        return OperatorType.Unicom;
    }


    /**
     * 初始化接口
     *
     * @return true 初始化成功
     */
    @Override
    public boolean init(Context context, OperatorModel operatorModel) {
        Object[] objArr = new Object[2];
        objArr[0] = context;
        objArr[1] = operatorModel;
        PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 16750,
                new Class[]{Context.class, OperatorModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // Once initialized, later calls return true without looking at the new arguments.
        if (isInit.get()) {
            return true;
        }
        if (context == null || operatorModel == null) {
            return false;
        }
        if (assertInValidParameters(operatorModel.unicom)) {
            return false;
        } else {
            // context and unicom are stored before the helper is obtained, so they stay set even
            // when it is null.
            this.context = context;
            this.unicom = operatorModel.unicom;
            helper = jc.d().a(context, this.unicom.apiKey, false);
            // A null helper leaves isInit false and makes init return false, so a later init can
            // try again.
            isInit.set(helper != null);
            return helper != null;
        }
    }

    /**
     * 用于调用登录方式
     *
     * @param context  对应的context
     * @param listener 回调
     */
    @Override
    public void login(Context context, final IOperatorLoginListener listener) {
        if (PatchProxy.proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 16753,
                new Class[]{Context.class, IOperatorLoginListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // This check guards the helper calls below, since helper is null before a successful init.
        if (!isInit.get()) {
            listener.onFailed(-1, "请先初始化");
            return;
        }
        // This call comes before both branches, so it also runs when a stored pair is delivered.
        helper.a();
        // A pair stored by preLogin is delivered once without a request, then
        // cleared. Both values must be non-empty. Unicom yields no gwAuth, so the third argument
        // is always empty.
        if (!TextUtils.isEmpty(fakeMobile) && !TextUtils.isEmpty(accessCode)) {
            listener.onGetAccessToken(fakeMobile, accessCode, "");
            fakeMobile = null;
            accessCode = null;
        } else {
            helper.a(unicom.totalTimeOut, new ic() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(final String result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 16755,
                            new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A null or empty result is reported as -1 without parsing.
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.optString("resultCode");
                            String msg = jsonObject.optString("resultMsg");
                            // Any code other than SUCCESS is passed on as its integer; a missing
                            // or non-numeric code makes parseInt throw, and the catch reports -1.
                            if (SUCCESS.equals(code)) {
                                //已经成功了
                                JSONObject dataJson = jsonObject.optJSONObject("resultData");
                                // Without resultData the fields keep their earlier values. This
                                // branch runs only when at least one of them was empty, so the
                                // check below then fails.
                                if (dataJson != null) {
                                    // These are fields, not locals. They are cleared once the
                                    // pair is delivered below.
                                    fakeMobile = dataJson.optString("fakeMobile");
                                    accessCode = dataJson.optString("accessCode");
                                }
                                if (!TextUtils.isEmpty(accessCode) && !TextUtils.isEmpty(fakeMobile)) {
                                    listener.onGetAccessToken(fakeMobile, accessCode, "");
                                    fakeMobile = null;
                                    accessCode = null;
                                } else {
                                    listener.onFailed(-1, "未获取到手机号或者access_code");
                                }
                            } else {
                                listener.onFailed(Integer.parseInt(code), msg);
                            }
                        } catch (Throwable e) {
                            listener.onFailed(-1, e.getMessage());
                        }
                    } else {
                        listener.onFailed(-1, "未获取到手机号");
                    }
                }
            });
        }

    }

    /**
     * 方便用于做一个预取号的操作
     *
     * @param context  context
     * @param listener 预取号的回调
     */
    @Override
    public void preLogin(Context context, final IOperatorLoginListener listener) {
        if (PatchProxy.proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 16751,
                new Class[]{Context.class, IOperatorLoginListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isInit.get()) {
            listener.onFailed(-1, "请先初始化");
            return;
        }
        // Cleared first, so a failed or incomplete preLogin cannot leave an old pair for login.
        fakeMobile = null;
        accessCode = null;
        helper.a(unicom.totalTimeOut, new ic() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(final String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 16754,
                        new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Null or empty results skip parsing and fail with code -1.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.optString("resultCode");
                        String msg = jsonObject.optString("resultMsg");
                        if (SUCCESS.equals(code)) {
                            //已经成功了
                            jsonObject.optString("seq");
                            JSONObject dataJson = jsonObject.optJSONObject("resultData");
                            // A missing resultData leaves both fields null from the reset above,
                            // so the check below fails.
                            if (dataJson != null) {
                                fakeMobile = dataJson.optString("fakeMobile");
                                accessCode = dataJson.optString("accessCode");
                            }
                            if (!TextUtils.isEmpty(accessCode) && !TextUtils.isEmpty(fakeMobile)) {
                                // Only fakeMobile is reported; accessCode stays in its field for
                                // the next login.
                                listener.onPreGetPhoneNumber(fakeMobile);
                            } else {
                                listener.onFailed(-1, "未获取到手机号或者access_code");
                            }
                        } else {
                            // For example, resultCode "12" reaches the listener as 12, while ""
                            // makes parseInt throw and the catch reports -1.
                            listener.onFailed(Integer.parseInt(code), msg);
                        }

                    } catch (Throwable e) {
                        listener.onFailed(-1, e.getMessage());
                    }
                } else {
                    listener.onFailed(-1, "未获取到手机号");
                }
            }
        });
    }

    /**
     * Written by preLogin and by login's request path, and cleared when login delivers it. login
     * reuses it only together with a non-empty accessCode.
     */
    public String fakeMobile;

    public String accessCode;

    /**
     * Compared with resultCode in both callbacks; every other code is treated as failure.
     */
    public static final String SUCCESS = "100";


    @Override
    public String agreementLinkUrl() {
        return "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
    }


}
