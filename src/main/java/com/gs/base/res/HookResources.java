/*
 * Resources subclass that rewrites resolved color values through the ResMapping singleton:
 * getColor results, and color-typed entries inside TypedArrays returned by obtainAttributes, are
 * swapped for the registered value when ResMapping holds that value as a key. Each override first
 * asks PatchProxy.proxy and returns its result unchanged when isSupported is set, skipping the
 * body. Values that are not registered pass through unchanged.
 */
package com.gs.base.res;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.utils.Reflector;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class HookResources extends Resources {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HookResources(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
    }

    @Override
    public int getColor(int id) throws Resources.NotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)},this,changeQuickRedirect,false,10567,new Class[]{Integer.TYPE},Integer.TYPE);
        if(result.isSupported){
            return ((Integer) result.result).intValue();
        }
        // The lookup key is the resolved color, not the resource id: with 0xFFFF0000 registered to
        // 0xFF00FF00, a red color comes back green.
        int realId = super.getColor(id);
        // From M on the superclass forwards to getColor(int, Theme), which has already mapped the value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return realId;
        }
        if (ResMapping.getInstance().hasValue(realId)) {
            realId = ResMapping.getInstance().getValue(realId).intValue();
        }
        return realId;
    }

    @Override
    public TypedArray obtainAttributes(AttributeSet set, int[] attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{set,attrs},this,changeQuickRedirect,false,10566,new Class[]{AttributeSet.class,int[].class},TypedArray.class);
        if(result.isSupported){
            return (TypedArray) result.result;
        }
        TypedArray ta = super.obtainAttributes(set, attrs);

        try {
            // mData is read by reflection from the TypedArray; if the field is missing or any
            // other exception occurs, the empty catch below swallows it and the array is returned
            // as obtained.
            int[] mData = (int[]) Reflector.with(ta).field("mData").get();
            if (mData.length < 2) {
                return ta;
            }
            // Each entry is tested against the one before it, which is taken as its type; only
            // values that follow a color type are replaced in place, so later reads from ta see
            // the mapped color.
            for (int i = 1; i < mData.length; i++) {
                int last = mData[i - 1];
                int curr = mData[i];

                // 28..31: TypedValue.TYPE_FIRST_COLOR_INT..TYPE_LAST_COLOR_INT
                if (last >= 28 && last <= 31 && ResMapping.getInstance().hasValue(curr)) {
                    mData[i] = ResMapping.getInstance().getValue(curr);
                }
            }
        } catch (Exception e) {
        }
        return ta;
    }

    @Override
    public int getColor(int id, Resources.Theme theme) throws Resources.NotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id), theme},this,changeQuickRedirect,false,10568,new Class[]{Integer.TYPE,Resources.Theme.class},Integer.TYPE);
        if(result.isSupported){
            return ((Integer) result.result).intValue();
        }
        int realId = super.getColor(id, theme);
        if (ResMapping.getInstance().hasValue(realId)) {
            realId = ResMapping.getInstance().getValue(realId).intValue();
        }
        return realId;
    }
}
