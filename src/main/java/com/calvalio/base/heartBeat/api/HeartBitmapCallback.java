/*
 * Adapts a CallbackWrapper to the library's BitmapCallback base type, so bitmap requests report
 * through the same wrapped callback. Lifecycle and progress events are forwarded unchanged. The
 * untyped onSuccess and onSuccessAsync cast their Object to Bitmap and reach the Bitmap-typed
 * overloads, which then forward it. Conversion runs from convertResponse to convertBitmap to the
 * wrapper's convertResponse, and falls back to BitmapCallback's own conversion only when no
 * wrapper was given. As in the wrapper, each method first yields to PatchProxy.proxy when it
 * reports isSupported.
 */
package com.calvalio.base.heartBeat.api;

import android.graphics.Bitmap;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.callback.BitmapCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class HeartBitmapCallback extends BitmapCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null is allowed: events are then dropped and conversion falls back to the superclass.
     */
    public final CallbackWrapper wrapper;

    public HeartBitmapCallback(CallbackWrapper callbackWrapper) {
        this.wrapper = callbackWrapper;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12611, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CallbackWrapper callbackWrapper = this.wrapper;
        if (callbackWrapper != null) {
            callbackWrapper.onStart();
        }
    }

    public void onSuccess(Request request, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{request, bitmap}, this, changeQuickRedirect, false, 12612, new Class[]{Request.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        CallbackWrapper callbackWrapper = this.wrapper;
        if (callbackWrapper != null) {
            callbackWrapper.onSuccess(request, bitmap);
        }
    }

    /**
     * Same shape as the synchronous overload: reached from the Object-typed onSuccessAsync and
     * forwarded to the wrapper's onSuccessAsync.
     */
    public void onSuccessAsync(Request request, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{request, bitmap}, this, changeQuickRedirect, false, 12613, new Class[]{Request.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        CallbackWrapper callbackWrapper = this.wrapper;
        if (callbackWrapper != null) {
            callbackWrapper.onSuccessAsync(request, bitmap);
        }
    }

    @Override
    public void onError(Request request, HttpException httpException) {
        if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 12614, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
            return;
        }
        CallbackWrapper callbackWrapper = this.wrapper;
        if (callbackWrapper != null) {
            callbackWrapper.onError(request, httpException);
        }
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12615, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CallbackWrapper callbackWrapper = this.wrapper;
        if (callbackWrapper != null) {
            callbackWrapper.onFinish();
        }
    }

    @Override
    public void uploadProgress(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 12616, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CallbackWrapper callbackWrapper = this.wrapper;
        if (callbackWrapper != null) {
            callbackWrapper.uploadProgress(i);
        }
    }

    @Override
    public void downloadProgress(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 12617, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CallbackWrapper callbackWrapper = this.wrapper;
        if (callbackWrapper != null) {
            callbackWrapper.downloadProgress(i);
        }
    }

    @Override
    public void switchLines(List list, SwitchState switchState) {
        if (PatchProxy.proxy(new Object[]{list, switchState}, this, changeQuickRedirect, false, 12618, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
            return;
        }
        CallbackWrapper callbackWrapper = this.wrapper;
        if (callbackWrapper != null) {
            callbackWrapper.switchLines(list, switchState);
        }
    }

    @Override
    public Bitmap convertBitmap(Response response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12619, new Class[]{Response.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        CallbackWrapper callbackWrapper = this.wrapper;
        // The wrapper's result is an Object cast to Bitmap, so a wrapped converter that returns
        // another type raises ClassCastException here. A null result, as from a wrapper holding no
        // callback, passes the cast and is returned as null.
        return callbackWrapper != null ? (Bitmap) callbackWrapper.convertResponse(response) : super.convertBitmap(response);
    }

    @Override
    public void onSuccessAsync(Request request, Object obj) {
        if (PatchProxy.proxy(new Object[]{request, obj}, this, changeQuickRedirect, false, 12620, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast gives the argument the static type Bitmap, so Java picks the Bitmap overload
        // instead of calling this method again. A non-Bitmap obj throws ClassCastException, while
        // null passes through.
        onSuccessAsync(request, (Bitmap) obj);
    }

    @Override
    public void onSuccess(Request request, Object obj) {
        if (PatchProxy.proxy(new Object[]{request, obj}, this, changeQuickRedirect, false, 12621, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Relies on the same overload choice as onSuccessAsync above to avoid recursing into
        // itself.
        onSuccess(request, (Bitmap) obj);
    }

    @Override
    public Bitmap convertResponse(Response response) {
        // Asks the proxy with Object.class as the return type, unlike convertBitmap, which uses
        // Bitmap.class; the result is still cast to Bitmap.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12622, new Class[]{Response.class}, Object.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        // Routing through convertBitmap lets both conversion entry points share one choice between
        // the wrapper and the superclass.
        return convertBitmap(response);
    }
}
