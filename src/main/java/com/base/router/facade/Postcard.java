package com.base.router.facade;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProvider;
import com.base.router.launcher.Router;

/** A route being built: path and group, the extras and flags to hand on, then navigation. */
public final class Postcard extends RouteMeta {
    private Uri uri;
    private Bundle extras;
    private IProvider provider;
    private boolean greenChannel;

    public Postcard(String path, String group) {
        this(path, group, null);
    }

    public Postcard(String path, String group, Uri uri) {
        setPath(path);
        setGroup(group);
        this.uri = uri;
        this.extras = new Bundle();
    }

    public Uri getUri() {
        return uri;
    }

    public Bundle getExtras() {
        return extras;
    }

    public IProvider getProvider() {
        return provider;
    }

    public Postcard setProvider(IProvider provider) {
        this.provider = provider;
        return this;
    }

    public boolean isGreenChannel() {
        return greenChannel;
    }

    public Postcard greenChannel() {
        greenChannel = true;
        return this;
    }

    public Postcard with(Bundle bundle) {
        if (bundle != null) {
            extras = bundle;
        }
        return this;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withLong(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public Postcard withParcelable(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public Object navigation() {
        return navigation(null);
    }

    public Object navigation(Context context) {
        return navigation(context, -1);
    }

    public Object navigation(Context context, int requestCode) {
        return Router.getInstance().navigation(context, this, requestCode);
    }
}
