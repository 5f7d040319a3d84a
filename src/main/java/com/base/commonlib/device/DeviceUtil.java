package com.base.commonlib.device;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.base.commonlib.buvid.DigestUtils;
import com.base.commonlib.udid.IdEnvironmentManager;
import com.base.commonlib.udid.Udid2;
import com.base.commonlib.udid.Udids;
import com.base.deviceutils.BaseDevice;
import com.base.oaid.IdsManager;
import com.base.oaid.OaidCallback;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Device and app values for requests and reports. Identifiers are read only after the privacy
 * policy is agreed; until then they are "".
 */
public class DeviceUtil {
    public interface OAidCallBack {
        void onResult(String oaid, long id);
    }

    private static final String SP = "gsc_device_util";
    private static final String KEY_AGREE = "agree_privacy_policy";
    private static final DeviceUtil INSTANCE = new DeviceUtil();
    private final Map<String, String> runtime = new ConcurrentHashMap<>();
    private Application app;
    private SharedPreferences sp;
    private String deviceIdKey;

    public static DeviceUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        if (app != null || application == null) return;
        app = application;
        sp = application.getSharedPreferences(SP, Context.MODE_PRIVATE);
        try {
            application.registerReceiver(new BatterReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Throwable ignored) {
        }
        Udids.initialize(application);
    }

    public void init(Application application, String deviceIdKey) {
        this.deviceIdKey = deviceIdKey;
        init(application);
    }

    public void setAgreePrivacyPolicy() {
        if (sp != null) sp.edit().putBoolean(KEY_AGREE, true).apply();
    }

    public boolean getAgreePrivacyPolicy() {
        return sp != null && sp.getBoolean(KEY_AGREE, false);
    }

    public void saveValue(String key, String value) {
        if (sp != null) sp.edit().putString(key, value).apply();
        runtime.put(key, value == null ? "" : value);
    }

    private interface Source {
        String read() throws Exception;
    }

    private String value(String key, ValueType type, Source source) {
        if (app == null) return "";
        if (type != ValueType.REAL_TIME) {
            String v = type == ValueType.CACHE ? sp.getString(key, null) : runtime.get(key);
            if (!TextUtils.isEmpty(v)) return v;
        }
        String v;
        try {
            v = source.read();
        } catch (Throwable e) {
            v = null;
        }
        v = v == null ? "" : v;
        if (!v.isEmpty()) {
            runtime.put(key, v);
            if (type == ValueType.CACHE) sp.edit().putString(key, v).apply();
        }
        return v;
    }

    private String privateValue(String key, ValueType type, Source source) {
        return getAgreePrivacyPolicy() ? value(key, type, source) : "";
    }

    public String getUdid() {
        if (app == null) return "";
        try {
            return IdEnvironmentManager.getInstance().getUdid();
        } catch (Throwable e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public String getAndroId(ValueType type) {
        return privateValue("android_id", type, new Source() {
            public String read() {
                return Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        });
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public String getDeviceId(ValueType type) {
        return privateValue("imei", type, new Source() {
            public String read() {
                return ((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            }
        });
    }

    @SuppressLint("HardwareIds")
    public String getWifiMac(ValueType type) {
        return privateValue("mac", type, new Source() {
            public String read() {
                return ((WifiManager) app.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
            }
        });
    }

    public String getSimOperatorName(ValueType type) {
        return privateValue("sim_operator_name", type, new Source() {
            public String read() {
                return ((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
            }
        });
    }

    public String getNetworkOperator(ValueType type) {
        return privateValue("network_operator", type, new Source() {
            public String read() {
                return ((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
            }
        });
    }

    /**
     * The OAID cached by the OAID fetch, or "" before one arrived.
     */
    public String getOaid() {
        if (!getAgreePrivacyPolicy()) return "";
        String v = runtime.get("oaid");
        if (TextUtils.isEmpty(v) && app != null) {
            IdsManager ids = IdsManager.getInstance(app);
            ids.init();
            v = ids.getOAID();
        }
        return v == null ? "" : v;
    }

    public void getOaid(final OAidCallBack callBack) {
        if (app == null || !getAgreePrivacyPolicy()) {
            if (callBack != null) callBack.onResult(null, 0L);
            return;
        }
        IdsManager ids = IdsManager.getInstance(app);
        ids.init();
        ids.getIds(new OaidCallback() {
            @Override
            public void onResult(int code, String msg, String oaid, long delay) {
                if (!TextUtils.isEmpty(oaid)) {
                    runtime.put("oaid", oaid);
                    BaseDevice.oaid = oaid;
                }
                if (callBack != null) callBack.onResult(oaid, delay);
            }
        });
    }

    public String getBrand(ValueType type) {
        return value("brand", type, new Source() {
            public String read() {
                return Build.BRAND;
            }
        });
    }

    public String getModel(ValueType type) {
        return value("model", type, new Source() {
            public String read() {
                return Build.MODEL;
            }
        });
    }

    public String getOsVer(ValueType type) {
        return value("os_ver", type, new Source() {
            public String read() {
                return Build.VERSION.RELEASE;
            }
        });
    }

    public String getCPU_ABIS(ValueType type) {
        return value("cpu_abis", type, new Source() {
            public String read() {
                return TextUtils.join(",", Build.SUPPORTED_ABIS);
            }
        });
    }

    public String getDensityInfo(ValueType type) {
        return value("dp", type, new Source() {
            public String read() {
                return String.valueOf(app.getResources().getDisplayMetrics().densityDpi);
            }
        });
    }

    public String getIsRoot(ValueType type) {
        return value("is_root", type, new Source() {
            public String read() {
                for (String p : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"}) {
                    if (new File(p).exists()) return "1";
                }
                return "0";
            }
        });
    }

    private PackageInfo packageInfo(int flags) throws Exception {
        return app.getPackageManager().getPackageInfo(app.getPackageName(), flags);
    }

    public String getAppName(ValueType type) {
        return value("app_name", type, new Source() {
            public String read() {
                return String.valueOf(app.getApplicationInfo().loadLabel(app.getPackageManager()));
            }
        });
    }

    public String getAppPackageName(ValueType type) {
        return value("package_name", type, new Source() {
            public String read() {
                return app.getPackageName();
            }
        });
    }

    public String getAppVersionName(ValueType type) {
        return value("app_ver", type, new Source() {
            public String read() throws Exception {
                return packageInfo(0).versionName;
            }
        });
    }

    public String getAppVersionCode(ValueType type) {
        return value("version_code", type, new Source() {
            public String read() throws Exception {
                return String.valueOf(packageInfo(0).versionCode);
            }
        });
    }

    @SuppressWarnings("deprecation")
    public String getAPKSign(ValueType type) {
        return value("apk_sign", type, new Source() {
            public String read() throws Exception {
                android.content.pm.Signature[] s = packageInfo(PackageManager.GET_SIGNATURES).signatures;
                return s == null || s.length == 0 ? "" : com.base.commonlib.digest.MD5.digest(s[0].toByteArray()).asHex();
            }
        });
    }

    public String getNetworkType(ValueType type) {
        return value("net", type, new Source() {
            public String read() {
                return getNetworkCapability();
            }
        });
    }

    /**
     * "WIFI", "MOBILE", "OTHER" or "NONE" for the active network.
     */
    @SuppressWarnings("deprecation")
    public String getNetworkCapability() {
        try {
            NetworkInfo info = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info == null || !info.isConnected()) return "NONE";
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : info.getType() == ConnectivityManager.TYPE_MOBILE ? "MOBILE" : "OTHER";
        } catch (Throwable e) {
            return "NONE";
        }
    }

    /**
     * Buvid version 2 is the udid2 form made by Udid2.
     */
    public String getBuvidV2(ValueType type) {
        return value("udid2", type, new Source() {
            public String read() {
                return Udid2.calculateAtLocal();
            }
        });
    }

    public String getBuvidV1(ValueType type) {
        return value("buvid1", type, new Source() {
            public String read() {
                String src = getAndroId(ValueType.CACHE);
                String md5 = DigestUtils.md5(TextUtils.isEmpty(src) ? UUID.randomUUID().toString() : src);
                return ("XY" + Udid2.salt(md5) + md5).toUpperCase();
            }
        });
    }

    public String getBdid() {
        return getBdid(ValueType.CACHE);
    }

    public String getBdid(ValueType type) {
        return value("bd_id", type, new Source() {
            public String read() {
                return DigestUtils.md5(getUdid() + "|" + Build.BRAND + "|" + Build.MODEL + "|" + (deviceIdKey == null ? "" : deviceIdKey));
            }
        });
    }

    /**
     * Device details as Base64 of a JSON object.
     */
    public String getDeviceInfo() {
        if (app == null) return "";
        try {
            JSONObject o = new JSONObject();
            o.put("brand", Build.BRAND).put("model", Build.MODEL).put("os_ver", Build.VERSION.RELEASE)
                    .put("abis", getCPU_ABIS(ValueType.RUN_TIME)).put("dp", getDensityInfo(ValueType.RUN_TIME))
                    .put("net", getNetworkCapability()).put("root", getIsRoot(ValueType.RUN_TIME)).put("emu", isEmu())
                    .put("udid", getUdid()).put("android_id", getAndroId(ValueType.CACHE)).put("oaid", getOaid());
            return Base64.encodeToString(o.toString().getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Throwable e) {
            return "";
        }
    }

    private static String systemProperty(String key) {
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Throwable e) {
            return "";
        }
    }

    public boolean isHarmonyOs() {
        try {
            Object brand = Class.forName("com.huawei.system.BuildEx").getMethod("getOsBrand").invoke(null);
            return "harmony".equalsIgnoreCase(String.valueOf(brand));
        } catch (Throwable e) {
            return false;
        }
    }

    public String getHarmonyVersion() {
        return systemProperty("hw_sc.build.platform.version");
    }

    public boolean isEmu() {
        String fp = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        return fp.startsWith("generic") || fp.contains("emulator") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
    }

    public boolean isPackageInstalled(String packageName) {
        if (app == null || TextUtils.isEmpty(packageName)) return false;
        try {
            app.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public String getValueByCode(int code) {
        return getValueByCode(code, ValueType.CACHE);
    }

    public String getValueByCode(int code, ValueType type) {
        switch (code) {
            case AttriMapTable.UDID: return getUdid();
            case AttriMapTable.ANDROID_ID: return getAndroId(type);
            case AttriMapTable.OAID: return getOaid();
            case AttriMapTable.MAC: return getWifiMac(type);
            case AttriMapTable.IMEI: return getDeviceId(type);
            case AttriMapTable.BRAND: return getBrand(type);
            case AttriMapTable.MODEL: return getModel(type);
            case AttriMapTable.OS_VER: return getOsVer(type);
            case AttriMapTable.NET: return getNetworkType(ValueType.REAL_TIME);
            case AttriMapTable.OPERATOR: return getSimOperatorName(type);
            case AttriMapTable.APP_VER: return getAppVersionName(type);
            case AttriMapTable.VERSION_CODE: return getAppVersionCode(type);
            case AttriMapTable.ABIS: return getCPU_ABIS(type);
            case AttriMapTable.DP: return getDensityInfo(type);
            case AttriMapTable.IS_ROOT: return getIsRoot(type);
            case AttriMapTable.APK_SIGN: return getAPKSign(type);
            case AttriMapTable.OLD_BUVID: return getBuvidV1(type);
            case AttriMapTable.CUR_BUVID: return getBuvidV2(type);
            case AttriMapTable.BD_ID: return getBdid(type);
            case AttriMapTable.APP_NAME: return getAppName(type);
            case AttriMapTable.PACKAGE_NAME: return getAppPackageName(type);
            default: return "";
        }
    }
}
