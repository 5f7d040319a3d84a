/*
 * Acts as the single entry point for sharing and for third-party login. init stores one global
 * SocializeConfig, which every handler receives, so it must run before any share or login. A share
 * without a fixed platform turns the panel's platform names into ShareItems and passes them with
 * the config to ShareWindow through a static setter before starting that activity. A share with a
 * fixed platform sends the request to DynamicHandler, to TapTapShareHandler or to
 * ShareTransitHandler. Login validates its arguments and then starts the assist activity that
 * matches the param type. Each share call stores its Activity in mContext, and the handlers are
 * built from getContext cast back to Activity.
 */
package com.base.socializelib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.base.socializelib.Bean.ShareItem;
import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.config.SocializeMedia;
import com.base.socializelib.handler.ShareTransitHandler;
import com.base.socializelib.handler.WxLoginHandler;
import com.base.socializelib.handler.dynamic.DynamicHandler;
import com.base.socializelib.handler.taptap.TapTapShareHandler;
import com.base.socializelib.interfcace.ILoginListener;
import com.base.socializelib.interfcace.ISocialize;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.login.AppLoginParam;
import com.base.socializelib.login.BaseLoginParam;
import com.base.socializelib.login.BiliLoginParam;
import com.base.socializelib.login.QQLoginParam;
import com.base.socializelib.login.WeChatLoginParam;
import com.base.socializelib.share.SharePanel;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.ui.BiliLoginAssistActivity;
import com.base.socializelib.ui.apple.AppleLoginWebActivity;
import com.base.socializelib.ui.page.ShareWindow;
import com.base.socializelib.ui.qq.QQLoginAssistActivity;
import com.base.socializelib.ui.wx.WxLoginAssistActivity;

import java.util.ArrayList;
import java.util.List;

public class SocializeAPI implements ISocialize {
    /**
     * Null until init runs, and only the first init call sets it; the share handlers and
     * isSupportWeCha read it from here.
     */
    public static SocializeConfig msocializeconfig;
    private static SocializeAPI socializeAPI;
    /**
     * Makes init take effect once, so a later call with a different config is ignored.
     */
    private static boolean isInit;
    /**
     * Holds the Activity from the most recent share call, which lets the share paths rebuild
     * handlers from getContext with an Activity cast.
     */
    private static Context mContext;
    /**
     * Replaced by setSharePlatform on each panel share, then handed to ShareWindow.
     */
    private List<ShareItem> shareItemList;


    /**
     * Returns whatever the last share call stored; init does not assign it, so it stays null until
     * a share has passed its checks.
     */
    public static Context getContext() {
        return mContext;
    }

    /**
     * The context argument is not kept; only the config is stored.
     */
    public static void init(Context context, SocializeConfig msocializeconfig) {
        if (isInit) {
            return;
        }
        isInit = true;
        SocializeAPI.msocializeconfig = msocializeconfig;
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static SocializeAPI getInstance() {
        if (socializeAPI == null) {
            synchronized (SocializeAPI.class) {
                socializeAPI = new SocializeAPI();
            }
        }
        return socializeAPI;
    }

    //分享窗口




    private void showShareWindow(Activity context, SharePanel sharePanel, BaseShareParam baseShareParam, ShareLisener mshareLisener) {
        // A failed check returns silently, and the listener is not called.
        if (!checkParam(context, sharePanel, baseShareParam, mshareLisener)) {
            return;
        }
        mContext = context;
        // Must run before setShareWindow so that ShareWindow gets the list built from this panel
        // and not the one from an earlier share.
        setSharePlatform(sharePanel);
        // State reaches ShareWindow through this static setter; the Intent below carries no
        // extras.
        ShareWindow.setShareWindow(msocializeconfig,shareItemList,sharePanel, baseShareParam,mshareLisener);
        Intent intent=new Intent(context,ShareWindow.class);
        context.startActivity(intent);
    }

    /**
     * Builds one ShareItem per platform name, in panel order, with the bitmap and title from that
     * platform's own getters. For example, a panel list of [QQ, WEIXIN] gives two items, first QQ
     * and then WEIXIN. A name outside the seven cases, such as BILI, adds nothing.
     */
    private void setSharePlatform(SharePanel sharePanel) {
        if(sharePanel==null){
            return;
        }
        // A fresh list on each call, so items from an earlier panel never carry over.
        shareItemList=new ArrayList<>();
        // A null or empty platform list leaves shareItemList empty rather than null.
        if (sharePanel.getmPlatform() != null && !sharePanel.getmPlatform().isEmpty()) {
            for (int i = 0; i < sharePanel.getmPlatform().size(); i++) {
                // Each entry must be a non-null String, because reading it as a String and the switch
                // throw otherwise.
                switch (sharePanel.getmPlatform().get(i)) {
                    case SocializeMedia.WEIXIN:
                        ShareItem mShareItem = new ShareItem();
                        mShareItem.setBitmap(sharePanel.getWxBt());
                        mShareItem.setTextContent(sharePanel.getWxTitle());
                        mShareItem.setType(SocializeMedia.WEIXIN);
                        shareItemList.add(mShareItem);
                        break;
                    case SocializeMedia.WEIXIN_CIRCL:
                        ShareItem mShareItem1 = new ShareItem();
                        mShareItem1.setBitmap(sharePanel.getWxcBt());
                        mShareItem1.setTextContent(sharePanel.getWxcTitle());
                        mShareItem1.setType(SocializeMedia.WEIXIN_CIRCL);
                        shareItemList.add(mShareItem1);
                        break;
                    case SocializeMedia.QQ:
                        ShareItem mShareItem2 = new ShareItem();
                        mShareItem2.setBitmap(sharePanel.getQqBt());
                        mShareItem2.setTextContent(sharePanel.getQqTitle());
                        mShareItem2.setType(SocializeMedia.QQ);
                        shareItemList.add(mShareItem2);
                        break;
                    case SocializeMedia.SINA:
                        ShareItem mShareItem3 = new ShareItem();
                        mShareItem3.setBitmap(sharePanel.getSinaBt());
                        mShareItem3.setTextContent(sharePanel.getSinaTitle());
                        mShareItem3.setType(SocializeMedia.SINA);
                        shareItemList.add(mShareItem3);
                        break;
                    case SocializeMedia.TAPTAP:
                        ShareItem mShareItem4 = new ShareItem();
                        mShareItem4.setBitmap(sharePanel.getTaptapBt());
                        mShareItem4.setTextContent(sharePanel.getTaptapTitle());
                        mShareItem4.setType(SocializeMedia.TAPTAP);
                        shareItemList.add(mShareItem4);
                        break;
                    case SocializeMedia.QZONE:
                        ShareItem mShareItem5 = new ShareItem();
                        mShareItem5.setBitmap(sharePanel.getQqZoneBt());
                        mShareItem5.setTextContent(sharePanel.getQqZoneTitle());
                        mShareItem5.setType(SocializeMedia.QZONE);
                        shareItemList.add(mShareItem5);
                        break;
                    case SocializeMedia.DYNAMIC:
                        ShareItem mShareItem6 = new ShareItem();
                        mShareItem6.setBitmap(sharePanel.getDtBt());
                        mShareItem6.setTextContent(sharePanel.getDtTitle());
                        mShareItem6.setType(SocializeMedia.DYNAMIC);
                        shareItemList.add(mShareItem6);
                        break;
                }
            }
        }

    }

    //重载方法
    @Override
    public void share(Activity context, SharePanel sharePanel, BaseShareParam baseShareParam, ShareLisener mshareLisener) {
        showShareWindow(context, sharePanel,baseShareParam ,mshareLisener);
    }


    //指定平台进行分享
    @Override
    public void share(Activity context, SharePanel sharePanel, SharePlatform sharePlatform, BaseShareParam baseShareParam, ShareLisener shareLisener) {
        // sharePlatform must be non-null because getPlatform runs before any check; an enum's
        // platform string is never empty, so the empty-name check always passes here.
        if (!checkParam(context, sharePanel, sharePlatform.getPlatform(), baseShareParam, shareLisener)) {
            return;
        }
        mContext = context;

        // DYNAMIC and TAPTAP have their own handlers; every other platform name goes to
        // ShareTransitHandler, which is built with that name.
        if (sharePlatform.getPlatform().equals(SocializeMedia.DYNAMIC)) {
            new DynamicHandler((Activity) getContext(),msocializeconfig).shareDynamic(context,baseShareParam,shareLisener);

        } else if (sharePlatform.getPlatform().equals(SocializeMedia.TAPTAP)) {
            new TapTapShareHandler((Activity) getContext(),msocializeconfig).share(baseShareParam,shareLisener);
        }
        else {
            ShareTransitHandler mShareTransitHandler = new ShareTransitHandler((Activity) getContext(), msocializeconfig, sharePlatform.getPlatform());
            // checkParam already rejects a null baseShareParam, so this test always holds on this
            // path.
            if (baseShareParam != null) {
                try {
                    // An exception thrown during the transit share is caught and ignored, so it
                    // does not reach the caller or the listener.
                    mShareTransitHandler.share(mShareTransitHandler, baseShareParam, shareLisener);
                } catch (Exception e) {

                }
            }
        }
    }





    //参数校验
    private boolean checkParam(Context context, SharePanel sharePanel, String sharePlatform, BaseShareParam baseShareParam, ShareLisener shareLisener) {
        // Checks run in order, and the first failure returns false. A panel whose platform list is
        // null still passes, but an empty list fails.
        if (context == null) {
            return false;
        }
        if (baseShareParam == null) {
            return false;
        }
        if (sharePanel == null) {
            return false;
        }
        if (TextUtils.isEmpty(sharePlatform)) {
            return false;
        }
        if (sharePanel.getmPlatform() != null) {
            if(sharePanel.getmPlatform().isEmpty()){
                return false;
            }
        }
        if (shareLisener == null) {
            return false;
        }
        return true;
    }

    /**
     * Same checks as the overload above, without the platform-name test, because the panel path
     * reads the platforms from the panel itself.
     */
    private boolean checkParam(Context context, SharePanel sharePanel, BaseShareParam baseShareParam, ShareLisener shareLisener) {
        if (context == null) {
            return false;
        }
        if (baseShareParam == null) {
            return false;
        }
        if (sharePanel == null) {
            return false;
        }

        if (sharePanel.getmPlatform() != null) {
            if(sharePanel.getmPlatform().isEmpty()){
                return false;
            }
        }
        if (shareLisener == null) {
            return false;
        }
        return true;
    }

    /**
     * 登录
     * @param ctx
     * @param params
     * @param listener
     */
    @Override
    public void login(Activity ctx, BaseLoginParam params, ILoginListener listener) {
        // Invalid arguments return silently without calling the listener.
        if (!checkLoginParam(ctx, params, listener)) {
            return;
        }
        // The type selects the assist activity, and params must be the matching subclass, for
        // example WeChatLoginParam for WEIXIN, or the cast throws ClassCastException. Types such
        // as SINA match no case and do nothing.
        String platformType = params.getType();
        switch (platformType) {
            case SocializeMedia.WEIXIN:
                WxLoginAssistActivity.start(ctx, ((WeChatLoginParam) params).getAppId(), listener);//微信登录
                break;
            case SocializeMedia.QQ:
                QQLoginAssistActivity.start(ctx, ((QQLoginParam) params).getAppId(), listener);//qq登录
                break;
            case SocializeMedia.BILI:
                BiliLoginParam loginParam = (BiliLoginParam) params;
                BiliLoginAssistActivity.start(ctx,loginParam.getSuBid(),loginParam.getAppKey(), listener);//bili登录
                break;
            // String switch matching is case-sensitive, so the type must equal the lowercase value
            // of SocializeMedia.APPLE.
            case SocializeMedia.APPLE:
                AppLoginParam param = (AppLoginParam) params;
                AppleLoginWebActivity.start(ctx,param.getClient_id(),param.getRedirect_uri(),listener);

        }


    }

    /**
     * 是否支持微信登录
     * @param ctx
     * @return
     */
    public boolean isSupportWeCha(Activity ctx){
        // Before init there is no config to build a handler from, so support is reported as false.
        if(msocializeconfig==null){
            return false;
        }
        return new WxLoginHandler(ctx,msocializeconfig).isSupportWeCha();
    }


    /**
     * The parameter mContext hides the static field of the same name; only the argument is
     * checked.
     */
    private boolean checkLoginParam(Context mContext, BaseLoginParam params, ILoginListener listener) {
        if (mContext == null) {
            return false;
        }
        if (params == null) {
            return false;
        }
        if (TextUtils.isEmpty(params.getType())) {
            return false;
        }
        if (listener == null) {
            return false;
        }
        return true;
    }


}
