/*
 * Gates an external update and review SDK behind isTaTAdChannel, which needs both the SDK class to
 * be loadable and the ad info to carry a specific channel id. Each public action (update prompt,
 * review, SDK init) runs that check first and does nothing when it fails, so SDK classes are used
 * only after their presence is confirmed. Outcomes are sent as events to the routed log service
 * through track.
 */
package com.calvalio.force_tatupdate;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.gs.tat.update.ForceUpdateService;
import com.calvalio.base.interfaces.In2Callback;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.service.IFroceTaTService;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ForceTaTServiceImpl implements IFroceTaTService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断TaT核心库是否存在
     */
    public static boolean checkTaTCoreLib() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14710, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        try {
            // Catching Throwable also covers NoClassDefFoundError and other linkage errors, not
            // only ClassNotFoundException.
            Class.forName("com.gs.tat.update.ForceUpdateService"); // 检查当前接口是否存在，抛出异常则表示不存在
            return true;
        } catch (Throwable th) { // 捕获异常类型只能大于等于 ClassNotFoundException
            return false;
        }
    }

    /**
     * 判断是否是TaT广告渠道
     */
    @Override
    public boolean isTaTAdChannel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14706, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The library check runs first and its result is kept even if the JSON below fails to
        // parse.
        boolean tATIsOpen = checkTaTCoreLib();
        boolean isTaTAdChannel = false;
        try {
            JSONObject jsonObject = new JSONObject(UpDataModel.getAd_info());
            // getString throws JSONException when the key is absent, which the empty catch turns
            // into false; a present but different value such as "30" also leaves the flag false.
            String track_ad_channel_id = jsonObject.getString("track_ad_channel_id");
            if (!TextUtils.isEmpty(track_ad_channel_id) && track_ad_channel_id.equals("31")) {
                isTaTAdChannel = true;
            }
        } catch (JSONException e) {
        }
        return tATIsOpen && isTaTAdChannel;
    }


    @Override
    public void init(Context context) {
    }

    @Override
    public void doTaTUpDateGame(final Activity mActivity, final In2Callback callback) {
        // && evaluates isTaTAdChannel only when the proxy does not handle the call, and a failed
        // check ends the method without calling callback at all.
        if (!PatchProxy.proxy(new Object[]{mActivity, callback}, this, changeQuickRedirect, false, 14707, new Class[]{Activity.class, In2Callback.class}, Void.TYPE).isSupported && isTaTAdChannel()) {
            ForceUpdateService.doTaTUpData(mActivity, new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    // A click delivered by the SDK reports failure to the caller with a fixed
                    // reason string and logs update_cancel; this method itself never reports
                    // success.
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14712, new Class[]{View.class}, Void.TYPE).isSupported) {
                        callback.onFailed("User_active_cancellation");
                        track("update_cancel");
                    }
                }
            });
            // Logged as soon as doTaTUpData returns, whatever the user later chooses.
            track("update");
        }
    }

    @Override
    public void openReview() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14709, new Class[0], Void.TYPE).isSupported && isTaTAdChannel()) {
            ForceUpdateService.openReview();
            track("review");
        }
    }

    @Override
    public void initTaTSDK(Activity context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 14708, new Class[]{Activity.class}, Void.TYPE).isSupported && isTaTAdChannel()) {
            try {
                Object obj_client_id = CommonTools.readApplicationMeta(CommonUtils.getApplication(), "tat_client_id");
                Object obj_client_token = CommonTools.readApplicationMeta(CommonUtils.getApplication(), "tat_client_token");
                // If either meta-data value is absent or not a String, the SDK is not initialized
                // and nothing is logged; only an exception while reading or initializing logs
                // init_error.
                if ((obj_client_id instanceof String) && (obj_client_token instanceof String)) {
                    String client_id = String.valueOf(obj_client_id);
                    String client_token = String.valueOf(obj_client_token);
                    ForceUpdateService.initTaTSDK(context, client_id, client_token);
                }
            } catch (Exception e) {
                track("init_error");
            }
        }
    }

    public void track(String event) {
        // Looks up ILogService by route path on every call and logs the event under the
        // tat_service category with an empty extra map.
        if (!PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 14711, new Class[]{String.class}, Void.TYPE).isSupported) {
            ((ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation()).logData(event, "tat_service", "2", new HashMap());
        }
    }
}
