/*
 * Hosts a BridgeWebView inside an inflated layout with a toolbar, a loading image and an error
 * layout, and switches which of them is visible as page events arrive through the ClientCallback
 * methods. A load goes through loadUrl and assembleUrl. Then onPageStarted shows the loading
 * image, and onPageFinished reveals the page unless an error callback has set the shared
 * loadingError flag in between. Load and HTTP errors become the error layout only when the current
 * page URL starts with a prefix in blockErrorHttpList and the failing request is not in
 * ignoreBadRequestList, while SSL errors cancel the load and show it. Toolbar taps drive back,
 * forward, reload and close, and setWebViewCornerRadius makes dispatchDraw clip all children to a
 * rounded rectangle.
 */
package com.calvalio.webcontainer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ILogService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.webcontainer.jsbridge.BridgeWebView;
import com.calvalio.webcontainer.jsbridge.ClientCallback;
import com.calvalio.webcontainer.jsbridge.UriIntercept;
import com.calvalio.webcontainer.util.ResourceUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @note 通用webview页面，
 * 实现页面自适应加载、加载失败提示重试、调用App原生功能的能力
 */
public class CommonWebView extends FrameLayout implements View.OnClickListener, ClientCallback {

    /**
     * Passed to every PatchProxy.proxy call in this class; when the returned result reports
     * isSupported, the method returns at once, with the proxied result where it has a return
     * value, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public BridgeWebView webView;
    public boolean showErrorView;
    public View rootView;
    /**
     * Only showErrorView sets this to true, and showLoading and showWebViewContent clear it.
     * onPageFinished reads it so that a page which failed between start and finish keeps the error
     * layout rather than being revealed.
     */
    public boolean loadingError;//页面是否加载错误
    /**
     * Stored so that later state switches (error or content) keep the toolbar hidden after
     * showToolbar(false).
     */
    public boolean showToolbar;

    public float webViewCornerRadius;//WebView圆角
    /**
     * Eight values, an x and a y radius for each of the four corners, filled by
     * setWebViewCornerRadius; it stays null until then, and dispatchDraw reads it only after
     * refresh has been set in that same method.
     */
    public float[] radiusArray;
    /**
     * Gates the clipping in dispatchDraw; it is set by setWebViewCornerRadius and nothing in this
     * class sets it back to false.
     */
    public boolean refresh;

    /**
     * x and y hold the scroll offsets taken during dispatchDraw; vWidth and vHeight hold the size
     * cached in onMeasure, and together they define the clip rectangle.
     */
    public int x, y, vWidth, vHeight;

    public RelativeLayout webContainerTopLayout;
    public LinearLayout loadErrorLayout;
    public ImageView loadingView;
    public ImageView ivBack;
    public ImageView ivForward;
    public ImageView ivClose;
    public ImageView ivRefresh;
    public CommonErrorView commonErrorView;

    public OnCommonWebViewCloseListener closeListener;

    /**
     * assembleUrl uses this in place of the caller's URL when autoParams or matchingWhiteUrl is
     * true and this string is non-empty.
     */
    public String urlWithExtraParams;
    public boolean matchingWhiteUrl;
    public boolean autoParams;
    //出现加载错误时需要展示错误页的地址前缀
    public static List<String> blockErrorHttpList = Arrays.asList(new String[]{"https://game.example/agreement", "http://game.example/agreement"});
    //取bad request ignore list
    public static List<String> ignoreBadRequestList = Arrays.asList("https://__bridge_loaded__/", "https://__bridge_loaded__");
    /**
     * Read only by showWebLoadingErrorDialog; when false, that method shows the error layout
     * instead of a dialog.
     */
    public boolean showLoadingUrlErrAlertDialog;

    /**
     * Notified with the new loadingError value after each switch between the loading, error and
     * content states.
     */
    public onErrorViewVisibleListener errorViewVisibleListener;

    /**
     * The exact URL last handed to the WebView by loadUrl, after scheme completion; null before
     * the first load.
     */
    public String assembledUrl;

    public String getAssembledUrl() {
        return assembledUrl;
    }

    public Context mContext;

    /**
     * When set, it replaces the default webView.reload() as the action of the error view's refresh
     * button.
     */
    public View.OnClickListener errorRefreshListener;

    /**
     * All three constructors keep the context, which the alert dialog later uses, and build the
     * same child views through initView.
     */
    public CommonWebView(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 17150, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // View.inflate with this view as root attaches the layout's children to this FrameLayout
        // and returns it, so rootView is this view and the lookups below search the inflated
        // children by resource name.
        rootView = inflate(context, ResourceUtil.getLayoutId(context, "gsc_common_web_view"), this);
        webView = rootView.findViewById(ResourceUtil.getId(context, "web_gsc_web_view"));
        webContainerTopLayout = rootView.findViewById(ResourceUtil.getId(context, "rl_gsc_web_container_top"));
        loadErrorLayout = rootView.findViewById(ResourceUtil.getId(context, "ll_gsc_web_load_error"));
        loadingView = rootView.findViewById(ResourceUtil.getId(context, "iv_web_container_loading"));
        ivBack = rootView.findViewById(ResourceUtil.getId(context, "iv_gsc_back"));
        ivForward = rootView.findViewById(ResourceUtil.getId(context, "iv_gsc_forward"));
        ivClose = rootView.findViewById(ResourceUtil.getId(context, "iv_gsc_close"));
        ivRefresh = rootView.findViewById(ResourceUtil.getId(context, "iv_gsc_refresh"));
        commonErrorView = rootView.findViewById(ResourceUtil.getId(context, "gsc_error_view"));
        // The error view's refresh button defers to errorRefreshListener when one is set and
        // otherwise reloads the current page.
        commonErrorView.setRefreshClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17170, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (errorRefreshListener != null) {
                    errorRefreshListener.onClick(v);
                } else {
                    webView.reload();
                }

            }
        });
        // The four toolbar buttons and the error layout share onClick. The error layout matches
        // none of its id checks, so a tap there is consumed without any action.
        ivBack.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivForward.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
        loadErrorLayout.setOnClickListener(this);
        // Must run after the lookups above, because it configures the webView found there.
        initWebView();
    }

    private void initWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Registering this object as the ClientCallback is what routes page start, finish and
        // error events to the methods below.
        webView.setClientCallback(this);
        webView.setUriIntercept(new UriIntercept(webView));
    }

    public void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 17153, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before loading, so getAssembledUrl reports what was actually requested.
        assembledUrl = assembleUrl(url);
        webView.loadUrl(assembledUrl);
    }

    /**
     * 显示或隐藏关闭按钮
     *
     * @param visibility true|false
     */
    public void showCloseBtn(boolean visibility) {
        // The boolean is passed to the proxy boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(visibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17147, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (visibility) {
            ivClose.setVisibility(View.VISIBLE);
        } else {
            ivClose.setVisibility(View.GONE);
        }
    }

    public void showErrorView(boolean showErrorView) {
        this.showErrorView = showErrorView;
    }

    public void showToolbar(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17148, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored as well as applied, because showErrorView and showWebViewContent read it later.
        showToolbar = show;
        if (show) {
            webContainerTopLayout.setVisibility(VISIBLE);
        } else {
            webContainerTopLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置路由信息
     *
     * @param route 路由，作为名称注册JS回调
     */
    public void setRoute(String route) {
        if (PatchProxy.proxy(new Object[]{route}, this, changeQuickRedirect, false, 17149, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        BridgeHandlerController.registerNativeSchemeBridgeHandler(route);
    }

    public void setCommonWebViewCloseListener(OnCommonWebViewCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setUrlWithExtraParams(String urlWithExtraParams) {
        this.urlWithExtraParams = urlWithExtraParams;
    }

    public void setMatchingWhiteUrl(boolean matchingWhiteUrl) {
        this.matchingWhiteUrl = matchingWhiteUrl;
    }


    public void setAutoParams(boolean autoParams) {
        this.autoParams = autoParams;
    }

    private String assembleUrl(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 17154, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String assembleUrl = (autoParams || matchingWhiteUrl) && !TextUtils.isEmpty(urlWithExtraParams) ? urlWithExtraParams : url;
        try {
            if (TextUtils.isEmpty(new URI(assembleUrl).getScheme())) {
                assembleUrl = "https://" + assembleUrl;
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return assembleUrl;
    }

    @Override
    public void shouldOverrideUrlLoading(WebView webView, String url) {
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        if (PatchProxy.proxy(new Object[]{webView, url, favicon}, this, changeQuickRedirect, false, 17157, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each page start clears loadingError and hides both the page and the error layout; the
        // toolbar is left as it is.
        showLoading();
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 17158, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // For a failing load the order is onPageStarted (flag cleared), then onReceivedError (flag
        // set), then here, where the page stays hidden behind the error layout.
        if (!loadingError) {
            showWebViewContent();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        if (PatchProxy.proxy(new Object[]{view, webResourceRequest, webResourceError}, this, changeQuickRedirect, false, 17159, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, Void.TYPE).isSupported) {
            return;
        }
        // The check uses view.getUrl(), the page currently shown, not the failing request. A
        // failed subresource of a listed page therefore also shows the error layout, unless the
        // request URL exactly equals an ignored bridge URL.
        if (isInBlackList(view.getUrl())) {
            Uri uri = webResourceRequest.getUrl();
            if (!ignoreBadRequest(uri)) {
                showErrorView();
            }

        }
        // Logging runs for every received error, listed page or not, and is skipped when the
        // Router lookup returns no ILogService.
        ILogService mJsbridgeJavaWorker = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
        if (mJsbridgeJavaWorker == null) {
            return;
        }
        // The log entry carries the error's text and the URL of the failing request.
        Map<String, String> mLogJson = new HashMap<>();
        mLogJson.put("error", webResourceError.toString());
        mLogJson.put("url", webResourceRequest.getUrl().toString());
        mJsbridgeJavaWorker.logData("web_container", "", "3", mLogJson);

    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        if (PatchProxy.proxy(new Object[]{view, webResourceRequest, webResourceResponse}, this, changeQuickRedirect, false, 17160, new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // The same prefix and ignore-list checks as onReceivedError apply, but HTTP errors are not
        // logged.
        if (isInBlackList(view.getUrl())) {
            Uri uri = webResourceRequest.getUrl();
            if (ignoreBadRequest(uri)) {
                return;
            }
            showErrorView();


        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 17161, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any Throwable from cancel or showErrorView is printed and swallowed, so it never leaves
        // this WebView callback.
        try {
            // 证书校验失败时不继续加载
            handler.cancel();
            showErrorView();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog that cannot be dismissed by back or outside taps and has continue and cancel
     * buttons bound to the two callbacks. When showLoadingUrlErrAlertDialog is false, it shows the
     * error layout instead and neither callback runs.
     */
    private void showWebLoadingErrorDialog(DialogInterface.OnClickListener confirmCallback, DialogInterface.OnClickListener cancelCallback) {
        if (PatchProxy.proxy(new Object[]{confirmCallback, cancelCallback}, this, changeQuickRedirect, false, 17162, new Class[]{DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!showLoadingUrlErrAlertDialog) {
            showErrorView();
            return;
        }
        new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setMessage("加载存在异常，是否继续加载")
                .setPositiveButton("继续", confirmCallback)
                .setNegativeButton("取消", cancelCallback)
                .setCancelable(false)
                .create()
                .show();
    }

    private void showErrorView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17163, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Set before the listener call below, so the listener receives true.
        loadingError = true;

        loadErrorLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        // The error layout replaces both the page and the loading image, while the toolbar follows
        // showToolbar so the back and close buttons remain usable when enabled.
        webContainerTopLayout.setVisibility(showToolbar ? VISIBLE : GONE);

        if (errorViewVisibleListener != null) {
            errorViewVisibleListener.errorVisibleChanged(loadingError);
        }

    }

    private void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the page as well as the error layout, so nothing of the previous page shows while
        // the new one loads.
        loadingError = false;
        loadErrorLayout.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.animate();
        if (errorViewVisibleListener != null) {
            errorViewVisibleListener.errorVisibleChanged(loadingError);
        }
    }

    private void showWebViewContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadingError = false;
        loadingView.setVisibility(View.GONE);
        loadErrorLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        // The toolbar is only ever hidden here, never shown; its visible state comes from
        // showToolbar(true) or showErrorView.
        if (!showToolbar) {
            webContainerTopLayout.setVisibility(View.GONE);
        }

        if (errorViewVisibleListener != null) {
            errorViewVisibleListener.errorVisibleChanged(loadingError);
        }

    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onClick(View clickView) {
        if (PatchProxy.proxy(new Object[]{clickView}, this, changeQuickRedirect, false, 17151, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Matches by view id. Back walks the WebView history and, when there is none (for example
        // on the first page), asks closeListener to close instead. Forward does nothing without
        // forward history.
        if (clickView.getId() == ivBack.getId()) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        } else if (clickView.getId() == ivClose.getId()) {
            if (closeListener != null) {
                closeListener.onClose();
            }
        } else if (clickView.getId() == ivForward.getId()) {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        } else if (clickView.getId() == ivRefresh.getId()) {
            webView.reload();
        }
    }

    private boolean ignoreBadRequest(Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 17155, new Class[]{Uri.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean flag = false;
        if (uri != null) {
            String url = uri.toString();
            if ((!TextUtils.isEmpty(url))) {
                for (String ignoreHost : ignoreBadRequestList) {
                    if (ignoreHost.equals(url)) {
                        flag = true;
                        break;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Case-sensitive prefix test of the page URL against blockErrorHttpList, so anything after a
     * listed prefix, such as a deeper path or a query, still matches; a null or empty URL gives
     * false.
     */
    private boolean isInBlackList(String webUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webUrl}, this, changeQuickRedirect, false, 17156, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (TextUtils.isEmpty(webUrl)) {
            return false;
        }
        if (TextUtils.isEmpty(webUrl)) {
            return false;
        }
        for (String url : blockErrorHttpList) {
            if (webUrl.startsWith(url)) {
                return true;
            }
        }
        return false;
    }

    public void showLoadUrlErrorAlertDialog(boolean show) {
        showLoadingUrlErrAlertDialog = show;
    }

    public void setErrorViewVisibleListener(onErrorViewVisibleListener errorViewVisibleListener) {
        this.errorViewVisibleListener = errorViewVisibleListener;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 17167, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Cached after super.onMeasure so that dispatchDraw can build the clip rectangle without
        // re-measuring.
        vWidth = getMeasuredWidth();
        vHeight = getMeasuredHeight();

    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 17168, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 17169, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The clip is applied before super.dispatchDraw, so every child, including the WebView and
        // the overlays, is drawn inside the rounded rectangle. The rectangle runs from 0 to
        // scrollX + vWidth across and from scrollY to scrollY + vHeight down; with no scroll and a
        // 1080x1920 view it is (0,0)-(1080,1920).
        if (refresh) {
            x = getScrollX();
            y = getScrollY();
            Path path = new Path();
            path.addRoundRect(new RectF(0, y, x + vWidth, y + vHeight), radiusArray, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.dispatchDraw(canvas);
    }

    public void setWebViewCornerRadius() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refresh = true;//令dispatchDraw()函数中的if代码块可以执行。
        // Twelve density-independent pixels become 36 px at a density of 3.0 and 24 px at 2.0. The
        // same value fills all eight radii, so every corner is rounded equally, and invalidate()
        // triggers the clipped redraw.
        webViewCornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());//转化dp,因为需要随手机的分辨率变化。
        radiusArray = new float[]{
                webViewCornerRadius, webViewCornerRadius,
                webViewCornerRadius, webViewCornerRadius,
                webViewCornerRadius, webViewCornerRadius,
                webViewCornerRadius, webViewCornerRadius,
        };
        invalidate();
    }

    /**
     * Receives loadingError after each state switch, so true means the error layout is showing and
     * false means loading or content.
     */
    public interface onErrorViewVisibleListener {
        void errorVisibleChanged(boolean visible);
    }

    /**
     * Called when back is tapped with no history left, or when close is tapped.
     */
    public interface OnCommonWebViewCloseListener {
        void onClose();
    }

    public void setErrorRefreshListener(OnClickListener errorRefreshListener) {
        this.errorRefreshListener = errorRefreshListener;
    }
}
