/*
 * Looks up device identifiers and installed-package lists through the given Context. The Android
 * ID, IMEI and Wi-Fi MAC are each computed once and kept in a static field, and exceptions are
 * swallowed rather than thrown. The MAC lookup tries several sources in turn and stops at the
 * first one that yields a value.
 */
package com.bilibili.droid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bilibili.commons.io.FileUtils;

import java.io.File;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class DeviceInfo {

    /**
     * Null means not looked up yet. Once a value is set, even the empty string, the matching
     * getter returns it from then on and never retries.
     */
    private static String sWifiMac;
    private static String ANDROID_ID;
    private static String IMEI;

    /**
     * A lookup result equal to one of these constants is handled like a missing value and stored
     * as the empty string.
     */
    private static final String FAKE_MAC = "02:00:00:00:00:00";
    private static final String IMEI_NA = "000000000000000";
    private static final String MEID_NA = "00000000000000";

    public static String getAndroidId(Context context) {
        if (ANDROID_ID != null) {
            return ANDROID_ID;
        }

        String androidId = null;

        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignore) {

        }

        // A null result, including one left by a swallowed exception, is stored as the empty
        // string.
        if (androidId == null) {
            ANDROID_ID = "";
        } else {
            ANDROID_ID = androidId;
        }

        return ANDROID_ID;
    }

    /**
     * @return 获得IMEI
     */
    public static String getImei(Context context) {
        if (IMEI != null) {
            return IMEI;
        }

        String imei = null;

        try {
            TelephonyManager phone = (TelephonyManager) context.getApplicationContext().getSystemService(
                    Context.TELEPHONY_SERVICE);

            // API level 26 and above use getImei, older levels use getDeviceId; any exception
            // leaves imei null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = phone.getImei();
            } else {
                imei = phone.getDeviceId();
            }
        } catch (Exception ignore) {
        }

        if (imei == null || IMEI_NA.equals(imei) || MEID_NA.equals(imei)) {
            IMEI = "";
        } else {
            IMEI = imei;
        }

        return IMEI;
    }

    public static String getWifiMacAddr(Context context) {

        try {
            if (sWifiMac != null) {
                return sWifiMac;
            }

            // The first source is a system property, and a non-empty value is stored and returned
            // at once.
            sWifiMac = SystemProperties.get("wlan.lge.wifimac");

            if (sWifiMac.length() > 0) {
                return sWifiMac;
            }

            if (context != null) {
                WifiManager wm = null;
                String mac = null;

                try {
                    wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    mac = wm.getConnectionInfo().getMacAddress();
                } catch (Exception ignore) {
                }

                // Null or the placeholder constant becomes the empty string, which makes the
                // following check fall through to the interface-based sources.
                if (mac == null || FAKE_MAC.equals(mac)) {
                    sWifiMac = "";
                } else {
                    sWifiMac = mac;
                }

                if (!(sWifiMac == null || sWifiMac == "")) {
                    return sWifiMac;
                }
            }

            // Without an interface name from the property, wlan0 is assumed. The name builds the
            // sysfs address path and is also matched against network interfaces below.
            String interfaceName = SystemProperties.get("wifi.interface");

            if (TextUtils.isEmpty(interfaceName)) {
                interfaceName = "wlan0";
            }

            sWifiMac = FileUtils.fileGetLine(new File("/sys/class/net/" + interfaceName + "/address"));

            // The last source enumerates network interfaces; a null enumeration returns the
            // current empty value.
            if (TextUtils.isEmpty(sWifiMac)) {
                NetworkInterface iFace;
                Enumeration<NetworkInterface> lans;

                try {

                    lans = NetworkInterface.getNetworkInterfaces();

                    if (lans == null) {
                        return sWifiMac;
                    }

                    while (lans.hasMoreElements()) {

                        iFace = lans.nextElement();
                        // The loop keeps going after a match, so a later interface with the same
                        // name would overwrite the result. A match without a hardware address ends
                        // the search.
                        if (iFace.getName().equalsIgnoreCase(interfaceName)) {
                            byte[] addr = iFace.getHardwareAddress();
                            if (addr == null) {
                                break;
                            }
                            StringBuilder buf = new StringBuilder();
                            for (byte b : addr) {
                                // Each byte becomes two upper-case hex digits and a colon, and the
                                // trailing colon is dropped, so bytes 0x0A and 0x1B give "0A:1B".
                                buf.append(String.format("%02X:", b));
                            }
                            if (buf.length() > 0) {
                                buf.deleteCharAt(buf.length() - 1);
                            }
                            sWifiMac = buf.toString();
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ignore) {
        }

        // An unexpected exception cuts the chain short and returns whatever sWifiMac held at that
        // point.
        return sWifiMac;
    }

    /**
     * 获得已安装的App List
     *
     * @return App列表
     */
    public static List<ApplicationInfo> getAppList(Context context) {
        return getAppList(context, PackageManager.GET_META_DATA);
    }

    /**
     * 从 context 获得前安装的 App 列表
     *
     * @param context context 通过 context 得到{@link PackageManager}
     * @param flags   see {@link PackageManager#getInstalledApplications(int)}
     * @return App 列表
     */
    public static List<ApplicationInfo> getAppList(Context context, int flags) {
        // context must be non-null. Both list lookups return an empty list instead of throwing
        // when the PackageManager is null or the query fails.
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return Collections.emptyList();
        }
        try {
            return packageManager.getInstalledApplications(flags);
        } catch (Exception ignore) {
            return Collections.emptyList();
        }
    }

    /**
     * @return 获得已安装的所有包信息
     */
    public static List<PackageInfo> getPackageList(Context context) {
        return getPackageList(context, PackageManager.GET_META_DATA);
    }

    /**
     * 获得已安装的所有包信息
     *
     * @param context context 通过 context 得到{@link PackageManager}
     * @param flags   see {@link PackageManager#getInstalledPackages(int)}
     * @return 已安装的包信息
     */
    public static List<PackageInfo> getPackageList(Context context, int flags) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return Collections.emptyList();
        }
        try {
            return packageManager.getInstalledPackages(flags);
        } catch (Exception ignore) {
            return Collections.emptyList();
        }
    }

}
