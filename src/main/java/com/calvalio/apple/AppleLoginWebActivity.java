/*
 * Runs a web-based sign-in inside a BridgeWebView. initEvent calls initData, which asks the
 * presenter for configuration and installs the page and chrome clients; onConfigSuccess then loads
 * the authorization URL built from the returned client id and redirect URL. Each URL the page
 * navigates to is checked for a fragment carrying code or error: a code is forwarded to a routed
 * screen, while a cancel or error shows a toast, and all three cases close this activity. The
 * loadFailed flag, shared by showError, showLoading and onPageFinished, decides whether the error
 * layout, loading layout or web view is shown.
 */
package com.calvalio.apple;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.apple.model.AppleConfigResModel;
import com.calvalio.apple.mvp.ApplePresenter;
import com.calvalio.apple.mvp.AppleConfigView;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.WebViewUtils;
import com.calvalio.webcontainer.CommonErrorView;
import com.calvalio.webcontainer.jsbridge.BridgeWebView;
import com.calvalio.webcontainer.jsbridge.WebChromeClientCallback;

import java.util.HashMap;
import java.util.Map;

public class AppleLoginWebActivity extends BaseActivity<ApplePresenter> implements AppleConfigView {
    public BridgeWebView webView;
    public ImageView closeButton;
    public TextView titleView;
    public CommonErrorView errorView;
    public LinearLayout loadingLayout;
    public LinearLayout errorLayout;
    /**
     * Set by showError and cleared by showLoading at each page start, so onPageFinished reveals
     * the web view only when no error arrived since the page began loading.
     */
    public boolean loadFailed = false;

    @Override
    public int initLayout() {
        // Resources are resolved by name at runtime through ResourceUtil, the same way initView
        // and onCustomClicks find their views.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_apple_login");
    }

    @Override
    public void initView() {
        webView = (BridgeWebView) this.findViewById(ResourceUtil.getId(mContext, "wv_gsc_apple_login"));
        closeButton = (ImageView) this.findViewById(ResourceUtil.getId(mContext, "iv_gsc_apple_close"));
        titleView = (TextView) this.findViewById(ResourceUtil.getId(mContext, "tv_gsc_apple_title"));
        loadingLayout = (LinearLayout) this.findViewById(ResourceUtil.getId(mContext, "gsc_ll_load"));
        errorLayout = (LinearLayout) this.findViewById(ResourceUtil.getId(mContext, "gsc_ll_error"));
        errorView = (CommonErrorView) this.findViewById(ResourceUtil.getId(mContext, "gsc_error_view"));
    }

    @Override
    public void initTitle() {

    }

    @Override
    public boolean isStatusT() {
        return true;
    }

    @Override
    public void initEvent() {
        closeButton.setOnClickListener(clickListener);
        errorView.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload starts a new page load, whose onPageStarted calls showLoading and
                // clears loadFailed, replacing the error layout with the loading one.
                if (webView != null) {
                    webView.reload();
                }
            }
        });
        // initData uses webView and mPresenter, so both must already be assigned when initEvent
        // runs.
        initData();
    }

    public class LoginWebChromeClient extends WebChromeClientCallback {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // TextUtils.isEmpty covers both null and empty titles, which fall back to the
            // localized sign-in string.
            titleView.setText(TextUtils.isEmpty(title)
                    ? getString(ResourceUtil.getStringId(mContext, "gsc_string_apple_login"))
                    : title);
        }
    }

    public class LoginWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new page hides the web view behind the loading layout and resets loadFailed.
            showLoading();
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (!loadFailed) {
                showWebView();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Map<String, String> map = new HashMap<>();
            // Worked example: "…/cb#code=abc&state=1" yields the fragment "code=abc&state=1" and
            // the map {code=abc, state=1}; with no error key the code branch closes this screen
            // and routes "abc" onward. A URL without "#" skips every branch below.
            String[] array = url.split("#");
            if (array.length > 1) {
                String[] fragments = array[1].split("&");
                for (String fragment : fragments) {
                    String[] pair = fragment.split("=");
                    // Fragment parts without a value (plain anchors) are skipped
                    if (pair.length > 1) {
                        map.put(pair[0], pair[1]);
                    }
                }

                // The cancel check comes first, so a fragment with error=user_cancelled_authorize
                // exits as a cancel even if code is also present; any other error only applies
                // when no code key exists.
                if (map.containsKey("error") && TextUtils.equals("user_cancelled_authorize", map.get("error"))) {
                    //取消登陆
                    logData("oauth", "apple_login", "0", null, "0", "user_cancelled_authorize");
                    ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_cancel_apple_login")));
                    finish();
                } else if (map.containsKey("code")) {
                    if (!TextUtils.isEmpty(map.get("code"))) {
                        logData("oauth", "apple_login", "1", null, "", "");
                        finish();
                        // The authorization code value is handed to the routed screen as the
                        // "id_token" extra.
                        Router.getInstance().build("/gsc_apple_library/AppleLoginActivity")
                                .withString("id_token", map.get("code"))
                                .navigation();
                    } else {
                        logData("oauth", "apple_login", "0", null, "0", "code_empty");
                        ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_apple_login_failed")));
                        finish();
                    }
                } else if (map.containsKey("error")) {
                    logData("oauth", "apple_login", "0", null, "0", map.get("error"));
                    ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_apple_login_failed")));
                    finish();
                }
            }
            // Every URL, whether or not a branch above matched, is loaded into this same WebView,
            // and true is returned so the WebView does not also load it on its own.
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(final WebView webView, final int i, String s, String s1) {
            // The legacy callback's integer is the error code; it is logged with the current URL,
            // and showError runs 100 ms later on this thread's looper, setting loadFailed so a
            // later onPageFinished leaves the error layout up.
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    logData("web_apple", "web", "0", null, "" + i, webView.getUrl());
                    showError();
                }
            }, 100);
            super.onReceivedError(webView, i, s, s1);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Unlike the other error callbacks, the primary SSL error code is logged and the error
            // layout shown at once, without the 100 ms delay.
            logData("web_apple", "web", "0", null, "" + sslError.getPrimaryError(), webView.getUrl());
            // Certificate errors are never ignored; the default handling cancels the load
            showError();
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        @Override
        public void onReceivedHttpError(final WebView webView, final WebResourceRequest webResourceRequest, final WebResourceResponse webResourceResponse) {
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    logData("web_apple", "web", "0", null, "" + webResourceResponse.getStatusCode(), webView.getUrl());
                    // Only 404 and 500 on the main page switch to the error layout; other statuses are just logged.
                    // This callback also fires for subresource requests, not just the main page.
                    switch (webResourceResponse.getStatusCode()) {
                        case 404:
                        case 500:
                            if (webResourceRequest.isForMainFrame()) {
                                showError();
                            }
                            break;
                    }
                }
            }, 100);
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        }
    }

    @Override
    public void onCustomClicks(View v) {
        // The clicked view's id is compared with the close button's id resolved by name; clicks on
        // other views do nothing.
        if (v.getId() == ResourceUtil.getId(mContext, "iv_gsc_apple_close")) {
            finish();
        }
    }

    @Override
    public void setPresenter() {
        super.setPresenter();
        // mPresenter must be assigned here before initData calls requestAppleConfig on it; the
        // page and service names are passed on to it.
        mPresenter = new ApplePresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.bindView(this);
    }

    public final void initData() {
        // The config request is sent before the WebView gets its settings and clients; no page is
        // loaded until onConfigSuccess calls loadAuthPage.
        mPresenter.requestAppleConfig();
        WebViewUtils.setWebSetting(webView, this);
        webView.setWebViewClient(new LoginWebViewClient());
        webView.setWebChromeClientCallback(new LoginWebChromeClient());
    }

    public final void loadAuthPage(String clientId, String redirectUrl) {
        // With clientId "C" and redirectUrl "R" the URL ends
        // "?client_id=C&redirect_uri=R&response_type=code&response_mode=fragment", both values
        // inserted exactly as given. Fragment mode makes the result arrive after "#", where
        // shouldOverrideUrlLoading reads it.
        String url = "https://appleid.apple.com/auth/authorize?client_id=" + clientId + "&redirect_uri=" + redirectUrl
                + "&response_type=code&response_mode=fragment";
        webView.loadUrl(url);
    }

    public final void showError() {
        // Each of the three show methods leaves exactly one of errorLayout, loadingLayout and
        // webView visible.
        loadFailed = true;
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
    }

    public final void showLoading() {
        // Any Throwable from the visibility changes is logged through logExData and not rethrown,
        // so onPageStarted never fails from here.
        try {
            loadFailed = false;
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } catch (Throwable t) {
            logExData("apple_login", t);
        }
    }

    public final void showWebView() {
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigSuccess(AppleConfigResModel data) {
        // Logs the config code and message, then opens the authorization page with the returned
        // client id and redirect URL.
        logData("config", "apple_login", "1", null, data.code, data.message);
        loadAuthPage(data.apple_web_client_id, data.redirect_url);
    }

    @Override
    public void onConfigFailure(AppleConfigResModel data) {
        // On failure the custom_message is logged and the screen closes without loading any page.
        logData("config", "apple_login", "0", null, data.code, data.custom_message);
        finish();
    }

    @Override
    public void onLoginSuccess(UserInfoModel userInfoModel) {

    }

    @Override
    public void onLoginFailure(UserInfoModel userInfoModel) {

    }
}
