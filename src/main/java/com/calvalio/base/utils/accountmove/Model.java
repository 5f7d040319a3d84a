/*
 * Base class for local storage that keeps two SecurePreferences stores per instance. The
 * constructor resolves a shared key, reusing UpDataModel.key or obtaining it from KeyUtils and
 * caching it there, and opens the subclass's named store with it; it also opens a store on the
 * BILI_ACCESS_TOKEN file keyed by this package's name. put, get, remove and clear act on the first
 * store and the TouristBackup methods on the second, so clearing one leaves the other untouched.
 */
package com.calvalio.base.utils.accountmove;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 本地化封装
 * 安全存储，提供两个储存空间
 * 一:默认安全存储
 * 二:游客数据备份存储
 */
public abstract class Model {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SecurePreferences preferences;
    /**
     * Key for token_preferences, set to the package name of Model by the constructor.
     */
    public String token_secure_key;
    public static final String BILI_ACCESS_TOKEN = "bili_access_token";// 文件名
    public SecurePreferences token_preferences;

    /**
     * 默认加密存储
     */
    public Model(Context context, String prefName, boolean isFast) {
        context = context.getApplicationContext();
        try {
            // The field has no initializer and is null when the constructor runs, so this branch
            // always takes the package name.
            if (TextUtils.isEmpty(token_secure_key)) {
                token_secure_key = Model.class.getPackage().getName();// key值使用包名
            }

            // UpDataModel.key is a static cache: the first Model built fetches the key through
            // KeyUtils and stores it there, and later instances reuse it without calling getKey
            // again.
            String key = UpDataModel.key;
            if (TextUtils.isEmpty(key)) {
                key = KeyUtils.getsInstance(context).getKey();
                UpDataModel.key = key;
            }
            // Any failure in this block is rethrown, so no model is left with null stores.
            preferences = new SecurePreferences(context, prefName, key, isFast);
            // This field is likewise null at this point in construction, so each instance creates
            // a new SecurePreferences on the shared token file with isFast set to true.
            if (token_preferences == null) {// token存储空间
                token_preferences = new SecurePreferences(context, BILI_ACCESS_TOKEN,
                        token_secure_key, true);
            }
        } catch (Throwable e) {
            throw new IllegalStateException("Failed to initialise secure storage", e);
        }
    }

    public void put(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 13506, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        preferences.put(key, value);
    }

    public String get(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 13507, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return preferences.getString(key);
    }

    public void remove(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 13508, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        preferences.removeValue(key);
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13509, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        preferences.clear();
    }

    /**
     * Writes go to the token store rather than preferences, so clear() does not remove these
     * entries; only clearTouristBackupData does.
     */
    public void putTouristBackup(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 13510, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        token_preferences.put(key, value);
    }

    public String getTouristBackup(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 13511, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return token_preferences.getString(key);
    }

    public void clearTouristBackupData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13512, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        token_preferences.clear();
    }
}
