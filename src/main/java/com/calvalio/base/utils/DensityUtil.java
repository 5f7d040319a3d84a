/*
 * Converts between dp and pixels using the display density of the context's resources, rounding by
 * adding 0.5 before the int cast.
 */
package com.calvalio.base.utils;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class DensityUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 根据手机的分辨率从 dp的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpVal) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
                context, new Float(dpVal)
        }, null, changeQuickRedirect, true, 13370, new Class[]{
                Context.class, Float.TYPE
        }, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Example: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28 px.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 转成为 dp
     */
    public static int px2dip(Context context, float pxVal) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
                context, new Float(pxVal)
        }, null, changeQuickRedirect, true, 13371, new Class[]{
                Context.class, Float.TYPE
        }, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Example: 28 px at density 2.75 is about 10.18 dp, plus 0.5 and truncated gives 10.
        return (int) (pxVal / context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
