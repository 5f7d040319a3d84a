/*
 * Carrier one-key login module on the bridge. initOneKeyLogin builds one operator configuration
 * from the remote quick-login config, sets the daily show cap, and passes the configuration to
 * OperatorManager. validShowOneKeyLogin allows the screen only when OperatorManager reports it is
 * available and the daily cap has room, and it logs the outcome. toOneKeyActivity counts one show
 * and then routes to the login activity. registerTrack registers this object as the operator
 * config provider, and trackData forwards the provider's events to Track.
 */
package com.calvalio.one_key;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;
import com.base.router.launcher.Router;
import com.base.trackingdata.Track;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.model.ConfigResModel;
import com.calvalio.base.service.IOneKeyLoginService;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.FeatureFlagWrapper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.sdk.operatorlogin.OperatorManager;
import com.calvalio.sdk.operatorlogin.config.IOneKeyConfigProvider;
import com.calvalio.sdk.operatorlogin.model.OperatorModel;

import java.util.Map;

@GscModule(name = "/gsc_one_key_login_library/one_key")
public class OneKeyLoginService extends BaseBridgeHandler implements IOneKeyLoginService, IOneKeyConfigProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile so that the double-checked build below publishes a fully built model to other
     * threads. Once it is set, it is never rebuilt, so later config changes have no effect here.
     */
    public volatile OperatorModel operatorModel;

    @Override
    public void init(Context context) {

    }

    @Override
    public boolean initOneKeyLogin(Context context) {
        PatchProxyResult proxyResult = com.calvalio.cobbler.patch.PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15208, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        ConfigResModel.QuickConfigInfo config = GSCBaseConfig.G().r();
        // The switch must be exactly the string "true". Otherwise nothing is built,
        // OperatorManager is not called, and the method returns false.
        if (config != null && "true".equals(config.quick_login_switch)) {
            if (operatorModel == null) {
                // The lock is on the class rather than the instance, so all instances share it
                // even though the field belongs to each instance.
                synchronized (OneKeyLoginService.class) {
                    if (operatorModel == null) {
                        OperatorModel.Builder builder = new OperatorModel.Builder();
                        OperatorModel.Mobile mobile = new OperatorModel.Mobile(config.mobile_appid, config.mobile_appkey);
                        // Each timeout comes from a feature flag, and the number given here is
                        // used when the flag returns its default.
                        mobile.overTime = FeatureFlagWrapper.getInt("operator_mobile_overtime", 8000);
                        builder.setMobile(mobile);
                        OperatorModel.Telecom telecom = new OperatorModel.Telecom(config.telecom_appid, config.telecom_appsecret);
                        telecom.connTimeOut = FeatureFlagWrapper.getInt("operator_telecom_conn_timeout", 3000);
                        telecom.readTimeOut = FeatureFlagWrapper.getInt("operator_telecom_read_timeout", 3000);
                        telecom.totalTimeOut = FeatureFlagWrapper.getInt("operator_telecom_total_timeout", 10000);
                        builder.setTelecom(telecom);
                        builder.setUnicom(new OperatorModel.Unicom(config.unicom_apikey));
                        operatorModel = builder.build();
                        try {
                            // The limit is applied only on this first build. An empty string keeps
                            // the current cap. A non-numeric value such as "abc", or a null field,
                            // throws, and the catch resets the cap to 5.
                            if (!config.quick_login_limit.isEmpty()) {
                                DailyShowLimiter.getInstance().setMaxShowCount(Integer.parseInt(config.quick_login_limit));
                            }
                        } catch (Throwable throwable) {
                            DailyShowLimiter.getInstance().setMaxShowCount(5);
                        }
                    }
                }
            }
            // Runs on every call, not just the first one, always passing the same shared model.
            return OperatorManager.getInstance().init(context, operatorModel);
        }
        return false;
    }

    @Override
    public void toOneKeyActivity(Context context) {
        PatchProxyResult proxyResult = com.calvalio.cobbler.patch.PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15210, new Class[]{Context.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // The show is counted before navigation, so it counts even if the route does not open.
        DailyShowLimiter.getInstance().incrementShowCount();
        Router.getInstance().build("/gsc_one_key_login_library/OneKeyLoginActivity").navigation();
    }

    @Override
    public boolean validShowOneKeyLogin(Context context) {
        PatchProxyResult proxyResult = com.calvalio.cobbler.patch.PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15209, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Short-circuit: when OperatorManager is unavailable, the daily cap is not checked.
        boolean result = OperatorManager.getInstance().isAvailable() && DailyShowLimiter.getInstance().canShow();
        // The outcome is reported as "1" or "0" before it is returned.
        TrackLogger.trackProductWithType("operator_login", "start", EventType.API, new TrackParams().addParam("result", result ? "1" : "0").getParams());
        return result;
    }

    @Override
    public void registerTrack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15211, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        OperatorManager.getInstance().registerConfigProvider(this);
    }

    @Override
    public void trackData(String serviceName, String pageName, Map<String, String> map) {
        if (com.calvalio.cobbler.patch.PatchProxy.proxy(new Object[]{serviceName, pageName, map}, this,
                changeQuickRedirect, false, 15212, new Class[]{String.class, String.class, Map.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Page and service names are passed in the opposite order from this method's parameters,
        // together with fixed "" and "3" arguments.
        Track.getInstance().reportCustomEvent(true, pageName, serviceName, "", "3", map);
    }
}
