/*
 * Detects whether the screen has a notch (display cutout) and reports the cutout rectangles.
 * hasNotchScreen chains a system-property lookup through getInt with several vendor probes that
 * use reflection, a system feature flag or a resource lookup. getNotchParamsForP reads the
 * platform cutout API later and answers through INotch. Every method first hands its arguments to
 * PatchProxy.proxy; when that result reports isSupported, its value is returned (or the void call
 * ends) and the method's own body is skipped.
 */
package com.calvalio.floatball.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class NotchJudgeUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the result from getNotchParamsForP: (false, null) when no cutout is found or
     * reading fails, otherwise (true, rect) once per bounding rectangle, so a screen with two
     * cutouts produces two calls.
     */
    public interface INotch {
        void callBack(boolean isNotch, Rect notchRect);
    }

    /**
     * 判断是否刘海屏
     */
    public static boolean hasNotchScreen(Activity context) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14695, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The checks run in order and || stops at the first true one, so later probes run only
        // when earlier ones report no notch; getInt returns 0 unless isXiaomi() is true, so the
        // first check can only match on that manufacturer.
        return (getInt("ro.miui.notch", context) == 1) || hasNotchInHuawei(context) || hasNotchInVivo(context) || hasNotchInOppo(context) || hasNotchInXiaomi(context) || hasMeiZuNotch(context);
    }

    //高版本
    public static void getNotchParamsForP(Activity activity, INotch iNotch) {
        if (!PatchProxy.proxy(new Object[]{activity, iNotch}, null, changeQuickRedirect, true, 14704, new Class[]{Activity.class, INotch.class}, Void.TYPE).isSupported) {
            // Below API 28 the cutout API does not exist, so the callback is answered at once with
            // (false, null) at the end of the method.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                final View decorView = activity.getWindow().getDecorView();
                // Root window insets are available only once the decor view is attached, so the
                // read is posted to the view's queue; on this path the callback therefore arrives
                // later, not inside this call.
                decorView.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14705, new Class[0], Void.TYPE).isSupported) {
                            WindowInsets windowInsets = decorView.getRootWindowInsets();
                            if (windowInsets == null) {
                                iNotch.callBack(false, null);
                            } else {
                                try {
                                    // getDisplayCutout() returns null when the screen has no
                                    // cutout; the resulting NullPointerException is caught below
                                    // and reported as (false, null).
                                    List<Rect> rects = windowInsets.getDisplayCutout().getBoundingRects();
                                    if (rects == null || rects.size() == 0) {
                                        iNotch.callBack(false, null);
                                        return;
                                    }
                                    // Each rectangle gets its own callback, so callers must
                                    // tolerate repeated calls.
                                    for (Rect rect : rects) {
                                        iNotch.callBack(true, rect);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    iNotch.callBack(false, null);
                                }
                            }
                        }
                    }
                });
                return;
            }
            iNotch.callBack(false, null);
        }
    }

    //判断是否是小米手机
    public static boolean isXiaomi() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14701, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    //判断小米手机是否为刘海屏
    public static boolean hasNotchInXiaomi(Context context) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14697, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Only for that manufacturer on API 26 and above; the result is true whenever the platform
        // status_bar_height dimension resolves to a positive pixel size, and false when the
        // resource id is 0.
        if (isXiaomi() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            return (resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0) > 0;
        }
        return false;
    }

    //判断vivo是否为刘海屏
    public static boolean hasNotchInVivo(Context context) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14699, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            // The feature class is loaded by name, so where it does not exist loadClass throws and
            // the catch leaves the result false.
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method[] methods = FtFeature.getDeclaredMethods();
            if (methods != null) {
                for (int i = 0; i < methods.length; i++) {
                    Method method = methods[i];
                    // The first declared method whose name matches isFeatureSupport
                    // case-insensitively is invoked statically with 0x00000020 and its boolean
                    // result is returned; if no method matches, false is returned.
                    if (method != null && method.getName().equalsIgnoreCase("isFeatureSupport")) {
                        return (boolean) method.invoke(FtFeature, 0x00000020);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    //判断OPPO是否为刘海屏
    public static boolean hasNotchInOppo(Context context) {

        boolean z = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14700, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // True only when the package manager reports this vendor-defined system feature.
        if (context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
            z = true;
        }
        return z;
    }

    //判断华为是否为刘海屏
    public static boolean hasNotchInHuawei(Context context) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14698, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            // getMethod throws NoSuchMethodException rather than returning null, so a missing
            // method lands in the catch and ret stays false.
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            if (get != null) {
                ret = (boolean) get.invoke(HwNotchSizeUtil);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    //判断魅族是否为刘海屏
    public static boolean hasMeiZuNotch(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14703, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        try {
            Class<?> clazz = Class.forName("flyme.config.FlymeFeature");
            Field notchField = clazz.getDeclaredField("IS_FRINGE_DEVICE");
            // The static field is read with a null receiver; any Exception, such as a missing
            // class or field, yields false, and errors caught by the empty Throwable block also
            // end in false.
            return (boolean) notchField.get(null);
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Reads an integer system property through SystemProperties.getInt via reflection, with 0 as
     * the default; on other manufacturers, or when reflection fails, 0 is returned.
     */
    public static int getInt(String str, Activity activity) {

        int result = 0;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str, activity}, null, changeQuickRedirect, true, 14696, new Class[]{String.class, Activity.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else if (isXiaomi()) {
            try {
                ClassLoader classLoader = activity.getClassLoader();
                Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
                Method getInt = SystemProperties.getMethod("getInt", new Class[]{String.class, Integer.TYPE});
                return ((Integer) getInt.invoke(SystemProperties, new Object[]{new String(str), new Integer(0)})).intValue();
            } catch (Exception e) {
                return result;
            }
        } else {
            return 0;
        }
    }

    /**
     * Returns the platform status_bar_height dimension in pixels, or 0 when the resource lookup
     * yields id 0.
     */
    public static int getStatusBarHeight(Context context) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14702, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
