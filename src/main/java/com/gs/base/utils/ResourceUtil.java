/*
 * Resolves Android resource ids by name at run time for the context's own package, with one method
 * per resource type. Each method first passes its arguments, its number and its signature to
 * PatchProxy.proxy along with the shared changeQuickRedirect, and returns that call's result when
 * it is marked supported. Otherwise most types go through Resources.getIdentifier, while styleable
 * entries are read by reflection from the package's R$styleable class. Failed lookups give
 * DEFAULT_RES_VALUE, or null for the styleable array.
 */
package com.gs.base.utils;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.reflect.Field;

/**
 * 资源工具类
 */
public class ResourceUtil {
    /**
     * Zero is also what getIdentifier returns for an unknown name, so a null context, a missing
     * name and a failed reflective read all look the same to callers, who should test for it
     * before using the id.
     */
    public static final int DEFAULT_RES_VALUE = 0;
    /**
     * Shared by every method here and passed to each PatchProxy.proxy call; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取 String 类型的资源 id
     */
    public static int getStringId( Context context , String resName ) {
        // The number and the Class array identify this method and its (Context, String) signature
        // to the proxy, and each method here passes a different number.
        PatchProxyResult result = PatchProxy.proxy( new Object[] { context , resName } , null , changeQuickRedirect ,
                true , 10642 , new Class[] { Context.class , String.class } , int.class );
        // When supported, the proxied Integer is unboxed and returned, and the lookup below never
        // runs.
        if ( result.isSupported ) {
            return ( Integer ) result.result;
        }
        // A null context returns DEFAULT_RES_VALUE instead of throwing; every single-id method has
        // this guard, but getResourceDeclareStyleableIntArray does not.
        if ( context != null ) {
            // Only the context's own package is searched, under the "string" type, so
            // getStringId(ctx, "gs_confirm") gives the id of string/gs_confirm there, or 0 if it
            // has no such entry.
            return context.getResources().getIdentifier(resName, "string", context.getPackageName());
        } else {
            return DEFAULT_RES_VALUE;
        }
    }

    /**
     * 获取 Drawable 类型的资源 id
     */
    public static int getDrawableId( Context context , String resName ) {
        PatchProxyResult result = PatchProxy.proxy( new Object[] { context , resName } , null , changeQuickRedirect ,
                true , 10643 , new Class[] { Context.class , String.class } , int.class );
        if ( result.isSupported ) {
            return ( Integer ) result.result;
        }
        if ( context != null ) {
            return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
        } else {
            return DEFAULT_RES_VALUE;
        }
    }

    /**
     * 获取 Layout 类型的资源 id
     */
    public static int getLayoutId( Context context , String resName ) {
        PatchProxyResult result = PatchProxy.proxy( new Object[] { context , resName } , null , changeQuickRedirect ,
                true , 10641 , new Class[] { Context.class , String.class } , int.class );
        if ( result.isSupported ) {
            return ( Integer ) result.result;
        }
        if ( context != null ) {
            return context.getResources().getIdentifier(resName, "layout", context.getPackageName());
        } else {
            return DEFAULT_RES_VALUE;
        }
    }

    /**
     * 获取 id 类型的资源 id
     */
    public static int getId( Context context , String resName ) {
        PatchProxyResult result = PatchProxy.proxy( new Object[] { context , resName } , null , changeQuickRedirect ,
                true , 10647 , new Class[] { Context.class , String.class } , int.class );
        if ( result.isSupported ) {
            return ( Integer ) result.result;
        }
        if ( context != null ) {
            return context.getResources().getIdentifier(resName, "id", context.getPackageName());
        } else {
            return DEFAULT_RES_VALUE;
        }
    }

    /**
     * 获取 Style 类型的资源 id
     */
    public static int getStyleId( Context context , String resName ) {
        PatchProxyResult result = PatchProxy.proxy( new Object[] { context , resName } , null , changeQuickRedirect ,
                true , 10644 , new Class[] { Context.class , String.class } , int.class );
        if ( result.isSupported ) {
            return ( Integer ) result.result;
        }
        if ( context != null ) {
            return context.getResources().getIdentifier(resName, "style", context.getPackageName());
        } else {
            return DEFAULT_RES_VALUE;
        }
    }

    /**
     * 获取 color 类型的资源id
     */
    public static int getColorId( Context context , String resName ) {
        PatchProxyResult result = PatchProxy.proxy( new Object[] { context , resName } , null , changeQuickRedirect ,
                true , 10648 , new Class[] { Context.class , String.class } , int.class );
        if ( result.isSupported ) {
            return ( Integer ) result.result;
        }
        if ( context != null ) {
            // The result is a color resource id, not a color value, and still has to be resolved
            // through the context's Resources before use.
            return context.getResources().getIdentifier(resName, "color", context.getPackageName());
        } else {
            return DEFAULT_RES_VALUE;
        }
    }

    /**
     * 获取 styleable 类型的资源的 id
     */
    public static int getStyleableId( Context context , String resName ) {
        PatchProxyResult result = PatchProxy.proxy( new Object[] { context , resName } , null , changeQuickRedirect ,
                true , 10645 , new Class[] { Context.class , String.class } , int.class );
        if ( result.isSupported ) {
            return ( Integer ) result.result;
        }
        if ( context != null ) {
            try {
                // getInt reads a static int field named resName, so only index entries work; a
                // whole declare-styleable group is an int[] field, getInt cannot read it, and that
                // failure lands in the catch.
                return Class.forName(context.getPackageName() + ".R$styleable").getField(resName).getInt(null);
            } catch (Throwable e) {
                // A missing class, a missing field, a wrong field type or an access error all map
                // to DEFAULT_RES_VALUE.
                return DEFAULT_RES_VALUE;
            }
        } else {
            return DEFAULT_RES_VALUE;
        }
    }

    /**
     * 获得 anim 类型的id
     */
    public static int getAnimId( Context context , String resName ) {
        PatchProxyResult result = PatchProxy.proxy( new Object[] { context , resName } , null , changeQuickRedirect ,
                true , 10646 , new Class[] { Context.class , String.class } , int.class );
        if ( result.isSupported ) {
            return ( Integer ) result.result;
        }
        if ( context != null ) {
            return context.getResources().getIdentifier(resName, "anim", context.getPackageName());
        } else {
            return DEFAULT_RES_VALUE;
        }
    }

    /**
     * 获取 dimen 类型的资源的 id 值
     */
    public static int getDimenId( Context context , String resName ) {
        PatchProxyResult result = PatchProxy.proxy( new Object[] { context , resName } , null , changeQuickRedirect ,
                true , 10649 , new Class[] { Context.class , String.class } , int.class );
        if ( result.isSupported ) {
            return ( Integer ) result.result;
        }
        if ( context != null ) {
            return context.getResources().getIdentifier(resName, "dimen", context.getPackageName());
        } else {
            return DEFAULT_RES_VALUE;
        }
    }

    /**
     * 获取 attr 类型的资源的 id 值
     */
    public static int getAttrId( Context context , String resName ) {
        PatchProxyResult result = PatchProxy.proxy( new Object[] { context , resName } , null , changeQuickRedirect ,
                true , 10650 , new Class[] { Context.class , String.class } , int.class );
        if ( result.isSupported ) {
            return ( Integer ) result.result;
        }
        if ( context != null ) {
            return context.getResources().getIdentifier(resName, "attr", context.getPackageName());
        } else {
            return DEFAULT_RES_VALUE;
        }
    }

    /**
     * 通过名字获取declare-styleable属性
     */
    public static int[] getResourceDeclareStyleableIntArray( Context cx , String name ) {
        PatchProxyResult result = PatchProxy.proxy( new Object[] { cx , name } , null , changeQuickRedirect , true ,
                10651 , new Class[] { Context.class , String.class } , int[].class );
        if ( result.isSupported ) {
            return ( int[] ) result.result;
        }
        try {
            // cx is not null-checked, so a null context throws inside the try and ends in the null
            // return below.
            Field[] fields = Class.forName(cx.getPackageName() + ".R$styleable").getFields();
            for (Field f : fields) {
                // The first field whose name matches exactly is returned as an int[]; if that
                // field is a plain int index, the cast throws and the method falls through to
                // null.
                if (f.getName().equals(name))
                    return ( int[] ) f.get(null);
            }
        } catch (Throwable e) {
        }
        // Null means the class, the field or an int[] value was not found, so callers must check
        // it before use.
        return null;
    }
}
