/*
 * Agreement step of the "/auth" route chain. process registers a "cb_web" callback and then
 * decides whether to open the agreement page. That happens only for a non-tourist user with both
 * the agreement feature and its dialog enabled, either because the agreement must be overridden or
 * because the uid has not agreed yet. Otherwise the step finishes at once. When the page is
 * opened, the step waits for the callback. The callback parses the page's JSON reply and then
 * interrupts the chain, records consent or finishes the step.
 */
package com.calvalio.route_service.service;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.JSResModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.AgreementUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;

import com.google.gson.Gson;

/**
 * Description: 协议处理
 */
public class AgreementRouteService extends BaseRouteProcessService {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The uid stored on consent is read through this service when the callback runs, not when
     * process ran.
     */
    public UserInfoService userInfoService;

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (userInfoService.getUserInfo() == null) {
            notifyInterrupt();
            return;
        }
        //注册后续需要web通知interceptor的handler
        CallbackManager.getInstance().registerCallback("cb_web", new CallbackManager.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 16645, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Set in the status "0" branch after notifyInterrupt has run. If callback2GameExit
                // then throws, the catch does not interrupt the chain a second time.
                boolean interrupted = false;
                try {
                    if (bundle != null) {
                        String s = bundle.getString("bundle_web_value");
                        if (!TextUtils.isEmpty(s)) {
                            // Status "0" interrupts the chain and tells the game to exit. Status
                            // "1" records consent for the current uid. Any other status or an empty
                            // value reaches notifyFinish; an error interrupts the chain.
                            JSResModel jsResModel = new Gson().fromJson(s, JSResModel.class);
                            //退出，结束流程，给子游回调
                            if (TextUtils.equals(jsResModel.status, "0")) {
                                UserInfoUtils.trackData("sdk_offline");
                                interrupted = true;
                                notifyInterrupt();
                                UserInfoUtils.callback2GameExit();
                                return;
                            } else if (TextUtils.equals(jsResModel.status, "1")) {//同意
                                //本地记录，已同意
                                GSCBaseConfig.getInstance().setAgreementAgreed(userInfoService.getUserInfo().uid);
                            }
                        }
                    }
                } catch (Throwable ignore) {
                    if (!interrupted) {
                        notifyInterrupt();
                    }
                    return;
                }
                // This is not reached when the JSON or the uid lookup throws; the catch
                // interrupts the chain instead.
                notifyFinish();
            }
        });

        //判断是否是游客，游客不允许使用服务协议
        if (userInfoService.getUserInfo() == null) {
            notifyInterrupt();
            return;
        }
        if (UserInfoUtils.isNoTourist(userInfoService.getUserInfo().login_type) && GSCBaseConfig.getInstance().isAgreementEnabled() && GSCBaseConfig.getInstance().isAgreementDialogEnabled()) {
            //判断是否需要覆盖协议
            if (GSCBaseConfig.getInstance().shouldOverrideAgreement(userInfoService.getUserInfo().uid)) {
                AgreementUtils.openAgreement(0, 0);
                return;
            } else if (!GSCBaseConfig.getInstance().isAgreementAgreed(userInfoService.getUserInfo().uid)) {
                AgreementUtils.openAgreement(0, 1);
                return;
            }
        }
        // Reached for tourists, when either agreement flag is off, or when the uid has already
        // agreed.
        notifyFinish();
    }

    @Override
    public String name() {
        return "/auth/agreement";
    }
}
