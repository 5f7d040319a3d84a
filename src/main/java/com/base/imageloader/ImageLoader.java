package com.base.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.base.commonlib.buvid.DigestUtils;
import com.calvalio.progurad.BitmapTarget;
import com.calvalio.progurad.ImageLoadCallback;
import com.http.lib.HostOverrideInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Loads images by URL from memory, then the disk cache, then the network, and delivers them on the
 * main thread. a(...) are the short names of with, load, placeholder and into.
 */
public class ImageLoader {
    public enum LoadedFrom {
        MEMORY(Color.GREEN), DISK(Color.BLUE), NETWORK(Color.RED);

        /** The corner mark a debug drawable shows for where the image came from. */
        public final int debugColor;

        LoadedFrom(int debugColor) {
            this.debugColor = debugColor;
        }
    }

    /**
     * The memory cache, sized to an eighth of the heap.
     */
    public static class Cache {
        private final LruCache<String, Bitmap> lru = new LruCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };

        public Bitmap get(String url) {
            return url == null ? null : lru.get(url);
        }

        public void set(String url, Bitmap bitmap) {
            if (url != null && bitmap != null) lru.put(url, bitmap);
        }
    }

    private static ImageLoader instance;
    public final Cache cache = new Cache();
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(HostOverrideInterceptor.INSTANCE).build();

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ImageLoader with(Context context) {
        if (instance == null) instance = new ImageLoader(context);
        return instance;
    }

    public static ImageLoader a(Context context) {
        return with(context);
    }

    public Request load(String url) {
        return new Request(url);
    }

    public Request a(String url) {
        return load(url);
    }

    private interface Result {
        void done(Bitmap bitmap, LoadedFrom from, Exception error);
    }

    private File diskFile(String url) {
        File dir = new File(context.getCacheDir(), "image_loader");
        dir.mkdirs();
        return new File(dir, DigestUtils.md5(url));
    }

    /**
     * Loads on the calling thread.
     */
    Bitmap loadNow(String url, LoadedFrom[] from) throws IOException {
        Bitmap b = cache.get(url);
        if (b != null) {
            from[0] = LoadedFrom.MEMORY;
            return b;
        }
        File file = diskFile(url);
        from[0] = LoadedFrom.DISK;
        if (!file.exists()) {
            from[0] = LoadedFrom.NETWORK;
            try (Response r = client.newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
                if (!r.isSuccessful() || r.body() == null) throw new IOException("HTTP " + r.code() + " for " + url);
                File tmp = new File(file.getPath() + ".tmp");
                try (FileOutputStream out = new FileOutputStream(tmp)) {
                    out.write(r.body().bytes());
                }
                if (!tmp.renameTo(file)) throw new IOException("cache write failed");
            }
        }
        b = BitmapFactory.decodeFile(file.getPath());
        if (b == null) {
            file.delete();
            throw new IOException("not an image: " + url);
        }
        cache.set(url, b);
        return b;
    }

    public class Request {
        private final String url;
        private int placeholderRes, errorRes;

        Request(String url) {
            this.url = url;
        }

        public Request placeholder(int resId) {
            placeholderRes = resId;
            return this;
        }

        public Request a(int resId) {
            return placeholder(resId);
        }

        public Request error(int resId) {
            errorRes = resId;
            return this;
        }

        private Drawable drawable(int res) {
            try {
                return res == 0 ? null : context.getResources().getDrawable(res, null);
            } catch (Exception e) {
                return null;
            }
        }

        private void start(final Result result) {
            final Bitmap cached = cache.get(url);
            if (cached != null) {
                result.done(cached, LoadedFrom.MEMORY, null);
                return;
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    final LoadedFrom[] from = new LoadedFrom[1];
                    Bitmap b = null;
                    Exception error = null;
                    try {
                        if (url == null || url.isEmpty()) throw new IOException("empty url");
                        b = loadNow(url, from);
                    } catch (Exception e) {
                        error = e;
                    }
                    final Bitmap bitmap = b;
                    final Exception err = error;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            result.done(bitmap, from[0], err);
                        }
                    });
                }
            });
        }

        /**
         * Loads synchronously; call it off the main thread. Null when loading fails.
         */
        public Bitmap getBitmap() {
            try {
                return loadNow(url, new LoadedFrom[1]);
            } catch (Exception e) {
                return null;
            }
        }

        public void into(ImageView view) {
            into(view, null);
        }

        public void a(ImageView view) {
            into(view);
        }

        public void into(final ImageView view, final ImageLoadCallback callback) {
            if (placeholderRes != 0) view.setImageResource(placeholderRes);
            view.setTag(url);
            start(new Result() {
                @Override
                public void done(Bitmap bitmap, LoadedFrom from, Exception error) {
                    if (url != null && !url.equals(view.getTag())) return;
                    if (bitmap != null) {
                        view.setImageBitmap(bitmap);
                        if (callback != null) callback.onLoaded(bitmap);
                    } else {
                        if (errorRes != 0) view.setImageResource(errorRes);
                        if (callback != null) callback.onError(error);
                    }
                }
            });
        }

        public void into(final BitmapTarget target) {
            start(new Result() {
                @Override
                public void done(Bitmap bitmap, LoadedFrom from, Exception error) {
                    if (bitmap != null) target.onBitmapLoaded(bitmap, from);
                    else target.onBitmapFailed(error, drawable(errorRes));
                }
            });
        }

        public void into(final ImageLoadCallback callback) {
            callback.onPrepareLoad(drawable(placeholderRes));
            start(new Result() {
                @Override
                public void done(Bitmap bitmap, LoadedFrom from, Exception error) {
                    if (bitmap != null) callback.onBitmapLoaded(bitmap, from);
                    else callback.onBitmapFailed(error, drawable(errorRes));
                }
            });
        }
    }
}
