/*
 * Reads the language of the app's first configured locale and checks whether it is Chinese.
 * isChinese relies on getLocal, and each method first offers the call to the proxy hook, returning
 * its result when supported.
 */
package com.gs.base.utils;

import android.content.Context;
import android.os.LocaleList;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Locale;

public class LocalUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isChinese(Context mContext) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 10594, new Class[]{Context.class}, boolean.class);
        if(result.isSupported){
            return ((Boolean)(result.result)).booleanValue();
        }
        String local = getLocal(mContext);

        // Compares only the language, so any region counts; for example, zh-TW gives "zh", which
        // returns true.
        return  TextUtils.equals(Locale.CHINESE.getLanguage(), local);
    }

    public static String getLocal(Context mContext) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 10593, new Class[]{Context.class}, String.class);
        if(result.isSupported){
            return (String)(result.result);
        }
        // Index 0 of the configuration's locale list is the highest-priority locale. getLocales
        // needs API level 24 or later.
        LocaleList locales = mContext.getResources().getConfiguration().getLocales();
        Locale defaultLocale = locales.get(0);
        return defaultLocale.getLanguage();
    }
}
