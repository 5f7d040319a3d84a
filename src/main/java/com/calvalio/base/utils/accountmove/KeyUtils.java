/*
 * Keeps a device-bound key string, cached in memory and persisted in a private SharedPreferences
 * file. getsInstance lazily builds one shared instance. getKey returns the in-memory value if set,
 * else the stored one, else the first non-empty value among the device id, subscriber id, Android
 * id and a random UUID, saving that choice with reSaveKey so later runs get it from storage.
 * removeKey clears both copies, so the next getKey runs the lookup again.
 */
package com.calvalio.base.utils.accountmove;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.UUID;

public class KeyUtils {
    public static final String KEY_STORE = "bili_key";// 文件名
    public static final String SECURE_KEY = "secure_key";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Opened on KEY_STORE by the Context constructor; the no-argument constructor leaves this and
     * mContext null, and the storage and lookup methods here read them.
     */
    public SharedPreferences key_preferences;

    /**
     * volatile so the double-checked lock in getsInstance never publishes a partly constructed
     * instance.
     */
    public static volatile KeyUtils sInstance;

    public Context mContext;
    /**
     * In-memory copy of the key; null or empty means getKey must look it up again.
     */
    public String KEY;

    public KeyUtils() {
    }

    public KeyUtils(Context context) {
        // Only the application context is kept, so the singleton does not hold on to whichever
        // Activity first requested it.
        mContext = context.getApplicationContext();
        key_preferences = mContext.getSharedPreferences(KEY_STORE,
                Context.MODE_PRIVATE);
    }

    public static KeyUtils getsInstance(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 13498, new Class[]{Context.class}, KeyUtils.class);
        if (proxy.isSupported) {
            return (KeyUtils) proxy.result;
        }
        // Double-checked locking: only the first call builds the instance, so any context passed
        // on later calls is ignored.
        if (sInstance == null) {
            synchronized (KeyUtils.class) {
                if (sInstance == null) {
                    sInstance = new KeyUtils(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * key生成策略：依次尝试sp、设备id、subscriberId、android_id，都没有时使用随机UUID
     */
    public synchronized String getKey() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13499, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // getKey is synchronized on the instance, so concurrent first calls run the lookup one
        // after another and the later one finds KEY already set.
        if (!TextUtils.isEmpty(KEY)) {// 已经赋值不再走下面生成密钥的流程
            return KEY;
        }
        KEY = getKeyFromSP();
        if (!TextUtils.isEmpty(KEY)) {
            // 从sp中获取key
            return KEY;
        }

        //先从device_id中拿取key
        String deviceId = getDeviceId();
        // A found identifier is written back with reSaveKey, so the next process start returns it
        // from storage even if the identifier later becomes unavailable.
        if (!TextUtils.isEmpty(deviceId)) {
            KEY = deviceId;
            // 存入sp
            reSaveKey(KEY);
            return KEY;

        }

        String subscriberId = getSubscriberId();
        if (!TextUtils.isEmpty(subscriberId)) {
            KEY = subscriberId;
            // 存入sp
            reSaveKey(KEY);
            return KEY;
        }

        String androidId = getAndroidId();
        if (!TextUtils.isEmpty(androidId)) {
            KEY = androidId;
            // 存入sp
            reSaveKey(KEY);
            return KEY;
        }

        // Random fallback used only when all three identifiers are empty; once saved it stays
        // until removeKey runs or the preferences are cleared.
        KEY = UUID.randomUUID().toString();
        if (!TextUtils.isEmpty(KEY)) {
            // 存入sp
            reSaveKey(KEY);
            return KEY;
        }
        return null;
    }

    /**
     * 从sp获取key
     */
    public String getKeyFromSP() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13500, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The "" default makes a missing entry empty rather than null, which getKey treats the
        // same way.
        return key_preferences.getString(SECURE_KEY, "");
    }

    /**
     * 获取imei
     */
    public String getDeviceId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13502, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String deviceId = null;
        try {
            // Any exception, including a null TelephonyManager, is swallowed and null is returned,
            // letting getKey fall through to the next source.
            TelephonyManager tm = (TelephonyManager) mContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
        }
        return deviceId;
    }

    public String getSubscriberId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13501, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String subscriberId = null;
        try {
            TelephonyManager tm = (TelephonyManager) mContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            subscriberId = tm.getSubscriberId();
        } catch (Exception e) {
        }
        return subscriberId;
    }

    /**
     * 手机Android_Id
     */
    private String getAndroidId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13503, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String ANDROID_ID;
        try {
            ANDROID_ID = Settings.System.getString(
                    mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            ANDROID_ID = null;
        }
        return ANDROID_ID;
    }

    /**
     * 存入密钥进sp中
     */
    public void reSaveKey(String pepper) {
        if (PatchProxy.proxy(new Object[]{pepper}, this, changeQuickRedirect, false, 13504, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // commit writes synchronously, so the key is on disk before getKey returns it.
        key_preferences.edit().putString(SECURE_KEY, pepper).commit();
    }

    /**
     * 删除密钥
     */
    public void removeKey() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13505, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resetting KEY to empty as well as removing the stored entry makes the next getKey
        // rebuild the key instead of returning the old one.
        KEY = "";
        key_preferences.edit().remove(SECURE_KEY).commit();
    }
}
