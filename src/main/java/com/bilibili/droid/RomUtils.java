package com.bilibili.droid;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Vendor ROM name and version, read from the vendor's system property.
 */
public class RomUtils {
    private static final String[][] ROMS = {
            {"huawei", "ro.build.version.emui"}, {"honor", "ro.build.version.emui"},
            {"xiaomi", "ro.miui.ui.version.name"}, {"oppo", "ro.build.version.opporom"},
            {"vivo", "ro.vivo.os.version"}, {"oneplus", "ro.rom.version"}, {"meizu", "ro.build.display.id"}};

    public static class RomInfo {
        public final String name;
        public final String version;

        RomInfo(String name, String version) {
            this.name = name;
            this.version = version;
        }
    }

    private static RomInfo sRomInfo;

    public static synchronized RomInfo getRomInfo() {
        if (sRomInfo == null) {
            String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
            sRomInfo = new RomInfo(brand, Build.DISPLAY);
            for (String[] rom : ROMS) {
                if (brand.contains(rom[0])) {
                    String version = SystemProperties.get(rom[1]);
                    sRomInfo = new RomInfo(rom[0], TextUtils.isEmpty(version) ? Build.DISPLAY : version);
                    break;
                }
            }
        }
        return sRomInfo;
    }

    public static boolean isHuaweiRom() {
        String name = getRomInfo().name;
        return "huawei".equals(name) || "honor".equals(name);
    }
}
