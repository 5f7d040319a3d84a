/*
 * Forwards every network callback event (start, sync and async success, error, finish, upload and
 * download progress, line switching and response conversion) to one Callback held from
 * construction, so a single object can be handed to the Heart*Callback adapters in this package.
 * Each method first asks PatchProxy.proxy whether to take over. If isSupported is true it returns
 * at once, with the proxy's result in the case of convertResponse; otherwise it forwards to the
 * held callback. A null held callback turns every event into a no-op and makes convertResponse
 * return null.
 */
package com.calvalio.base.heartBeat.api;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.callback.Callback;
import com.http.lib.convert.Converter;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class CallbackWrapper implements Callback {
    /**
     * Static, so all instances share it; within this class it is only handed to PatchProxy.proxy
     * and is never read or set elsewhere.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; each method checks it before forwarding, so a wrapper built around null
     * swallows all events.
     */
    public final Callback wrapper;

    public CallbackWrapper(Callback callback) {
        this.wrapper = callback;
    }

    @Override
    public void onError(Request request, HttpException httpException) {
        // The Object array boxes this method's arguments and the Class array names their declared
        // types, matching its signature; the last argument is the return type, Void.TYPE for the
        // void methods.
        if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 12605, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
            return;
        }
        Callback callback = this.wrapper;
        if (callback != null) {
            callback.onError(request, httpException);
        }
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12606, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Callback callback = this.wrapper;
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12602, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Callback callback = this.wrapper;
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onSuccess(Request request, Object obj) {
        if (PatchProxy.proxy(new Object[]{request, obj}, this, changeQuickRedirect, false, 12603, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Callback callback = this.wrapper;
        if (callback != null) {
            callback.onSuccess(request, obj);
        }
    }

    @Override
    public void onSuccessAsync(Request request, Object obj) {
        if (PatchProxy.proxy(new Object[]{request, obj}, this, changeQuickRedirect, false, 12604, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Callback callback = this.wrapper;
        if (callback != null) {
            callback.onSuccessAsync(request, obj);
        }
    }

    @Override
    public void downloadProgress(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 12608, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Callback callback = this.wrapper;
        if (callback != null) {
            callback.downloadProgress(i);
        }
    }

    @Override
    public void uploadProgress(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 12607, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Callback callback = this.wrapper;
        if (callback != null) {
            callback.uploadProgress(i);
        }
    }

    @Override
    public void switchLines(List list, SwitchState switchState) {
        if (PatchProxy.proxy(new Object[]{list, switchState}, this, changeQuickRedirect, false, 12609, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
            return;
        }
        Callback callback = this.wrapper;
        if (callback != null) {
            callback.switchLines(list, switchState);
        }
    }

    @Override
    public Object convertResponse(Response response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12610, new Class[]{Response.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // Assigning the Callback field to a Converter compiles only because Callback is a subtype
        // of Converter, which is what lets conversion be forwarded here.
        Converter converter = this.wrapper;
        if (converter != null) {
            return converter.convertResponse(response);
        }
        // With no held callback there is nothing to convert, so callers get null; the Bitmap and
        // String adapters cast this null without error.
        return null;
    }
}
