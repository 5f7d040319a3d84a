/*
 * Shows one web page in a WebView under a title bar, switching among loading, error and page views
 * as the load progresses, and hands off to the login flow when the user leaves. initTitle and
 * initEvent use views found by initView, so it must run first; initEvent ends by loading the URL
 * that the router injector put in url. The nested WebViewClient drives the views: page start shows
 * loading, page finish shows the page unless errorShown was set, and network, SSL or main-frame
 * 404/500 errors show the error view. Back press, both title buttons and the script bridge all end
 * in exitPage.
 */
package com.calvalio.pre_web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calvalio.base.BaseActivity;
import com.calvalio.base.LoginController;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.WebViewUtils;
import com.calvalio.webcontainer.CommonErrorView;
import com.calvalio.webcontainer.jsbridge.BridgeWebView;

public class PreWebActivity extends BaseActivity implements FinishJsBridge.FinishCallback {
    /**
     * title back
     */
    public ImageView           backButton;
    /**
     * title close
     */
    public ImageView           closeButton;
    /**
     * webview
     */
    public BridgeWebView       webView;
    /**
     * title layout
     */
    public RelativeLayout      titleLayout;
    /**
     * logo image
     */
    public ImageView           logoImage;
    /**
     * logo small
     */
    public LinearLayout        smallLogoLayout;
    /**
     * error view
     */
    public CommonErrorView     errorView;
    /**
     * error layout
     */
    public LinearLayout        errorLayout;
    /**
     * loading layout
     */
    public LinearLayout        loadingLayout;
    /**
     * error show
     */
    public boolean             errorShown = false;

    /**
     * Set from the launch intent's "url" extra by the router injector before the page loads.
     */
    public String               url;

    /**
     * Injected through the router; exitPage calls it without a null check, so injection must have
     * happened before any exit.
     */
    public RouteProcessService routeService;

    @Override
    public void initEvent() {
        backButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        // Retry reloads the current page, which fires onPageStarted and so clears errorShown
        // through showLoading.
        errorView.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != webView) {
                    webView.reload();
                }
            }
        });
        // Loading starts only after the listeners are attached, so an error on the first load
        // already has a working retry button.
        initData();
    }

    @Override
    public int initLayout() {
        // The layout id is resolved by its resource name at runtime, so renaming the layout
        // resource breaks this lookup.
        WebViewUtils.clearCookies(mContext);
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_pre_web");
    }

    /**
     * initTitle
     */
    @Override
    public void initTitle() {
        logoImage.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        backButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        webView = (BridgeWebView) findViewById(ResourceUtil.getId(mContext, "wv_gsc_pre"));
        titleLayout = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "rl_gsc_title"));
        logoImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallLogoLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        errorLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "gsc_ll_c_error"));
        loadingLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "gsc_ll_c_load"));
        errorView = (CommonErrorView) findViewById(ResourceUtil.getId(mContext, "gsc_error_view"));
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    /**
     * clickView
     */
    @Override
    public void onCustomClicks(View clickView) {
        // Ids are looked up by name on each click; back and close both leave the page exactly as
        // the hardware back key does.
        if (clickView.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            exitPage();
        } else if (clickView.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            exitPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The view is removed from its parent before destroy; if it is already detached,
            // getParent returns null and the exception is absorbed by the catch below.
            if (webView != null) {
                webView.setWebViewClient(null);
                webView.setWebChromeClient(null);
                // An empty page and cleared history stop any running content and drop back entries
                // before the view is torn down.
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
                // Nulling the field lets showError return early when a delayed error callback
                // fires after destruction.
                webView = null;
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onFinishRequested() {
        // Reached from FinishJsBridge.finishWithResult, which the WebView calls on its JavaScript
        // thread rather than the main thread.
        exitPage();
    }

    public final void loadPage() {
        // The bridge is registered before the first load so that scripts on the initial page can
        // already reach it.
        webView.addJavascriptInterface(new FinishJsBridge(this), "BiliJsObject");
        webView.setWebViewClient(new PreWebViewClient());
        webView.loadUrl(url);
    }

    /**
     * exit page
     */
    public final void exitPage() {
        // Closes activities through the base class, reports the cancel to the route service, then
        // restarts login with the "phone" argument.
        finishAll();
        routeService.notifyCancel();
        LoginController.getInstance().startLogin("phone");
    }

    public final void initData() {
        // Settings are applied before loadPage so they take effect for the first request.
        WebViewUtils.setWebSetting(webView, this);
        loadPage();
    }

    public class PreWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every navigation, including reloads and links rerouted by shouldOverrideUrlLoading,
            // passes through here and clears errorShown.
            showLoading();
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            // 判断页面请求是否已经发生错误
            if (!errorShown) {
                showWebView();
            }
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, String description, final String failingUrl){
            // Logging and the error view are deferred 100 ms on this thread's looper, so they may
            // run after onPageFinished has already shown the page; showError then hides it again.
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    logData("web_pre", "web", "0", null, errorCode+"", view.getUrl());
                    // 只有在站点无法访问，即网络链接失败才会进入此的错误的处理回调
                    showError();
                }
            }, 100);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The SSL error code is logged before the views are switched.
            logData("web_pre", "web", "0", null, error.getPrimaryError()+"", view.getUrl());
            // certificate errors show the error page and leave the decision to the platform default
            try{
                showError();
            }catch (Throwable e){
                logExData("web", e);
            }

            // The default WebViewClient handling cancels the load.
            super.onReceivedSslError(view, handler, error);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // Each link loads in this same WebView, and returning true keeps the system from
            // handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedHttpError(final WebView view, WebResourceRequest request,final WebResourceResponse errorResponse) {
            // Example: a main-frame 500 replaces the page with the error view after 100 ms, while
            // a 403, or a failing image request, is only logged.
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    logData("web_pre", "web", "0", null, errorResponse.getStatusCode()+"", view.getUrl());
                    // 获取的是一个错误的页面
                    int statusCode = errorResponse.getStatusCode();
                    // Only 404 and 500 of the main frame switch to the error page; any other error
                    // status or subresource error leaves the loaded content visible.
                    if (request.isForMainFrame() && (404 == statusCode || 500 == statusCode)) {
                        showError();
                    }
                }
            }, 100);
            super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    /**
     * error page
     */
    public final void showError() {
        if (webView == null) {
            return;
        }
        // The flag makes a later onPageFinished keep the error view; only showLoading clears it.
        errorShown = true;
        titleLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
    }

    /**
     * loading page
     */
    public final void showLoading() {
        // A call after onDestroy, when webView is null, throws inside this block and is logged
        // instead of crashing.
        try {
            errorShown = false;
            titleLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } catch (Throwable e) {
            logExData("web", e);
        }
    }

    /**
     * show webview
     */
    public final void showWebView() {
        // The title bar appears only while loading or on error; a loaded page fills the screen
        // without it.
        titleLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }
}
