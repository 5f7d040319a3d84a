/*
 * Shows an agreement page in a bridged web view and closes itself when the page's script sends a
 * result, or when the script fails to report readiness in time. initData registers a JSShakeBridge
 * object, loads url2 and schedules the activity's own run after 10 seconds. onJSAndDomReady sets
 * jsReady and cancels that check. close forwards its string through onCallBack to a shared
 * callback under "cb_web". If run finds jsReady still false, it finishes the activity and asks the
 * routed IgnoreAgreementService to ignore the agreement.
 */
package com.base.gsc_agreement_library;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.gsc_agreement_library.base.BaseWebViewActivity;
import com.base.router.launcher.Router;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.service.IgnoreAgreementService;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.TagUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.webcontainer.CommonWebView;
import com.calvalio.webcontainer.jsbridge.BridgeWebView;
import com.calvalio.webcontainer.jsbridge.ClientCallback;

import java.util.concurrent.atomic.AtomicBoolean;

public class AgreementWebActivity extends BaseWebViewActivity implements Runnable, CommonWebView.onErrorViewVisibleListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only the readiness check is ever posted to this main-looper handler, so clearing the handler
     * cancels that check.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written from the JavaScript bridge, which WebView calls off the main thread, and read by run
     * on the main thread.
     */
    public AtomicBoolean jsReady = new AtomicBoolean(false);
    /**
     * Makes onPageFinished log a successful load only once, even though later navigations call it
     * again.
     */
    public boolean pageFinished = false;

    /**
     * Filled from the "url" extra by the router's injector. initData loads whatever it holds.
     */
    public String url2;

    @Override
    public void errorVisibleChanged(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2039, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When the error view appears, the timeout is cancelled, so a failed load stays on screen
        // for the user to refresh instead of the activity closing. Result 0 is logged for a
        // failure and result 1 when the view hides.
        if (visible) {
            this.handler.removeCallbacksAndMessages(null);
            TrackLogger.trackProductWithType("agreement", "page_load", EventType.API, new TrackParams().addParam("result", "0").getParams());
            return;
        }
        TrackLogger.trackProductWithType("agreement", "page_load", EventType.API, new TrackParams().addParam("result", "1").getParams());
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2031, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        this.commonWebView.setErrorViewVisibleListener(this);
        this.commonWebView.getWebView().addJavascriptInterface(new Object() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @JavascriptInterface
            public void close(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 2042, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                AgreementWebActivity.this.onCallBack(str);
            }

            @JavascriptInterface
            public void onJSAndDomReady() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2041, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                AgreementWebActivity.this.jsReady.set(true);
                AgreementWebActivity.this.handler.removeCallbacksAndMessages(null);
            }
        }, "JSShakeBridge");
        loadUrl(this.url2);
        // Posted after loadUrl. If the page's script never calls onJSAndDomReady within 10
        // seconds, run closes the activity.
        this.handler.postDelayed(this, 10000);
        this.commonWebView.setErrorRefreshListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2043, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                TrackLogger.trackProductWithType("agreement", "refresh", EventType.CLICK, null);
                // Refresh asks the routed agreement service whether to skip the agreement. If it
                // declines, the page reloads, jsReady is cleared and a new 10-second check starts;
                // otherwise the activity finishes. If the route returns something else, the click
                // only logs the tracking event.
                Object navigation = Router.getInstance().build("/init/agreement").navigation();
                if (navigation instanceof IgnoreAgreementService) {
                    if (!((IgnoreAgreementService) navigation).shouldAndIgnoreAgreement("网页加载失败")) {
                        WebView webView = AgreementWebActivity.this.getWebView();
                        if (webView != null) {
                            webView.reload();
                        }
                        AgreementWebActivity.this.jsReady.set(false);
                        AgreementWebActivity.this.handler.postDelayed(AgreementWebActivity.this, 10000);
                        return;
                    }
                    AgreementWebActivity.this.finish();
                }
            }
        });
        ((BridgeWebView) this.commonWebView.getWebView()).setClientCallback(new ClientCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            }

            @Override
            public void onPageFinished(WebView webView, String str) {
                if (PatchProxy.proxy(new Object[]{webView, str}, this, changeQuickRedirect, false, 2044, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!AgreementWebActivity.this.pageFinished) {
                    AgreementWebActivity.this.pageFinished = true;
                    TrackLogger.trackProductWithType("agreement", "page_load", EventType.API, new TrackParams().addParam("result", "1").getParams());
                }
            }

            @Override
            public void shouldOverrideUrlLoading(WebView webView, String str) {
                if (PatchProxy.proxy(new Object[]{webView, str}, this, changeQuickRedirect, false, 2045, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Picks a type code from the first substring found, checked in the order copp,
                // privacy, userterms, 3rdsdk. A URL containing both privacy and userterms is
                // logged as 2, and no match gives 0.
                TrackLogger.trackProductWithType("agreement", "protocol", EventType.CLICK, new TrackParams().addParam("type", str.contains("copp") ? "3" : str.contains("privacy") ? "2" : str.contains("userterms") ? "1" : str.contains("3rdsdk") ? "4" : "0").getParams());
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            }
        });
    }

    @Override
    public void initTitle() {
    }

    @Override
    public int initLayout() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2034, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The layout is resolved from its name string at runtime rather than from a generated
        // resource constant.
        return ResourceUtil.getLayoutId(this, "activity_base_webview_layout");
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2037, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Goes back inside the web view only when there is history and the current host contains
        // neither of two fixed substrings. super.onBackPressed is never called, so in every other
        // case the press is consumed and the activity stays open. A null URL or host throws, and
        // that exception is swallowed.
        if (getWebView() != null && getWebView().canGoBack()) {
            try {
                Uri parse = Uri.parse(getWebView().getUrl());
                if (!parse.getHost().contains("bilibili") && !parse.getHost().contains("zallatix")) {
                    getWebView().goBack();
                }
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public void onCallBack(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 2033, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCallBack(str);
        // finish runs before the agreement state is cleared and the callback fires, so the result
        // is delivered while the activity is already closing.
        finish();
        TagUtils.clearAgreementState();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_web_value", str);
        CallbackManager.getInstance().getCallback().callback("cb_web", bundle);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 2035, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(configuration);
        updateLayoutParams();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2036, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing pending callbacks first keeps a scheduled run from finishing or routing after
        // the activity is gone.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2038, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!this.jsReady.get()) {
            // Finishes first, then hands the routed service an IllegalStateException describing
            // the timeout. If the route gives no IgnoreAgreementService, the activity simply
            // closes.
            finish();
            Object navigation = Router.getInstance().build("/init/agreement").navigation();
            if (navigation instanceof IgnoreAgreementService) {
                ((IgnoreAgreementService) navigation).ignoreAgreement(new IllegalStateException("js not called in 10s."));
            }
        }
    }

    @Override
    public void loadUrl(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 2032, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.loadUrl(str);
    }
}
