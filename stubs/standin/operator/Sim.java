// Shared by the stand-ins for the operators' one-key sign-in SDKs (China Mobile, China Telecom,
// China Unicom): reads this device's SIM and data network and issues its sign-in token.
package standin.operator;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Sim {
    /** Every token issued, with the number it stands for: what the operators' servers would confirm to the game server. */
    public static final Map<String, String> ISSUED = new ConcurrentHashMap<>();

    /** "1" mobile, "2" unicom, "3" telecom by the SIM's MCC+MNC, "0" for none or another. */
    public static String operator(Context context) {
        String code = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        if (code == null) return "0";
        if (code.matches("4600[02478]")) return "1";
        if (code.matches("4600[169]")) return "2";
        if (code.matches("460(03|05|11)")) return "3";
        return "0";
    }

    /** "1" on mobile data, "2" on wifi, "0" offline. */
    public static String networkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "0";
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? "1" : "2";
    }

    /** The SIM's number, or "" when the SIM does not give it. */
    public static String number(Context context) {
        String n = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        return n == null ? "" : n.replaceAll("^\\+?86", "");
    }

    public static String masked(String number) {
        return number.length() < 7 ? number : number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    /** A fresh token binding the app and the number (recorded in ISSUED). */
    public static String token(String appId, String number) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((appId + "|" + number + "|" + UUID.randomUUID()).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            ISSUED.put(sb.toString(), number);
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the answer off the caller's thread, as the SDKs answer after their network call. */
    public static void later(Runnable r) {
        new Thread(r, "operator-sdk").start();
    }
}
