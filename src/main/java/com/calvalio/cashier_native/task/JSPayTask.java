/*
 * Base for H5 payments that run inside a supplied WebView. The constructor clears cookies, applies
 * the pay page settings and installs JSPayWebViewClient. That client forwards each WebView event
 * to a matching method on this task and then runs the default WebViewClient handling. The task
 * methods do nothing here, so subclasses drive the payment by overriding them, and they can call
 * queryRedirectUrl to learn where the page should return.
 */
package com.calvalio.cashier_native.task;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.utils.WebViewUtils;
import com.calvalio.cashier_native.model.PayOrderModel;

/**
 * 基于H5支付任务
 */
public abstract class JSPayTask extends SDKPayTask {

    /**
     * The WebView this task controls; its client is set once in the constructor, so replacing the
     * client elsewhere cuts off every hook below.
     */
    public final WebView webView;
    /**
     * Stays null until queryRedirectUrl runs, and can still be null afterwards when the page URL
     * carries no redirect_url parameter.
     */
    public String redirectUrl;

    public JSPayTask(Activity targetActivity, WebView webView, OrderReqModel orderReqModel, PayOrderModel payResponse) {
        super(targetActivity, orderReqModel, payResponse);
        WebViewUtils.clearCookies(targetActivity);
        this.webView = webView;
        WebViewUtils.setPayH5WebSetting(webView,targetActivity);
        // The client is installed last and holds this task, so pages loaded from now on report
        // their events to the hooks below.
        webView.setWebViewClient(new JSPayWebViewClient(this));
    }

    /**
     * 查询跳转的URL
     *
     * @param url url
     */
    public void queryRedirectUrl(String url) {
        try {
            // A non-empty redirect_url in the inherited paySubmitModel wins. Otherwise the query
            // parameter of the given url is used: a url whose query holds redirect_url=done gives
            // "done", and a url without it gives null.
            if (paySubmitModel != null && paySubmitModel.pay_params != null && !TextUtils.isEmpty(paySubmitModel.pay_params.redirect_url)) {
                redirectUrl = paySubmitModel.pay_params.redirect_url;
            } else {
                redirectUrl = Uri.parse(url).getQueryParameter("redirect_url");
            }
        } catch (Throwable t) {
            // A null url, or one whose query cannot be read, throws; the result is then an empty
            // string rather than null.
            redirectUrl = "";
        }
    }


    /**
     * Returning false lets the client fall through to the default handling, so the WebView loads
     * the url itself; a subclass returns true to take the url over.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /**
     * This and the empty hooks below are called by JSPayWebViewClient before the default
     * WebViewClient behaviour, so a subclass overrides only the events it needs.
     */
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    public void onPageFinished(WebView view, String url) {

    }

    public void onLoadResource(WebView view, String url) {

    }

    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

    }

    public void onPageCommitVisible(WebView view, String url) {

    }

    public void onScaleChanged(WebView view, float oldScale, float newScale) {

    }

    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {

    }

    public void onFormResubmission(WebView view, Message dontResend, Message resend) {

    }

    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {

    }

    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {

    }

    /**
     * The client still runs the default WebViewClient handling after this hook returns, and for
     * SSL errors that default cancels the handler.
     */
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

    }

    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {

    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

    }

    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

    }

    /**
     * Older callback form; on newer API levels the request-based default forwards main-frame
     * errors to it, so one failure can reach both error hooks.
     */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }

    /**
     * Adapter between the WebView and the task: each forwarding callback calls the same-named task
     * method when a task is set, then super. shouldInterceptRequest and onTooManyRedirects only
     * call super.
     */
    public static class JSPayWebViewClient extends WebViewClient {

        /**
         * May be null for a client built outside JSPayTask; every forward checks it, leaving only
         * default behaviour in that case.
         */
        public final JSPayTask jsPayTask;

        public JSPayWebViewClient(JSPayTask jsPayTask) {
            this.jsPayTask = jsPayTask;
        }

        /**
         * Only the String form is overridden, and the request-based form's default calls this one,
         * so the hook is reached on old and new API levels alike.
         */
        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (jsPayTask != null && jsPayTask.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
            // The default returns false, so the WebView loads the url normally.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (this.jsPayTask != null) {
                this.jsPayTask.onPageStarted(view, url, favicon);
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (this.jsPayTask != null) {
                this.jsPayTask.onPageFinished(view, url);
            }
            super.onPageFinished(view, url);
        }


        @Override
        public void onLoadResource(WebView view, String url) {
            if (this.jsPayTask != null) {
                this.jsPayTask.onLoadResource(view, url);
            }
            super.onLoadResource(view, url);
        }


        /**
         * Returns the default, which is null, so every resource is fetched normally and no request
         * is replaced.
         */
        @SuppressLint("NewApi")
        @TargetApi(21)
        @Override
        @SuppressWarnings("deprecation")
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }


        /**
         * No task hook exists for this event; too many redirects get only the default handling.
         */
        @Override
        @SuppressLint("NewApi")
        @TargetApi(26)
        public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
            super.onTooManyRedirects(view, cancelMsg, continueMsg);
        }


        @Override
        @SuppressLint("NewApi")
        @TargetApi(26)
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (this.jsPayTask != null) {
                this.jsPayTask.onReceivedHttpError(view, request, errorResponse);
            }
            super.onReceivedHttpError(view, request, errorResponse);
        }


        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (this.jsPayTask != null) {
                this.jsPayTask.onReceivedError(view, errorCode, description, failingUrl);
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        /**
         * The default called at the end can pass main-frame errors on to the older overload above,
         * which forwards them to the task's older hook as well.
         */
        @Override
        @SuppressLint("NewApi")
        @TargetApi(23)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (this.jsPayTask != null) {
                this.jsPayTask.onReceivedError(view, request, error);
            }
            super.onReceivedError(view, request, error);
        }


        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            if (this.jsPayTask != null) {
                this.jsPayTask.onReceivedHttpAuthRequest(view, handler, host, realm);
            }
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (this.jsPayTask != null) {
                this.jsPayTask.onReceivedSslError(view, handler, error);
            }
            super.onReceivedSslError(view, handler, error);
        }


        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            if (this.jsPayTask != null) {
                this.jsPayTask.onFormResubmission(view, dontResend, resend);
            }
            super.onFormResubmission(view, dontResend, resend);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (this.jsPayTask != null) {
                this.jsPayTask.doUpdateVisitedHistory(view, url, isReload);
            }
            super.doUpdateVisitedHistory(view, url, isReload);
        }


        @Override
        public void onPageCommitVisible(WebView view, String url) {
            if (this.jsPayTask != null) {
                this.jsPayTask.onPageCommitVisible(view, url);
            }
            super.onPageCommitVisible(view, url);
        }


        /**
         * Same as the String overload: a null default, so the resource loads normally.
         */
        @SuppressLint("NewApi")
        @TargetApi(21)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }


        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            if (this.jsPayTask != null) {
                this.jsPayTask.onReceivedClientCertRequest(view, request);
            }
            super.onReceivedClientCertRequest(view, request);
        }

        @Override
        @SuppressLint("NewApi")
        @TargetApi(21)
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            if (this.jsPayTask != null) {
                this.jsPayTask.onUnhandledKeyEvent(view, event);
            }
            super.onUnhandledKeyEvent(view, event);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            if (this.jsPayTask != null) {
                this.jsPayTask.onScaleChanged(view, oldScale, newScale);
            }
            super.onScaleChanged(view, oldScale, newScale);
        }
    }

}
