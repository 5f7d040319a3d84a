/*
 * Shows a web page for real-name verification in a fixed-size container and acts on its result.
 * loadWebPage builds the URL from the configured address plus provider, user and app parameters,
 * registers a JavaScript bridge and installs RealNameWebViewClient, whose callbacks switch between
 * loading, content and error views. The page's JSON result arrives through onResult; its type and
 * the caller key fromKey decide which screens close, which route services are notified and whether
 * login restarts. errorShown is shared by the error callbacks, showLoading and onPageFinished; the
 * back key is ignored.
 */
package com.calvalio.realname_web;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.base.router.launcher.Router;
import com.base.trackingdata.constants.LogLevel;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.BaseConfigHolder;
import com.calvalio.base.LoginController;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonDialog;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.WebViewUtils;
import com.calvalio.webcontainer.CommonErrorView;
import com.calvalio.webcontainer.jsbridge.BridgeWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RealNameWebActivity extends BaseActivity implements WebResultBridge.ResultCallback {

    /**
     * View references are found by resource name in initView and are null until it runs; the show*
     * methods catch any Throwable, so a missing view is only logged.
     */
    public RelativeLayout titleLayout;
    public ImageView logoImage;
    public LinearLayout smallLogoLayout;
    public ImageView backImage;
    public ImageView closeImage;
    public RelativeLayout webContainer;
    public BridgeWebView webView;
    public LinearLayout errorLayout;
    public CommonErrorView errorView;
    public LinearLayout loadingLayout;

    /**
     * Injected from the "order" extra; it only matters on success when fromKey is "key_from_pay",
     * where a null order makes that branch fall through.
     */
    public OrderReqModel orderReq;

    /**
     * Injected from the "model" extra; its uid and access_key go into the query string, and its
     * uid is marked verified on success.
     */
    public UserInfoModel userInfo;

    public UserInfoService userInfoService;

    /**
     * Notified, together with touristRouteService, of finish or cancel; only this service is told
     * of an interrupt when onCreate fails.
     */
    public RouteProcessService realNameRouteService;

    public RouteProcessService touristRouteService;

    /**
     * Compared with "key_from_pay", "key_from_anti" and "key_from_login" in handleJsonResult; any
     * other value, null included, takes the default paths.
     */
    public String fromKey;

    /**
     * Set true by the error callbacks and reset to false by showLoading at each page start;
     * onPageFinished shows the page only while it is false.
     */
    public boolean errorShown = false;
    // 跟踪事件
    public boolean successTracked = false;
    /**
     * Neither tracking flag is ever reset, so each page_load result is tracked at most once per
     * activity instance, even across reloads.
     */
    public boolean errorTracked = false;

    /**
     * super is not called, so the back key never closes the screen; the close button's dialog and
     * the page's result are the ways out.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Returns the layout id looked up by name, clearing WebView cookies as a side effect on every
     * call.
     */
    @Override
    public int initLayout() {
        //清除cookies
        WebViewUtils.clearCookies(mContext);
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_realname_web");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Any Throwable from the base setup is caught, tracked with its message (which may be
            // null), reported as an interrupt to realNameRouteService if it was injected, and the
            // activity finishes.
            super.onCreate(savedInstanceState);
        } catch (Throwable throwable){
            Map<String, String> params = new HashMap<>();
            params.put("error", throwable.getMessage());
            trackData("RealNameWebActivity", "RealNameWebActivity", "realNameWebError", false, LogLevel.important.getLevel(), params);
            if (realNameRouteService != null){
                realNameRouteService.notifyInterrupt();
            }
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracked on every resume, so coming back from another screen counts as a new view.
        TrackLogger.trackProductWithType("real_name", "page", EventType.VIEW, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clients are detached first, so page events during teardown no longer call back into this
        // activity; the view is emptied, removed from its parent and destroyed, and the field is
        // nulled so a second call skips this block. Any Throwable, such as from a missing parent,
        // is swallowed.
        try {
            if (webView != null) {
                webView.setWebViewClient(null);
                webView.setWebChromeClient(null);
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
                webView = null;
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void initTitle() {
        // Only the close button is shown in the title bar; the logos and back arrow are hidden.
        logoImage.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.GONE);
        backImage.setVisibility(View.GONE);
        titleLayout.setVisibility(View.VISIBLE);
        closeImage.setVisibility(View.VISIBLE);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackData("RealNameWebActivity", "RealNameWebActivity", "realNameWebClose", true, "2");
                // The dialog is built on CommonUtils.getCurrentActivity() and listens only to the
                // two ids passed after the listener.
                CommonDialog.showDialog(CommonUtils.getCurrentActivity(), ResourceUtil.getLayoutId(CommonUtils.getCurrentActivity(), "gsc_dialog_realname_cancel"))
                    .setViewListener(
                        new CommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, int viewId) {
                                // The "submit" button keeps the user on the page; only the
                                // "cancel" button leaves through cancelAndExit.
                                if (viewId == ResourceUtil.getId(CommonUtils.getCurrentActivity(), "tv_gs_dialog_realname_submit")) {
                                    trackData("RealNameWebActivity", "RealNameWebActivity", "realNameDialogContinue", true, "2");
                                    dialog.dismiss();
                                } else if (viewId == ResourceUtil.getId(CommonUtils.getCurrentActivity(), "tv_gs_dialog_realname_cancel")) {
                                    trackData("RealNameWebActivity", "RealNameWebActivity", "realNameDialogClose", true, "2");
                                    dialog.dismiss();
                                    cancelAndExit();
                                }
                            }
                        }, ResourceUtil.getId(CommonUtils.getCurrentActivity(), "tv_gs_dialog_realname_submit"),ResourceUtil.getId(CommonUtils.getCurrentActivity(), "tv_gs_dialog_realname_cancel")
                    );
            }
        });
    }

    @Override
    public void initView() {
        webContainer = (RelativeLayout)findViewById(ResourceUtil.getId(mContext, "gsc_rl_realname_web"));
        backImage = (ImageView)findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        webView = (BridgeWebView) findViewById(ResourceUtil.getId(mContext, "wv_gsc_realname"));
        titleLayout = findViewById(ResourceUtil.getId(mContext, "rl_gsc_title"));
        logoImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallLogoLayout = findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        errorLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "gsc_ll_c_error"));
        loadingLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "gsc_ll_c_load"));
        errorView = (CommonErrorView) findViewById(ResourceUtil.getId(mContext, "gsc_error_view"));
        // Reloading fires onPageStarted, whose showLoading resets errorShown so the reloaded page
        // can be shown.
        errorView.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWebView().reload();
            }
        });
    }

    @Override
    public void initEvent() {
        initData();
    }

    @Override
    public void onCustomClicks(View v) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustLayoutSize();
    }

    /**
     * Size and WebView settings are applied before loadWebPage so the first load already uses
     * them.
     */
    public final void initData() {
        //设置webView布局大小
        adjustLayoutSize();
        //设置webview配置
        WebViewUtils.setWebSetting(webView, this);
        loadWebPage();
    }

    public final void loadWebPage() {
        // The bridge is registered before loadUrl so the page can reach it under the name
        // "BiliJsObject" as soon as it runs.
        webView.addJavascriptInterface(new WebResultBridge(this), "BiliJsObject");
        webView.setWebViewClient(new RealNameWebViewClient());
        // The URL is the configured real-name address with buildQueryParams' result, which starts
        // with "?", appended directly.
        webView.loadUrl(BaseConfigHolder.I().getRealNameUrl() + buildQueryParams());
    }

    /**
     * Tracks the close and a failed finish, closes screens, tells both route services the flow was
     * cancelled, then restarts login: the QR code screen if the login type is "qrcode", otherwise
     * "record" when stored users exist, else "phone". For example, a null login type and one
     * stored user lead to startLogin("record").
     */
    public final void cancelAndExit() {
        TrackLogger.trackProductWithType("real_name", "close", EventType.CLICK, null);
        TrackLogger.trackProductWithType("real_name", "finish", EventType.API, new TrackParams()
            .addParam("result","0")
            .addParam("message", "用户取消实名认证")
            .getParams());
        finishAll();
        touristRouteService.notifyCancel();
        realNameRouteService.notifyCancel();
        boolean isLoginQrcode = LoginController.getInstance().getLoginType() != null
            && LoginController.getInstance().getLoginType().equals("qrcode");
        if (isLoginQrcode){
            Router.getInstance().build("/gsc_login_qrcode_library/LoginQRCodeActivity").navigation();
        } else {
            List<UserInfoModel> list = UserDbManager.getInstance().getRecodeUsers();
            if(list !=null && list.size()>0){
                LoginController.getInstance().startLogin("record");
            }else{
                LoginController.getInstance().startLogin("phone");
            }
        }
    }

    public final void adjustLayoutSize() {
        try {
            // Sizes are given in dp and converted with the display density: landscape is 480 by
            // 320 dp, portrait 320 by 446 dp, so at density 2.0 landscape gives 960 by 640 px. Any
            // other orientation leaves the size unchanged.
            int widgetsMode = getResources().getConfiguration().orientation;
            // The cast needs the container's parent to be a FrameLayout; otherwise the exception
            // is swallowed and the size stays as laid out.
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) webContainer.getLayoutParams();
            if (widgetsMode == Configuration.ORIENTATION_LANDSCAPE) {
                param.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 480, this.getResources().getDisplayMetrics());
                param.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, this.getResources().getDisplayMetrics());
                webContainer.setLayoutParams(param);
            } else if (widgetsMode == Configuration.ORIENTATION_PORTRAIT) {
                param.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 446, this.getResources().getDisplayMetrics());
                param.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, this.getResources().getDisplayMetrics());
                webContainer.setLayoutParams(param);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Example with a provider prefix of "a=1&":
     * "?a=1&uid=5&user_token=k&game_id=…&merchant_id=…&server_id=…&timestamp=1700000000000".
     * Values are appended as they are. If something throws part way, such as a null userInfo, the
     * builder keeps what was already appended (for example "?a=1&uid="), and that partial string
     * is returned.
     */
    public final String buildQueryParams() {
        StringBuilder sb = new StringBuilder();
        // The timestamp is taken before the try, so it is the moment the URL was built.
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        try {
            Object provider = Router.getInstance().build(IRealNameService.IRealNameServicePath).navigation();
            // If no provider is found or it is not an IRealNameService, the prefix is empty; the
            // prefix sits directly after "?" with no separator added, so it must end with its own
            // "&".
            String iRealNameParams = provider instanceof IRealNameService ? ((IRealNameService) provider).params() : "";
            sb.append("?").append(iRealNameParams)
                .append("uid").append("=").append(userInfo.uid)
                .append("&")
                .append("user_token").append("=").append(userInfo.access_key)
                .append("&")
                .append("game_id").append("=").append(UpDataModel.getApp_id())
                .append("&")
                .append("merchant_id").append("=").append(UpDataModel.getMerchant_id())
                .append("&")
                .append("server_id").append("=").append(UpDataModel.getServer_id())
                .append("&")
                .append("timestamp").append("=").append(currentTimeMillis);
        } catch (Throwable e) {
            logExData("web",e);
        }
        return sb.toString();
    }

    @Override
    public void onResult(String result) {
        // The page's result string is passed on unchanged.
        handleJsonResult(result);
    }

    public final void handleJsonResult(String json) {
        try {
            // optString returns "" for missing keys, so a result without "type" falls through
            // every branch and is only tracked as a failure. Invalid JSON throws into the empty
            // catch, and nothing is tracked or done.
            JSONObject jsonObject = new JSONObject(json);
            String type = jsonObject.optString("type");
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("message");
            // Tracking happens before any navigation: type "0" is tracked as result 1, any other
            // type as result 0 with message and code.
            if (TextUtils.equals("0", type)) {
                TrackLogger.trackProductWithType("real_name", "finish", EventType.API, new TrackParams()
                    .addParam("result","1")
                    .getParams());
            } else {
                TrackLogger.trackProductWithType("real_name", "finish", EventType.API, new TrackParams()
                    .addParam("result","0")
                    .addParam("message", msg)
                    .addParam("code", code)
                    .getParams());
            }
            if (TextUtils.equals("0", type)) {
                //type为0成功
                UserDbManager.getInstance().setRealnameVerified(userInfo.uid);
                // Example: type "0", fromKey "key_from_pay" and a non-null order close all screens
                // and open the minor anti-pay screen with the order and user.
                if (orderReq != null && TextUtils.equals(fromKey, "key_from_pay")) {
                    finishAll();
                    Router.getInstance().build("/gsc_minor_anti_pay_library/MinorAntiPayActivity")
                        .withParcelable("key_req", orderReq)
                        .withParcelable("model", userInfo).navigation();
                } else if (TextUtils.equals(fromKey, "key_from_anti")){
                    finishAll();
                } else {
                    finishAll();
                    // Every other success, including a pay flow without an order, tells both route
                    // services the flow finished.
                    touristRouteService.notifyFinish();
                    realNameRouteService.notifyFinish();
                }
            } else if (TextUtils.equals("1", type)) {
                // Type "1" acts only when launched from login: both services are cancelled and
                // phone login starts; from any other caller nothing happens.
                if (TextUtils.equals(fromKey, "key_from_login")) {
                    finishAll();
                    touristRouteService.notifyCancel();
                    realNameRouteService.notifyCancel();
                    LoginController.getInstance().startLogin("phone");
                    return;
                }
            } else if (TextUtils.equals("2", type)) {
                // The code is compared as text, so it must be exactly "500051", and a non-empty
                // message is also required; this screen stays open underneath the anti screen.
                if (TextUtils.equals(String.valueOf(500051), code) && !TextUtils.isEmpty(msg)) {
                    Router.getInstance().build("/gsc_minor_anti_library/MinorAntiActivity")
                        .withString("anti_msg", msg)
                        .withString("anti_type", "anti_ban").navigation();
                }
            }
        } catch (Throwable e) {
        }
    }

    public final void showLoading() {
        try {
            // Clearing errorShown here lets a reload after an error show its content again.
            errorShown = false;

            titleLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } catch (Throwable e) {
            logExData("web",e);
        }
    }

    public final void showWebContent() {
        try {
            titleLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            // The title bar stays visible in every state, so the close button is always available.
            webView.setVisibility(View.VISIBLE);

            // Tracks a successful load the first time content is shown.
            if (!successTracked){
                successTracked = true;
                //跟踪加载成功事件
                TrackLogger.trackProductWithType("real_name", "page_load", EventType.API, new TrackParams().addParam("result", "1").getParams());
            }
        } catch (Throwable e) {
            logExData("web",e);
        }
    }

    public final void showErrorState() {
        try {
            // Setting the flag here too makes any later onPageFinished keep the page hidden.
            errorShown = true;

            titleLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);

            // Tracks a failed load the first time the error view is shown.
            if (!errorTracked){
                errorTracked = true;
                //跟踪加载失败事件
                TrackLogger.trackProductWithType("real_name", "page_load", EventType.API, new TrackParams().addParam("result", "0").getParams());
            }
        } catch (Throwable e) {
            logExData("web",e);
        }
    }

    private BridgeWebView getWebView() {
        return webView;
    }

    // 去掉查询参数，避免把user_token写入日志
    private static String urlWithoutQuery(String url) {
        // Example: "a/b?uid=5&user_token=k" becomes "a/b"; a URL without "?" is returned whole and
        // null stays null.
        if (url == null) {
            return null;
        }
        int index = url.indexOf('?');
        return index >= 0 ? url.substring(0, index) : url;
    }

    /**
     * Inner class, so its callbacks call the activity's show* methods and read and write
     * errorShown directly.
     */
    public class RealNameWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded in this same view and reported as handled, so links never
            // leave the app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(final WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Runs for every page start, including redirects and reloads, putting the screen back
            // into the loading state.
            showLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // If an error was flagged during this load, the error view stays in place instead of
            // the page.
            if (!isErrorShown()) {
                showWebContent();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Logs the SSL error's primary code and the page URL without its query.
            logData("web_realname", "web", "0", null, ""+error.getPrimaryError(), urlWithoutQuery(view.getUrl()));

            // 证书校验失败时不继续加载，显示错误页
            handler.cancel();
            showErrorState();
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, String description, String failingUrl) {
            // The error view is applied 100 ms later; errorShown is set at once so that
            // onPageFinished keeps the page hidden. The URL is read when the delayed task runs,
            // not from failingUrl.
            errorShown = true;
            // new Handler() binds to the calling thread's Looper, which for WebViewClient
            // callbacks is the UI thread, so showErrorState runs there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    logData("web_realname","web","0", null,""+errorCode, urlWithoutQuery(view.getUrl()));
                    showErrorState();
                }
            },100);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpError(final WebView view, final WebResourceRequest request, final WebResourceResponse response) {
            // && binds tighter than ||, so the flag stays true once set and otherwise becomes true
            // only for a main-frame 404 or 500; a subresource 404 leaves it false.
            errorShown = errorShown || request.isForMainFrame() && (response.getStatusCode() == 404 || response.getStatusCode() == 500);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Every HTTP error is logged, including subresources and statuses that show no
                    // error view.
                    logData("web_realname","web","0", null,""+response.getStatusCode(), urlWithoutQuery(view.getUrl()));
                    // Only 404 and 500 of the main frame show the error view; other statuses and
                    // subresource errors are only logged.
                    switch (response.getStatusCode()) {
                        case 404:
                        case 500:
                            if (request.isForMainFrame()) {
                                showErrorState();
                            }
                            break;
                        default: {
                        }
                    }
                }
            },100);

            super.onReceivedHttpError(view, request, response);
        }
    }

    /**
     * Read by onPageFinished to decide whether the loaded page may be shown.
     */
    private boolean isErrorShown() {
        return errorShown;
    }
}
