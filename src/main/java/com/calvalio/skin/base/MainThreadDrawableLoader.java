/*
 * Wraps another DrawableLoader so that results it reports reach the caller's callback on the main
 * thread. Each call is forwarded to the delegate with an inner callback that reposts the result
 * through a Handler bound to the main Looper, and that posted task calls the outer callback only
 * when it is non-null. Batch loads forward the whole url list, while single loads and synchronous
 * lookups reach the delegate only for urls that SkinType.drawableIsHttp accepts. A miss in
 * getDrawable starts a load with no callback and returns null in the meantime. Each overridden
 * method and each inner callback first consults PatchProxy and returns at once when its result is
 * marked supported.
 */
package com.calvalio.skin.base;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.List;

public class MainThreadDrawableLoader implements DrawableLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; then loadDrawables and loadDrawable do nothing and getDrawable returns null.
     */
    public final DrawableLoader delegate;
    /**
     * Bound to the main Looper at construction, so posted tasks run on the main thread whichever
     * thread builds this loader or reports a result.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public MainThreadDrawableLoader(DrawableLoader delegate) {
        this.delegate = delegate;
    }

    @Override
    public void loadDrawables(final List<String> urls, final DrawableCallback callback) {
        if (PatchProxy.proxy(new Object[]{urls, callback}, this, changeQuickRedirect, false, 16842, new Class[]{List.class, DrawableCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (delegate != null) {
            // The url list goes to the delegate without the drawableIsHttp filter that
            // loadDrawable applies, and the delegate always receives a non-null callback even when
            // the caller passed null.
            delegate.loadDrawables(urls, new DrawableCallback() {
                public ChangeQuickRedirect changeQuickRedirect;

                public void onDrawableLoaded(final String url, final Drawable drawable) {
                    if (PatchProxy.proxy(new Object[]{url, drawable}, this, changeQuickRedirect, false, 16845, new Class[]{String.class, Drawable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Posting rather than calling directly moves the result from whatever thread
                    // the delegate reports on onto the main thread, and tasks posted to the same
                    // handler run in posting order.
                    handler.post(new Runnable() {
                        public ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16846, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // The check sits inside the task because callers may pass null for a
                            // fire-and-forget preload, as SkinManager.loadConfigs does.
                            if (callback != null) {
                                callback.onDrawableLoaded(url, drawable);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void loadDrawable(final String url, final DrawableCallback callback) {
        if (PatchProxy.proxy(new Object[]{url, callback}, this, changeQuickRedirect, false, 16843, new Class[]{String.class, DrawableCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A url rejected by drawableIsHttp is dropped, and the callback is then never invoked.
        if (delegate != null && SkinType.drawableIsHttp(url)) {
            delegate.loadDrawable(url, new DrawableCallback() {
                public ChangeQuickRedirect changeQuickRedirect;

                // This url parameter shadows the outer one, so the value handed on is the one the
                // delegate reports.
                public void onDrawableLoaded(final String url, final Drawable drawable) {
                    if (PatchProxy.proxy(new Object[]{url, drawable}, this, changeQuickRedirect, false, 16847, new Class[]{String.class, Drawable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handler.post(new Runnable() {
                        public ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16848, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (callback != null) {
                                callback.onDrawableLoaded(url, drawable);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public Drawable getDrawable(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 16844, new Class[]{String.class}, Drawable.class);
        if (proxy.isSupported) {
            return (Drawable) proxy.result;
        }
        if (delegate != null && SkinType.drawableIsHttp(url)) {
            Drawable drawable = delegate.getDrawable(url);
            // On a miss, a load is started with a null callback and null is returned at once, so
            // the caller must cope with no drawable yet.
            if (drawable == null) {
                // request asynchronously
                loadDrawable(url, null);
            }
            return drawable;
        }
        return null;
    }
}
