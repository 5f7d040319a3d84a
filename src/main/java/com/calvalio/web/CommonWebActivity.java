/*
 * Opens the intent's url in a bridge web view and swaps between loading, error and page layouts as
 * it loads. initEvent wires the close icon and the error view's refresh, then initData applies
 * settings, installs CommonWebViewClient and CommonWebChromeClient, and loads url; it relies on
 * the views found in initView. The web view client keeps approved URLs in the view and sends the
 * rest to the browser, shows loading on each page start, and switches to the error layout on load,
 * SSL or main-frame HTTP failures. loadError links these: showErrorView sets it, showLoadingView
 * clears it, and onPageFinished reveals the page only while it is false.
 */
package com.calvalio.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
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
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.BaseConfigHolder;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.WebViewUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.webcontainer.CommonErrorView;
import com.calvalio.webcontainer.jsbridge.BridgeWebView;
import com.calvalio.webcontainer.jsbridge.WebChromeClientCallback;

/**
 * 通用webview
 */
public class CommonWebActivity extends BaseActivity {
	public static ChangeQuickRedirect changeQuickRedirect;

	public BridgeWebView webView;
	public ImageView closeIcon;
	public TextView titleText;
	public LinearLayout loadingLayout;
	public LinearLayout errorLayout;
	public CommonErrorView errorView;

	/**
	 * Injected from the "url" extra and loaded once by initData.
	 */
	public String url;

	/**
	 * Set by showErrorView and cleared by showLoadingView at each page start, it keeps
	 * onPageFinished from hiding an error flagged during the load.
	 */
	public boolean loadError = false;

	@Override
	public boolean isStatusT() {
		return true;
	}

	@Override
	public int initLayout() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17098, new Class[0],
				int.class);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		WebViewUtils.clearCookies(mContext);
		return ResourceUtil.getLayoutId(mContext, "gsc_activity_common_web");
	}

	@Override
	public void initEvent() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17100, new Class[0], void.class).isSupported) {
			return;
		}
		closeIcon.setOnClickListener(clickListener);
		// Reloads only while the web view exists, since onDestroy nulls the field.
		errorView.setRefreshClickListener(new View.OnClickListener() {
			public ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17111,
						new Class[]{View.class}, void.class).isSupported) {
					return;
				}
				if (webView != null) {
					webView.reload();
				}
			}
		});
		initData();
	}

	/**
	 * 初始化webview的内容
	 */
	public final void initData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17104, new Class[0], void.class).isSupported) {
			return;
		}
		// Settings and both clients are installed before loadUrl so the first page load already
		// uses them.
		WebViewUtils.setWebSetting(webView, this);
		webView.setWebViewClient(new CommonWebViewClient());
		webView.setWebChromeClientCallback(new CommonWebChromeClient());
		webView.loadUrl(url);
	}

	@Override
	public void initTitle() {

	}

	@Override
	public void initView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17099, new Class[0], void.class).isSupported) {
			return;
		}
		webView = findViewById(ResourceUtil.getId(mContext, "wv_gsc_web_login"));
		closeIcon = findViewById(ResourceUtil.getId(mContext, "iv_gsc_web_close"));
		titleText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_web_title"));
		loadingLayout = findViewById(ResourceUtil.getId(mContext, "gsc_ll_web_load"));
		errorLayout = findViewById(ResourceUtil.getId(mContext, "gsc_ll_web_error"));
		errorView = findViewById(ResourceUtil.getId(mContext, "gsc_error_view"));
	}

	@Override
	public void onCustomClicks(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17105, new Class[]{View.class},
				void.class).isSupported) {
			return;
		}
		if (v.getId() == ResourceUtil.getId(mContext, "iv_gsc_web_close")) {
			// The close icon is the only handled click; it closes this screen.
			finish();
		}
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17106, new Class[0], void.class).isSupported) {
			return;
		}
		super.onDestroy();
		try {
			if (webView != null) {
				// Detaching both clients first stops callbacks during teardown; the page is
				// blanked and history cleared, the view is removed from its parent before destroy,
				// and the field is nulled so pending error runnables return early. Any throwable
				// here is swallowed.
				webView.setWebViewClient(null);
				webView.setWebChromeClient(null);
				webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
				webView.clearHistory();
				((ViewGroup) webView.getParent()).removeView(webView);
				webView.destroy();
				webView = null;
			}
		} catch (Throwable ignored) {
		}
	}


	/**
	 * Mirrors each reported page title into titleText.
	 */
	public class CommonWebChromeClient extends WebChromeClientCallback {
		public ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void onReceivedTitle(WebView view, String title) {
			if (PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, 17112,
					new Class[]{WebView.class, String.class}, void.class).isSupported) {
				return;
			}
			super.onReceivedTitle(view, title);
			// A null or empty title is shown as an empty string.
			titleText.setText(TextUtils.isEmpty(title) ? "" : title);
		}
	}

	/**
	 * 自定义webviewclient
	 */
	public class CommonWebViewClient extends WebViewClient {
		public ChangeQuickRedirect changeQuickRedirect;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 17114,
					new Class[]{WebView.class, String.class}, boolean.class);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
			// Only the agreement, privacy and service URLs, or URLs starting with the service URL,
			// load inside this view. Every other link opens in the external browser.
			if (TextUtils.equals(url, BaseConfigHolder.getInstance().getUserAgreementUrl())
					|| TextUtils.equals(url, BaseConfigHolder.getInstance().getPrivacyUrl())
					|| TextUtils.equals(url, BaseConfigHolder.getInstance().getServiceUrl())
					|| url.startsWith(BaseConfigHolder.getInstance().getServiceUrl())) {
				// Approved URLs are loaded explicitly because returning true below stops the web
				// view from loading the URL itself.
				view.loadUrl(url);
			} else {
				CommonTools.openBrowser(mContext, url);
			}
			return true;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 17116,
					new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, void.class).isSupported) {
				return;
			}
			// The primary error code and the page URL are logged before the choice is made.
			logData("web_sdk_agreement", "web", "0", null, error.getPrimaryError() + "", view.getUrl());
			// 证书错误时不继续加载页面
			try {
				// Every primary error other than SSL_INVALID either shows the error page or
				// cancels the load, depending on configuration; SSL_INVALID falls through to the
				// default handler. A throwable while checking takes the same path as a rejected
				// certificate.
				if (error.getPrimaryError() != SslError.SSL_INVALID) {
					if (BaseConfigHolder.getInstance().shouldShowErrorPage()) {
						showErrorView();
					} else {
						handler.cancel();
					}
					return;
				}
			} catch (Throwable ignored) {
				if (BaseConfigHolder.getInstance().shouldShowErrorPage()) {
					showErrorView();
				} else {
					handler.cancel();
				}
				return;
			}
			super.onReceivedSslError(view, handler, error);
		}

		@Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
			if (PatchProxy.proxy(new Object[]{view, request, errorResponse}, this, changeQuickRedirect, false, 17118,
					new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, void.class).isSupported) {
				return;
			}
			// Handling runs 100 ms later on a new Handler, and the null check makes it do nothing
			// once onDestroy has cleared webView.
			new Handler().postDelayed(new Runnable() {
				public ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void run() {
					if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17120, new Class[0],
							void.class).isSupported) {
						return;
					}
					if (webView == null) {
						return;
					}
					logData("web_sdk_agreement", "web", "0", null, errorResponse.getStatusCode() + "", view.getUrl());
					int errorCode = errorResponse.getStatusCode();
					// Only main-frame 404 and 500 switch to the error page. Other statuses are logged only.
					if ((404 == errorCode || 500 == errorCode) && request.isForMainFrame()) {
						showErrorView();
					}
				}
			}, 100);
			super.onReceivedHttpError(view, request, errorResponse);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this,
					changeQuickRedirect, false, 17117,
					new Class[]{WebView.class, int.class, String.class, String.class}, void.class).isSupported) {
				return;
			}
			// Any load error shows the error page after the same 100 ms delay, logging the error
			// code first; unlike HTTP errors there is no frame or status filter.
			new Handler().postDelayed(new Runnable() {
				public ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void run() {
					if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17119, new Class[0],
							void.class).isSupported) {
						return;
					}
					if (webView == null) {
						return;
					}
					logData("web_sdk_agreement", "web", "0", null, errorCode + "", view.getUrl());
					showErrorView();
				}
			}, 100);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 17113,
					new Class[]{WebView.class, String.class, Bitmap.class}, void.class).isSupported) {
				return;
			}
			super.onPageStarted(view, url, favicon);
			// showLoadingView also resets loadError, so each new page starts without the earlier
			// failure.
			showLoadingView();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 17115,
					new Class[]{WebView.class, String.class}, void.class).isSupported) {
				return;
			}
			super.onPageFinished(view, url);
			// When an error was flagged during this load, the error layout stays in place.
			if (!loadError) {
				showWebView();
			}
		}
	}

	public final void showErrorView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17101, new Class[0], void.class).isSupported) {
			return;
		}
		// Setting the flag first lets onPageFinished see it; only the error layout stays visible.
		loadError = true;
		errorLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		webView.setVisibility(View.GONE);
	}

	public final void showLoadingView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17102, new Class[0], void.class).isSupported) {
			return;
		}
		// Failures while switching layouts, such as views not yet found, are logged under "web"
		// instead of thrown.
		try {
			loadError = false;
			errorLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		} catch (Throwable e) {
			logExData("web", e);
		}
	}

	public final void showWebView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17103, new Class[0], void.class).isSupported) {
			return;
		}
		// Called only from onPageFinished when no error was flagged.
		errorLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
	}
}
