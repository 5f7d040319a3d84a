/*
 * Adapts a Base2ModelCallbackWrapper to the HTTP library's BitmapCallback type. Each start,
 * finish, error, progress, line-switch and success event goes to the wrapper, which in turn
 * forwards it to its real callback. A null wrapper turns every event into a no-op, except
 * convertResponse, which then falls back to BitmapCallback's own conversion. Every override first
 * offers the call to PatchProxy and skips its body when the proxy reports the call as supported.
 */
package com.calvalio.base.mvp;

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

public class Base2ModelBitmapCallback extends BitmapCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and may be null; each override checks it before forwarding.
     */
    public final Base2ModelCallbackWrapper wrapper;

    public Base2ModelBitmapCallback(Base2ModelCallbackWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void downloadProgress(int currentPro) {
        // currentPro is boxed to fit the Object array, while Integer.TYPE tells the proxy the
        // parameter is a primitive int.
        if (PatchProxy.proxy(new Object[]{new Integer(currentPro)}, this, changeQuickRedirect, false, 12992, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (wrapper != null) {
            wrapper.downloadProgress(currentPro);
        }
    }

    @Override
    public void onError(Request request, HttpException e) {
        if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 12989, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
            return;
        }
        if (wrapper != null) {
            wrapper.onError(request, e);
        }
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12990, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (wrapper != null) {
            wrapper.onFinish();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12986, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (wrapper != null) {
            wrapper.onStart();
        }
    }

    @Override
    public void switchLines(List<String> oldLines, SwitchState state) {
        if (PatchProxy.proxy(new Object[]{oldLines, state}, this, changeQuickRedirect, false, 12993, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
            return;
        }
        if (wrapper != null) {
            wrapper.switchLines(oldLines, state);
        }
    }

    @Override
    public void uploadProgress(int currentPro) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentPro)}, this, changeQuickRedirect, false, 12991, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (wrapper != null) {
            wrapper.uploadProgress(currentPro);
        }
    }

    @Override
    public Bitmap convertResponse(Response response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12994, new Class[]{Response.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // The wrapper returns Object, so whatever the real callback produces must be a Bitmap or
        // this cast throws ClassCastException. Take a wrapper whose real callback is null: it
        // returns null, the cast passes, and a null bitmap results, because BitmapCallback's own
        // conversion is used only when the wrapper itself is null.
        return wrapper != null ? (Bitmap) wrapper.convertResponse(response) : super.convertResponse(response);
    }

    @Override
    public void onSuccess(Request request, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{request, bitmap}, this, changeQuickRedirect, false, 12987, new Class[]{Request.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (wrapper != null) {
            wrapper.onSuccess(request, bitmap);
        }
    }

    @Override
    public void onSuccessAsync(Request request, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{request, bitmap}, this, changeQuickRedirect, false, 12988, new Class[]{Request.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (wrapper != null) {
            wrapper.onSuccessAsync(request, bitmap);
        }
    }
}
