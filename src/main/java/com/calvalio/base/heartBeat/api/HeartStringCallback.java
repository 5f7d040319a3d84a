/*
 * Adapts a CallbackWrapper to the library's StringCallback base type, following the same pattern
 * as the bitmap adapter with String in place of Bitmap. Lifecycle and progress events are
 * forwarded unchanged, and the Object-typed success callbacks cast to String and reach
 * String-typed overloads. Conversion runs from convertResponse to convertString to the wrapper's
 * convertResponse, falling back to StringCallback's conversion only when the wrapper is null. Each
 * method first defers to PatchProxy.proxy when it reports isSupported.
 */
package com.calvalio.base.heartBeat.api;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class HeartStringCallback extends StringCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; see convertString for the fallback that then applies.
     */
    public final CallbackWrapper wrapper;

    public HeartStringCallback(CallbackWrapper callbackWrapper) {
        this.wrapper = callbackWrapper;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12632, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CallbackWrapper callbackWrapper = this.wrapper;
        if (callbackWrapper != null) {
            callbackWrapper.onStart();
        }
    }

    public void onSuccess(Request request, String str) {
        if (PatchProxy.proxy(new Object[]{request, str}, this, changeQuickRedirect, false, 12633, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CallbackWrapper callbackWrapper = this.wrapper;
        if (callbackWrapper != null) {
            callbackWrapper.onSuccess(request, str);
        }
    }

    /**
     * Asynchronous twin of the overload above, reached from the Object-typed onSuccessAsync.
     */
    public void onSuccessAsync(Request request, String str) {
        if (PatchProxy.proxy(new Object[]{request, str}, this, changeQuickRedirect, false, 12634, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CallbackWrapper callbackWrapper = this.wrapper;
        if (callbackWrapper != null) {
            callbackWrapper.onSuccessAsync(request, str);
        }
    }

    @Override
    public void onError(Request request, HttpException httpException) {
        if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 12635, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
            return;
        }
        CallbackWrapper callbackWrapper = this.wrapper;
        if (callbackWrapper != null) {
            callbackWrapper.onError(request, httpException);
        }
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12636, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CallbackWrapper callbackWrapper = this.wrapper;
        if (callbackWrapper != null) {
            callbackWrapper.onFinish();
        }
    }

    @Override
    public void uploadProgress(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 12637, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CallbackWrapper callbackWrapper = this.wrapper;
        if (callbackWrapper != null) {
            callbackWrapper.uploadProgress(i);
        }
    }

    @Override
    public void downloadProgress(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 12638, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CallbackWrapper callbackWrapper = this.wrapper;
        if (callbackWrapper != null) {
            callbackWrapper.downloadProgress(i);
        }
    }

    @Override
    public void switchLines(List list, SwitchState switchState) {
        if (PatchProxy.proxy(new Object[]{list, switchState}, this, changeQuickRedirect, false, 12639, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
            return;
        }
        CallbackWrapper callbackWrapper = this.wrapper;
        if (callbackWrapper != null) {
            // No String cast applies here; the raw List and SwitchState go straight to the
            // wrapper.
            callbackWrapper.switchLines(list, switchState);
        }
    }

    @Override
    public String convertString(Response response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12640, new Class[]{Response.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        CallbackWrapper callbackWrapper = this.wrapper;
        // The wrapper's Object result is cast to String, so a converter returning a non-String
        // throws ClassCastException, while null, as from a wrapper holding no callback, passes the
        // cast. super.convertString runs only when this adapter's wrapper is null.
        return callbackWrapper != null ? (String) callbackWrapper.convertResponse(response) : super.convertString(response);
    }

    @Override
    public void onSuccessAsync(Request request, Object obj) {
        if (PatchProxy.proxy(new Object[]{request, obj}, this, changeQuickRedirect, false, 12641, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Because the cast gives the argument the static type String, overload resolution selects
        // onSuccessAsync(Request, String) rather than re-entering this method. A non-String obj
        // throws ClassCastException, while null is passed on.
        onSuccessAsync(request, (String) obj);
    }

    @Override
    public void onSuccess(Request request, Object obj) {
        if (PatchProxy.proxy(new Object[]{request, obj}, this, changeQuickRedirect, false, 12642, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The same overload selection as in onSuccessAsync above keeps this method from calling
        // itself.
        onSuccess(request, (String) obj);
    }

    @Override
    public String convertResponse(Response response) {
        // The proxy is asked with Object.class as the return type, unlike convertString, which
        // passes String.class; its result is cast to String either way.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12643, new Class[]{Response.class}, Object.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Delegating to convertString keeps a single place that chooses between the wrapper and
        // the superclass.
        return convertString(response);
    }
}
