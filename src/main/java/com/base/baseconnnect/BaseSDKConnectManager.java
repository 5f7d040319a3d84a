/*
 * Forwards tracking, event and device-info calls to an optional module that it loads by
 * reflection, caching the Class in trackClazz and one shared instance in trackObject. Every method
 * first asks PatchProxy.proxy whether a patch handles the call and, when isSupported is set,
 * returns the patch's result without running its own body. onConfigSuccess passes the strings
 * stored by initTrack to the module's init, so initTrack must run first or nulls are passed.
 * setTrackConfig parses a JSON config into fields and posts them to onConfigSuccess on the main
 * thread. Reflective failures, including a missing module, are swallowed, so calls then do nothing
 * or return defaults.
 */
package com.base.baseconnnect;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseSDKConnectManager implements BaseSDKConnect {
    /**
     * Hook checked by every PatchProxy.proxy call in this class; the anonymous Runnable in
     * setTrackConfig declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so one OAID callback is shared by all instances: getOaid sets it and getOaidCallBack
     * reads it.
     */
    public static OaidCallback callback;
    /**
     * Loaded once under the class lock by gettrackClazz; it stays null when the module class
     * cannot be found, so each later getMethod call throws a NullPointerException that is
     * swallowed.
     */
    public static Class<?> trackClazz;
    public static BaseSDKConnectManager baseSDKConnectImp;
    /**
     * Shared module instance, recreated lazily by the forwarding methods when null; each
     * recreation is a new object.
     */
    public static Object trackObject;
    public Application context;

    /**
     * Set by initTrack and later passed to the module's init. The names differ from initTrack's
     * parameters: appName goes into appId, userId into udid, orderChannelId into merchatId,
     * sdkVersion into sdkVer and productCode into proId.
     */
    public String buvid;
    public String appId;
    public String udid;
    public String serverId;
    public String channelId;
    public String merchatId;
    public String sdkType;
    public String sdkVer;
    public String proId;

    /**
     * Defaults until setTrackConfig parses a config. The Runnable then hands isEncrypt to
     * onConfigSuccess as enableFileLog, logState as userId and androidPercent as percent;
     * deviceInitInfo and deviceInfo fill the unused buvid and appName slots.
     */
    public String isEncrypt = "0";
    public String logState = "0";
    public String deviceInfo = "0";
    public String deviceInitInfo = "0";
    public int androidPercent = 0;
    /**
     * Raw strategy array, converted to StrategyInfo objects by getStrategies only when the posted
     * Runnable runs.
     */
    public JSONArray strategy = null;

    /**
     * On the first call, creates the single instance and its module object while holding the class
     * lock, so two threads cannot both construct one. Later calls return the cached instance.
     */
    public static BaseSDKConnectManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14, new Class[0], BaseSDKConnectManager.class);
        if (proxyResult.isSupported) {
            return (BaseSDKConnectManager) proxyResult.result;
        }
        synchronized (BaseSDKConnectManager.class) {
            if (baseSDKConnectImp == null) {
                baseSDKConnectImp = new BaseSDKConnectManager();
                trackObject = gettrackClazz();
            }
        }
        return baseSDKConnectImp;
    }

    @Override
    public void initTrack(Application context, String productCode, String buvid, String appName, String userId, String serverId, String channelId, String orderChannelId, String sdkType, String sdkVersion) {
        // The fields are assigned before the reflective lookup, so they are kept even if initOaid
        // is missing or throws.
        if (PatchProxy.proxy(new Object[]{context, productCode, buvid, appName, userId, serverId, channelId, orderChannelId, sdkType, sdkVersion}, this, changeQuickRedirect, false, 16, new Class[]{Application.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            this.context = context;
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            this.context = context;
            this.buvid = buvid;
            this.appId = appName;
            this.udid = userId;
            this.serverId = serverId;
            this.channelId = channelId;
            this.merchatId = orderChannelId;
            this.sdkType = sdkType;
            this.sdkVer = sdkVersion;
            this.proId = productCode;
            Method mth = trackClazz.getMethod("initOaid", Context.class);
            mth.invoke(trackObject, context);
        } catch (Exception e) {
        }
    }

    /**
     * Of its arguments, only userId, percent, enableFileLog and strategies are read; init receives
     * context and the identifying strings from the fields set by initTrack instead.
     */
    @Override
    public void onConfigSuccess(Context context, String buvid, String appName, String userId, int percent, String enableFileLog, List<StrategyInfo> strategies) {
        if (PatchProxy.proxy(new Object[]{context, buvid, appName, userId, new Integer(percent), enableFileLog, strategies}, this, changeQuickRedirect, false, 29, new Class[]{Context.class, String.class, String.class, String.class, Integer.TYPE, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean enable = false;
        boolean encryptEnabled = false;
        // Enabled only for a random share of devices given by percent
        if (!(userId == null || !userId.equals("1") || ((int) ((Math.random() * 100.0d) + 1.0d)) >= percent)) {
            // The draw is an int from 1 to 100, so enable needs userId equal to 1 and a draw below
            // percent. With percent 30, draws 1 to 29 enable, about 29 in 100 calls; percent 0 or
            // 1 never enables and 101 always does.
            enable = true;
        }
        // Only the exact string 1 sets encryptEnabled; null or any other value leaves it false.
        if (enableFileLog != null && enableFileLog.equals("1")) {
            encryptEnabled = true;
        }
        // A null or empty list lets init proceed. Otherwise every strategy must accept sdkVer
        // through needInit, and the first refusal returns without calling init.
        if (strategies != null && !strategies.isEmpty()) {
            for (StrategyInfo s : strategies) {
                if (!s.needInit(this.sdkVer)) {
                    return;
                }
            }
        }
        try {
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            // The lookup needs the module's init to match this parameter list exactly, with a
            // primitive boolean at each end; a mismatch throws NoSuchMethodException, which is
            // swallowed.
            Method mth = trackClazz.getMethod("init", Boolean.TYPE, Application.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE);
            mth.invoke(trackObject, new Object[]{Boolean.valueOf(enable), this.context, this.proId, this.buvid, this.appId, this.udid, this.serverId, this.channelId, this.merchatId, this.sdkType, this.sdkVer, Boolean.valueOf(encryptEnabled)});
        } catch (Exception e) {
        }
    }

    @Override
    public void getOaid(Context activity, OaidCallback oaidcallback) {
        if (PatchProxy.proxy(new Object[]{activity, oaidcallback}, this, changeQuickRedirect, false, 39, new Class[]{Context.class, OaidCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null callback keeps the one registered earlier rather than clearing it.
        if (oaidcallback != null) {
            callback = oaidcallback;
        }
        try {
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            Method mth = trackClazz.getMethod("getNewOaid", Context.class);
            mth.invoke(trackObject, new Object[]{activity});
        } catch (Exception e) {
        }
    }

    /**
     * Reads the flag saved by saveTrackConfig through SPUtil; the result is false when the flag is
     * unset or context is null.
     */
    public boolean getTrackConfig(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 33, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (context == null) {
            return false;
        } else {
            return ((Boolean) SPUtil.get(context, BaseSDKConstant.TRACKOPEN, false)).booleanValue();
        }
    }

    /**
     * Same lookup as getTrackConfig, but for the FIGERPRINT key written by saveFingerprintConfig.
     */
    public boolean getFingerprintConfig(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (context == null) {
            return false;
        } else {
            return ((Boolean) SPUtil.get(context, BaseSDKConstant.FIGERPRINT, false)).booleanValue();
        }
    }

    /**
     * Expects an object whose baseCmptConfigNew holds isEncrypt and trackData. trackData is read
     * as text and parsed again, so it may be a nested object or a JSON string. Missing keys give
     * an empty string from optString and 0 from optInt.
     */
    public void setTrackConfig(String trackConfig) {
        String dataStr;
        if (PatchProxy.proxy(new Object[]{trackConfig}, this, changeQuickRedirect, false, 34, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // If baseCmptConfigNew is absent, optJSONObject returns null and the next line throws,
            // so every field keeps its earlier value.
            JSONObject baseCmptConfigNew = new JSONObject(trackConfig).optJSONObject("baseCmptConfigNew");
            this.isEncrypt = baseCmptConfigNew.optString("isEncrypt");
            dataStr = baseCmptConfigNew.optString("trackData");
            JSONObject trackDataObj = new JSONObject(dataStr);
            this.logState = trackDataObj.optString("logState");
            this.deviceInitInfo = trackDataObj.optString("deviceInitInfo");
            this.deviceInfo = trackDataObj.optString("deviceInfo");
            this.androidPercent = trackDataObj.optInt("androidPercent");
            // getJSONArray throws when strategy is missing, so strategy keeps its earlier value
            // while the fields above are already updated.
            this.strategy = trackDataObj.getJSONArray("strategy");
        } catch (Exception e) {
        }
        // Posted even when parsing failed, so onConfigSuccess runs later on the main thread with
        // whatever values the fields hold at that moment.
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // For example, logState 1, androidPercent 30 and isEncrypt 1 call init with enable
                // true on about 29 in 100 runs and with encryptEnabled true.
                BaseSDKConnectManager.this.onConfigSuccess(BaseSDKConnectManager.this.context, BaseSDKConnectManager.this.deviceInitInfo, BaseSDKConnectManager.this.deviceInfo, BaseSDKConnectManager.this.logState, BaseSDKConnectManager.this.androidPercent, BaseSDKConnectManager.this.isEncrypt, BaseSDKConnectManager.this.getStrategies(BaseSDKConnectManager.this.strategy));
            }
        });
    }

    /**
     * A null array gives an empty list. Each element must be a JSON object; any other element
     * throws ClassCastException, which ends the loop and keeps the strategies built before it.
     */
    private List<StrategyInfo> getStrategies(JSONArray jsonArray) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonArray}, this, changeQuickRedirect, false, 35, new Class[]{JSONArray.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<StrategyInfo> strategies = new ArrayList<>();
        if (jsonArray == null) {
            return strategies;
        }
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject s = (JSONObject) jsonArray.get(i);
                // A missing type or value key becomes an empty string.
                strategies.add(new StrategyInfo(s.optString("type"), s.optString("value")));
            }
        } catch (Exception e) {
        }
        return strategies;
    }

    // Loads the optional tracking module by reflection; null if it is not present
    public static Object gettrackClazz() {
        // Only the Class lookup is cached, and a failed lookup is tried again on the next call.
        // Each successful call returns a new instance, so callers keep it in trackObject.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15, new Class[0], Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        try {
            synchronized (BaseSDKConnectManager.class) {
                if (trackClazz == null) {
                    trackClazz = Class.forName("com.base.track.Track");
                }
            }
            // Needs an accessible no-argument constructor; any failure here returns null.
            return trackClazz.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Passes the OAID to the callback last stored by getOaid and does nothing if none was stored.
     */
    public void getOaidCallBack(String oaid) {
        if (PatchProxy.proxy(new Object[]{oaid}, this, changeQuickRedirect, false, 38, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            callback.callback(oaid);
        }
    }

    /**
     * Does nothing for a null context. The saved value is what getTrackConfig returns afterwards.
     */
    public void saveTrackConfig(Context context, boolean enabled) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (context != null) {
            SPUtil.put(context, BaseSDKConstant.TRACKOPEN, Boolean.valueOf(enabled));
        }
    }

    /**
     * Does nothing for a null context. The saved value is what getFingerprintConfig returns
     * afterwards.
     */
    public void saveFingerprintConfig(Context context, boolean enabled) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (context != null) {
            SPUtil.put(context, BaseSDKConstant.FIGERPRINT, Boolean.valueOf(enabled));
        }
    }

    /**
     * Forwards to the module's reportEvent. If the module is missing, trackClazz is null and the
     * resulting NullPointerException is swallowed, so the event is dropped.
     */
    @Override
    public void reportEvent(String EventId, Map<String, String> data) {
        if (PatchProxy.proxy(new Object[]{EventId, data}, this, changeQuickRedirect, false, 17, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            Method mth = trackClazz.getMethod("reportEvent", String.class, Map.class);
            mth.invoke(trackObject, new Object[]{EventId, data});
        } catch (Exception e) {
        }
    }

    /**
     * Calls the module's no-argument update, with the same lazy creation and silent failure as the
     * other forwarding methods.
     */
    public void update() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            Method mth = trackClazz.getMethod("update", new Class[0]);
            mth.invoke(trackObject, new Object[0]);
        } catch (Exception e) {
        }
    }

    /**
     * Forwards userId to the module's trackLogin; the call is dropped silently if the module or
     * the method is missing.
     */
    @Override
    public void trackLogin(String userId) {
        if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 28, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            Method mth = trackClazz.getMethod("trackLogin", String.class);
            mth.invoke(trackObject, new Object[]{userId});
        } catch (Exception e) {
        }
    }

    /**
     * Returns an empty map if the module or the method is missing or throws, and null if the
     * module method itself returns null.
     */
    public Map<String, Object> getBsDeviceInfo(String appName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{appName}, this, changeQuickRedirect, false, 36, new Class[]{String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Map<String, Object> deviceInfoMap = new HashMap<>();
        try {
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            Method mth = trackClazz.getMethod("getBsGameDeviceInfo", String.class);
            deviceInfoMap = (Map<String, Object>) mth.invoke(trackObject, new Object[]{appName});
        } catch (Exception e) {
        }
        return deviceInfoMap;
    }

    /**
     * Returns an empty string if the lookup fails or the result is not a String, because the cast
     * also runs inside the try; returns null if queryLatestBean returns null.
     */
    public String getLatestBeanInfo(Context context, String beanName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, beanName}, this, changeQuickRedirect, false, 37, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String bInfo = "";
        try {
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            Method mth = trackClazz.getMethod("queryLatestBean", Context.class, String.class);
            bInfo = (String) mth.invoke(trackObject, new Object[]{context, beanName});
        } catch (Exception e) {
        }
        return bInfo;
    }

    /**
     * isRealtime is boxed as a Byte of 1 or 0 for the patch hook, but it reaches the module as a
     * Boolean for a method whose first parameter is a primitive boolean.
     */
    @Override
    public void reportCustomEvent(boolean isRealtime, String eventId, String eventLabel, String eventAction, String eventValue, Map<String, String> extraData) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRealtime ? (byte) 1 : (byte) 0), eventId, eventLabel, eventAction, eventValue, extraData}, this, changeQuickRedirect, false, 27, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            Method mth = trackClazz.getMethod("reportCustomEvent", Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class);
            mth.invoke(trackObject, new Object[]{Boolean.valueOf(isRealtime), eventId, eventLabel, eventAction, eventValue, extraData});
        } catch (Exception e) {
        }
    }

    /**
     * Same forwarding and signature as reportCustomEvent, sent to the module's
     * reportPageViewEvent.
     */
    @Override
    public void reportPageViewEvent(boolean isRealtime, String eventId, String eventLabel, String eventAction, String eventValue, Map<String, String> extraData) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRealtime ? (byte) 1 : (byte) 0), eventId, eventLabel, eventAction, eventValue, extraData}, this, changeQuickRedirect, false, 20, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            Method mth = trackClazz.getMethod("reportPageViewEvent", Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class);
            mth.invoke(trackObject, new Object[]{Boolean.valueOf(isRealtime), eventId, eventLabel, eventAction, eventValue, extraData});
        } catch (Exception e) {
        }
    }

    /**
     * Unlike the first parameter, the times are looked up as boxed Long, so the module's method
     * must declare Long rather than long. With a primitive long signature the method is not found
     * and the event is dropped silently.
     */
    @Override
    public void reportExposureEvent(boolean isRealtime, String eventId, String eventLabel, String eventAction, String eventValue, Map<String, String> extraData, long startTime, long endTime) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRealtime ? (byte) 1 : (byte) 0), eventId, eventLabel, eventAction, eventValue, extraData, new Long(startTime), new Long(endTime)}, this, changeQuickRedirect, false, 21, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            Method mth = trackClazz.getMethod("reportExposureEvent", Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class, Long.class, Long.class);
            mth.invoke(trackObject, new Object[]{Boolean.valueOf(isRealtime), eventId, eventLabel, eventAction, eventValue, extraData, Long.valueOf(startTime), Long.valueOf(endTime)});
        } catch (Exception e) {
        }
    }

    /**
     * Same forwarding and signature as reportCustomEvent, sent to the module's reportClickEvent.
     */
    @Override
    public void reportClickEvent(boolean isRealtime, String eventId, String eventLabel, String eventAction, String eventValue, Map<String, String> extraData) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRealtime ? (byte) 1 : (byte) 0), eventId, eventLabel, eventAction, eventValue, extraData}, this, changeQuickRedirect, false, 19, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            Method mth = trackClazz.getMethod("reportClickEvent", Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class);
            mth.invoke(trackObject, new Object[]{Boolean.valueOf(isRealtime), eventId, eventLabel, eventAction, eventValue, extraData});
        } catch (Exception e) {
        }
    }

    /**
     * Same forwarding and signature as reportCustomEvent, sent to the module's reportSystemEvent.
     */
    @Override
    public void reportSystemEvent(boolean isRealtime, String eventId, String eventLabel, String eventAction, String eventValue, Map<String, String> extraData) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRealtime ? (byte) 1 : (byte) 0), eventId, eventLabel, eventAction, eventValue, extraData}, this, changeQuickRedirect, false, 22, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            Method mth = trackClazz.getMethod("reportSystemEvent", Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class);
            mth.invoke(trackObject, new Object[]{Boolean.valueOf(isRealtime), eventId, eventLabel, eventAction, eventValue, extraData});
        } catch (Exception e) {
        }
    }

    /**
     * Same forwarding and signature as reportCustomEvent, sent to the module's reportFlutterEvent.
     */
    @Override
    public void reportFlutterEvent(boolean isRealtime, String eventId, String eventLabel, String eventAction, String eventValue, Map<String, String> extraData) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRealtime ? (byte) 1 : (byte) 0), eventId, eventLabel, eventAction, eventValue, extraData}, this, changeQuickRedirect, false, 26, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            Method mth = trackClazz.getMethod("reportFlutterEvent", Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class);
            mth.invoke(trackObject, new Object[]{Boolean.valueOf(isRealtime), eventId, eventLabel, eventAction, eventValue, extraData});
        } catch (Exception e) {
        }
    }

    /**
     * Adds traceId and parentTraceId between eventValue and extraData, and the module's signature
     * must list them in that order.
     */
    @Override
    public void reportPageViewH5Event(boolean isRealtime, String eventId, String eventLabel, String eventAction, String eventValue, String traceId, String parentTraceId, Map<String, String> extraData) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRealtime ? (byte) 1 : (byte) 0), eventId, eventLabel, eventAction, eventValue, traceId, parentTraceId, extraData}, this, changeQuickRedirect, false, 24, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            Method mth = trackClazz.getMethod("reportPageViewH5Event", Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, Map.class);
            mth.invoke(trackObject, new Object[]{Boolean.valueOf(isRealtime), eventId, eventLabel, eventAction, eventValue, traceId, parentTraceId, extraData});
        } catch (Exception e) {
        }
    }

    /**
     * Same forwarding and signature as reportCustomEvent, sent to the module's reportClickH5Event.
     */
    @Override
    public void reportClickH5Event(boolean isRealtime, String eventId, String eventLabel, String eventAction, String eventValue, Map<String, String> extraData) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRealtime ? (byte) 1 : (byte) 0), eventId, eventLabel, eventAction, eventValue, extraData}, this, changeQuickRedirect, false, 23, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            Method mth = trackClazz.getMethod("reportClickH5Event", Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class);
            mth.invoke(trackObject, new Object[]{Boolean.valueOf(isRealtime), eventId, eventLabel, eventAction, eventValue, extraData});
        } catch (Exception e) {
        }
    }

    /**
     * Combines the trace fields of reportPageViewH5Event with the exposure times; as in
     * reportExposureEvent, the times are looked up as boxed Long.
     */
    @Override
    public void reportExposureH5Event(boolean isRealtime, String eventId, String eventLabel, String eventAction, String eventValue, String traceId, String parentId, Map<String, String> extraData, long startTime, long endTime) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRealtime ? (byte) 1 : (byte) 0), eventId, eventLabel, eventAction, eventValue, traceId, parentId, extraData, new Long(startTime), new Long(endTime)}, this, changeQuickRedirect, false, 25, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, Map.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (trackObject == null) {
                trackObject = gettrackClazz();
            }
            Method mth = trackClazz.getMethod("reportExposureH5Event", Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, Map.class, Long.class, Long.class);
            mth.invoke(trackObject, new Object[]{Boolean.valueOf(isRealtime), eventId, eventLabel, eventAction, eventValue, traceId, parentId, extraData, Long.valueOf(startTime), Long.valueOf(endTime)});
        } catch (Exception e) {
        }
    }
}
