/*
 * Delivers the picker's outcome to the WebView's file callback. The result is one Uri on success
 * and null otherwise, so each pending request is answered exactly once.
 */
package com.calvalio.webcontainer.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.utils.HookActivityResult;
import com.calvalio.cobbler.patch.PatchProxy;

public class WebChromeClientActivityResultCallback extends HookActivityResult.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ValueCallback<Uri[]> filePathCallback;

    public WebChromeClientActivityResultCallback(ValueCallback<Uri[]> filePathCallback) {
        this.filePathCallback = filePathCallback;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(resultCode), data}, this, changeQuickRedirect, false, 17325, new Class[]{Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the primary data Uri is read, so the array never has more than one element.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            filePathCallback.onReceiveValue(new Uri[]{data.getData()});
        } else {
            // Null answers the request on cancel, an error or an empty result, so the page can
            // open the chooser again.
            filePathCallback.onReceiveValue(null);
        }
    }
}
