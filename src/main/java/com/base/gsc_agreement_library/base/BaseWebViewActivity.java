/*
 * Base activity that hosts a CommonWebView inside a sized container, wires its JavaScript bridge
 * handlers and records agreement state when it is torn down. onCreate registers the handlers,
 * inflates the layout from initLayout(), finds the views, sizes the container for the current
 * orientation, then calls the initData() hook. loadUrl stores the URL, and onDestroy uses it to
 * save an agreement type, unless finish() has already cleared shouldSaveState. onClose finishes
 * the activity, clears the agreement state and sends an empty "bundle_web_value" to the "cb_web"
 * callback.
 */
package com.base.gsc_agreement_library.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.AgreementUtils;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.TagUtils;
import com.calvalio.webcontainer.BridgeHandlerController;
import com.calvalio.webcontainer.CommonWebView;
import com.calvalio.webcontainer.bridgehandler.FinishWithJsonJSBridge;
import com.calvalio.webcontainer.bridgehandler.OpenUriBridgeHandler;
import com.calvalio.webcontainer.jsbridge.OnBridgeCallback;
import com.calvalio.webcontainer.util.WebContainerUtil;

public abstract class BaseWebViewActivity extends BaseActivity implements CommonWebView.OnCommonWebViewCloseListener, OnBridgeCallback {
    public CommonWebView commonWebView;
    public LinearLayout baseWebLayout;
    /**
     * Set by loadUrl and read in onDestroy to work out which agreement type to save.
     */
    public String url;

    @Override
    public void onCallBack(String data) {

    }

    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 56dp at density 2.75 gives 154 + 0.5 = 154.5,
        // truncated to 154.
        return (int) (dp * density + 0.5F);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These handlers are registered on every creation, but onDestroy unregisters only
        // "finishWithJson".
        BridgeHandlerController.registerGeneralHandler();
        BridgeHandlerController.registerBridgeHandler("openUri", new OpenUriBridgeHandler());
        BridgeHandlerController.registerBridgeHandler("finishWithJson", new FinishWithJsonJSBridge(this));
        BridgeHandlerController.registerBusinessHandler();

        setContentView(initLayout());
        // initView must run before updateLayoutParams, which reads baseWebLayout; if it is null,
        // the error is caught there and the sizing is silently skipped.
        initView();
        updateLayoutParams();
        initData();
    }

    public void initData() {
    }


    public WebView getWebView() {
        return commonWebView.getWebView();
    }

    @Override
    public void initView() {
        // Both views are looked up by resource name, so the layout must define "wv_gsc" and
        // "base_web_layout"; otherwise commonWebView is null and the next call throws.
        commonWebView = findViewById(ResourceUtil.getId(this, "wv_gsc"));

        commonWebView.showCloseBtn(false);
        commonWebView.showToolbar(false);
        commonWebView.setAutoParams(true);
        baseWebLayout = findViewById(ResourceUtil.getId(this, "base_web_layout"));

        commonWebView.setCommonWebViewCloseListener(this);
    }

    @Override
    public void onClose() {
        // finish() clears shouldSaveState, so the onDestroy that follows skips saving and the
        // state is cleared here instead.
        finish();
        TagUtils.clearAgreementState();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_web_value", "");
        CallbackManager.getInstance().getCallback().callback("cb_web", bundle);
    }

    public void updateLayoutParams() {
        try {
            int iOrientation = getResources().getConfiguration().orientation;
            ViewGroup.LayoutParams layoutParam = baseWebLayout.getLayoutParams();
            // The cast requires baseWebLayout's parent to be a FrameLayout; any failure is
            // swallowed below, and the layout keeps its XML size.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layoutParam;

            if (iOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 480, getResources().getDisplayMetrics());
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 310, getResources().getDisplayMetrics());
                // Keep a 56dp margin below the screen height
                if (layoutParams.height > getScreenHeight(this) - dpToPx(this, 56f)) {
                    // Example: at density 3 with a 1080px screen, 310dp is 930px and the limit is
                    // 1080 − 168 = 912, so the height becomes 912.
                    layoutParams.height = getScreenHeight(this) - dpToPx(this, 56f);
                }
                baseWebLayout.setLayoutParams(layoutParams);
            } else if (iOrientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait swaps the box to 310dp wide by 480dp tall, with no clamp; any other
                // orientation value leaves the layout untouched.
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 480, getResources().getDisplayMetrics());
                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 310, getResources().getDisplayMetrics());
                baseWebLayout.setLayoutParams(layoutParams);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Stays true until finish() is called, so only a destroy without finish saves the agreement
     * state.
     */
    public boolean shouldSaveState = true;

    @Override
    public void onDestroy() {
        if (shouldSaveState && !TextUtils.isEmpty(url)) {
            int i = AgreementUtils.getAgreementTypeByUrl(url);
            // -1 means the URL maps to no agreement type, and nothing is saved.
            if (i != -1) {
                TagUtils.saveAgreementStateNew(String.valueOf(i));
            }
        }
        super.onDestroy();
        BridgeHandlerController.unregisterHandler("finishWithJson");
        if (commonWebView != null) {
            // The page is blanked and cache and history are cleared before the view is detached
            // from its parent and destroyed; the parent cast assumes the view is still attached.
            commonWebView.getWebView().loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            commonWebView.getWebView().clearCache(true);
            commonWebView.getWebView().clearHistory();

            ((ViewGroup) commonWebView.getParent()).removeView(commonWebView);
            commonWebView.getWebView().destroy();
            commonWebView = null;
        }
    }

    public int getScreenHeight(Context context) {
        if (context != null) {
            // A null context returns 0 instead of a height.
            WindowManager windowManager = (WindowManager) context.getSystemService("window");
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            return metrics.heightPixels;
        } else {
            return 0;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish(), which is still before onDestroy, because destruction happens
        // later.
        shouldSaveState = false;
    }

    public void loadUrl(String url) {
        this.url = url;
        // The container gets the URL with UpDataModel parameters added, while loadUrl is passed
        // the plain URL.
        commonWebView.setUrlWithExtraParams(WebContainerUtil.urlWithObject(url, new UpDataModel()));
        if (commonWebView != null) {
            commonWebView.loadUrl(url);
        }
    }
}
