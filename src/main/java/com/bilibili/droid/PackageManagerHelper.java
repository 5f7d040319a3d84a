/*
 * Wraps PackageManager lookups for packages, installed apps, APK archives, activities and system
 * features, turning a missing PackageManager or a NameNotFoundException into null, false or -1
 * rather than an exception. Most package lookups share one rule: a blank package name falls back
 * to the calling app's own package, so callers can pass null to describe themselves. The
 * single-name getApplicationInfo goes through getPackageInfo, and getActivityLabel and
 * getActivityOrientation go through getActivityInfo, so their null handling comes from those
 * methods.
 */
package com.bilibili.droid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;

@SuppressWarnings("unused")
public class PackageManagerHelper {
    private static final String TAG = "PackageManagerHelper";

    public static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return null;
        }
        // A blank name means the calling app itself, so getPackageInfo(context, null, flags)
        // returns this app's own info.
        if (StringUtil.isBlank(packageName)) {
            packageName = context.getPackageName();
        }
        try {
            return pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return null;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public static boolean checkAppInstalled(Context context, String packageName) {
        // Unlike the other lookups, an empty name is not mapped to the app's own package; it
        // simply reports false.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return false;
        }
        try {
            // The catch also covers NullPointerException, so an NPE raised inside the lookup is
            // reported as "not installed" instead of propagating.
            return pm.getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException | NullPointerException ignore) {
            return false;
        }
    }

    /**
     * 获取 apk 安装包信息
     *
     * @param context     context
     * @param apkFilePath apk 路径
     * @param flags       同 {@link PackageManager#getPackageArchiveInfo(String, int)} 参数
     * @return PackageInfo
     */
    @SuppressWarnings("WeakerAccess")
    public static PackageInfo getPackageArchiveInfo(Context context, String apkFilePath, int flags) {
        if (StringUtil.isBlank(apkFilePath)) {
            return null;
        }
        // A missing path or a directory returns null here, before PackageManager is asked to parse
        // anything.
        if (!new File(apkFilePath).isFile()) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        if (null == pm) {
            return null;
        }
        // PackageManager returns null when the file cannot be parsed as an APK, so callers still
        // need a null check.
        return pm.getPackageArchiveInfo(apkFilePath, flags);
    }

    /**
     * <p> 获取 ApplicationInfo </p>
     *
     * @param context     context
     * @param packageName package name
     *
     * @return ApplicationInfo
     */
    public static ApplicationInfo getApplicationInfo(Context context, String packageName) {
        // Flags of 0 suffice because only applicationInfo is read; blank names and unknown
        // packages are already handled inside getPackageInfo.
        PackageInfo packageInfo = getPackageInfo(context, packageName, 0);
        if (packageInfo == null) {
            return null;
        }
        return packageInfo.applicationInfo;
    }

    /**
     * <p> 获取 ApplicationInfo </p>
     *
     * @param context     context
     * @param packageName 包名
     * @return ApplicationInfo
     */
    public static ApplicationInfo getApplicationInfo(Context context, String packageName, int flag) {
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return null;
        }
        if (StringUtil.isBlank(packageName)) {
            packageName = context.getPackageName();
        }
        try {
            return pm.getApplicationInfo(packageName, flag);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppLabel(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return null;
        }
        if (StringUtil.isBlank(packageName)) {
            packageName = context.getPackageName();
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        if (packageInfo == null) {
            return null;
        }
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;

        // Falls back to the raw package name when no application info or label is available, so
        // any package that is found yields a non-null string.
        if (applicationInfo == null) {
            return packageName;
        }

        CharSequence charSequence = applicationInfo.loadLabel(pm);
        if (charSequence == null) {
            return packageName;
        }

        return charSequence.toString();
    }

    public static CharSequence getActivityLabel(Context context, ComponentName componentName) {
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return null;
        }
        // getActivityInfo fetches its own PackageManager; the one above is kept only for
        // loadLabel.
        ActivityInfo activityInfo = getActivityInfo(context, componentName, 0);
        if (activityInfo == null) {
            return null;
        }
        return activityInfo.loadLabel(pm);
    }

    public static int getActivityOrientation(Context context, ComponentName componentName) {
        ActivityInfo activityInfo = getActivityInfo(context, componentName, 0);
        if (activityInfo == null) {
            // -1 has the same value as ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, so a caller
            // cannot tell a missing activity from one that declares no orientation.
            return -1;
        }
        return activityInfo.screenOrientation;
    }

    public static ActivityInfo getActivityInfo(Context context, ComponentName componentName, int flags) {
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return null;
        }
        try {
            // An unknown component ends up as null here, which getActivityLabel passes on as null
            // and getActivityOrientation as -1.
            return pm.getActivityInfo(componentName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static boolean hasSystemFeature(Context context, String feature) {
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return false;
        }
        return pm.hasSystemFeature(feature);
    }

    /**
     * 获取启动 intent
     *
     * @param context context
     * @param packageName package name
     *
     * @return intent
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        // The blank-name fallback runs before the PackageManager check here, the reverse of the
        // other methods; with a null PackageManager the result is null either way.
        if (StringUtil.isBlank(packageName)) {
            packageName = context.getPackageName();
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return null;
        }
        // PackageManager returns null when the package is not installed or has no launcher
        // activity.
        return pm.getLaunchIntentForPackage(packageName);
    }


    private static Integer VERSION_CODE = null;
    private static String VERSION_NAME = null;
}
