/*
 * Loads a JSON config from the app's assets once and serves fonts, images, colors and strings
 * looked up by alias from its sections. Each getter calls ensureLoaded first, which parses the
 * file into rootConfig and the four section maps, then warms the typeface cache for two font
 * aliases. Images are decoded from assets under the same folder via assetPath. getDrawable caches
 * them per owner in a weak map. The async loaders decode on a thread pool, then apply on the main
 * thread only if their entry in pendingTargets is still there, so clearTargets cancels outstanding
 * UI updates. Every public method first asks PatchProxy and returns its result instead when
 * isSupported is set.
 */
package com.calvalio.progurad;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.utils.ThreadUtil;
import com.gs.general.live.BLivePanel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 直播游戏资源加载器
 * 封装字体、图片、颜色、字符串的加载逻辑
 * 并在主线程/子线程处理 UI 赋值
 */
public class BLiveResources {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Relative asset path of the config, e.g. "blive/blive.json" where the separator is "/".
     */
    public static final String configPath = "blive" + File.separator + "blive.json";

    /**
     * Whole parsed config; it stays null until a parse succeeds, which is exactly what
     * ensureLoaded tests. Each section map below is null when its key is absent from the JSON.
     */
    public static Map rootConfig;
    /**
     * The section maps are raw Gson results: nested JSON objects become maps and JSON numbers
     * become Double, so a numeric entry reads back through String.valueOf as text such as "12.0".
     */
    public static Map fontMap;
    public static Map imageMap;
    public static Map colorMap;
    public static Map stringMap;

    // ===== 缓存 =====
    public static final Map<String, Typeface> typefaceCache = new ConcurrentHashMap<>();
    /**
     * Weakly keyed by owner, so an owner's drawables can be dropped once nothing else references
     * it; keys are matched with equals and hashCode.
     */
    public static final Map<Object, Map<String, Drawable>> drawableCache = new WeakHashMap<>();
    /**
     * Keyed by alias followed by the view's hashCode, e.g. "bg" and 12345 give "bg12345"; an entry
     * means a UI update is still wanted.
     */
    public static final Map<String, DrawableTarget> pendingTargets = new ConcurrentHashMap<>();

    /**
     * synchronized so concurrent first calls parse only once. The getFont calls below re-enter
     * this method; the lock is reentrant and rootConfig is already set by then, so the inner call
     * returns at once.
     */
    public static synchronized void ensureLoaded() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11466, new Class[0], void.class).isSupported) {
            return;
        }
        if (rootConfig == null) {
            // Any failure is logged. If it happens before rootConfig is assigned, the next call
            // retries; after that, loading is not retried.
            try {
                String json = AssetLoader.readText(BLivePanel.getInstance().application, configPath);
                if (json == null) {
                    // A missing file parses as an empty object, so rootConfig becomes an empty map
                    // and each section map is null.
                    json = "{}";
                }
                rootConfig = new Gson().fromJson(json, HashMap.class);
                // The section maps are assigned before the font warm-up below because getFont
                // reads fontMap.
                fontMap = (Map) rootConfig.get("gameFonts");
                imageMap = (Map) rootConfig.get("gameImages");
                colorMap = (Map) rootConfig.get("gameColor");
                stringMap = (Map) rootConfig.get("gameString");

                // Preloads these two aliases into typefaceCache so later lookups skip the asset
                // reads.
                getFont("textFonts");
                getFont("titleFonts");
            } catch (Throwable ignore) {
                Log.e("BLiveResources", "failed to load " + configPath, ignore);
            }
        }
    }

    // ===== 获取颜色 =====
    public static int getColor(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 11468,
                new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        ensureLoaded();
        String color = null;
        if (TextUtils.isEmpty(color)) {
            // Looks up the alias in the gameColor section. Color.parseColor accepts forms such as
            // "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on unknown text. For
            // example, "#FF0000" gives 0xFFFF0000.
            Object value = colorMap == null ? null : colorMap.get(key);
            color = value == null ? null : String.valueOf(value);
        }
        // A missing alias, a missing section or an empty value all fall back to the default, which
        // parses to 0xFFFFFFFF (-1).
        if (TextUtils.isEmpty(color)) {
            color = "#FFFFFF"; // 默认白色
        }
        return Color.parseColor(color);
    }

    // ===== 获取字符串 =====
    public static String getString(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 11467,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ensureLoaded();
        String text = null;
        if (TextUtils.isEmpty(text)) {
            // A missing alias or section yields an empty string rather than null.
            Object value = stringMap == null ? null : stringMap.get(key);
            text = value == null ? "" : String.valueOf(value);
        }
        return text;
    }

    // ===== 拼接完整路径 =====
    public static String assetPath(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 11475,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Prefixes the asset folder, e.g. "bg.png" becomes "blive/bg.png"; a null name becomes
        // "blive/null".
        return "blive" + File.separator + fileName;
    }

    // ===== 加载字体 =====
    public static Typeface getFont(String alias) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{alias}, null, changeQuickRedirect, true, 11476,
                new Class[]{String.class}, Typeface.class);
        if (result.isSupported) {
            return (Typeface) result.result;
        }
        ensureLoaded();
        // A cache hit returns the same Typeface instance for every repeat of the alias.
        Typeface tf = typefaceCache.get(alias);
        if (tf != null) return tf;

        // The alias maps to a file name inside the asset folder, e.g. an entry "a.ttf" is loaded
        // from "blive/a.ttf".
        String fontFile = String.valueOf(fontMap.get(alias));
        Typeface loaded = AssetLoader.loadTypeface(BLivePanel.getInstance().application, assetPath(fontFile));

        typefaceCache.put(alias, loaded);
        return loaded;
    }

    // ===== 加载 View 背景 (background 模式) =====
    public interface DrawableTarget {
        /**
         * Each async loader fills in only the method for its own view kind and leaves the other
         * empty.
         */
        void applyToView(View view, Drawable d);          // 背景可用 View
        void applyToImageView(ImageView iv, Drawable d); // 图片可用 ImageView
    }

    public static void loadBackgroundAsync(final String alias, final View view) {
        if (PatchProxy.proxy(new Object[]{alias, view}, null, changeQuickRedirect, true, 11469,
                new Class[]{String.class, View.class}, void.class).isSupported) {
            return;
        }
        // An empty alias or a null view returns without registering or queueing anything.
        if (TextUtils.isEmpty(alias) || view == null) return;

        DrawableTarget target = new DrawableTarget() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void applyToView(View v, Drawable d) {
                if (PatchProxy.proxy(new Object[]{v, d}, this, changeQuickRedirect, false, 11478,
                        new Class[]{View.class, Drawable.class}, void.class).isSupported) {
                    return;
                }
                v.setBackground(d);
            }

            @Override
            public void applyToImageView(ImageView iv, Drawable d) {
                // 背景不处理
            }
        };
        // The target is registered before the task is submitted, so clearTargets called any time
        // before the main-thread step cancels the update. A second call with the same alias and
        // view overwrites this entry. Whichever completion runs first applies it, and the other
        // finds nothing.
        pendingTargets.put(alias + view.hashCode(), target);

        ThreadUtil.getThreadPool().execute(new Runnable() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11479, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                // Decoding runs off the main thread; only the setBackground step is posted back.
                final Drawable d = getImageDrawable(alias);
                BLivePanel.getInstance().runOnMain(new Runnable() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11480, new Class[0],
                                void.class).isSupported) {
                            return;
                        }
                        // remove rather than get means each registered target is applied at most
                        // once.
                        DrawableTarget t = pendingTargets.remove(alias + view.hashCode());
                        if (t != null) t.applyToView(view, d);
                    }
                });
            }
        });
    }

    // ===== 加载图片 =====
    public static Drawable getImageDrawable(String alias) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{alias}, null, changeQuickRedirect, true, 11474,
                new Class[]{String.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        ensureLoaded();
        Application app = BLivePanel.getInstance().application;
        // A missing alias or image section turns into the text "null", so the loader is asked for
        // "blive/null".
        String flag = String.valueOf(imageMap == null ? null : imageMap.get(alias));
        Bitmap bitmap = AssetLoader.loadBitmap(app, assetPath(flag));
        // Wrapping the bitmap with the app's resources makes the drawable's density follow the
        // device.
        return new BitmapDrawable(app.getResources(), bitmap);
    }

    public static void loadImageAsync(final String alias, final ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{alias, imageView}, null, changeQuickRedirect, true, 11470,
                new Class[]{String.class, ImageView.class}, void.class).isSupported) {
            return;
        }
        // Follows the same sequence as loadBackgroundAsync (register, decode off the main thread,
        // post, remove and apply), ending in setImageDrawable instead of setBackground.
        if (TextUtils.isEmpty(alias) || imageView == null) return;

        DrawableTarget target = new DrawableTarget() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void applyToView(View v, Drawable d) {
            }

            @Override
            public void applyToImageView(ImageView iv, Drawable d) {
                if (PatchProxy.proxy(new Object[]{iv, d}, this, changeQuickRedirect, false, 11481,
                        new Class[]{ImageView.class, Drawable.class}, void.class).isSupported) {
                    return;
                }
                iv.setImageDrawable(d);
            }
        };
        pendingTargets.put(alias + imageView.hashCode(), target);

        ThreadUtil.getThreadPool().execute(new Runnable() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11482, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                final Drawable d = getImageDrawable(alias);
                BLivePanel.getInstance().runOnMain(new Runnable() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11483, new Class[0],
                                void.class).isSupported) {
                            return;
                        }
                        DrawableTarget t = pendingTargets.remove(alias + imageView.hashCode());
                        if (t != null) t.applyToImageView(imageView, d);
                    }
                });
            }
        });
    }

    // ===== 获取图片 Drawable (按 owner 缓存) =====
    public static Drawable getDrawable(String alias, Object owner) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{alias, owner}, null, changeQuickRedirect, true, 11472,
                new Class[]{String.class, Object.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        ensureLoaded();
        // A null owner skips caching, so each such call decodes a new drawable.
        if (owner == null) return getImageDrawable(alias);

        Map<String, Drawable> map = drawableCache.get(owner);
        // A cached null is not treated as a hit, so the alias is decoded again.
        if (map != null && map.get(alias) != null) return map.get(alias);

        if (map == null) {
            map = new HashMap<>();
            // The owner's map is created on its first miss, and later aliases for the same owner
            // share it.
            drawableCache.put(owner, map);
        }
        Drawable d = getImageDrawable(alias);
        map.put(alias, d);
        return d;
    }

    // ===== 释放缓存 =====
    public static void releaseDrawables(Object owner) {
        if (PatchProxy.proxy(new Object[]{owner}, null, changeQuickRedirect, true, 11473, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        if (owner != null) {
            // Drops every drawable cached for this owner; a null owner is ignored.
            drawableCache.remove(owner);
        }
    }

    public static void clearTargets() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11477, new Class[0], void.class).isSupported) {
            return;
        }
        // Pending main-thread steps then find no target and leave their views untouched, though
        // the background decodes still run.
        pendingTargets.clear();
    }
}
