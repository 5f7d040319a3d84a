/*
 * Hosts a CommonWebView inside a dialog fragment that can show full screen or in one of several
 * fixed or custom sizes. onCreate injects the arguments through the router and registers the
 * bridge handlers, getRootView inflates the layout, and initFragmentView configures the web view
 * from string flags and loads the URL. initFragmentView then hands the fragment, size and
 * assembled URL to a WebViewOrientationHelper, which later calls adjustContainerSize to size the
 * parent layout. Each close path dismisses the dialog, fires "callback_web_container_close" and
 * notifies webContainerService. onDestroy unregisters the container handlers and destroys the
 * WebView.
 */
package com.calvalio.webcontainer;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.floatball.BaseDialogFragment;
import com.calvalio.webcontainer.bridgehandler.BridgeResultCallback;
import com.calvalio.webcontainer.bridgehandler.FinishWithJsonJSBridge;
import com.calvalio.webcontainer.bridgehandler.OpenUriBridgeHandler;
import com.calvalio.webcontainer.jsbridge.BridgeWebView;
import com.calvalio.webcontainer.jsbridge.OnBridgeCallback;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.webcontainer.util.WebContainerInputCoverWorkaround;

public class WebContainerFragment extends BaseDialogFragment implements OnBridgeCallback,
        CommonWebView.OnCommonWebViewCloseListener, ILifeCycleProvide {
    public static final String TAG = "WebContainerFragment";
    public static ChangeQuickRedirect changeQuickRedirect;
    public String url;
    /***
     * 1--全屏   2--320*300    3--490*310   4--定制化大小   5:540*320
     */
    public String windowSize = Integer.toString(3);

    /**
     * Width in dp, read only for window size 4. In portrait it is applied as the height (see
     * adjustContainerSize).
     */
    public String container_width = "300";

    public String container_height = "300";

    public String matchingWhiteUrl;

    public String urlWithExtraParams;

    /**
     * Read with Boolean.valueOf, so only "true" (in any case) enables
     * WebContainerInputCoverWorkaround. Null or any other text disables it.
     */
    public String inputMethodBugFix = "true";

    public String auto_params;

    public String route;

    public CommonWebView webView;
    /**
     * Like showToolbar, auto_params and matchingWhiteUrl, this is read through Boolean.valueOf, so
     * null gives false.
     */
    public String showCloseBtn;
    public String showToolbar;
    public ILifeCycle lifeCycle;
    public View rootView;
    public LinearLayout webViewParentLayout;
    public RouteProcessService webContainerService;
    public WebViewOrientationHelper webViewOrientationHelper;

    /**
     * Returns the status bar height in pixels, used as top padding in full-screen mode.
     */
    private int getStatusBarHeight() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17193, new Class[]{}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        // getIdentifier returns 0 when the dimen is not found, and getDimensionPixelSize(0) then
        // throws, which sends control to the fallbacks below.
        int result = 0;
        try {
            Resources resources = Resources.getSystem();
            //获取status_bar_height资源的ID
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            //根据资源ID获取响应的尺寸值
            result = resources.getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            try {
                // First fallback: 48 dp converted to pixels for the application's density.
                result = DensityUtil.dip2px(CommonUtils.getApplication(), 48);
            } catch (Exception e1) {
                // Last fallback: a fixed 108 px (48 * 2 + 12) when even the density conversion
                // fails.
                result = 48 * 2 + 12;
            }
        }
        return result;
    }

    @Override
    public void attachLifeCycle(ILifeCycle lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    @Override
    public View getRootView(LayoutInflater inflater,
                            ViewGroup container,
                            Bundle savedInstanceState) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 17187, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        // Inflated with attachToRoot false; the caller of getRootView attaches the returned view.
        rootView = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "gsc_activity_web_container"),
                container, false);
        super.setNeedAttchBall(true);
        try {
            // Only full-screen mode (1) watches global layout through KeyBoarderHelper. A parse
            // failure is swallowed, so a bad windowSize just skips this step.
            if (Integer.valueOf(windowSize) == 1) {
                rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyBoarderHelper(rootView));
            }
        } catch (Exception e) {

        }
        return rootView;
    }

    /**
     * Relies on getRootView having set rootView. The findViewById calls sit outside the try, so a
     * null rootView throws out of this method.
     */
    @Override
    public void initFragmentView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17188, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        webView = (CommonWebView) rootView.findViewById(ResourceUtil.getId(getActivity(), "gsc_announcement_web"));
        webViewParentLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getId(getActivity(), "gsc_activity_web_container_parent"));
        try {
            webViewOrientationHelper = new WebViewOrientationHelper();
            // setWindowSize has to run before setCommonWebView and setUrl so the helper holds the
            // fragment and size when its posted run() fires.
            webViewOrientationHelper.setWindowSize(this, Integer.valueOf(windowSize), container_width, container_height);
            if (Integer.valueOf(windowSize) != 1) { //只有非全屏的时候才有圆角
                webView.setWebViewCornerRadius();
            }
            webView.showCloseBtn(Boolean.valueOf(showCloseBtn));
            webView.showToolbar(Boolean.valueOf(showToolbar));
            webView.setAutoParams(Boolean.valueOf(auto_params));
            webView.setMatchingWhiteUrl(Boolean.valueOf(matchingWhiteUrl));
            webView.setUrlWithExtraParams(urlWithExtraParams);
            webView.setRoute(route);
            webView.setCommonWebViewCloseListener(this);
            // The assembled URL is read only after loadUrl and the setters above, and it is what
            // the orientation helper parses for the device_orientation query parameter.
            webView.loadUrl(url);
            final String assembluUrl = webView.getAssembledUrl();
            // The view is set while the helper's url is still null, so setCommonWebView only
            // stores it. The following setUrl call then registers the attach listener and applies
            // any rotation.
            webViewOrientationHelper.setCommonWebView(webView);
            webViewOrientationHelper.setUrl(assembluUrl);
            if (Boolean.valueOf(inputMethodBugFix)) {
                WebContainerInputCoverWorkaround.assistActivity(getActivity());
            }

            // The lifecycle is forwarded only when the inner WebView is a BridgeWebView, and
            // created() then receives an empty Bundle.
            if (lifeCycle != null) {
                WebView webview = webView.getWebView();
                if (webview instanceof BridgeWebView) {
                    ((BridgeWebView) webview).attachLifeCycle(lifeCycle);
                    //代表对外-onCreate
                    lifeCycle.created(new Bundle());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while configuring, such as a NumberFormatException from windowSize,
            // closes the dialog and reports notifyFinish instead of showing a half-configured
            // page.
            this.onClose();
        }
    }

    /**
     * 返回键触发事件
     */
    @Override
    public void onKeyBackEvent() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17189, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Back first walks the WebView history. At the first page it closes only when showCloseBtn
        // is "true"; otherwise the key does nothing.
        WebView webView1 = webView.getWebView();
        if (webView1.canGoBack()) {
            webView1.goBack();
        } else if (Boolean.valueOf(showCloseBtn)) {
            this.onClose();
        }
    }

    @Override
    public void onClose() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17192, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Order matters: the dialog is dismissed first, then the close callback receives an empty
        // Bundle, and then the service is told the container finished normally.
        dismissAllowingStateLoss();
        //关闭事件
        CallbackManager.getInstance().getCallback().callback("callback_web_container_close", new Bundle());
        webContainerService.notifyFinish();
    }

    /**
     * Empty hooks that bracket super.onCreate; subclasses may override them.
     */
    public void beforeActivityOnCreate() {

    }

    public void afterActivityOnCreate() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17190, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        beforeActivityOnCreate();
        super.onCreate(savedInstanceState);
        afterActivityOnCreate();
        // Injection runs in onCreate, so windowSize and the other argument fields are set before
        // getRootView and initFragmentView read them.
        Router.getInstance().inject(this);
        // Cancel and confirm end differently. Cancel dismisses and calls notifyInterrupt, while
        // confirm goes through onClose and calls notifyFinish.
        BridgeHandlerController.registerContainerCallback(new BridgeResultCallback() {
            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17196, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                super.onCancel();
                dismissAllowingStateLoss();
                //关闭事件
                CallbackManager.getInstance().getCallback().callback("callback_web_container_close", new Bundle());
                webContainerService.notifyInterrupt();
            }

            @Override
            public void onConfirm() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17197, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                super.onConfirm();
                WebContainerFragment.this.onClose();
            }
        });
        // A page calling finishWithJson closes the container and passes its string to both the
        // close callback and notifyFinish under the key "data".
        BridgeHandlerController.registerBridgeHandler("finishWithJson", new FinishWithJsonJSBridge(new OnBridgeCallback() {
            @Override
            public void onCallBack(String data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 17198, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissAllowingStateLoss();
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                //关闭事件
                CallbackManager.getInstance().getCallback().callback("callback_web_container_close", bundle);
                webContainerService.notifyFinish(bundle);
            }
        }));
        BridgeHandlerController.registerGeneralHandler();
        BridgeHandlerController.registerBridgeHandler("openUri", new OpenUriBridgeHandler());
        BridgeHandlerController.registerBusinessHandler();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17191, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Removes only the finishWithJson handler and the container callback that onCreate
        // registered against this fragment.
        BridgeHandlerController.unregisterHandler("finishWithJson");
        BridgeHandlerController.unregisterContainerCallback();
        // webView stays null when initFragmentView never ran, so the null check prevents a crash
        // on an early destroy.
        if (webView != null) {
            webView.getWebView().destroy();
        }
    }

    @Override
    public void onCallBack(String data) {

    }


    /**
     * Called from WebViewOrientationHelper.run with the size and the dp strings saved by
     * setWindowSize. The parent layout must have RelativeLayout params for the cast to succeed.
     */
    public void adjustContainerSize(int size, String width, String height) {
        if (PatchProxy.proxy(new Object[]{size, width, height}, this, changeQuickRedirect, false, 17194, new Class[]{int.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout.LayoutParams lyParams = (RelativeLayout.LayoutParams) webViewParentLayout.getLayoutParams();
        if (1 == size) { // 全屏显示
            // Full screen leaves the layout params unchanged. It only clears the window background
            // and pads the top by the status bar height so content starts below it.
            getActivity().getWindow().
                    getDecorView().setBackgroundResource(android.R.color.transparent);
            webViewParentLayout.setPadding(0, getStatusBarHeight(), 0, 0);

        } else if (2 == size) { //小窗显示 此时宽高单位为： dp
            // Size 2 is 320 x 300 dp in both orientations. TypedValue converts dp to pixels and
            // the cast truncates, so at density 1.5 the width is 480 px.
            lyParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    320, getResources().getDisplayMetrics());
            lyParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    300, getResources().getDisplayMetrics());
        } else if (3 == size) { //大窗显示
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
                lyParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        490, getResources().getDisplayMetrics());
                lyParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        310, getResources().getDisplayMetrics());
            } else {
                // In portrait the two dimensions swap, so the window is 310 dp wide and 490 dp
                // tall.
                lyParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        490, getResources().getDisplayMetrics());
                lyParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        310, getResources().getDisplayMetrics());
            }
        } else if (4 == size) { //自定义：此时宽高单位：dp
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
                lyParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        Integer.valueOf(width), getResources().getDisplayMetrics());
                lyParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        Integer.valueOf(height), getResources().getDisplayMetrics());
            } else {
                // The portrait branch also swaps here: the width string sets the height. A
                // non-numeric string throws NumberFormatException, which run() in the helper
                // swallows.
                lyParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        Integer.valueOf(width), getResources().getDisplayMetrics());
                lyParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        Integer.valueOf(height), getResources().getDisplayMetrics());
            }
        } else if (5 == size) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
                lyParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        540, getResources().getDisplayMetrics());
                lyParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        320, getResources().getDisplayMetrics());
            } else {
                lyParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        540, getResources().getDisplayMetrics());
                lyParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        320, getResources().getDisplayMetrics());
            }
        } else {
            // Any unknown size returns without reapplying the layout params.
            return;
        }
        webViewParentLayout.setLayoutParams(lyParams);

    }
}
