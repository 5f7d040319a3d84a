/*
 * Wraps one SharedPreferences instance with typed getters that fall back to a default, setters
 * that write through apply(), and overloads that turn an Android string resource id into the key
 * through the application context. The int, boolean and long getters first read the native type.
 * When the stored value has another type, they retry it as a string and parse it, so values saved
 * as text still read back. A missing, empty or unparsable value yields the caller's default.
 */
package com.bilibili.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bilibili.xpref.Xpref;

public class SharedPreferencesHelper {

    /**
     * Held as the application context so the helper does not keep an Activity alive; used to
     * resolve resource ids into keys and returned by getApplicationContext.
     */
    private Context mAppContext;

    private SharedPreferences mPreferences;

    public SharedPreferences getSharedPreferences() {
        return mPreferences;
    }

    public SharedPreferencesHelper(Context context, SharedPreferences sharedPreferences) {
        mPreferences = sharedPreferences;
        mAppContext = context.getApplicationContext();
    }

    public SharedPreferencesHelper(Context context, String name) {
        this(context, Xpref.getSharedPreferences(context, name));
    }

    public SharedPreferencesHelper(Context context) {
        mPreferences = Xpref.getDefaultSharedPreferences(context);
        mAppContext = context.getApplicationContext();
    }

    public final Context getApplicationContext() {
        return mAppContext;
    }

    public final String optString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public final String optString(int resId, String defValue) {
        return optString(mAppContext.getString(resId), defValue);
    }

    /**
     * apply() updates the in-memory map at once and writes to disk in the background, so a read
     * right after this call already sees the new value.
     */
    public final void setString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    /**
     * Reads an int, or on ClassCastException retries the key as a string: "42" gives 42, while "",
     * "4.2" or a stored float (getString throws again) give defValue.
     */
    public final int optInteger(String key, int defValue) {
        try {
            return mPreferences.getInt(key, defValue);
        } catch (ClassCastException e) {
            try {
                String numValue = mPreferences.getString(key, null);
                if (TextUtils.isEmpty(numValue)) {
                    return defValue;
                }
                try {
                    return Integer.valueOf(numValue);
                } catch (NumberFormatException e1) {
                    //return defValue && next
                }
            } catch (ClassCastException ex) {
                ex.printStackTrace();
            }
        }
        return defValue;
    }

    public final int optInteger(int resId, int defValue) {
        return optInteger(mAppContext.getString(resId), defValue);
    }

    public final void setInteger(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    /**
     * Boolean.valueOf never throws, so any non-empty text other than "true" (case ignored) reads
     * as false, e.g. "yes" gives false rather than defValue.
     */
    public final boolean optBoolean(String key, boolean defValue) {
        try {
            return mPreferences.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            try {
                String strValue = mPreferences.getString(key, null);
                if (TextUtils.isEmpty(strValue)) {
                    return defValue;
                }
                try {
                    return Boolean.valueOf(strValue);
                } catch (NumberFormatException e1) {
                    //defValue && next step
                }
            } catch (ClassCastException ex) {
                ex.printStackTrace();
            }

        }
        return defValue;
    }

    public final boolean optBoolean(int resId, boolean defValue) {
        return optBoolean(mAppContext.getString(resId), defValue);
    }

    public final void setBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public final void setBoolean(int resId, boolean value) {
        mPreferences.edit().putBoolean(mAppContext.getString(resId), value).apply();
    }

    /**
     * Same fallback as optInteger, but a second type mismatch returns defValue without printing;
     * "9000000000" parses here since it fits a long.
     */
    public final long optLong(String key, long defValue) {
        try {
            return mPreferences.getLong(key, defValue);
        } catch (ClassCastException e) {
            try {
                String numValue = mPreferences.getString(key, null);
                if (TextUtils.isEmpty(numValue)) {
                    return defValue;
                }
                try {
                    return Long.parseLong(numValue);
                } catch (NumberFormatException e1) {
                    //defValue && next step
                }
            } catch (ClassCastException ex) {
                //defValue && next step
            }
        }
        return defValue;
    }

    /**
     * Tries long, then int, then string, so a value saved by setInteger such as 7 comes back as 7L
     * instead of hitting the default.
     */
    public final long optLongOrInteger(String key, long defValue) {
        try {
            return mPreferences.getLong(key, defValue);
        } catch (ClassCastException e) {
            try {
                return mPreferences.getInt(key, (int) defValue);
            } catch (ClassCastException ex) {
                try {
                    String numValue = mPreferences.getString(key, null);
                    if (TextUtils.isEmpty(numValue)) {
                        return defValue;
                    }
                    try {
                        return Long.parseLong(numValue);
                    } catch (NumberFormatException e1) {
                        //defValue && next step
                    }
                } catch (ClassCastException ex1) {
                    //defValue && next step
                }
            }

        }
        return defValue;
    }

    public final void setLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public final void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }

    public final void remove(int resId) {
        remove(mAppContext.getString(resId));
    }

    /**
     * Returns a fresh Editor; nothing is saved until the caller calls apply() or commit() on it.
     */
    public final SharedPreferences.Editor edit() {
        return mPreferences.edit();
    }
}
