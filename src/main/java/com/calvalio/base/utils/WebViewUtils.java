/*
 * Static helpers that prepare a WebView and the URLs it loads. setPayH5WebSetting applies one
 * fixed configuration for H5 pages. setWebSetting applies another and then hands the same
 * WebSettings to setWebScale, which picks the default zoom from screen density and the initial
 * scale from display width. urlAddParams appends encoded query parameters to a URL, and
 * clearCookies empties the shared CookieManager. Every method first calls PatchProxy.proxy with
 * its own id and, when the result isSupported, returns at once (yielding that result where the
 * method returns a value) instead of running its body.
 */
package com.calvalio.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.Map;

public class WebViewUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * WebView 加载h5 的基本配置
     */
    public static void setPayH5WebSetting(WebView webView, Context act) {
        if (PatchProxy.proxy(new Object[]{webView, act}, null, changeQuickRedirect, true, 13496, new Class[]{WebView.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        WebSettings mWebSettings = webView.getSettings();

        //支持javascript
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setBuiltInZoomControls(false);

        // 支持内容重新布局  当页面宽度大于WebView宽度时，缩小使页面宽度等于WebView宽度
        mWebSettings.setUseWideViewPort(true);
        //初始的时候缩放页面百分比显示网页
        int mDensityDpi = act.getResources().getDisplayMetrics().densityDpi;
        // Density picks the default zoom: DENSITY_LOW maps to CLOSE, DENSITY_HIGH to FAR, and
        // every other value, including xhigh and above, to MEDIUM.
        if (mDensityDpi == DisplayMetrics.DENSITY_LOW) {
            mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensityDpi == DisplayMetrics.DENSITY_HIGH) {
            mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        // Font size uses a separate split: low and medium densities get 20 and any other density
        // gets 16, so a 480 dpi screen gets 16.
        if (mDensityDpi == DisplayMetrics.DENSITY_LOW) {
            mWebSettings.setDefaultFontSize(20);
        } else if (mDensityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            mWebSettings.setDefaultFontSize(20);
        } else {
            mWebSettings.setDefaultFontSize(16);

        }
        mWebSettings.setSupportMultipleWindows(false);
        mWebSettings.setLoadWithOverviewMode(true);
        //支持localstorage
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        //缓存
        mWebSettings.setAppCacheMaxSize(1024 * 1024 * 2);
        // The path is the application context's private "cache" directory, so every WebView
        // configured by this method points at the same directory.
        mWebSettings.setAppCachePath(act.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());

        //禁止文件访问
        mWebSettings.setAllowFileAccess(false);
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);

        //关闭WebView中缓存
        mWebSettings.setAppCacheEnabled(false);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebSettings.setPluginState(WebSettings.PluginState.OFF);

        mWebSettings.setDefaultTextEncodingName("UTF-8");
        webView.setLongClickable(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setDrawingCacheEnabled(true);

        //-----------------------------保存视图清理缓存
        webView.clearCache(true);
        webView.requestFocus();

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);

        //安全策略
        //远程代码执行漏洞
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

    }

    /***
     * 设置缩放
     */
    public static void setWebScale(WebView webview, WebSettings mWebSettings, Activity activity) {
        if (PatchProxy.proxy(new Object[]{webview, mWebSettings, activity}, null, changeQuickRedirect, true, 13493, new Class[]{WebView.class, WebSettings.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Display metrics are read through the activity's window manager, which is why this method
        // takes an Activity rather than a plain Context.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensityDpi = metrics.densityDpi;
        // XHIGH and TV share FAR with HIGH, MEDIUM and any unlisted density fall to MEDIUM, and
        // only LOW gets CLOSE; for example 320 dpi (XHIGH) gives FAR.
        if (mDensityDpi == DisplayMetrics.DENSITY_HIGH) {
            mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensityDpi == DisplayMetrics.DENSITY_LOW) {
            mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensityDpi == DisplayMetrics.DENSITY_XHIGH) {
            mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensityDpi == DisplayMetrics.DENSITY_TV) {
            mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Text zoom is pinned to 100 percent, leaving overall sizing to the initial scale chosen
        // below.
        mWebSettings.setTextZoom(100);
        if ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE) != null) {
            @SuppressWarnings("deprecation")
            int width = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            // Initial scale is a percentage chosen from the raw display width in pixels using
            // strictly-greater thresholds: 720 gives 190, 600 gives 160, 480 gives 140, 360 gives
            // 120, and 300 or less gives 100.
            if (width > 650) {
                webview.setInitialScale(190);
            } else if (width > 520) {
                webview.setInitialScale(160);
            } else if (width > 450) {
                webview.setInitialScale(140);
            } else if (width > 300) {
                webview.setInitialScale(120);
            } else {
                webview.setInitialScale(100);
            }
        }
    }

    /***
     * 设置WebView
     */
    public static void setWebSetting(WebView webview, Activity activity) {
        if (PatchProxy.proxy(new Object[]{webview, activity}, null, changeQuickRedirect, true, 13495, new Class[]{WebView.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        WebSettings mWebSettings = webview.getSettings();
        // 设置缩放控制
        mWebSettings.setSupportZoom(true);
        // 添加缩放按钮
        mWebSettings.setBuiltInZoomControls(true);
        // 设置将图片调整到适合webview的大小
        mWebSettings.setUseWideViewPort(true);// 可任意比例缩放
        mWebSettings.setJavaScriptEnabled(true);                     // 设置支持javascript
        mWebSettings.setLoadsImagesAutomatically(true);              // 支持自动加载图片
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //是否支持多窗体
        mWebSettings.setSupportMultipleWindows(false);
        mWebSettings.setLoadWithOverviewMode(true);
        //支持localstorage
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        // Transparent, so whatever is behind the WebView shows through.
        webview.setBackgroundColor(Color.TRANSPARENT);
        //支持http和https混合
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webview.setHorizontalScrollBarEnabled(false);
        mWebSettings.setDisplayZoomControls(false);
        //安全策略
        //远程代码执行漏洞
        webview.removeJavascriptInterface("searchBoxJavaBridge_");
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");
        // setWebScale runs last on this same WebSettings object, so its default zoom,
        // NARROW_COLUMNS layout and text zoom are applied after the options above.
        setWebScale(webview, mWebSettings, activity);
    }

    /**
     * @param url    url地址
     * @param params 追加的参数
     * @return 追加参数后的url，失败时返回原url
     */
    public static String urlAddParams(String url, Map<String, Object> params) {
        // Returns url unchanged when params is null or empty, or when parsing or encoding throws;
        // otherwise it rebuilds the URL with the new pairs placed after any existing raw query.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, params}, null, changeQuickRedirect, true, 13497, new Class[]{String.class, Map.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            if (params != null && !params.isEmpty()) {
                URI oldUri = new URI(url);
                String originUrlArgs = oldUri.getRawQuery();
                StringBuilder newUriArgs = new StringBuilder();
                for (String key : params.keySet()) {
                    // Each key and String.valueOf(value) is form-encoded in UTF-8 and followed by
                    // "&", so a null value becomes the text null and the new pairs always end in
                    // "&"; for example {b: "x y"} gives "b=x+y&".
                    newUriArgs.append(URLEncoder.encode(key, "UTF-8") + "="
                            + URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8") + "&");
                }
                // With an existing raw query "a=1" and the pairs above, the query becomes
                // "a=1&b=x+y&"; with no query it is just the new pairs.
                if (TextUtils.isEmpty(originUrlArgs)) {
                    originUrlArgs = newUriArgs.toString();
                } else {
                    originUrlArgs = originUrlArgs + "&" + newUriArgs.toString();
                }
                String rawFragment = oldUri.getRawFragment();
                // Scheme, authority and path are rebuilt with a null query and fragment so the
                // constructor leaves both out; the raw query and raw fragment are then joined as
                // plain text, keeping their existing encoding, giving for path /p and fragment f
                // the tail /p?a=1&b=x+y&#f.
                return new URI(oldUri.getScheme(), oldUri.getAuthority(),
                        oldUri.getPath(), null, null).toString() + "?" + originUrlArgs
                        + (rawFragment == null ? "" : "#" + rawFragment);
            }
        } catch (URISyntaxException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 清除WebView的cookies信息
     */
    public static void clearCookies(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 13494, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // removeAllCookies with a null callback does not wait for completion; flush then
            // writes the cookie store to persistent storage. Any Throwable is ignored, so callers
            // get no signal of failure.
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } catch (Throwable e) {
        }
    }
}
