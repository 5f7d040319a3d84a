/*
 * Implements the HTTP library's Callback by forwarding every event and the response conversion to
 * realCallback. It is the common target that Base2ModelBitmapCallback and Base2ModelJsonCallback
 * delegate to. With a null realCallback, events are dropped and convertResponse returns null. Each
 * method consults PatchProxy first and returns early when the proxy reports support.
 */
package com.calvalio.base.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.callback.Callback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class Base2ModelCallbackWrapper implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and may be null; every method checks it before forwarding.
     */
    public final Callback realCallback;

    public Base2ModelCallbackWrapper(Callback realCallback) {
        this.realCallback = realCallback;
    }

    @Override
    public void downloadProgress(int currentPro) {
        // currentPro is boxed for the Object array, while Integer.TYPE keeps the primitive
        // parameter type visible to the proxy.
        if (PatchProxy.proxy(new Object[]{new Integer(currentPro)}, this, changeQuickRedirect, false, 13004, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (realCallback != null) {
            realCallback.downloadProgress(currentPro);
        }
    }

    @Override
    public void onError(Request request, HttpException e) {
        if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 13001, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
            return;
        }
        if (realCallback != null) {
            realCallback.onError(request, e);
        }
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13002, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (realCallback != null) {
            realCallback.onFinish();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12998, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (realCallback != null) {
            realCallback.onStart();
        }
    }

    @Override
    public void switchLines(List oldLines, SwitchState state) {
        if (PatchProxy.proxy(new Object[]{oldLines, state}, this, changeQuickRedirect, false, 13005, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
            return;
        }
        if (realCallback != null) {
            realCallback.switchLines(oldLines, state);
        }
    }

    @Override
    public void uploadProgress(int currentPro) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentPro)}, this, changeQuickRedirect, false, 13003, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (realCallback != null) {
            realCallback.uploadProgress(currentPro);
        }
    }

    @Override
    public Object convertResponse(Response response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 13006, new Class[]{Response.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Returns null rather than converting anything itself when realCallback is null. An
        // adapter holding this wrapper therefore gets null back and does not use its own fallback
        // conversion.
        return realCallback != null ? realCallback.convertResponse(response) : null;
    }

    @Override
    public void onSuccess(Request request, Object o) {
        if (PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 12999, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (realCallback != null) {
            realCallback.onSuccess(request, o);
        }
    }

    @Override
    public void onSuccessAsync(Request request, Object o) {
        if (PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 13000, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (realCallback != null) {
            realCallback.onSuccessAsync(request, o);
        }
    }
}
