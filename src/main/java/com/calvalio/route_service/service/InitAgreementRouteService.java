/*
 * Runs the agreement step of the init route. process() tracks whether the initial agreement tag
 * already exists, resets the retry budget, requests the agreement config with this object as its
 * ResultCallback, and registers a "cb_web" listener for the agreement page's answer. onSuccess
 * uses the account and simple mode flags to decide between opening an agreement page (the step
 * then waits for "cb_web") and finishing at once. onFailure finishes if an earlier agreement is on
 * record and otherwise shows an error page, whose reload callback retries the request until
 * retryCount is used up. notifyAgreement and ignoreAgreement both record privacy-policy consent,
 * send "key_agreement" and call notifyFinish.
 */
package com.calvalio.route_service.service;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.device.DeviceUtil;
import com.base.router.launcher.Router;
import com.base.trackingdata.Track;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.ConfigAgreementResModel;
import com.calvalio.base.model.JSResModel;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.IgnoreAgreementService;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.AgreementUtils;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.TagUtils;
import com.calvalio.floatball.BaseDialogFragment;
import com.jallevan.net.ConfigPresenter;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 同意协议
 */

public class InitAgreementRouteService extends BaseRouteProcessService implements ResultCallback<ConfigAgreementResModel>, IgnoreAgreementService {
    /**
     * Retry budget shared between process() and shouldAndIgnoreAgreement; process() sets it back
     * to 3 on every run.
     */
    public AtomicInteger retryCount = new AtomicInteger(3);
    @Override
    public void process() {
        //上报开始
        boolean agreed = TagUtils.isInitialAgreementTagExist();
        // Here "result" is "0" when the tag is already present and "1" when the user has not
        // agreed yet, which is the opposite of the config events below, where "1" means success.
        if(agreed){
            TrackLogger.trackProductWithType("agreement"
                    , "start"
                    , EventType.API
                    , new TrackParams().addParam("result","0").getParams());
        }else{
            TrackLogger.trackProductWithType("agreement"
                    , "start"
                    , EventType.API
                    , new TrackParams().addParam("result","1").getParams());
        }
        // Reset before the request so a rerun of this step gets the full budget again, even if an
        // earlier run used it up.
        retryCount.set(3);
        getAgreementConfig();
        //注册监听事件
        CallbackManager.getInstance().registerCallback("cb_web", new CallbackManager.DataCallback() {
            // Handles the agreement page's reply. Account mode reads "bundle_value", and simple
            // mode parses the JSON in "bundle_web_value". Every path ends in exactly one of
            // notifyInterrupt, ignoreAgreement or notifyAgreement.
            @Override
            public void callback(Bundle bundle) {
                // A null bundle skips every check and falls through to notifyAgreement, so the
                // step completes without any choice being recorded.
                if(bundle != null){
                    try{
                        String webValue = bundle.getString("bundle_web_value");
                        String value = bundle.getString("bundle_value");
                        // When both values are empty, the throw is caught below and the step ends
                        // through ignoreAgreement.
                        if(TextUtils.isEmpty(webValue) && TextUtils.isEmpty(value)){
                            throw new IllegalStateException("failed to resolve agreement result");
                        }
                        // In account mode, "0" interrupts the route and sends "key_exit". "1"
                        // stores the tag and resets tracking, then continues. Any other value
                        // changes nothing here.
                        if(GSCBaseConfig.getInstance().isAccountAgreementMode()){
                            if(TextUtils.equals(value,"0")){
                                notifyInterrupt();
                                CallbackManager.getInstance().getCallback().callback("key_exit",new Bundle());
                                return;
                            }else if(TextUtils.equals(value,"1")){
                                Track.resetSwitchState(true,true,false);
                                TagUtils.putInitialAgreementTag();
                            }
                        }
                        // Any exception from parsing or from reading the model lands in the catch
                        // below, so a reply that can't be read ends the step as ignored.
                        if(GSCBaseConfig.getInstance().isSimpleAgreementMode()){
                            JSResModel jsResModel = new Gson().fromJson(webValue,JSResModel.class);
                            Map<String, String> params = new HashMap<>();
                            // A missing status is logged as code "-2", but the comparisons below
                            // still use the raw status.
                            String status = TextUtils.isEmpty(jsResModel.status)?"-2":jsResModel.status;
                            params.put("code",status);
                            logEvent("callback_result",params);
                            // Refusal: interrupt the route and send "key_exit". The return keeps
                            // notifyAgreement from running afterwards.
                            if(TextUtils.equals(jsResModel.status,"0")){
                                //点击“不同意”
                                TrackLogger.trackProductWithType("agreement"
                                        , "refuse"
                                        , EventType.CLICK
                                        , null);
                                //拒绝同意协议
                                notifyInterrupt();
                                CallbackManager.getInstance().getCallback().callback("key_exit",new Bundle());
                                return;
                            }else if(TextUtils.equals(jsResModel.status,"1")){
                                // 点击了同意协议
                                TrackLogger.trackProductWithType("agreement"
                                        , "agree"
                                        , EventType.CLICK
                                        , null);
                                // Acceptance stores the global tag, marks the agreement as
                                // accepted and, when someone is logged in, records that uid as
                                // agreed. onFailure later checks this per-user record.
                                TagUtils.putInitialAgreementTag();
                                Track.resetSwitchState(true,true,false);
                                GSCBaseConfig.getInstance().markAgreementAccepted();
                                String currentUid = UserDbManager.getInstance().getLoginUid();
                                if(!TextUtils.isEmpty(currentUid)){
                                    GSCBaseConfig.getInstance().markUserAgreed(currentUid);
                                }
                            }
                            // Status "3" ends the step as ignored. Any status other than "0", "1"
                            // or "3" falls through to notifyAgreement.
                            if(TextUtils.equals(jsResModel.status,"3")){
                                //js忽略本次
                                ignoreAgreement(new IllegalStateException("js返回status=3,忽略本次"));
                                return;
                            }
                        }
                    }catch (Throwable throwable){
                        // The return stops the fall-through to notifyAgreement, so the step is
                        // finished only once.
                        ignoreAgreement(throwable);
                        return;
                    }
                }
                //协议流程完成
                notifyAgreement();
            }
        });
    }

    @Override
    public String name() {
        // Route key under which this step is looked up.
        return "/init/agreement";
    }

    /**
     * The decision reads flags from GSCBaseConfig, not from the model that is passed in. Checks
     * run in a fixed order, and the first one that opens a page returns and leaves the step
     * pending until "cb_web" fires.
     */
    @Override
    public void onSuccess(ConfigAgreementResModel configAgreementResModel) {
        //上报result=1
        TrackLogger.trackProductWithType("agreement"
                , "config"
                , EventType.API
                , new TrackParams().addParam("result","1").getParams());
        if(GSCBaseConfig.getInstance().isAccountAgreementMode()){
            if(GSCBaseConfig.getInstance().shouldShowAccountAgreement() && !TagUtils.isInitialAgreementTagExist()){
                // Account mode shows its page only while no initial tag exists. Once the tag is
                // stored, it skips to the simple-mode checks or finishes.
                AgreementUtils.openAgreement(0
                        , 5);
                TrackLogger.trackProductWithType("agreement"
                        , "page"
                        , EventType.VIEW
                        , new TrackParams().addParam("tag",String.valueOf(false))
                                .addParam("type",String.valueOf(0)).getParams());
                return;
            }
        }
        if(GSCBaseConfig.getInstance().isSimpleAgreementMode()){
            boolean agreed = TagUtils.isInitialAgreementTagExist();
            // 未同意过协议，先弹出协议
            if(!agreed && GSCBaseConfig.getInstance().shouldShowSimpleAgreement() && GSCBaseConfig.getInstance().isAgreementRequired()){
                AgreementUtils.openAgreement(1
                        , 1);
                TrackLogger.trackProductWithType("agreement"
                        , "page"
                        , EventType.VIEW
                        , new TrackParams().addParam("tag",String.valueOf(false))
                                .addParam("type",String.valueOf(1)).getParams());
                return;
            }
            //用户协议弹框
            if(GSCBaseConfig.getInstance().isAgreementUpdated() && GSCBaseConfig.getInstance().isUpdatedAgreementEnabled() && GSCBaseConfig.getInstance().isUpdatedAgreementPopupEnabled()){
                AgreementUtils.openAgreement(1
                        , 0);
                TrackLogger.trackProductWithType("agreement"
                        , "page"
                        , EventType.VIEW
                        , new TrackParams().addParam("tag",String.valueOf(true))
                                .addParam("type",String.valueOf(1)).getParams());
                return;
            }
            //获取当前登录用户中心uid
            String currentUid = UserDbManager.getInstance().getLoginUid();
            // The per-user checks run only for a logged-in uid. With no uid and no page above, the
            // step finishes.
            if(!TextUtils.isEmpty(currentUid)){
                if(GSCBaseConfig.getInstance().isAgreementUpdatedForUser(currentUid) && GSCBaseConfig.getInstance().isUpdatedAgreementEnabled() && GSCBaseConfig.getInstance().isUpdatedAgreementPopupEnabled()){
                    AgreementUtils.openAgreement(1
                            , 0);
                    TrackLogger.trackProductWithType("agreement"
                            , "page"
                            , EventType.VIEW
                            , new TrackParams().addParam("tag",String.valueOf(true))
                                    .addParam("type",String.valueOf(1)).getParams());
                    return;
                }
                // A user who has not yet agreed gets the first-time page even when the global tag
                // already exists.
                if(!GSCBaseConfig.getInstance().hasUserAgreed(currentUid) && GSCBaseConfig.getInstance().shouldShowSimpleAgreement()){
                    AgreementUtils.openAgreement(1
                            , 1);
                    TrackLogger.trackProductWithType("agreement"
                            , "page"
                            , EventType.VIEW
                            , new TrackParams().addParam("tag",String.valueOf(false))
                                    .addParam("type",String.valueOf(1)).getParams());
                    return;
                }
            }
        }
        // Reached when no page is needed, so the step completes right away.
        notifyAgreement();
    }

    /**
     * Without config, the step can only move on if an earlier agreement is known. For example, in
     * simple mode with no tag and uid "42" whose agreement is recorded, it finishes; with no uid,
     * it shows the error page.
     */
    @Override
    public void onFailure(String message, int code) {
        //上报result=0
        TrackLogger.trackProductWithType("agreement"
                , "config"
                , EventType.API
                , new TrackParams().addParam("result","0").getParams());
        // Account mode with the tag already stored finishes even though the request failed.
        if(GSCBaseConfig.getInstance().isAccountAgreementMode() && TagUtils.isInitialAgreementTagExist()){
            notifyAgreement();
            return;
        }
        if(GSCBaseConfig.getInstance().isSimpleAgreementMode()){
            boolean agreed = TagUtils.isInitialAgreementTagExist();
            if(agreed){
                notifyAgreement();
            }else {
                //获取当前登录用户中心uid
                String currentUid = UserDbManager.getInstance().getLoginUid();
                // An empty uid, or a uid with no recorded agreement, leads to the error page,
                // where the user can retry.
                if(TextUtils.isEmpty(currentUid) || !GSCBaseConfig.getInstance().hasUserAgreed(currentUid)){
                    toErrorPage();
                }else {
                    notifyAgreement();
                }
            }
        }else {
            // Outside simple mode, meaning account mode without the tag or neither mode, the error
            // page is shown.
            toErrorPage();
        }
    }


    /**
     * An encoding failure while building the request is treated like a failed request and goes to
     * the error page.
     */
    private void getAgreementConfig(){
        try{
            ConfigPresenter.getAgreementConfig(this);
        }catch (UnsupportedEncodingException e){
            toErrorPage();
        }
    }

    /**
     * The error fragment is shown only when there is a current activity, but the reload callback
     * is registered either way. Any exception here ends the step as ignored.
     */
    private void toErrorPage(){
        try{
            TrackLogger.trackProductWithType("agreement"
                    , "error_page"
                    , EventType.VIEW
                    , null);
            if(CommonUtils.getCurrentActivity() != null){
                //显示错误界面
                BaseDialogFragment errorFragment = (BaseDialogFragment)Router.getInstance().build("/gsc_web/CommonErrorFragment")
                        .withString("errorCallbackName", "cb_agreement_RELOAD")
                        .navigation();
                if(errorFragment != null){
                    errorFragment.show(CommonUtils.getCurrentActivity().getFragmentManager(),"/gsc_web/CommonErrorFragment");
                }
            }
            // Registered under the same name on each failure, so each reload press runs one retry
            // check.
            CallbackManager.getInstance().registerCallback("cb_agreement_RELOAD", new CallbackManager.DataCallback() {
                @Override
                public void callback(Bundle bundle) {
                    HashMap<String,String> params = new HashMap<>();
                    logEvent("agreement_load_error",params);
                    //重试
                    if(!shouldAndIgnoreAgreement("config接口失败")){
                        getAgreementConfig();
                    }
                }
            });
        }catch (Throwable  throwable){
            ignoreAgreement(throwable);
        }
    }


    @Override
    public boolean shouldAndIgnoreAgreement(String msg) {
        // Each reload press takes one from the budget. Starting at 3, the presses leave 2 and then
        // 1, and both retry; the third press reaches 0 and gives up, so there are at most two
        // retries after the first failure.
        if(retryCount.decrementAndGet() <= 0){
            ignoreAgreement(new IllegalStateException(String.format("%s重试超过三次",msg)));
            return true;
        }
        return false;
    }

    @Override
    public void ignoreAgreement(Throwable throwable) {
        TrackLogger.trackProductWithType("agreement"
                , "ignore"
                , EventType.VIEW
                , new TrackParams().addParam("message",throwable.getMessage() == null?"未知错误":throwable.getMessage()).getParams());
        // Records consent and finishes just like notifyAgreement. The only difference is the
        // tracked "ignore" event, which carries the exception message or a fallback text.
        DeviceUtil.getInstance().setAgreePrivacyPolicy();
        CallbackManager.getInstance().getCallback().callback("key_agreement",new Bundle());
        notifyFinish();
    }

    @Override
    public void notifyAgreement() {
        // Normal completion. It records privacy-policy consent and sends "key_agreement" before
        // notifyFinish.
        TrackLogger.trackProductWithType("agreement"
                , "finish"
                , EventType.API
                , null);
        DeviceUtil.getInstance().setAgreePrivacyPolicy();
        CallbackManager.getInstance().getCallback().callback("key_agreement",new Bundle());
        notifyFinish();
    }

    /**
     * Left empty, so nothing runs when the request completes. All handling happens in onSuccess
     * and onFailure.
     */
    @Override
    public void onComplete() {}
}
