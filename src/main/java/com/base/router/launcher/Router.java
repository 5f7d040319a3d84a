package com.base.router.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.base.router.core.LogisticsCenter;
import com.base.router.facade.Postcard;
import com.base.router.facade.service.AutowiredService;
import com.base.router.facade.service.InterceptorService;
import com.base.router.facade.service.PretreatmentService;
import com.base.router.utils.TextUtils;

/** Opens the activity, builds the fragment or hands out the provider registered at a path. */
public final class Router {
    static final String TAG = "Router";
    private static final Router INSTANCE = new Router();

    private Router() {
    }

    public static void init(Context context) {
        LogisticsCenter.init(context);
    }

    public static Router getInstance() {
        return INSTANCE;
    }

    public void inject(Object target) {
        AutowiredService service = navigation(AutowiredService.class);
        if (service != null) {
            service.autowire(target);
        }
    }

    public Postcard build(String path) {
        if (TextUtils.isEmpty(path) || !path.startsWith("/") || path.indexOf('/', 1) < 0) {
            throw new IllegalArgumentException("bad route path: " + path);
        }
        return new Postcard(path, path.substring(1, path.indexOf('/', 1)));
    }

    public Postcard build(Uri uri) {
        String path = uri.getPath();
        return new Postcard(path, build(path).getGroup(), uri);
    }

    public <T> T navigation(Class<? extends T> service) {
        try {
            return (T) LogisticsCenter.provider(service.getName());
        } catch (RuntimeException e) {
            Log.w(TAG, "no provider for " + service.getName(), e);
            return null;
        }
    }

    public Object navigation(Context context, final Postcard postcard, final int requestCode) {
        PretreatmentService pretreatment = navigation(PretreatmentService.class);
        if (pretreatment != null && !pretreatment.onPretreatment(context, postcard)) {
            return null;
        }
        try {
            LogisticsCenter.completion(postcard);
        } catch (RuntimeException e) {
            Log.w(TAG, "no route for " + postcard.getPath(), e);
            return null;
        }
        if (!postcard.isGreenChannel()) {
            InterceptorService interceptors = navigation(InterceptorService.class);
            if (interceptors != null && !interceptors.doInterceptions(postcard)) {
                return null;
            }
        }
        final Context ctx = context != null ? context : LogisticsCenter.context();
        switch (postcard.getType()) {
            case ACTIVITY:
                final Intent intent = new Intent(ctx, postcard.getDestination());
                intent.putExtras(postcard.getExtras());
                if (!(ctx instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                Runnable start = new Runnable() {
                    @Override
                    public void run() {
                        if (requestCode >= 0 && ctx instanceof Activity) {
                            ((Activity) ctx).startActivityForResult(intent, requestCode);
                        } else {
                            ctx.startActivity(intent);
                        }
                    }
                };
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    start.run();
                } else {
                    new Handler(Looper.getMainLooper()).post(start);
                }
                return null;
            case PROVIDER:
                return postcard.getProvider();
            case FRAGMENT:
                try {
                    Object fragment = postcard.getDestination().getConstructor().newInstance();
                    fragment.getClass().getMethod("setArguments", android.os.Bundle.class).invoke(fragment, postcard.getExtras());
                    return fragment;
                } catch (Exception e) {
                    Log.e(TAG, "cannot build fragment " + postcard.getPath(), e);
                }
            default:
                return null;
        }
    }
}
