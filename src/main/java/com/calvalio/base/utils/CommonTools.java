package com.calvalio.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calvalio.base.annotations.RequestParam;
import com.calvalio.base.annotations.RequestParamsField;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class CommonTools {
    public static String params2Str(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static boolean checkIsJSONObject(String content) {
        try {
            new JSONObject(content);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * The request params a model declares: fields marked RequestParamsField under their own name,
     * fields and no-arg methods marked RequestParam under the given name. Values are strings, null
     * when unset.
     */
    @SuppressWarnings("unchecked")
    public static <T> Map<String, T> params2BodyMap(Object model) {
        Map<String, Object> map = new HashMap<>();
        for (Class<?> c = model.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                RequestParam rp = f.getAnnotation(RequestParam.class);
                RequestParamsField rf = f.getAnnotation(RequestParamsField.class);
                if (rp == null && (rf == null || !rf.isParams())) continue;
                try {
                    f.setAccessible(true);
                    Object v = f.get(model);
                    map.put(rp != null ? rp.name() : f.getName(), v == null ? null : String.valueOf(v));
                } catch (Throwable ignored) {
                }
            }
            for (Method m : c.getDeclaredMethods()) {
                RequestParam rp = m.getAnnotation(RequestParam.class);
                if (rp == null || m.getParameterTypes().length != 0) continue;
                try {
                    m.setAccessible(true);
                    Object v = m.invoke(model);
                    map.put(rp.name(), v == null ? null : String.valueOf(v));
                } catch (Throwable ignored) {
                }
            }
        }
        return (Map<String, T>) map;
    }

    public static Object readApplicationMeta(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.get(key);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Text of an asset file, trimmed; "" when absent.
     */
    public static String getAssets(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Text of an asset file read line by line and joined without line breaks; "" when absent.
     */
    public static String getAssetsOldWay(Context context, String name) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(name), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) sb.append(line);
        } catch (Throwable ignored) {
        }
        return sb.toString();
    }

    /**
     * "1" when the user's access key is past its expiry time (ms), else "0".
     */
    public static String checkLoginStatusForRenewal3(UserInfoModel user) {
        return expired(user == null ? null : user.expires);
    }

    /**
     * "1" when the user's renewal window is past (ms), else "0".
     */
    public static String checkLoginStatusForRenewal2(UserInfoModel user) {
        return expired(user == null ? null : user.renewal_expires);
    }

    static String expired(String time) {
        try {
            return Long.parseLong(time) < System.currentTimeMillis() ? "1" : "0";
        } catch (Throwable e) {
            return "1";
        }
    }

    /**
     * Expiry times may come in seconds; they are kept in ms.
     */
    public static void parseExpires(UserInfoModel user) {
        user.expires = toMillis(user.expires);
        user.renewal_expires = toMillis(user.renewal_expires);
    }

    static String toMillis(String time) {
        try {
            long t = Long.parseLong(time);
            return String.valueOf(t < 100000000000L ? t * 1000L : t);
        } catch (Throwable e) {
            return time;
        }
    }

    public static boolean isCloudGame() {
        return !TextUtils.isEmpty(UpDataModel.getCloudgame_platform());
    }

    public static boolean isCloudGameEnv() {
        Context context = CommonUtils.getApplication();
        return context != null && Boolean.TRUE.equals(readApplicationMeta(context, "ObraTix_CloudGame"));
    }

    public static String getPackageType(Context context) {
        return params2Str(readApplicationMeta(context, "ObraTix_PackageType"));
    }

    public static String getGameServerType(Context context) {
        return params2Str(readApplicationMeta(context, "ObraTix_Type"));
    }

    public static String str2Html(String text) {
        return params2Str(text).replace("\r\n", "<br>").replace("\n", "<br>");
    }

    /**
     * Backup hosts given as a JSON array or comma separated.
     */
    public static LinkedList<String> parseUrlList(String hosts) {
        LinkedList<String> list = new LinkedList<>();
        if (TextUtils.isEmpty(hosts)) return list;
        try {
            JSONArray array = new JSONArray(hosts);
            for (int i = 0; i < array.length(); i++) list.add(array.getString(i));
        } catch (Throwable e) {
            for (String s : hosts.split(",")) if (!s.trim().isEmpty()) list.add(s.trim());
        }
        return list;
    }

    public static String getHost(String url) {
        try {
            Uri uri = Uri.parse(url);
            return uri.getScheme() + "://" + uri.getAuthority();
        } catch (Throwable e) {
            return "";
        }
    }

    public static void openBrowser(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable ignored) {
        }
    }

    public static Bundle convertJsonToBundle(JSONObject json) {
        Bundle bundle = new Bundle();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            Object v = json.opt(key);
            if (v instanceof JSONObject) bundle.putBundle(key, convertJsonToBundle((JSONObject) v));
            else if (v instanceof Boolean) bundle.putBoolean(key, (Boolean) v);
            else if (v instanceof Integer) bundle.putInt(key, (Integer) v);
            else if (v instanceof Long) bundle.putLong(key, (Long) v);
            else if (v instanceof Double) bundle.putDouble(key, (Double) v);
            else if (v != null && v != JSONObject.NULL) bundle.putString(key, String.valueOf(v));
        }
        return bundle;
    }

    /**
     * Whether device data must still be held back because no agreement was accepted yet.
     */
    public static boolean isAgreementNeedToShow() {
        return !TagUtils.isInitialAgreementTagExist();
    }

    public static boolean isAgreementAcceptedEmpty() {
        return TextUtils.isEmpty(TagUtils.prefs().getString("agreement_accepted_uid", ""));
    }

    public static void setAgreementAccepted(String uid) {
        TagUtils.prefs().edit().putString("agreement_accepted_uid", uid).apply();
    }
}
