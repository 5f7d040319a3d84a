/*
 * Works out whether the app may add home-screen shortcuts, with one static check per launcher or
 * system variant, each returning one of the four result codes below. Two checks call hidden
 * platform methods by reflection and two read launcher or settings content providers. None of them
 * share state, so callers pick the one that matches the device. Any failure, missing provider,
 * missing column or unmatched row ends in PERMISSION_UNKNOWN rather than an exception.
 */
package com.bilibili.commons.permission;

import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bilibili.droid.PackageManagerHelper;

import java.lang.reflect.Method;

/**
 * 检测快捷方式权限。
 * 由于Android没有判断快捷方式权限的方法，所以当前类采用不同的ROM单独判断。
 * 这个类的使用前提：已确定当前app可以添加快捷方式。<b>请提前使用{@code ShortcutManagerCompat#isRequestPinShortcutSupported}进行判断。</b>
 * <p>1. MIUI中，通过权限来判断。</p>
 * <p>2. Vivo通过数据库判断。</p>
 */
public class ShortcutCheckPermission {

    /**
     * Result codes shared by every check; callers compare against these values, not against the
     * raw values the system reports.
     */
    public static final int PERMISSION_GRANTED = 0;
    public static final int PERMISSION_DENIED = -1;
    public static final int PERMISSION_ASK = 1;
    public static final int PERMISSION_UNKNOWN = 2;

    private static final String TAG = "ShortcutPermissionCheck";

    public static int checkMIUI(Context context) {
        try {
            AppOpsManager ops = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
            String pkg = context.getApplicationContext().getPackageName();
            int uid = context.getApplicationInfo().uid;
            // checkOpNoThrow is looked up by reflection, so a missing method ends up in the catch
            // block below.
            Class clazz = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = clazz.getDeclaredMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            // The result is matched through toString(), so the switch works on whatever boxed type
            // the call returns.
            Object result = checkOpNoThrowMethod.invoke(ops, 10017, uid, pkg);
            if (result == null) {
                return PERMISSION_UNKNOWN;
            }

            // Raw "0" maps to GRANTED, "1" to DENIED and "5" to ASK; any other value, such as "3",
            // gives UNKNOWN.
            switch (result.toString()) {
                case "0":
                    return PERMISSION_GRANTED;
                case "1":
                    return PERMISSION_DENIED;
                case "5":
                    return PERMISSION_ASK;
                default:
                    return PERMISSION_UNKNOWN;
            }
        } catch (Exception e) {
            // Reflection and security failures are only logged, and control falls through to
            // UNKNOWN.
            Log.v(TAG, e.getMessage(), e);
        }
        return PERMISSION_UNKNOWN;
    }

    public static int checkVIVO(Context context) {
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null)
            return PERMISSION_UNKNOWN;
        // The query returns a null cursor when no such provider exists, which is reported as
        // UNKNOWN.
        Cursor cursor = resolver.query(Uri.parse("content://com.bbk.launcher2.settings/favorites"),
            null, null, null, null);
        if (cursor == null) {
            return PERMISSION_UNKNOWN;
        }

        // 通过title进行判断。匹配不到就返回unknown;如果匹配上了就判断是否是开关权限。
        try {
            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow throws when the column is missing; the catch turns that
                // into UNKNOWN.
                String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                // A row belongs to this app when its title equals the app's label, which is looked
                // up again for each row.
                if (!TextUtils.isEmpty(title) && title.equals(
                    PackageManagerHelper.getAppLabel(context, context.getApplicationContext().getPackageName()))) {
                    int shortcutPermission = cursor.getInt(cursor.getColumnIndexOrThrow("shortcutPermission"));
                    // Values 1 and 17 mean denied, 16 granted and 18 ask; any other value keeps
                    // scanning the remaining rows.
                    if (shortcutPermission == 1 || shortcutPermission == 17) {
                        return PERMISSION_DENIED;
                    } else if (shortcutPermission == 16) {
                        return PERMISSION_GRANTED;
                    } else if (shortcutPermission == 18) {
                        return PERMISSION_ASK;
                    }
                }
            }
        } catch (Exception e) {
            Log.v(TAG, e.getMessage(), e);
            return PERMISSION_UNKNOWN;
        } finally {
            // The finally block closes the cursor on every path, including the early returns
            // inside the loop.
            cursor.close();
        }
        return PERMISSION_UNKNOWN;
    }

    public static int checkOPPO(Context context) {
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return PERMISSION_UNKNOWN;
        }
        Cursor cursor = resolver.query(Uri.parse("content://settings/secure/launcher_shortcut_permission_settings"),
            null, null, null, null);
        if (cursor == null) {
            return PERMISSION_UNKNOWN;
        }
        try {
            String pkg = context.getApplicationContext().getPackageName();
            // getColumnIndex returns -1 when the column is missing, so the loop is skipped and the
            // result is UNKNOWN.
            int index = cursor.getColumnIndex("value");
            if (index >= 0) {
                while (cursor.moveToNext()) {
                    String result = cursor.getString(index);
                    if (!TextUtils.isEmpty(result)) {
                        // This is a substring match: for the package "com.a", a value containing
                        // "com.a, 1" gives GRANTED. The ", 1" form is tested before ", 0".
                        if (result.contains(pkg + ", 1")) {
                            return PERMISSION_GRANTED;
                        } else if (result.contains(pkg + ", 0")) {
                            return PERMISSION_DENIED;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.v(TAG, e.getMessage(), e);
            return PERMISSION_UNKNOWN;
        } finally {
            cursor.close();
        }
        return PERMISSION_UNKNOWN;
    }

    /**
     * UNKNOWN 或 PERMISSION_GRANTED 代表有权限;只有PERMISSION_DENIED代表"无权限",需要引导用户去开启设置
     *
     * @param context 上下文
     */
    public static int checkEMUI(Context context) {
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        boolean hasPermission;
        try {
            Class<?> aClass = Class.forName("com.huawei.hsm.permission.PermissionManager");
            Method method = aClass.getDeclaredMethod("canSendBroadcast", Context.class, Intent.class);
            // The reflective result is unboxed to boolean; a null result throws and is caught,
            // giving UNKNOWN.
            hasPermission = (boolean)method.invoke(aClass, context, shortcutIntent);
        } catch (Exception e) {
            Log.v(TAG, e.getMessage(), e);
            return PERMISSION_UNKNOWN;
        }
        return hasPermission ? PERMISSION_GRANTED : PERMISSION_DENIED;
    }
}
