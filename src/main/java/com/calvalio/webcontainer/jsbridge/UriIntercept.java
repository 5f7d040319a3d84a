/*
 * Filters navigation in a BridgeWebView by URL scheme. A scheme starting with "http" loads
 * normally. Any other scheme goes to RedirectManager only when it is on an allow list; otherwise
 * the load is blocked with a toast. The constructor registers the object as the view's
 * WebChromeClientCallback and fixes the allow list from feature flags once. The download flag, by
 * contrast, is read on every web navigation. When that flag is on, navigation installs this object
 * as the DownloadListener, and downloads are then passed to RedirectManager too.
 */
package com.calvalio.webcontainer.jsbridge;

import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.featureflag.FeatureFlagsAPI;
import com.base.redirect.RedirectModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.progurad.RedirectCallback;
import com.calvalio.progurad.RedirectManager;

import java.util.ArrayList;
import java.util.List;

public class UriIntercept extends WebChromeClientCallback implements DownloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final BridgeWebView webView;
    /**
     * Holds the schemes allowed to leave the page. It is empty when the redirect flag is off, and
     * otherwise holds the flag's list or the defaults.
     */
    public List<String> whiteRedirectList;
    /**
     * Six fallback schemes. They apply only when the redirect flag is on and the flag list is
     * unset, empty or unreadable.
     */
    public static final List<String> defaultWhiteRedirectList = new ArrayList<>();

    static {
        defaultWhiteRedirectList.add("bilibili");
        defaultWhiteRedirectList.add("snssdk1128");

        defaultWhiteRedirectList.add("weixin");
        defaultWhiteRedirectList.add("taptap");
        defaultWhiteRedirectList.add("mqqapi");

        defaultWhiteRedirectList.add("hykb");
    }

    public UriIntercept(BridgeWebView webView) {
        this.webView = webView;

        // Registration happens before the flags are read, so the view holds this callback even if
        // the flag lookups below fail.
        webView.setWebChromeClientCallback(this);
        if (!redirectWhiteListOpen()) {
            whiteRedirectList = new ArrayList<>();
        } else {
            // The field has no initializer, so it is null here and the flag list always gets the
            // first chance.
            if (whiteRedirectList == null) {
                whiteRedirectList = redirectWhiteListFromFlagKey();
            }
            if (whiteRedirectList == null) {
                // This assigns the shared static list rather than a copy, so any change made
                // through whiteRedirectList would alter the defaults for every instance.
                whiteRedirectList = defaultWhiteRedirectList;
            }
        }
    }

    private boolean supportDownload() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17320, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // The flag defaults to "false", so downloads stay off unless the flag is exactly "true".
        return "true".equals(FeatureFlagsAPI.getInstance().getFeatureFlagByKey("webview_support_download", "false"));
    }

    private boolean redirectWhiteListOpen() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17321, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Unlike the download flag, this defaults to "true", so the allow list is active unless
        // the flag says otherwise.
        return "true".equals(FeatureFlagsAPI.getInstance().getFeatureFlagByKey("webview_redirect_open", "true"));
    }

    private List<String> redirectWhiteListFromFlagKey() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17322, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // A null result from any path here, including a thrown exception, makes the constructor
        // fall back to the default list.
        try {
            String featureFlagByKey = FeatureFlagsAPI.getInstance().getFeatureFlagByKey("webview_redirect_white_list", null);
            // Both an absent flag (null default) and an empty value count as unset.
            if (TextUtils.isEmpty(featureFlagByKey)) {
                return null;
            }
            ArrayList arrayList = new ArrayList();
            // Entries are trimmed, and matching is exact and case sensitive. For example,
            // "weixin, taptap" yields "taptap".
            for (String str : featureFlagByKey.split(",")) {
                arrayList.add(str.trim());
            }
            return arrayList;
        } catch (Throwable th) {
            return null;
        }
    }

    @Override // com.calvalio.webcontainer.jsbridge.WebChromeClientCallback
    public void onCloseWindow(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 17317, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCloseWindow(webView);
    }

    /**
     * Unless patched, this returns the base class's false.
     */
    @Override // com.calvalio.webcontainer.jsbridge.WebChromeClientCallback
    public boolean onCreateWindow(WebView webView, boolean z, boolean z2, Message message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{webView, new Byte(z ? (byte) 1 : (byte) 0), new Byte(z2 ? (byte) 1 : (byte) 0), message}, this, changeQuickRedirect, false, 17316, new Class[]{WebView.class, Boolean.TYPE, Boolean.TYPE, Message.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : super.onCreateWindow(webView, z, z2, message);
    }

    @Override // android.webkit.DownloadListener
    public void onDownloadStart(String str, String str2, String str3, String str4, long j) {
        if (PatchProxy.proxy(new Object[]{str, str2, str3, str4, new Long(j)}, this, changeQuickRedirect, false, 17319, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the download URL is forwarded. The user agent, content disposition, MIME type and
        // length are ignored.
        RedirectManager.getInstance().build(2, str, null, null).navigation(this.webView.getContext(), new RedirectCallback() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override // com.calvalio.progurad.RedirectCallback
            public void onSuccess(boolean z, RedirectModel redirectModel) {
            }

            @Override // com.calvalio.progurad.RedirectCallback
            public void redirectFailure(String str5, String str6) {
                if (PatchProxy.proxy(new Object[]{str5, str6}, this, changeQuickRedirect, false, 17324, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtils.showToast("请前往下载APP");
            }
        });
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{webView, str}, this, changeQuickRedirect, false, 17318, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // A URL without a scheme gives null here, so the startsWith call throws and the catch
            // below returns false, letting the WebView load it.
            String scheme = Uri.parse(str).getScheme();
            // Any scheme beginning with "http", "https" included, counts as web content and skips
            // the allow-list check.
            if (!scheme.startsWith("http") && !scheme.startsWith("https")) {
                List<String> list = this.whiteRedirectList;
                if (list != null && list.contains(scheme)) {
                    RedirectManager.getInstance().build(1, str, null, null).navigation(this.webView.getContext(), new RedirectCallback() {
                        public ChangeQuickRedirect changeQuickRedirect;

                        @Override // com.calvalio.progurad.RedirectCallback
                        public void onSuccess(boolean z, RedirectModel redirectModel) {
                        }

                        @Override // com.calvalio.progurad.RedirectCallback
                        public void redirectFailure(String str2, String str3) {
                            if (PatchProxy.proxy(new Object[]{str2, str3}, this, changeQuickRedirect, false, 17323, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            ToastUtils.showToast("未检测到应用客户端，请安装后重试");
                        }
                    });
                    // The method returns true before the redirect outcome is known. The WebView
                    // never tries to load the custom scheme itself, and a failure shows up later
                    // only as a toast.
                    return true;
                }
                ToastUtils.showToast("暂未开放外部跳转");
                // True here as well, so a blocked scheme is neither loaded nor redirected.
                return true;
            }
            if (!supportDownload()) {
                return false;
            }
            // Registration happens on each web navigation while the flag is on. A repeat call just
            // sets the same listener again. It uses the method's webView argument, not the field.
            webView.setDownloadListener(this);
            return false;
        } catch (Throwable th) {
            // Any failure leaves the decision to the WebView by returning false.
            return false;
        }
    }
}
