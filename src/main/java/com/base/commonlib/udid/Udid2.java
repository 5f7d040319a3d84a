/*
 * Derives a device id from the OAID, the cached Android ID or a random UUID, in that order of
 * preference, and stores the upper-cased result under the key udid2. The two device sources are
 * tried only after the privacy policy is agreed. If it is not agreed, if both sources fail
 * validation or if anything throws, the UUID path runs instead. Each id is a two-letter source
 * prefix, then three characters picked by salt, then the body itself.
 */
package com.base.commonlib.udid;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.buvid.DigestUtils;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.UUID;

public class Udid2 {
    /**
     * These are the indices salt reads from its input; salt itself uses the same literals 2, 12
     * and 22.
     */
    public static final int SALT_P1 = 2;
    public static final int SALT_P2 = 12;
    public static final int SALT_P3 = 22;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String calculateAtLocal() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1824, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            if (DeviceUtil.getInstance().getAgreePrivacyPolicy()) {
                String oaid = DeviceUtil.getInstance().getOaid();
                if (isValidOaid(oaid)) {
                    // The OAID is hashed rather than used directly; the prefix XV marks this
                    // source, XX the Android ID and XW the random fallback.
                    String md5 = DigestUtils.md5(oaid);
                    return saveAndToUpperCase("XV" + salt(md5) + md5);
                }
                String androId = DeviceUtil.getInstance().getAndroId(ValueType.CACHE);
                if (isValidAndroidId(androId)) {
                    String androidIdMd5 = DigestUtils.md5(androId);
                    return saveAndToUpperCase("XX" + salt(androidIdMd5) + androidIdMd5);
                }
            }
        } catch (Throwable ignored) {
        }
        // Fall back to a random id when neither OAID nor Android ID is usable
        String uuid = UUID.randomUUID().toString().replace("-", "");
        // randomUUID has 36 characters including four hyphens, so 32 hex characters remain, and
        // the result is 2 + 3 + 32 = 37 characters.
        return saveAndToUpperCase("XW" + salt(uuid) + uuid);
    }

    public static boolean isValidAndroidId(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1827, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Null or empty values fail, as does any value beginning with four zeros; the OAID check
        // below requires eight.
        return !TextUtils.isEmpty(str) && !str.startsWith("0000");
    }

    public static boolean isValidOaid(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1826, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return !TextUtils.isEmpty(str) && !str.startsWith("00000000");
    }

    public static String salt(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1828, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            return "" + str.charAt(2) + str.charAt(12) + str.charAt(22);
        } catch (IndexOutOfBoundsException e) {
            // An input shorter than 23 characters cannot supply index 22, so the salt becomes the
            // literal 000 instead of throwing.
            return "000";
        }
    }

    public static String saveAndToUpperCase(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1825, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Empty input returns an empty string and saves nothing; the prefixed ids built above are
        // never empty.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        DeviceUtil.getInstance().saveValue("udid2", str.toUpperCase());
        return str.toUpperCase();
    }
}
