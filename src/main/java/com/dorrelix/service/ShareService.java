/*
 * Shares content through a social share library that is reached only by reflection. init resolves
 * SocializeAPI's static init and getInstance and its two share overloads into fields, and hooks
 * the library's event tracking into Track. Each share call checks that the library class loads,
 * builds a SharePanel from the remote ShareCDNConfig settings (which also runs the library's init
 * with per-platform app ids), then calls the matching share overload on a lazily cached
 * SocializeAPI instance. Failures along this path reach the listener through onFailure with code
 * 202. Every method first calls PatchProxy.proxy and, when isSupported is set, returns that result
 * instead of running its own body.
 */
package com.dorrelix.service;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.data.ISocializeData;
import com.base.socializelib.data.SocializeData;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.SharePanel;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.dorrelix.net.ShareCDNConfig;
import com.dorrelix.net.ShareResModel;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

/**
 * Stateful: the resolved Method fields and the cached instance persist across calls, so init must
 * run once before the first share.
 */
public class ShareService implements IShareService{

    /**
     * Passed to every PatchProxy.proxy call in this class, each call also carrying its own
     * distinct integer.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // SocializeAPI is reached through reflection so the share library stays optional
    public Method socializeAPIInitMethod;
    public Method socializeAPIGetInstanceMethod;
    /**
     * The two share overloads differ only by the SharePlatform parameter; V1 shows the panel, V2
     * also passes a platform.
     */
    public Method socializeAPIShareV1Method;
    public Method socializeAPIShareV2Method;

    /**
     * Filled on first use by getSocializeAPIInstance; it stays null after a failed invoke, so the
     * next call tries again.
     */
    public Object socializeAPIInstance;

    /**
     * Catches Throwable rather than Exception so that linkage errors from a missing or broken
     * library also yield false. The lookup runs again on each share call, printing a stack trace
     * each time it fails.
     */
    private boolean checkShareLib() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17713, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            Class.forName("com.base.socializelib.SocializeAPI");
            return true;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the cached instance when present, otherwise calls the static getInstance with a null
     * receiver and caches the result. Only the two reflective exceptions are caught here, so a
     * null getInstance Method throws out to the caller, which in this class is always inside a
     * share method's try block.
     */
    private Object getSocializeAPIInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17715, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        if (this.socializeAPIInstance != null) {
            return this.socializeAPIInstance;
        }
        try {
            this.socializeAPIInstance = this.socializeAPIGetInstanceMethod.invoke(null, new Object[0]);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e2) {
            e2.printStackTrace();
        }
        return this.socializeAPIInstance;
    }

    /**
     * All or nothing: if any one lookup fails, the catch clears all four fields, so callers can
     * test a single field for null to know whether resolution succeeded.
     */
    private void initSocializeAPIMethod() {
        if (!(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17714, new Class[0], Void.TYPE).isSupported)) {
            try {
                Class clazz = Class.forName("com.base.socializelib.SocializeAPI");
                this.socializeAPIInitMethod = clazz.getDeclaredMethod("init", Context.class, SocializeConfig.class);
                this.socializeAPIGetInstanceMethod = clazz.getDeclaredMethod("getInstance", new Class[0]);
                this.socializeAPIShareV1Method = clazz.getDeclaredMethod("share", Activity.class, SharePanel.class, BaseShareParam.class, ShareLisener.class);
                this.socializeAPIShareV2Method = clazz.getDeclaredMethod("share", Activity.class, SharePanel.class, SharePlatform.class, BaseShareParam.class, ShareLisener.class);
            } catch (Throwable th) {
                th.printStackTrace();
                this.socializeAPIShareV2Method = null;
                this.socializeAPIShareV1Method = null;
                this.socializeAPIInitMethod = null;
                this.socializeAPIGetInstanceMethod = null;
            }
        }
    }

    /**
     * Builds the share panel from the remote config and calls SocializeAPI.init with the
     * per-platform app ids. It returns null with no callback when the listener or context is null,
     * or when channel_seq is empty. It returns null after onFailure 202 when the model is null or
     * closed, or when init throws. Once the panel exists, any later exception returns it partly
     * filled.
     */
    private SharePanel setRemoteShareConfig(Context context, ShareResModel shareResModel, ShareLisener shareLisener) {
        // Each PatchProxy path returns early, so none of the checks below run when isSupported is
        // set.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, shareResModel, shareLisener}, this, changeQuickRedirect, false, 17719, new Class[]{Context.class, ShareResModel.class, ShareLisener.class}, SharePanel.class);
        if (result.isSupported) {
            return (SharePanel) result.result;
        } else if (shareLisener == null) {
            return null;
        } else {
            if (context == null) {
                return null;
            }
            if (shareResModel == null) {
                shareLisener.onFailure("", 202, context.getString(ResourceUtil.getStringId(context, "share_sdk_invalidParam")));
                return null;
            } else if (shareResModel.getCode() == 500070 || shareResModel.getCode() == 500069 || shareResModel.getCode() == 500068) {
                shareLisener.onFailure("", 202, context.getString(ResourceUtil.getStringId(context, "share_sdk_close")));
                return null;
            } else {
                try {
                    // An absent content block yields a null app id, and the null is still passed
                    // to the builder for that platform.
                    String channel_app_id = shareResModel.getQq_content() == null ? null : shareResModel.getQq_content().getChannel_app_id();
                    String channel_app_id2 = shareResModel.getWechat_content() == null ? null : shareResModel.getWechat_content().getChannel_app_id();
                    String channel_app_id3 = shareResModel.getWeibo_content() == null ? null : shareResModel.getWeibo_content().getChannel_app_id();
                    String channel_app_id4 = shareResModel.getTaptap_content() == null ? null : shareResModel.getTaptap_content().getChannel_app_id();
                    // wxappid is only overwritten with a non-empty id, so a value set earlier
                    // survives a config without a WeChat id.
                    if (!TextUtils.isEmpty(channel_app_id2)) {
                        UpDataModel.wxappid = channel_app_id2;
                    }
                    SocializeConfig build = new SocializeConfig.Builder(context).qq(channel_app_id).weixin(channel_app_id2).sina(channel_app_id3).taptap(channel_app_id4).build();
                    // This is a static call with a null receiver that runs on every share. It
                    // needs init() to have resolved the method first, otherwise the null Method
                    // throws and the outer catch reports the failure and returns null.
                    this.socializeAPIInitMethod.invoke(null, new Object[]{context, build});
                    SharePanel sharePanel = new SharePanel();
                    try {
                        sharePanel.withPageCancleText(shareResModel.getShare_cancel_content());
                        sharePanel.withPageTitleText(shareResModel.getShare_title());
                        if (shareResModel.getBili_content() != null) {
                            sharePanel.setDynamicImageAndTitle(shareResModel.getBili_content().getChannel_icon(), shareResModel.getBili_content().getChannel_name());
                        }
                        if (shareResModel.getQq_content() != null) {
                            sharePanel.setQQImageAndTitle(shareResModel.getQq_content().getChannel_icon(), shareResModel.getQq_content().getChannel_name());
                        }
                        if (shareResModel.getQqzone_content() != null) {
                            sharePanel.setQQZoneImageAndTitle(shareResModel.getQqzone_content().getChannel_icon(), shareResModel.getQqzone_content().getChannel_name());
                        }
                        if (shareResModel.getWechat_content() != null) {
                            sharePanel.setWeiXinImageAndTitle(shareResModel.getWechat_content().getChannel_icon(), shareResModel.getWechat_content().getChannel_name());
                        }
                        if (shareResModel.getFriendcircle_content() != null) {
                            sharePanel.setWeiXinCicleImageAndTitle(shareResModel.getFriendcircle_content().getChannel_icon(), shareResModel.getFriendcircle_content().getChannel_name());
                        }
                        if (shareResModel.getWeibo_content() != null) {
                            sharePanel.setSinaImageAndTitle(shareResModel.getWeibo_content().getChannel_icon(), shareResModel.getWeibo_content().getChannel_name());
                        }
                        if (shareResModel.getTaptap_content() != null) {
                            sharePanel.setTapTapImageAndTitle(shareResModel.getTaptap_content().getChannel_icon(), shareResModel.getTaptap_content().getChannel_name());
                        }
                        // Returning null here skips the listener, so the share methods then end
                        // without calling any callback.
                        String channel_seq = shareResModel.getChannel_seq();
                        if (TextUtils.isEmpty(channel_seq)) {
                            return null;
                        }
                        // map the configured channel order to panel platform names
                        ArrayList<String> arrayList = new ArrayList<>();
                        // Example: "wechat,qq,foo,qq" gives [WEIXIN, QQ, QQ]; order and duplicates
                        // are kept, unknown tokens are dropped, and nothing is trimmed, so " qq"
                        // matches nothing.
                        String[] split = channel_seq.split(",");
                        int i = 0;
                        while (true) {
                            if (i >= split.length) {
                                break;
                            }
                            if (split[i].equals("bili")) {
                                arrayList.add("DYNAMIC");
                            }
                            if (split[i].equals("wechat")) {
                                arrayList.add("WEIXIN");
                            }
                            if (split[i].equals("qq")) {
                                arrayList.add("QQ");
                            }
                            if (split[i].equals("qqzone")) {
                                arrayList.add("QZONE");
                            }
                            if (split[i].equals("weibo")) {
                                arrayList.add("SINA");
                            }
                            if (split[i].equals("friendcircle")) {
                                arrayList.add("WEIXIN_CIRCL");
                            }
                            if (split[i].equals("taptap")) {
                                arrayList.add("TAPTAP");
                            }
                            i = i + 1;
                        }
                        // The panel lists only these platforms, in this order, even if other
                        // content blocks were set above.
                        sharePanel.setPlatform(arrayList);
                        return sharePanel;
                    } catch (Exception e) {
                        return sharePanel;
                    }
                } catch (Exception e2) {
                    // Reached when the app id setup or the reflective init throws, including when
                    // init() never resolved the Method; the panel is never built on this path.
                    shareLisener.onFailure("", 202, "请检查库依赖");
                    return null;
                }
            }
        }
    }

    @Override
    public ShareResModel getShareConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17716, new Class[0], ShareResModel.class);
        // Reads the same remote config that the share methods use; no caching happens here.
        return result.isSupported ? (ShareResModel) result.result : ShareCDNConfig.shareConfig().getShareConfig();
    }

    @Override
    public void init(Context context) {
        // Must run before any share: setRemoteShareConfig needs socializeAPIInitMethod, and the
        // share methods re-resolve methods only after a panel has been built.
        if (!(PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 17720, new Class[]{Context.class}, Void.TYPE).isSupported)) {
            initSocializeAPIMethod();
            SocializeData.setISocialize(new ISocializeData() {
                @Override
                public void trackData(String pageType, String eventName, String module, Map<String, String> map) {
                    // Forwards every library event to Track using the library's own
                    // SocializeData.LOG_EVEL level.
                    Track.getInstance().reportCustomEvent(true, pageType, eventName, module, SocializeData.LOG_EVEL, map);
                }
            });
        }
    }

    @Override
    public void share(Activity activity, BaseShareParam baseShareParam, ShareLisener shareLisener) {
        if (!(PatchProxy.proxy(new Object[]{activity, baseShareParam, shareLisener}, this, changeQuickRedirect, false, 17717, new Class[]{Activity.class, BaseShareParam.class, ShareLisener.class}, Void.TYPE).isSupported)) {
            // Failing the class check is logged as a share_fail event before the listener is told,
            // and nothing else runs.
            if (!checkShareLib()) {
                Track.getInstance().reportCustomEvent(true, "share_peel", "share_fail", null, LogLevel.normal.getLevel(), null);
                shareLisener.onFailure("", 202, "请检查库依赖");
                return;
            }
            try {
                // setRemoteShareConfig may already have called onFailure; a null result then skips
                // the share, so the listener hears one failure, or none when channel_seq was
                // empty.
                SharePanel remoteShareConfig = setRemoteShareConfig(activity, ShareCDNConfig.shareConfig().getShareConfig(), shareLisener);
                if (remoteShareConfig != null) {
                    // Resolves again if an earlier resolution failed; if it fails once more the
                    // field stays null, invoke throws, and the catch below reports it.
                    if (this.socializeAPIShareV1Method == null) {
                        initSocializeAPIMethod();
                    }
                    // If getSocializeAPIInstance returns null, invoking this instance method
                    // throws, which the catch turns into onFailure.
                    this.socializeAPIShareV1Method.invoke(getSocializeAPIInstance(), activity, remoteShareConfig, baseShareParam, shareLisener);
                }
            } catch (Exception e) {
                shareLisener.onFailure("", 202, "请检查库依赖");
            }
        }
    }

    @Override
    public void share(Activity activity, SharePlatform sharePlatform, BaseShareParam baseShareParam, ShareLisener shareLisener) {
        if (!(PatchProxy.proxy(new Object[]{activity, sharePlatform, baseShareParam, shareLisener}, this, changeQuickRedirect, false, 17718, new Class[]{Activity.class, SharePlatform.class, BaseShareParam.class, ShareLisener.class}, Void.TYPE).isSupported)) {
            if (!checkShareLib()) {
                Track.getInstance().reportCustomEvent(true, "share_peel", "share_fail", null, LogLevel.normal.getLevel(), null);
                shareLisener.onFailure("", 202, "请检查库依赖");
                return;
            }
            try {
                SharePanel remoteShareConfig = setRemoteShareConfig(activity, ShareCDNConfig.shareConfig().getShareConfig(), shareLisener);
                // A null sharePlatform skips the share without calling the listener, even though
                // the library's init has already been invoked for the panel.
                if (remoteShareConfig != null && sharePlatform != null) {
                    if (this.socializeAPIShareV2Method == null) {
                        initSocializeAPIMethod();
                    }
                    // Same flow as the three-argument share, but calls the overload that also
                    // takes the chosen platform.
                    this.socializeAPIShareV2Method.invoke(getSocializeAPIInstance(), activity, remoteShareConfig, sharePlatform, baseShareParam, shareLisener);
                }
            } catch (Exception e) {
                shareLisener.onFailure("", 202, "请检查库依赖");
            }
        }
    }
}
