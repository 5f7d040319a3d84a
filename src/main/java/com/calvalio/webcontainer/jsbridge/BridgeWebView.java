/*
 * Sets up a WebView for a JavaScript bridge. Every constructor runs init, which configures the
 * settings, sets the zoom from screen density and width, and installs a BridgeWebViewClient and a
 * BridgeWebViewChromeClient that share one BridgeTiny. Native handlers are kept in
 * mLocalMessageHandlers, and calls into the page go through bridgeTiny.callHandler. WebView pause,
 * resume and destroy become paused, resumed and destroyed events, which are passed to the single
 * attached ILifeCycle. Most methods first ask PatchProxy.proxy and return at once without running
 * their body when it reports the call as supported.
 */
package com.calvalio.webcontainer.jsbridge;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.webcontainer.ILifeCycle;
import com.calvalio.webcontainer.ILifeCycleProvide;
import com.calvalio.webcontainer.bridgehandler.EventWhenCloseJSBridge;
import com.calvalio.webcontainer.bridgehandler.KVReadBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.KVWriteBridgeHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Javascript bridge WebView: supports dynamic registration of the Webview method to the JS invocation.
 */
public class BridgeWebView extends WebView implements IWebView, ILifeCycle, ILifeCycleProvide {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String TAG = "BridgeWebView";
    public BridgeWebViewClient mClient;
    public BridgeWebViewChromeClient mChromeClient;
    public ILifeCycle lifeCycle;

    public UriIntercept uriIntercept;
    public BridgeTiny bridgeTiny;
    /**
     * Maps a method name to its native handler. Being a HashMap, it holds one handler per name,
     * and a later put replaces the earlier one.
     */
    public Map<String, JSBridgeHandler> mLocalMessageHandlers = new HashMap<>();
    public Context mContext;

    public BridgeWebView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Order matters here: bridgeTiny must exist before both clients, because each is constructed
     * with it, and the scale is set before the clients are installed.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDisplayZoomControls(false);
        getSettings().setUseWideViewPort(true);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setSupportMultipleWindows(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setDatabaseEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setAppCacheEnabled(true);
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // Inspection of page contents is enabled only when the bridge debug flag is set.
        // setWebContentsDebuggingEnabled is static, so it applies to every WebView in the process,
        // not just this one.
        if (JSBridge.INSTANCE.getDEBUG()) {
            setWebContentsDebuggingEnabled(true);
        }
        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        setHorizontalScrollBarEnabled(false);

        // This one BridgeTiny is shared by both clients, is used by callHandler, and is freed in
        // destroy.
        bridgeTiny = new BridgeTiny(this);
        mClient = new BridgeWebViewClient(this, bridgeTiny);

        mChromeClient = new BridgeWebViewChromeClient(this, bridgeTiny);

        setWebScale(this, getSettings());
        // super is needed because this class overrides setWebViewClient to forward into mClient.
        // Calling the override here would hand mClient to itself instead of installing it on the
        // WebView.
        super.setWebViewClient(mClient);
        super.setWebChromeClient(mChromeClient);
    }
    /**
     * Automatically set WebView scale (size) according to different phone screen sizes
     */
    private void setWebScale(WebView webView, WebSettings localSettings) {
        if (PatchProxy.proxy(new Object[]{webView, localSettings}, this, changeQuickRedirect, false, 17268, new Class[]{WebView.class, WebSettings.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing changes unless a live current activity exists. When CommonUtils returns null or
        // a destroyed activity, every zoom and scale setting keeps its default.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        if (CommonUtils.getCurrentActivity() != null && !CommonUtils.getCurrentActivity().isDestroyed()) {
            CommonUtils.getCurrentActivity().getWindowManager()
                    .getDefaultDisplay().getMetrics(displaymetrics);
            int densityDpi = displaymetrics.densityDpi;

            // Density sets the default zoom: 213, 240 and 320 give FAR, 120 gives CLOSE, and 160
            // or any other value (for example 480) gives MEDIUM.
            if (densityDpi == 240) {
                localSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (densityDpi == 160) {
                localSettings
                        .setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            } else if (densityDpi == 120) {
                localSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
            } else if (densityDpi == 320) {
                localSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (densityDpi == 213) {
                localSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else {
                localSettings
                        .setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            }
            localSettings
                    .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            localSettings.setTextZoom(100);
            try {
                // Width comes from mContext's window service, not from the activity metrics above.
                // The thresholds are strict: 720 px gives 190, 600 gives 160, 480 gives 140, 360
                // gives 120, and exactly 300 falls through to 100. Any Throwable is swallowed, so
                // a failure leaves the initial scale unset.
                WindowManager windowManager = (WindowManager) mContext
                        .getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                int displayWidth = display.getWidth();
                if (displayWidth > 650) {
                    webView.setInitialScale(190);
                } else if (displayWidth > 520) {
                    webView.setInitialScale(160);
                } else if (displayWidth > 450) {
                    webView.setInitialScale(140);
                } else if (displayWidth > 300) {
                    webView.setInitialScale(120);
                } else {
                    webView.setInitialScale(100);
                }
            } catch (Throwable throwable) {
            }

        }
    }

    /**
     * Registering a name that already exists replaces its handler. A name registered before
     * inflation keeps priority over the defaults that onFinishInflate adds.
     */
    @Override
    public void addHandlerLocal(String methodName, JSBridgeHandler handler) {
        if (PatchProxy.proxy(new Object[]{methodName, handler}, this, changeQuickRedirect, false, 17265, new Class[]{String.class, JSBridgeHandler.class}, Void.TYPE).isSupported) {
            return;
        }
        mLocalMessageHandlers.put(methodName, handler);
    }

    /**
     * Only one observer is held, and a new call replaces the previous one. While it is null, every
     * lifecycle event below is dropped.
     */
    @Override
    public void attachLifeCycle(ILifeCycle iLifeCycle) {
        this.lifeCycle = iLifeCycle;
    }

    /**
     * Delegates entirely to the shared bridgeTiny, with the same name, data and callback.
     */
    @Override
    public void callHandler(String functionName, Object data, OnBridgeCallback callBack) {
        if (PatchProxy.proxy(new Object[]{functionName, data, callBack}, this, changeQuickRedirect, false, 17267, new Class[]{String.class, Object.class, OnBridgeCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        bridgeTiny.callHandler(functionName, data, callBack);
    }

    /**
     * Only forwarded: this class never raises created itself, so the host has to call it.
     */
    @Override
    public void created(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17269, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (lifeCycle != null) lifeCycle.created(bundle);
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The eventWhenClose handler stores a parameter for this view, and here it is removed from
        // that shared map. Each view's entry is therefore consumed once, and a missing entry puts
        // a null string in the bundle. The url is read and observers are told before super.destroy
        // tears the view down, and bridgeTiny is freed last.
        Bundle iWebViewDataBundle = new Bundle();
        iWebViewDataBundle.putString("parameter", EventWhenCloseJSBridge.closeParameters.remove(this));
        iWebViewDataBundle.putString("url", getUrl());
        destroyed(iWebViewDataBundle);
        super.destroy();
        bridgeTiny.freeMemory();
    }

    @Override
    public void destroyed(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17272, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (lifeCycle != null) lifeCycle.destroyed(bundle);
    }

    /**
     * Returns the live map rather than a copy, so a caller that changes it changes the
     * registrations directly.
     */
    @Override
    public Map<String, JSBridgeHandler> getLocalMessageHandlers() {
        return mLocalMessageHandlers;
    }

    public UriIntercept getUriIntercept() {
        return uriIntercept;
    }

    /**
     * Android calls this only when the view is inflated from a layout. A view built in code
     * therefore gets neither these default handlers nor the replacement chrome client.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();

        //添加 KV 相关
        if (!getLocalMessageHandlers().containsKey("kvRead")) {
            getLocalMessageHandlers().put("kvRead", new KVReadBridgeHandler());
        }
        if (!getLocalMessageHandlers().containsKey("kvWrite")) {
            getLocalMessageHandlers().put("kvWrite", new KVWriteBridgeHandler());
        }
        // Each containsKey check keeps a handler of the same name that was registered earlier
        // through addHandlerLocal.
        if (!getLocalMessageHandlers().containsKey("eventWhenClose")) {
            getLocalMessageHandlers().put("eventWhenClose", new EventWhenCloseJSBridge(new OnBridgeCallback() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCallBack(String data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 17273, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The page's data is stored under this view, so that destroy can read it back
                    // into the destroyed bundle.
                    EventWhenCloseJSBridge.closeParameters.put(BridgeWebView.this, data);
                }
            }));
        }
        // The chrome client built in init is replaced here and mChromeClient is reassigned.
        // setWebChromeClientCallback therefore reaches the active client only when it is called
        // after inflation.
        BridgeWebViewHolder holder = new BridgeWebViewHolder();
        holder.setWebView(this);
        super.setWebChromeClient(mChromeClient=new PatchedBridgeWebViewChromeClient(holder.getWebView(),bridgeTiny));
    }


    /**
     * The WebView is paused first, and then observers get paused with an empty Bundle. onResume
     * follows the same order.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        paused(new Bundle());
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        resumed(new Bundle());
    }

    @Override
    public void paused(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17271, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (lifeCycle != null) lifeCycle.paused(bundle);
    }

    @Override
    public void resumed(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17270, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (lifeCycle != null) lifeCycle.resumed(bundle);
    }

    /**
     * mClient is created in init, so this can be called right after construction.
     */
    public void setClientCallback(ClientCallback clientCallback) {
        if (PatchProxy.proxy(new Object[]{clientCallback}, this, changeQuickRedirect, false, 17262, new Class[]{ClientCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        mClient.setWebViewClientCallback(clientCallback);
    }

    public void setUriIntercept(UriIntercept uriIntercept) {
        this.uriIntercept = uriIntercept;
    }

    public void setWebChromeClientCallback(WebChromeClientCallback webChromeClientCallback) {
        if (PatchProxy.proxy(new Object[]{webChromeClientCallback}, this, changeQuickRedirect, false, 17263, new Class[]{WebChromeClientCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        mChromeClient.setWebChromeClientCallback(webChromeClientCallback);
    }

    /**
     * This does not replace the installed client: the given client is handed to mClient, which
     * remains the WebView's real client because super is never called here.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        if (PatchProxy.proxy(new Object[]{client}, this, changeQuickRedirect, false, 17261, new Class[]{WebViewClient.class}, Void.TYPE).isSupported) {
            return;
        }
        mClient.setWebViewClient(client);
    }

    /**
     * The object must be a ValueCallback<String> or null. Any other type throws ClassCastException
     * at the cast.
     */
    @Override
    public void evaluateJavascript(String script, Object object) {
        if (PatchProxy.proxy(new Object[]{script, object}, this, changeQuickRedirect, false, 17266, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.evaluateJavascript(script, (ValueCallback<String>) object);
    }
}
