/*
 * Runs a captcha challenge for an Android screen. The intent extras for type, code and URL pick
 * which presenter request runs and which tracking tag is sent, and the presenter answers through
 * onCaptchaSuccess or onCaptchaError. An "img" result hands the model to ImageCaptchaActivity and
 * closes this screen; any other result loads a web page built from a configured base URL and a
 * query string, with a JS bridge registered as "BiliJsObject". CaptchaWebViewClient switches among
 * the loading, error and page views, and shares the loadFailed flag with them. Leaving through
 * back, close, a missing base URL or an error sends a callback chosen by captcha type and then
 * finishes.
 */
package com.calvalio.captcha;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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

import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.WebViewUtils;
import com.calvalio.captcha.model.CaptchaResModel;
import com.calvalio.captcha.mvp.CaptchaPresenter;
import com.calvalio.captcha.mvp.CaptchaView;
import com.calvalio.webcontainer.CommonErrorView;
import com.calvalio.webcontainer.jsbridge.BridgeWebView;

import java.net.URLEncoder;

public class CaptchaActivity extends BaseActivity<CaptchaPresenter> implements CaptchaView {

    public BridgeWebView webView;
    public RelativeLayout titleLayout;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView logoView;
    public LinearLayout smallLogoLayout;
    public LinearLayout errorLayout;
    public LinearLayout loadingLayout;
    public CommonErrorView errorView;

    /**
     * These three are filled by CaptchaActivity$$Router$$Autowired.inject from the extras
     * "key_captcha_type", "captcha_code" and "captcha_url"; when the intent has no extras, each
     * keeps its current value.
     */
    public String captchaType;
    public String captchaCode;
    public String captchaUrl;

    /**
     * Set only by resolveBaseUrl; it stays null when no code or type branch matches, and
     * loadCaptchaPage then backs out through onBackPressed.
     */
    public String baseUrl;


    /**
     * Set by showError and cleared by showLoading; onPageFinished reads it so that a load that
     * already failed does not switch to the page view.
     */
    public boolean loadFailed = false;

    @Override
    public int initLayout() {
        // 清除cookies
        WebViewUtils.clearCookies(mContext);
        // The layout id is looked up by resource name at runtime; cookies are cleared first so the
        // captcha page does not reuse cookies from earlier WebView sessions.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_captcha");
    }

    @Override
    public void initView() {
        webView = findViewById(ResourceUtil.getId(mContext, "wv_gsc_captcha"));
        titleLayout = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "rl_gsc_title"));
        backButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoView = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallLogoLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));

        errorLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "gsc_ll_c_error"));
        loadingLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "gsc_ll_c_load"));
        errorView = findViewById(ResourceUtil.getId(mContext, "gsc_error_view"));
    }

    @Override
    public void setPresenter() {
        super.setPresenter();
        // Replaces whatever the superclass set up with a CaptchaPresenter that carries the page
        // and service names; attaching this activity is what routes results to onCaptchaSuccess
        // and onCaptchaError.
        mPresenter = new CaptchaPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.attachView(this);
    }

    @Override
    public void initEvent() {
        backButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        // The refresh button on the error view reloads whatever page the WebView last tried to
        // load.
        errorView.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null) {
                    webView.reload();
                }
            }
        });

        // Runs last, so the click listeners are in place before the first captcha request starts.
        initData();
    }

    public final void initData() {
        WebViewUtils.setWebSetting(webView, this);
        // The type "captcha_initiative_pub" is checked before the code, so it wins even when a
        // code is present; it loads the login captcha and tracks with the type string itself.
        if (TextUtils.equals(captchaType, "captcha_initiative_pub")) {
            mPresenter.loadLoginCaptcha();
            trackData("captcha_initiative_pub", false);
        } else if (TextUtils.equals(captchaCode, String.valueOf(200005)) ||
                TextUtils.equals(captchaCode, String.valueOf(200007)) ||
                TextUtils.equals(captchaCode, String.valueOf(200000)) ||
                TextUtils.equals(captchaCode, String.valueOf(200001))) {
            // For codes 200005, 200007, 200000 and 200001, the URL decides the request: a
            // captchaUrl containing "/api/client/can_pay" loads the pay captcha, and any other URL
            // loads the login captcha; the tag is the code, such as "200005".
            if (isPayUrl(captchaUrl)) {
                mPresenter.loadPayCaptcha();
            } else {
                mPresenter.loadLoginCaptcha();
            }
            trackData(captchaCode, false);
        } else {
            // Default tag for every other case; "captcha_initiative" changes it to "resetPwd" and
            // the email unregister type to "emailAcctClose".
            String trackType = "acctAntiFraud";
            if (TextUtils.equals(captchaType, "captcha_initiative")) {
                trackType = "resetPwd";
            } else if (TextUtils.equals(captchaType, "captcha_initiative_acc_unregister_mobile")) {
                // Mobile unregister loads the login captcha, not loadCaptcha, and returns early so
                // the tag stays "mobileAcctClose".
                mPresenter.loadLoginCaptcha();
                trackData("mobileAcctClose", false);
                return;
            } else if (TextUtils.equals(captchaType, "captcha_initiative_acc_unregister_email")) {
                trackType = "emailAcctClose";
            }
            // Code 200006 overrides any tag chosen above; for example, type "captcha_initiative"
            // with code "200006" sends "acctAntiFraud", not "resetPwd".
            if (!TextUtils.isEmpty(captchaCode) &&
                    TextUtils.equals(captchaCode, String.valueOf(200006))) {
                trackType = "acctAntiFraud";
            }
            mPresenter.loadCaptcha(trackType);
            trackData(trackType, false);
        }
    }

    @Override
    public void onCustomClicks(View view) {
        // Back and close both go through onBackPressed, so either one sends the type-specific
        // callback before finishing.
        if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            onBackPressed();
        } else if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            onBackPressed();
        }
    }

    @Override
    public void initTitle() {
        // Both logo views are hidden, leaving the title bar with only its back and close buttons.
        logoView.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        Bundle callBackData = new Bundle();
        // The "cb_captcha" entry is always null here, which tells the receiver that no captcha
        // result was produced.
        callBackData.putParcelable("cb_captcha", null);
        if (TextUtils.equals(captchaType, "captcha_initiative")) {
            CallbackManager.getInstance().getCallback().callback("cb_captcha_initiative", callBackData);
        } else if (TextUtils.equals(captchaType, "captcha_initiative_pub")) {
            CallbackManager.getInstance().getCallback().callback("cb_captcha_initiative_pub", callBackData);
        } else if (TextUtils.equals(captchaType, "captcha_initiative_acct")) {
            CallbackManager.getInstance().getCallback().callback("cb_captcha_initiative_acct", callBackData);
        } else if (TextUtils.equals(captchaType, "captcha_initiative_acc_unregister_mobile") || TextUtils.equals(captchaType, "captcha_initiative_acc_unregister_email")) {
            CallbackManager.getInstance().getCallback().callback("cb_captcha_account_unregister", callBackData);
        } else {
            CallbackManager.getInstance().getCallback().callback("cb_captcha", callBackData);
        }

        // Finishes after the callback in every branch, so the caller is notified before this
        // screen closes.
        finish();
    }

    public final void showWebView() {
        // Each of the three state methods sets all four views. The WebView is visible only here,
        // and the title bar is shown in the loading and error states.
        titleLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    public final void showError() {
        // Marks the failure so that a later onPageFinished does not bring the WebView back over
        // the error view.
        loadFailed = true;
        titleLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
    }

    public final void showLoading() {
        try {
            // Resetting the flag here lets a reload after an error show the page again. Any
            // Throwable is logged under "web" and not rethrown.
            loadFailed = false;
            titleLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } catch (Throwable throwable) {
            logExData("web", throwable);
        }
    }

    public final boolean isPayUrl(String finalUrl) {
        if (TextUtils.isEmpty(finalUrl)) {
            return false;
        }
        boolean isPH = finalUrl.contains("/api/client/can_pay") ||
                finalUrl.contains("/api/client/add.pay.order") ||
                finalUrl.contains("/api/client/query_pay_order") ||
                finalUrl.contains("/api/client/v2/purchase/resume") ||
                finalUrl.contains("/api/client/paypal_verify");
        return isPH;
    }


    /**
     * A non-static inner class, so its callbacks can call the activity's show methods and read
     * loadFailed directly.
     */
    public class CaptchaWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new page start resets the error state through showLoading.
            showLoading();
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError error) {
            // Logs the primary SSL error code and the current URL, cancels the load and shows the
            // error view.
            logData("web_captcha", "web", "0", null, error.getPrimaryError() + "",
                    webView.getUrl());
            // 证书无效时不继续加载
            sslErrorHandler.cancel();
            showError();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!loadFailed) {
                showWebView();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded into this same WebView, and returning true stops the
            // system from handling the URL itself.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);

        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, String description, String failingUrl) {
            // The Handler is bound to the looper of the calling thread. The report and showError
            // run 100 ms later, and the URL logged is the one the view holds at that moment, not
            // failingUrl.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 将错误上报
                    logData("web_captcha", "web", "0", null, errorCode + "", view.getUrl());
                    showError();
                }
            }, 100);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clients are detached and the content blanked before the view is removed from its parent
        // and destroyed. Any Throwable, such as one from a null parent, is swallowed so that
        // teardown never crashes.
        try {
            if (null != webView) {
                webView.setWebViewClient(null);
                webView.setWebChromeClient(null);
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();

                ((ViewGroup) webView.getParent()).removeView(webView);

                webView.destroy();
                webView = null;
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackParams params = new TrackParams();
        // Records a page-view event for "verify" with the current product as its "type".
        params.addParam("type", getTrackType());
        TrackLogger.trackProductWithType("verify", "page", EventType.VIEW, params.getParams());
    }

    public final String getTrackType() {
        return TrackLogger.currentProduct;
    }

    public final void trackData(String captchaCode, boolean hasBind) {
        // Empty tags are skipped; other tags are tracked under the library and page names with a
        // fixed last argument of "3".
        if (!TextUtils.isEmpty(captchaCode)) {
            trackData("gsc_captcha_library", "web_captcha", captchaCode, hasBind,
                    "3");
        }
    }

    @Override
    public void onCaptchaSuccess(CaptchaResModel captchaResModel) {
        // An "img" result forwards the model, the captcha type and the source page to the image
        // captcha screen, then finishes without sending a callback from here.
        if (TextUtils.equals("img", captchaResModel.captcha_type)) {
            Router.getInstance().build("/gsc_captcha_library/ImageCaptchaActivity")
                    .withParcelable("captcha_model", captchaResModel)
                    .withString("key_captcha_type", captchaType)
                    .withString("sourceFromPage", getTrackType())
                    .navigation(this);
            finish();
        } else {
            loadCaptchaPage(captchaResModel);
        }
    }

    public final void loadCaptchaPage(CaptchaResModel captchaResModel) {
        // The bridge and the client are installed before loadUrl, so the first page already has
        // them and loading is shown from its start.
        webView.addJavascriptInterface(new CaptchaJsBridge(this, captchaResModel, captchaType, getTrackType()), "BiliJsObject");
        webView.setWebViewClient(new CaptchaWebViewClient());

        resolveBaseUrl();
        //兜底
        if (TextUtils.isEmpty(baseUrl)) {
            onBackPressed();
            return;
        }

        // For example, base "B" with a geetest model giving challenge c and gt g produces
        // "B?captcha_type=geetest&challenge=c&gt=g".
        String url = baseUrl + buildQueryString(captchaResModel);
        webView.loadUrl(url);
    }

    public final void resolveBaseUrl() {
        // Code takes precedence over type. A non-empty code outside 200005, 200007, 200000, 200001
        // and 200006 leaves baseUrl unchanged, even if a type is set.
        if (!TextUtils.isEmpty(captchaCode)) {
            if (TextUtils.equals(captchaCode, String.valueOf(200005)) ||
                    TextUtils.equals(captchaCode, String.valueOf(200007)) ||
                    TextUtils.equals(captchaCode, String.valueOf(200000)) ||
                    TextUtils.equals(captchaCode, String.valueOf(200001))) {
                if (isPayUrl(captchaUrl)) {
                    baseUrl = GSCBaseConfig.getInstance().getPayCaptchaUrl();
                } else {
                    baseUrl = GSCBaseConfig.getInstance().getCaptchaUrl();
                }
            } else if (TextUtils.equals(captchaCode, String.valueOf(200006))) {
                baseUrl = GSCBaseConfig.getInstance().getAccountCaptchaUrl();
            }
        } else if (!TextUtils.isEmpty(captchaType)) {
            // With no code, only the pub type and the mobile unregister type use the login captcha
            // URL; every other non-empty type, such as "captcha_initiative", uses the account URL.
            if (TextUtils.equals(captchaType, "captcha_initiative_pub") || TextUtils.equals(captchaType,
                    "captcha_initiative_acc_unregister_mobile")) {
                baseUrl = GSCBaseConfig.getInstance().getCaptchaUrl();
            } else {
                baseUrl = GSCBaseConfig.getInstance().getAccountCaptchaUrl();
            }
        }
    }

    public final String buildQueryString(CaptchaResModel captchaResModel) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // The "?" is always written, so a null model gives "?", and a model with an unknown
            // type and code 200001 gives "?&failed=1".
            stringBuilder.append("?");
            if (captchaResModel != null) {
                if (TextUtils.equals("1", captchaResModel.captcha_type)) {
                    // Only the url field of type 2 is URL-encoded. Other values are appended as
                    // they are. Example: geetest with challenge c, gt g and code 200005 gives
                    // "?captcha_type=geetest&challenge=c&gt=g&failed=1".
                    stringBuilder.append("captcha_type=").append(captchaResModel.captcha_type).append("&")
                            .append("challenge=").append(captchaResModel.challenge).append("&")
                            .append("gt=").append(captchaResModel.gt).append("&")
                            .append("userid=").append(captchaResModel.gt_user_id).append("&")
                            .append("gs=").append(captchaResModel.gs);
                } else if (TextUtils.equals("2", captchaResModel.captcha_type)) {
                    // In type 2, only url is encoded as UTF-8. A null url throws inside encode;
                    // the catch below logs it and returns the partial string.
                    stringBuilder.append("captcha_type=").append(captchaResModel.captcha_type).append("&")
                            .append("url=").append(URLEncoder.encode(captchaResModel.url, "UTF-8")).append("&")
                            .append("token=").append(captchaResModel.image_token);
                } else if (TextUtils.equals("geetest", captchaResModel.captcha_type)) {
                    stringBuilder.append("captcha_type=").append(captchaResModel.captcha_type).append("&")
                            .append("challenge=").append(captchaResModel.challenge).append("&")
                            .append("gt=").append(captchaResModel.gt);
                }
                // Appended after the type fields and only for codes 200005 and 200001; for
                // example, a type 2 model with code 200001 ends in "&token=t&failed=1".
                if (TextUtils.equals(captchaCode, String.valueOf(200005)) ||
                        TextUtils.equals(captchaCode, String.valueOf(200001))) {
                    stringBuilder.append("&").append("failed=").append("1");
                }
            }
        } catch (final Throwable th) {
            logExData("web", th);
        }
        return stringBuilder.toString();
    }


    @Override
    public void onCaptchaError(CaptchaResModel captchaResModel) {
        // Shows the server's custom message, then leaves through onBackPressed so that the caller
        // still gets its type-specific callback.
        ToastUtils.showToast(captchaResModel.custom_message);
        onBackPressed();
    }
}
