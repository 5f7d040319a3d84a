package com.calvalio.progurad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.base.redirect.RedirectModel;
import com.base.router.launcher.Router;

import java.util.Map;

/**
 * Opens a target by type: 1 a third-party app by its scheme (packageName, if given, picks the app),
 * 2 the browser, 3 the SDK's own web page. A fallback target is tried when the first can't be opened.
 */
public class RedirectManager {
    private static final RedirectManager INSTANCE = new RedirectManager();

    public static RedirectManager getInstance() {
        return INSTANCE;
    }

    public Request build(int type, String url, Map<String, Object> extra, String packageName) {
        return new Request().add(type, url, extra, packageName);
    }

    public static class Request {
        final RedirectModel[] models = new RedirectModel[2];
        final String[] packages = new String[2];

        Request add(int type, String url, Map<String, Object> extra, String packageName) {
            int i = models[0] == null ? 0 : 1;
            models[i] = new RedirectModel(String.valueOf(type), url, extra);
            packages[i] = packageName;
            return this;
        }

        public Request fallback(int type, String url, Map<String, Object> extra, String packageName) {
            return add(type, url, extra, packageName);
        }

        public void navigation(Context context, RedirectCallback callback) {
            for (int i = 0; i < 2; i++) {
                if (models[i] != null && open(context, models[i], packages[i])) {
                    callback.onSuccess(i == 1, models[i]);
                    return;
                }
            }
            callback.redirectFailure("-1", "can not open " + models[0].url);
        }
    }

    static boolean open(Context context, RedirectModel model, String packageName) {
        if (context == null || TextUtils.isEmpty(model.url)) return false;
        try {
            if ("3".equals(model.type)) {
                Router.getInstance().build("/gsc_common_web_library/CommonWebActivity").withString("url", model.url).navigation(context);
                return true;
            }
            if (!"1".equals(model.type) && !"2".equals(model.type)) return false;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.url));
            if (!TextUtils.isEmpty(packageName)) intent.setPackage(packageName);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) == null) return false;
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
