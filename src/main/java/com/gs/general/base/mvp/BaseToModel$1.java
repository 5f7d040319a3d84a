/*
 * Adapter that passes each StringCallback event from the HTTP layer on to the callback given at
 * construction, and on errors first logs the error code and message to NetErrorReporter. Each
 * method first offers the call to PatchProxy; when the result is marked supported, the forward is
 * skipped and the wrapped callback never hears of that event.
 */
package com.gs.general.base.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.progurad.NetErrorReporter;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;

    public class BaseToModel$1 extends StringCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final BaseToModel this$0;
        public final StringCallback val$callback;

        public BaseToModel$1(BaseToModel model, StringCallback callback) {
            this.this$0 = model;
            this.val$callback = callback;
        }

        @Override
        public void onSuccess(Request request, String str) {
            if (PatchProxy.proxy(new Object[]{request, str}, this, changeQuickRedirect, false, 10929, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            this.val$callback.onSuccess(request, str);
        }

        @Override
        public void onError(Request request, HttpException httpException) {
            if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 10930, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                return;
            }
            // The empty Throwable catch makes logging best effort, so the error still reaches
            // val$callback even if the reporter throws. Concatenating with "" turns a null message
            // into "null": code 1 with no message logs "1" and "null".
            try {
                NetErrorReporter.logNetError("" + httpException.getErrorCode(), "" + httpException.getMessage());
            } catch (Throwable unused) {
            }
            this.val$callback.onError(request, httpException);
        }

        @Override
        public void switchLines(List<String> list, SwitchState switchState) {
            if (PatchProxy.proxy(new Object[]{list, switchState}, this, changeQuickRedirect, false, 10931, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                return;
            }
            this.val$callback.switchLines(list, switchState);
        }
    }
