/*
 * Adapts a CallbackWrapper to the library's JsonCallback base type, forwarding each lifecycle,
 * progress, line-switch and success event to the wrapper with its arguments unchanged. Unlike the
 * bitmap and string adapters, the success callbacks stay Object-typed and need no cast or typed
 * overload. Response conversion goes to the wrapper when one is present and otherwise to
 * JsonCallback's own convertResponse. Each method first calls PatchProxy.proxy and returns early
 * when it reports isSupported.
 */
package com.calvalio.base.heartBeat.api;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.callback.JsonCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class HeartJsonCallback extends JsonCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null is allowed; events are then dropped and conversion falls back to the superclass.
     */
    public final CallbackWrapper wrapper;

    public HeartJsonCallback(CallbackWrapper callbackWrapper) {
        this.wrapper = callbackWrapper;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12623, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CallbackWrapper callbackWrapper = this.wrapper;
        if (callbackWrapper != null) {
            callbackWrapper.onStart();
        }
    }

    @Override
    public void onSuccess(Request request, Object obj) {
        if (PatchProxy.proxy(new Object[]{request, obj}, this, changeQuickRedirect, false, 12624, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        CallbackWrapper callbackWrapper = this.wrapper;
        if (callbackWrapper != null) {
            // The value is forwarded as the same Object reference with no cast, so this adapter
            // puts no type constraint on it.
            callbackWrapper.onSuccess(request, obj);
        }
    }

    @Override
    public void onSuccessAsync(Request request, Object obj) {
        if (PatchProxy.proxy(new Object[]{request, obj}, this, changeQuickRedirect, false, 12625, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        CallbackWrapper callbackWrapper = this.wrapper;
        if (callbackWrapper != null) {
            // Forwarded to the wrapper's onSuccessAsync rather than onSuccess, which keeps the two
            // success paths separate for the wrapped callback.
            callbackWrapper.onSuccessAsync(request, obj);
        }
    }

    @Override
    public void onError(Request request, HttpException httpException) {
        if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 12626, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
            return;
        }
        CallbackWrapper callbackWrapper = this.wrapper;
        if (callbackWrapper != null) {
            callbackWrapper.onError(request, httpException);
        }
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12627, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CallbackWrapper callbackWrapper = this.wrapper;
        if (callbackWrapper != null) {
            callbackWrapper.onFinish();
        }
    }

    @Override
    public void uploadProgress(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 12628, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CallbackWrapper callbackWrapper = this.wrapper;
        if (callbackWrapper != null) {
            callbackWrapper.uploadProgress(i);
        }
    }

    @Override
    public void downloadProgress(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 12629, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CallbackWrapper callbackWrapper = this.wrapper;
        if (callbackWrapper != null) {
            callbackWrapper.downloadProgress(i);
        }
    }

    @Override
    public void switchLines(List list, SwitchState switchState) {
        if (PatchProxy.proxy(new Object[]{list, switchState}, this, changeQuickRedirect, false, 12630, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
            return;
        }
        CallbackWrapper callbackWrapper = this.wrapper;
        if (callbackWrapper != null) {
            // The list and switchState pass through untouched; neither is read or checked here.
            callbackWrapper.switchLines(list, switchState);
        }
    }

    @Override
    public Object convertResponse(Response response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12631, new Class[]{Response.class}, Object.class);
        if (proxy.isSupported) {
            // When the proxy takes over, its result is returned as it is, without calling the
            // wrapper or the superclass.
            return proxy.result;
        }
        CallbackWrapper callbackWrapper = this.wrapper;
        // No cast is applied, so whatever the wrapped converter returns becomes this callback's
        // converted value, including null from a wrapper holding no callback.
        // super.convertResponse is used only when this adapter has no wrapper at all.
        return callbackWrapper != null ? callbackWrapper.convertResponse(response) : super.convertResponse(response);
    }
}
