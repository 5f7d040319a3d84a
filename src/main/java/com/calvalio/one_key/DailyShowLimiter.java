/*
 * Limits how many times something may be shown each calendar day by keeping a counter in private
 * SharedPreferences under a key that contains the local date. Callers share one instance through
 * getInstance. canShow compares today's stored count with maxShowCount, and incrementShowCount
 * reads today's count and writes it back plus one under the same key. A new day starts at zero
 * because its key does not exist yet, and counts for earlier days stay under their own keys. Most
 * methods first ask PatchProxy, and a supported result replaces the method body.
 */
package com.calvalio.one_key;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DailyShowLimiter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SharedPreferences prefs;
    /**
     * Default cap, which can be replaced through setMaxShowCount. canShow passes while the stored
     * count is below it, so with 5 the counts 0 through 4 pass (five shows) and the sixth check,
     * at count 5, fails.
     */
    public int maxShowCount = 5;

    public DailyShowLimiter() {
        prefs = CommonUtils.getApplication().getSharedPreferences("one_key_one_day", Context.MODE_PRIVATE);
    }

    public static DailyShowLimiter getInstance() {
        return DailyShowLimiter.Holder.instance;
    }

    public void setMaxShowCount(int maxShowCount) {
        this.maxShowCount = maxShowCount;
    }

    // 获取当天日期字符串（yyyyMMdd）
    public String getDateKey() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15185, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Formats with the device's default time zone and clock, so the key, and with it the
            // counter, changes at local midnight.
            return new SimpleDateFormat("yyyyMMdd").format(new Date());
        }
    }

    // 获取今日展示次数
    public final int getShowCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15184, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        } else {
            // A missing key reads as 0, which is how each new day begins empty.
            return prefs.getInt("show_count_" + getDateKey(), 0);
        }
    }

    // 判断是否可以展示
    public boolean canShow() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15182, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        } else {
            return maxShowCount > getShowCount();
        }
    }

    // 记录一次展示
    public void incrementShowCount() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15183, new Class[0], Void.TYPE).isSupported) {
            // apply updates the in-memory preferences at once and writes to disk later, so an
            // immediate getShowCount already sees the new value.
            prefs.edit().putInt("show_count_" + getDateKey(), getShowCount() + 1).apply();
        }
    }

    /**
     * The holder class is only initialised on the first getInstance call, and JVM class
     * initialisation makes sure that happens once.
     */
    public static final class Holder {
        public static final DailyShowLimiter instance = new DailyShowLimiter();
    }
}
