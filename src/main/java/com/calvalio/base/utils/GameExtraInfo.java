/*
 * Holds game-supplied key/value flags in a shared static map and answers emulator and
 * QR-login-toast questions from them. Values are parsed with Boolean.parseBoolean, so only "true"
 * in any letter case counts as true, and errors such as a null map give false.
 */
package com.calvalio.base.utils;

import com.base.commonlib.device.DeviceUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GameExtraInfo {

    public static Map<String, String> extraInfo = Collections.synchronizedMap(new HashMap<>());

    public static final String IS_EMU = "is_emu";
    public static final String IS_CLOSE_QRLOGIN_TOAST = "is_close_qrlogin_toast";

    public static Map<String, String> getExtraInfo() {
        return extraInfo;
    }

    public static void setGameExtraInfo(Map<String, String> extraInfo) {
        // Replaces the shared reference instead of copying entries, so later reads go straight to
        // the caller's map.
        GameExtraInfo.extraInfo = extraInfo;
    }

    public static boolean isCloseQRLoginToast() {
        try {
            if (extraInfo.containsKey(IS_CLOSE_QRLOGIN_TOAST)) {
                return Boolean.parseBoolean(extraInfo.get(IS_CLOSE_QRLOGIN_TOAST));
            }
        } catch (Throwable e) {
        }
        return false;
    }

    public static boolean isEmu() {
        try {
            if (extraInfo.containsKey(IS_EMU)) {
                return Boolean.parseBoolean(extraInfo.get(IS_EMU));
            }
            // Only isEmu falls back to device detection when no explicit entry exists; isSdkEmu
            // returns false in that case.
            return DeviceUtil.getInstance().isEmu();
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isSdkEmu() {
        try {
            if (extraInfo.containsKey(IS_EMU)) {
                return Boolean.parseBoolean(extraInfo.get(IS_EMU));
            }
        } catch (Throwable e) {
        }
        return false;
    }
}
