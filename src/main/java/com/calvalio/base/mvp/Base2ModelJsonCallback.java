/*
 * Adapts a Base2ModelCallbackWrapper to the HTTP library's JsonCallback type. Each start, finish,
 * error, progress, line-switch and success event goes to the wrapper, which forwards it to its
 * real callback. If the wrapper is null, events are ignored and convertResponse falls back to
 * JsonCallback's own conversion. Every override first gives PatchProxy the chance to handle the
 * call and returns early when it reports support.
 */
package com.calvalio.base.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.callback.JsonCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class Base2ModelJsonCallback extends JsonCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and may be null; each override checks it before forwarding.
     */
    public final Base2ModelCallbackWrapper wrapper;

    public Base2ModelJsonCallback(Base2ModelCallbackWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void downloadProgress(int currentPro) {
        // currentPro is boxed for the Object array, and Integer.TYPE in the Class array records
        // the primitive parameter.
        if (PatchProxy.proxy(new Object[]{new Integer(currentPro)}, this, changeQuickRedirect, false, 13013, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (wrapper != null) {
            wrapper.downloadProgress(currentPro);
        }
    }

    @Override
    public void onError(Request request, HttpException e) {
        if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 13010, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
            return;
        }
        if (wrapper != null) {
            wrapper.onError(request, e);
        }
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13011, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (wrapper != null) {
            wrapper.onFinish();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13007, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (wrapper != null) {
            wrapper.onStart();
        }
    }

    @Override
    public void switchLines(List oldLines, SwitchState state) {
        if (PatchProxy.proxy(new Object[]{oldLines, state}, this, changeQuickRedirect, false, 13014, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
            return;
        }
        if (wrapper != null) {
            wrapper.switchLines(oldLines, state);
        }
    }

    @Override
    public void uploadProgress(int currentPro) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentPro)}, this, changeQuickRedirect, false, 13012, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (wrapper != null) {
            wrapper.uploadProgress(currentPro);
        }
    }

    @Override
    public Object convertResponse(Response response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 13015, new Class[]{Response.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Unlike the bitmap adapter, no cast is needed because the result type is Object. A
        // non-null wrapper around a null real callback yields null, and JsonCallback's own
        // conversion is skipped.
        return wrapper != null ? wrapper.convertResponse(response) : super.convertResponse(response);
    }

    @Override
    public void onSuccess(Request request, Object object) {
        if (PatchProxy.proxy(new Object[]{request, object}, this, changeQuickRedirect, false, 13008, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (wrapper != null) {
            wrapper.onSuccess(request, object);
        }
    }

    @Override
    public void onSuccessAsync(Request request, Object object) {
        if (PatchProxy.proxy(new Object[]{request, object}, this, changeQuickRedirect, false, 13009, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (wrapper != null) {
            wrapper.onSuccessAsync(request, object);
        }
    }
}
