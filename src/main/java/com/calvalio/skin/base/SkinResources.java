/*
 * Wraps an existing Resources so that colors and drawables requested by id can be replaced with
 * skin values that SkinManager.INSTANCE returns for the resource's entry name. Every method except
 * the constructor first calls PatchProxy.proxy with the shared changeQuickRedirect, its boxed
 * arguments, their types and its return type; when the result reports isSupported, that result is
 * returned and the rest of the method is skipped. Otherwise most overrides forward to delegate
 * unchanged. Only getColor(int) and getDrawable(int) try getSkinColor or getSkinDrawable first,
 * then fall back to the superclass, which was built from the delegate's assets, metrics and
 * configuration. updateConfiguration keeps this object and the delegate in step.
 */
package com.calvalio.skin.base;

import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Movie;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

/* Resources wrapper that substitutes skin colors and drawables by resource entry name. */
public class SkinResources extends Resources {
    /**
     * Static, so one value is shared by every instance; each method reads it, often into a local,
     * and passes it to PatchProxy.proxy before doing its own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Wrapped Resources that most overrides forward to. It is assigned only after the superclass
     * constructor returns, so any override reached from inside that constructor sees it as null.
     */
    public final Resources delegate;

    public SkinResources(Resources delegate) {
        // The superclass gets the delegate's own assets, display metrics and configuration, so
        // super.getDrawable and super.getColor resolve ids against the same resource tables as the
        // delegate.
        super(delegate.getAssets(), delegate.getDisplayMetrics(), delegate.getConfiguration());
        this.delegate = delegate;
    }

    /* Returns the skin color for the resource, or null when the skin has none. */
    public final Integer getSkinColor(int id) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        // clsArr lists the parameter types in declaration order, one entry for each element of the
        // Object array passed alongside it, and the last proxy argument names the return type.
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        // When the returned result reports isSupported, its result is cast and returned at the end
        // of the method and the skin lookup is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, patchRedirect, false, 16802, clsArr, Integer.class);
        if (!proxy.isSupported) {
            try {
                // Matching uses the entry name alone, so package and type are dropped: ids for
                // color/title and drawable/title both pass the same string "title" to
                // getSkinItemByName.
                String resName = getResourceEntryName(id);
                SkinValue skinValue = SkinManager.INSTANCE.getSkinItemByName(resName);
                // The type check stops a drawable skin item that shares this entry name from being
                // read as a color; a missing item or any other type yields null.
                if (skinValue != null && skinValue.type == SkinType.Color) {
                    // SkinValue.getColor returns a boxed Integer that may be null; it is passed
                    // through unchanged, and getColor(int) treats null as no skin and falls back.
                    return skinValue.getColor();
                }
                return null;
            } catch (Throwable error) {
                error.printStackTrace();
                return null;
            }
        }
        return (Integer) proxy.result;
    }

    /* Returns the skin drawable (remote, or the original tinted with the skin color), or null when the skin has none. */
    public final Drawable getSkinDrawable(int id) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, patchRedirect, false, 16797, clsArr, Drawable.class);
        if (!proxy.isSupported) {
            try {
                String resName = getResourceEntryName(id);
                // Same name-keyed lookup as getSkinColor, but only items whose type is Drawable go
                // further.
                SkinValue skinValue = SkinManager.INSTANCE.getSkinItemByName(resName);
                if (skinValue != null && skinValue.type == SkinType.Drawable) {
                    // The item's value decides among three outcomes: an http value yields a whole
                    // replacement drawable from SkinValue, a color value tints the app's own
                    // drawable, and anything else gives null.
                    if (SkinType.drawableIsHttp(skinValue.value)) {
                        // The replacement may be null, in which case getDrawable(int) falls back
                        // to the packaged drawable.
                        return skinValue.getDrawable();
                    }
                    if (SkinType.drawableIsColor(skinValue.value)) {
                        // A color item whose getColor is null produces no tint and the caller
                        // falls back.
                        Integer color = skinValue.getColor();
                        if (color != null) {
                            // super is used so this call does not re-enter this class's
                            // getDrawable(int), which would run getSkinDrawable again for the same
                            // id.
                            Drawable bg = super.getDrawable(id);
                            if (bg != null) {
                                // mutate gives this drawable its own state, so the color filter
                                // does not spread to other drawables loaded from the same
                                // resource.
                                bg = bg.mutate();
                                // SRC_IN keeps the drawable's alpha and replaces its colors: an
                                // icon with opaque pixels on a transparent background comes out as
                                // a solid shape in the skin color, with the background still
                                // transparent.
                                bg.setColorFilter(color.intValue(), PorterDuff.Mode.SRC_IN);
                                return bg;
                            }
                            return null;
                        }
                        return null;
                    }
                    return null;
                }
                return null;
            } catch (Throwable error) {
                error.printStackTrace();
                return null;
            }
        }
        return (Drawable) proxy.result;
    }

    @Override // android.content.res.Resources
    public XmlResourceParser getAnimation(int i) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, patchRedirect, false, 16824, clsArr, XmlResourceParser.class);
        // Animation parsers, like layouts and XML, have no skin handling: unless the proxy result
        // is supported they come straight from the delegate.
        return proxy.isSupported ? (XmlResourceParser) proxy.result : this.delegate.getAnimation(i);
    }

    @Override // android.content.res.Resources
    public boolean getBoolean(int i) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, patchRedirect, false, 16821, clsArr, Boolean.TYPE);
        // The proxy hands back the primitive boxed, so it is unboxed here; the same pattern
        // applies to every override returning int, float or boolean.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.delegate.getBoolean(i);
    }

    @Override // android.content.res.Resources
    public Configuration getConfiguration() {
        // Reports the delegate's configuration rather than the superclass's own copy; the two stay
        // matched because updateConfiguration updates both.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16834, new Class[0], Configuration.class);
        return proxy.isSupported ? (Configuration) proxy.result : this.delegate.getConfiguration();
    }

    @Override // android.content.res.Resources
    public float getDimension(int i) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, patchRedirect, false, 16814, clsArr, Float.TYPE);
        // Dimensions are never skinned and always resolve through the delegate.
        return proxy.isSupported ? ((Float) proxy.result).floatValue() : this.delegate.getDimension(i);
    }

    @Override // android.content.res.Resources
    public int getDimensionPixelOffset(int i) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, patchRedirect, false, 16815, clsArr, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.delegate.getDimensionPixelOffset(i);
    }

    @Override // android.content.res.Resources
    public int getDimensionPixelSize(int i) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, patchRedirect, false, 16816, clsArr, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.delegate.getDimensionPixelSize(i);
    }

    @Override // android.content.res.Resources
    public DisplayMetrics getDisplayMetrics() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16833, new Class[0], DisplayMetrics.class);
        // Returns the delegate's metrics object; the superclass started from the same delegate
        // values in the constructor.
        return proxy.isSupported ? (DisplayMetrics) proxy.result : this.delegate.getDisplayMetrics();
    }

    /**
     * Only this one-argument overload and getColor(int) consult the skin; the Theme overloads and
     * getDrawableForDensity go to the delegate and return packaged values.
     */
    @Override // android.content.res.Resources
    public Drawable getDrawable(int id) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, patchRedirect, false, 16796, clsArr, Drawable.class);
        if (proxy.isSupported) {
            return (Drawable) proxy.result;
        }
        // Skin first: a non-null skin drawable wins, otherwise the superclass resolves the
        // packaged drawable.
        Drawable skinDrawable = getSkinDrawable(id);
        if (skinDrawable != null) {
            return skinDrawable;
        }
        // Falls back to super rather than delegate; both read the same assets because the
        // superclass was constructed from the delegate's.
        return super.getDrawable(id);
    }

    @Override // android.content.res.Resources
    public Drawable getDrawableForDensity(int i, int i2) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this, patchRedirect, false, 16818, clsArr, Drawable.class);
        // A drawable requested for a specific density skips the skin, so it shows the packaged
        // image even when getDrawable(int) would return a skinned one.
        return proxy.isSupported ? (Drawable) proxy.result : this.delegate.getDrawableForDensity(i, i2);
    }

    @Override // android.content.res.Resources
    public float getFraction(int i, int i2, int i3) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Integer.TYPE;
        // All three int arguments are boxed in order and matched by three Integer.TYPE entries in
        // clsArr.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2), new Integer(i3)}, this, patchRedirect, false, 16817, clsArr, Float.TYPE);
        return proxy.isSupported ? ((Float) proxy.result).floatValue() : this.delegate.getFraction(i, i2, i3);
    }

    @Override // android.content.res.Resources
    public int getIdentifier(String name, String defType, String defPackage) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name, defType, defPackage}, this, changeQuickRedirect, false, 16835, new Class[]{String.class, String.class, String.class}, Integer.TYPE);
        // Names resolve in the delegate's tables, the same tables getResourceEntryName reads for
        // skin matching.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.delegate.getIdentifier(name, defType, defPackage);
    }

    @Override // android.content.res.Resources
    public int[] getIntArray(int i) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, patchRedirect, false, 16812, clsArr, int[].class);
        // Integer, string and text arrays come from the delegate with no skin handling.
        return proxy.isSupported ? (int[]) proxy.result : this.delegate.getIntArray(i);
    }

    @Override // android.content.res.Resources
    public int getInteger(int i) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, patchRedirect, false, 16822, clsArr, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.delegate.getInteger(i);
    }

    @Override // android.content.res.Resources
    public XmlResourceParser getLayout(int i) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, patchRedirect, false, 16823, clsArr, XmlResourceParser.class);
        return proxy.isSupported ? (XmlResourceParser) proxy.result : this.delegate.getLayout(i);
    }

    @Override // android.content.res.Resources
    public Movie getMovie(int i) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, patchRedirect, false, 16819, clsArr, Movie.class);
        return proxy.isSupported ? (Movie) proxy.result : this.delegate.getMovie(i);
    }

    @Override // android.content.res.Resources
    public String getQuantityString(int i, int i2, Object... args) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Object[].class;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2), args}, this, patchRedirect, false, 16807, clsArr, String.class);
        return proxy.isSupported ? (String) proxy.result : this.delegate.getQuantityString(i, i2, args);
    }

    @Override // android.content.res.Resources
    public CharSequence getQuantityText(int i, int i2) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this, patchRedirect, false, 16804, clsArr, CharSequence.class);
        return proxy.isSupported ? (CharSequence) proxy.result : this.delegate.getQuantityText(i, i2);
    }

    /**
     * Both skin lookups call this override, so a supported proxy result here changes which skin
     * item is found, and a NotFoundException from the delegate is caught by those callers and
     * means no skin.
     */
    @Override // android.content.res.Resources
    public String getResourceEntryName(int resid) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(resid)}, this, patchRedirect, false, 16839, clsArr, String.class);
        return proxy.isSupported ? (String) proxy.result : this.delegate.getResourceEntryName(resid);
    }

    /**
     * Unlike the entry name used for skin matching, this full name also includes the package and
     * type.
     */
    @Override // android.content.res.Resources
    public String getResourceName(int resid) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(resid)}, this, patchRedirect, false, 16836, clsArr, String.class);
        return proxy.isSupported ? (String) proxy.result : this.delegate.getResourceName(resid);
    }

    @Override // android.content.res.Resources
    public String getResourcePackageName(int resid) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(resid)}, this, patchRedirect, false, 16837, clsArr, String.class);
        return proxy.isSupported ? (String) proxy.result : this.delegate.getResourcePackageName(resid);
    }

    @Override // android.content.res.Resources
    public String getResourceTypeName(int resid) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(resid)}, this, patchRedirect, false, 16838, clsArr, String.class);
        return proxy.isSupported ? (String) proxy.result : this.delegate.getResourceTypeName(resid);
    }

    @Override // android.content.res.Resources
    public String getString(int id) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, patchRedirect, false, 16805, clsArr, String.class);
        // Strings and text are never skinned; they come from the delegate.
        return proxy.isSupported ? (String) proxy.result : this.delegate.getString(id);
    }

    @Override // android.content.res.Resources
    public String[] getStringArray(int id) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, patchRedirect, false, 16811, clsArr, String[].class);
        return proxy.isSupported ? (String[]) proxy.result : this.delegate.getStringArray(id);
    }

    @Override // android.content.res.Resources
    public CharSequence getText(int id) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, patchRedirect, false, 16803, clsArr, CharSequence.class);
        return proxy.isSupported ? (CharSequence) proxy.result : this.delegate.getText(id);
    }

    @Override // android.content.res.Resources
    public CharSequence[] getTextArray(int id) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, patchRedirect, false, 16810, clsArr, CharSequence[].class);
        return proxy.isSupported ? (CharSequence[]) proxy.result : this.delegate.getTextArray(id);
    }

    @Override // android.content.res.Resources
    public void getValue(int id, TypedValue outValue, boolean resolveRefs) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = TypedValue.class;
        clsArr[2] = Boolean.TYPE;
        // A void method has no result to return, so when the proxy result is supported the method
        // returns at once and the delegate never fills outValue.
        if (PatchProxy.proxy(new Object[]{new Integer(id), outValue, new Byte(resolveRefs ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 16829, clsArr, Void.TYPE).isSupported) {
            return;
        }
        this.delegate.getValue(id, outValue, resolveRefs);
    }

    @Override // android.content.res.Resources
    public XmlResourceParser getXml(int id) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, patchRedirect, false, 16825, clsArr, XmlResourceParser.class);
        return proxy.isSupported ? (XmlResourceParser) proxy.result : this.delegate.getXml(id);
    }

    @Override // android.content.res.Resources
    public TypedArray obtainAttributes(AttributeSet set, int[] attrs) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = AttributeSet.class;
        clsArr[1] = int[].class;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{set, attrs}, this, patchRedirect, false, 16831, clsArr, TypedArray.class);
        // The returned TypedArray comes from the delegate rather than from this wrapper.
        return proxy.isSupported ? (TypedArray) proxy.result : this.delegate.obtainAttributes(set, attrs);
    }

    @Override // android.content.res.Resources
    public TypedArray obtainTypedArray(int id) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, patchRedirect, false, 16813, clsArr, TypedArray.class);
        return proxy.isSupported ? (TypedArray) proxy.result : this.delegate.obtainTypedArray(id);
    }

    @Override // android.content.res.Resources
    public InputStream openRawResource(int id) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, patchRedirect, false, 16826, clsArr, InputStream.class);
        // Raw streams and file descriptors are opened by the delegate; the caller owns and must
        // close what is returned.
        return proxy.isSupported ? (InputStream) proxy.result : this.delegate.openRawResource(id);
    }

    @Override // android.content.res.Resources
    public AssetFileDescriptor openRawResourceFd(int id) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, patchRedirect, false, 16828, clsArr, AssetFileDescriptor.class);
        return proxy.isSupported ? (AssetFileDescriptor) proxy.result : this.delegate.openRawResourceFd(id);
    }

    @Override // android.content.res.Resources
    public void parseBundleExtra(String tagName, AttributeSet attrs, Bundle outBundle) throws XmlPullParserException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = String.class;
        clsArr[1] = AttributeSet.class;
        clsArr[2] = Bundle.class;
        // As with getValue, a supported proxy result skips the delegate, so outBundle is left as
        // the proxy left it.
        if (PatchProxy.proxy(new Object[]{tagName, attrs, outBundle}, this, patchRedirect, false, 16841, clsArr, Void.TYPE).isSupported) {
            return;
        }
        this.delegate.parseBundleExtra(tagName, attrs, outBundle);
    }

    @Override // android.content.res.Resources
    public void parseBundleExtras(XmlResourceParser parser, Bundle outBundle) throws XmlPullParserException, IOException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = XmlResourceParser.class;
        clsArr[1] = Bundle.class;
        if (PatchProxy.proxy(new Object[]{parser, outBundle}, this, patchRedirect, false, 16840, clsArr, Void.TYPE).isSupported) {
            return;
        }
        this.delegate.parseBundleExtras(parser, outBundle);
    }

    @Override // android.content.res.Resources
    public void updateConfiguration(Configuration config, DisplayMetrics metrics) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Configuration.class;
        clsArr[1] = DisplayMetrics.class;
        if (PatchProxy.proxy(new Object[]{config, metrics}, this, patchRedirect, false, 16832, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // The superclass is updated first so its own configuration and metrics, used by
        // super.getDrawable and super.getColor, follow the change.
        super.updateConfiguration(config, metrics);
        Resources resources = this.delegate;
        // The null check covers a call arriving while the superclass constructor is still running,
        // before delegate is assigned.
        if (resources != null) {
            resources.updateConfiguration(config, metrics);
        }
    }

    @Override // android.content.res.Resources
    public int getColor(int i, Resources.Theme theme) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Resources.Theme.class;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), theme}, this, patchRedirect, false, 16799, clsArr, Integer.TYPE);
        // The themed overload skips getSkinColor, so only getColor(int) returns skin colors.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.delegate.getColor(i, theme);
    }

    @Override // android.content.res.Resources
    public ColorStateList getColorStateList(int i, Resources.Theme theme) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Resources.Theme.class;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), theme}, this, patchRedirect, false, 16800, clsArr, ColorStateList.class);
        // Themed color state lists also come straight from the delegate, unskinned.
        return proxy.isSupported ? (ColorStateList) proxy.result : this.delegate.getColorStateList(i, theme);
    }

    @Override // android.content.res.Resources
    public String getQuantityString(int i, int i2) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this, patchRedirect, false, 16808, clsArr, String.class);
        return proxy.isSupported ? (String) proxy.result : this.delegate.getQuantityString(i, i2);
    }

    @Override // android.content.res.Resources
    public String getString(int i, Object... args) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Object[].class;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), args}, this, patchRedirect, false, 16806, clsArr, String.class);
        // Formatting with args is done entirely by the delegate.
        return proxy.isSupported ? (String) proxy.result : this.delegate.getString(i, args);
    }

    @Override // android.content.res.Resources
    public CharSequence getText(int i, CharSequence charSequence) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = CharSequence.class;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), charSequence}, this, patchRedirect, false, 16809, clsArr, CharSequence.class);
        return proxy.isSupported ? (CharSequence) proxy.result : this.delegate.getText(i, charSequence);
    }

    @Override // android.content.res.Resources
    public void getValue(String name, TypedValue outValue, boolean resolveRefs) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = String.class;
        clsArr[1] = TypedValue.class;
        clsArr[2] = Boolean.TYPE;
        if (PatchProxy.proxy(new Object[]{name, outValue, new Byte(resolveRefs ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 16830, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // Mirrors the id-based getValue, but the resource is named by a String, which clsArr
        // records as String.class.
        this.delegate.getValue(name, outValue, resolveRefs);
    }

    @Override // android.content.res.Resources
    public InputStream openRawResource(int i, TypedValue typedValue) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = TypedValue.class;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), typedValue}, this, patchRedirect, false, 16827, clsArr, InputStream.class);
        // The TypedValue overload also opens the stream in the delegate; when the proxy result is
        // supported the delegate is not called.
        return proxy.isSupported ? (InputStream) proxy.result : this.delegate.openRawResource(i, typedValue);
    }

    @Override // android.content.res.Resources
    public int getColor(int id) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, patchRedirect, false, 16801, clsArr, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Skin first: a non-null skin color is returned; otherwise the superclass resolves the
        // packaged color, so an id with no skin entry behaves as in plain Resources.
        Integer skinColor = getSkinColor(id);
        if (skinColor != null) {
            return skinColor.intValue();
        }
        return super.getColor(id);
    }

    @Override // android.content.res.Resources
    public ColorStateList getColorStateList(int i) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, patchRedirect, false, 16820, clsArr, ColorStateList.class);
        if (proxy.isSupported) {
            return (ColorStateList) proxy.result;
        }
        // Color state lists are not skinned, so views whose colors come from a state list keep
        // their packaged colors.
        return this.delegate.getColorStateList(i);
    }

    @Override // android.content.res.Resources
    public Drawable getDrawable(int i, Resources.Theme theme) throws Resources.NotFoundException {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Resources.Theme.class;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), theme}, this, patchRedirect, false, 16798, clsArr, Drawable.class);
        // Forwards directly to the delegate and skips getSkinDrawable, so callers passing a Theme
        // get the packaged drawable.
        return proxy.isSupported ? (Drawable) proxy.result : this.delegate.getDrawable(i, theme);
    }
}
