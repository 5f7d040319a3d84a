/*
 * Shows a loaded bitmap that cross-fades in over the previous image. setImageWithFade takes the
 * ImageView's current drawable as the placeholder and installs a new instance. draw then paints
 * the placeholder plus the bitmap at rising alpha for 200 ms, after which it drops the placeholder
 * and paints only the bitmap. Bitmaps loaded from memory, or shown with noFade, appear at once.
 * Alpha, bounds and color filter changes are forwarded to the placeholder while it is held, and
 * debug mode paints a corner triangle colored by the load source.
 */
package com.calvalio.progurad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.ImageView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.imageloader.ImageLoader;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public final class FadeInBitmapDrawable extends BitmapDrawable {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Shared by all instances; drawDebugOutline sets its color before each path, so no color
     * carries over between draws.
     */
    public static final Paint debugPaint = new Paint();
    public final ImageLoader.LoadedFrom loadedFrom;
    public final boolean debugMode;
    public final float density;
    
    public Drawable placeholder;
    public boolean fadingIn;
    public long fadeStartTime;
    /**
     * Alpha requested by callers; the fade scales against this value rather than replacing it.
     */
    public int alpha = 255;
    
    public FadeInBitmapDrawable(Context context, Bitmap bitmap, Drawable placeholder,
            ImageLoader.LoadedFrom loadedFrom, boolean noFade, boolean debugMode) {
        super(context.getResources(), bitmap);
        this.debugMode = debugMode;
        this.density = context.getResources().getDisplayMetrics().density;
        this.loadedFrom = loadedFrom;
        
        // The placeholder is kept only when fading; otherwise it stays null and draw paints the
        // bitmap straight away.
        boolean fade = loadedFrom != ImageLoader.LoadedFrom.MEMORY && !noFade;
        if (fade) {
            this.placeholder = placeholder;
            this.fadingIn = true;
            // uptimeMillis is also the clock that draw compares against, so both sides use the
            // same time base.
            this.fadeStartTime = SystemClock.uptimeMillis();
        }
    }
    
    /**
     * Builds a right triangle with its right angle at (x, y) and legs of width pixels running
     * right and down; when filled, the path closes back to its start.
     */
    public static Path trianglePath(int x, int y, int width) {
        PatchProxyResult result = null;
        if ((result = PatchProxy.proxy(new Object[] { new Integer(x), new Integer(y), new Integer(width) }, null, changeQuickRedirect, true, 2215, new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE }, Path.class)).isSupported) {
            return (Path) result.result;
        } else {
            Path path = new Path();
            path.moveTo(x, y);
            path.lineTo((float) (x + width), y);
            path.lineTo(x, (float) (y + width));
            return path;
        }
    }
    
    public static void setImageWithFade(ImageView target, Context context, Bitmap bitmap, ImageLoader.LoadedFrom loadedFrom, boolean noFade, boolean debugMode) {
        PatchProxyResult result = null;
        if (!(result = PatchProxy.proxy(new Object[] { target, context, bitmap, loadedFrom, new Byte((byte) (noFade ? 1 : 0)), new Byte((byte) (debugMode ? 1 : 0)) }, null, changeQuickRedirect, true, 2212, new Class[] { ImageView.class, Context.class, Bitmap.class, ImageLoader.LoadedFrom.class, Boolean.TYPE, Boolean.TYPE }, Void.TYPE)).isSupported) {
            Drawable placeholder = target.getDrawable();
            // Stops an animated placeholder so it holds one frame while it fades out.
            if (placeholder instanceof Animatable) {
                ((Animatable)placeholder).stop();
            }
            
            target.setImageDrawable(
                    new FadeInBitmapDrawable(
                            context,
                            bitmap,
                            placeholder,
                            loadedFrom,
                            noFade,
                            debugMode));
        }
    }
    
    public static void setFadedDrawable(ImageView target, Drawable drawable) {
        if (!PatchProxy.proxy(new Object[] { target, drawable }, null, changeQuickRedirect, true, 2213, new Class[] { ImageView.class, Drawable.class }, Void.TYPE).isSupported) {
            target.setImageDrawable(drawable);
            // Reads the view's drawable back and starts it if it animates.
            if (target.getDrawable() instanceof Animatable) {
                ((Animatable)target.getDrawable()).start();
            }
        }
    }
    
    public final void drawDebugOutline(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[] { canvas }, this, changeQuickRedirect, false, 2214, new Class[] { Canvas.class }, Void.TYPE).isSupported) {
            Paint p = debugPaint;
            // -1 is opaque white. The larger white triangle drawn first and the smaller colored
            // one on top leave a white band along the diagonal, e.g. at density 2 a 32 px white
            // triangle under a 30 px colored one.
            p.setColor(-1);
            canvas.drawPath(trianglePath(0, 0, (int) (16.0F * this.density)), p);
            p.setColor(this.loadedFrom.debugColor);
            canvas.drawPath(trianglePath(0, 0, (int) (15.0F * this.density)), p);
        }
    }
    
    @Override
    public void draw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[] { canvas }, this, changeQuickRedirect, false, 2216, new Class[] { Canvas.class }, Void.TYPE).isSupported) {
            if (this.fadingIn) {
                // Fraction of the 200 ms fade that has elapsed. For example, 50 ms gives 0.25, and
                // with alpha 255 the bitmap is drawn at 63.
                float normalized = (float) (SystemClock.uptimeMillis() - this.fadeStartTime) / 200.0F;
                if (normalized >= 1.0F) {
                    // Once the fade completes, the placeholder reference is released and later
                    // draws take the plain path.
                    this.fadingIn = false;
                    this.placeholder = null;
                    super.draw(canvas);
                } else {
                    if (this.placeholder != null) {
                        this.placeholder.draw(canvas);
                    }
                    
                    // super.setAlpha bypasses the override, so the stored alpha and the
                    // placeholder stay unchanged. Restoring afterwards makes the next frame start
                    // from the caller's value.
                    super.setAlpha((int) ((float) this.alpha * normalized));
                    super.draw(canvas);
                    super.setAlpha(this.alpha);
                }
            } else {
                super.draw(canvas);
            }
            
            if (this.debugMode) {
                this.drawDebugOutline(canvas);
            }
        }
    }
    
    @Override
    public void onBoundsChange(Rect bounds) {
        if (!PatchProxy.proxy(new Object[] { bounds }, this, changeQuickRedirect, false, 2219, new Class[] { Rect.class }, Void.TYPE).isSupported) {
            if (this.placeholder != null) {
                // Keeps the placeholder covering the same area as the bitmap during the fade.
                this.placeholder.setBounds(bounds);
            }
            
            super.onBoundsChange(bounds);
        }
    }
    
    @Override
    public void setAlpha(int alpha) {
        if (!PatchProxy.proxy(new Object[] { new Integer(alpha) }, this, changeQuickRedirect, false, 2217, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
            // Stored so draw can scale the fade against it.
            this.alpha = alpha;
            if (this.placeholder != null) {
                this.placeholder.setAlpha(alpha);
            }
            
            super.setAlpha(alpha);
        }
    }
    
    @Override
    public void setColorFilter(ColorFilter cf) {
        if (!PatchProxy.proxy(new Object[] { cf }, this, changeQuickRedirect, false, 2218, new Class[] { ColorFilter.class }, Void.TYPE).isSupported) {
            if (this.placeholder != null) {
                // Applied to the placeholder too, so both layers of the fade are tinted alike.
                this.placeholder.setColorFilter(cf);
            }
            
            super.setColorFilter(cf);
        }
    }
}
