/*
 * Runs a payment cashier web page in a WebView, turns the page's navigations and script calls into
 * native Alipay, WeChat, PayPal and other payments, and reports the outcome back through the base
 * activity's callbacks. Startup runs initEvent, then checkLogin, then initData, which registers
 * the WeChat result receiver, installs the WebView clients and the "android" script bridge, and
 * asks the presenter to create an order; showOrderSuccess then loads the cashier URL.
 * shouldOverrideUrlLoading picks a payment route from pseudo-URL prefixes and sets payType and the
 * pending and launched flags, which onPause, onResume, onRestart and onCloseCashier read later.
 * Results arrive from the Alipay worker thread, the broadcast receiver, the script bridge and the
 * presenter's view callbacks. Unclear results are queried again after a delay until the retry
 * counters run out, and payment endings log through logData and TrackLogger before handing off to
 * callback2GamePay or callback2GamePayClose.
 */
package com.calvalio.cashier_h5;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.BaseConfigHolder;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.IAdTasksService;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonDialog;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.GameExtraInfo;
import com.calvalio.base.utils.LoadProgressDialog;
import com.calvalio.base.utils.RealTimeThreadPool;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.WebViewUtils;
import com.calvalio.cashier_h5.manager.CashierTracker;
import com.calvalio.cashier_h5.manager.PaypalOrderV2Info;
import com.calvalio.cashier_h5.model.AddOrderResModel;
import com.calvalio.cashier_h5.model.AlipayResultModel;
import com.calvalio.cashier_h5.model.HeePayModel;
import com.calvalio.cashier_h5.model.PaypalResModel;
import com.calvalio.cashier_h5.model.QueryOrderResModel;
import com.calvalio.cashier_h5.model.WeiPayModel;
import com.calvalio.cashier_h5.mvp.CashierH5Presenter;
import com.calvalio.cashier_h5.mvp.CashierH5View;
import com.calvalio.webcontainer.CommonErrorView;
import com.calvalio.webcontainer.jsbridge.BridgeWebView;
import com.calvalio.webcontainer.jsbridge.WebChromeClientCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The activity holds all of the payment state and also acts as the presenter's view. The
 * CashierH5View methods overridden below are where order creation, status queries and
 * cancellations come back in, and they feed the same result methods that the in-page routes use.
 */
public class CashierH5Activity extends BaseActivity<CashierH5Presenter> implements CashierH5View {
    public ImageView closeButton;
    public BridgeWebView webView;
    public LinearLayout loadingLayout;
    public LinearLayout errorLayout;
    public CommonErrorView errorView;
    /**
     * Set by the delayed error handler and cleared by showLoadingView. onPageFinished reads it to
     * choose between revealing the WebView and reporting a failed load.
     */
    public boolean errorShown = false;
    /**
     * errorCode and errorMessage are filled only by onReceivedError. They are sent with the first
     * page-load tracking event when errorShown is true.
     */
    public String errorCode = "";
    public String errorMessage = "";
    public OrderReqModel orderReq;
    public UserInfoModel userInfo;
    /**
     * registerPayReceiver replaces this with a fresh instance. onDestroy unregisters whichever
     * instance is current and absorbs the failure when it was never registered, for example when
     * the login check stopped before initData.
     */
    public ReceiveBroadCast payResultReceiver = new ReceiveBroadCast();
    /**
     * Set only by markAlipayPending, which the heepay route calls. It allows at most one "weixin:"
     * link to be opened, and weixinLaunched records that it happened.
     */
    public boolean alipayPending = false;
    /**
     * Set by markWechatPending on the WeChat H5 route. It allows one "weixin:" launch through
     * wechatH5Launched and makes onCloseCashier check the order before offering to quit.
     */
    public boolean wechatPending = false;
    /**
     * weixinLaunched and wechatH5Launched record that an external app was opened for payment.
     * While either is true, onPause and onResume treat returning to this screen as the cue to
     * query the order. Only resetFlags clears them.
     */
    public boolean weixinLaunched = false;
    public boolean wechatH5Launched = false;
    /**
     * Set by markPendingReload on the WeChat app route. onRestart reloads the page if no result
     * broadcast arrived, and onCloseCashier checks the order first.
     */
    public boolean pendingReload = false;
    /**
     * Raised when a WeChat result broadcast with extras arrives, so that onRestart does not reload
     * the page over a result that is already being processed.
     */
    public boolean payInProgress = false;
    /**
     * Raised by onPause during an external-app payment and cleared at the start of onResume on
     * Android 9 and later. The delayed resume task reads it to detect a second pause in between.
     */
    public boolean pausedForPay = false;
    public LoadProgressDialog progressDialog;
    /**
     * Taken from the create-order response, on success or error, and attached to every logData
     * call that follows.
     */
    public String requestId = "";
    public String payType = "";
    /**
     * Order number from showOrderSuccess. It stays null if order creation failed, and it is the
     * key passed to the status query, order check and cancel calls.
     */
    public String tradeNo;
    /**
     * An activity is constructed on the main thread, so this handler is bound to the main looper
     * and the poll and resume tasks posted to it run on the UI thread.
     */
    public Handler handler = new Handler();
    /**
     * alipayRetries and wechatRetries count the delayed re-queries left for the type "1" and type
     * "2" query paths. Both start from the configured count in initData and are never refilled.
     */
    public int alipayRetries;
    public int wechatRetries;
    /**
     * Lets only the first onPageFinished send the page-load result event, so later redirects and
     * reloads do not repeat it.
     */
    public boolean needsTrack = true;
    /**
     * The loaded cashier URL without the access key. It is used only as a tracking parameter.
     */
    public String cashierUrl = "";
    /**
     * Host of the cashier URL. It is handed to PaypalOrderManager for verification and for the
     * order entries it stores.
     */
    public String cashierHost;

    @Override
    public int initLayout() {
        // clearCookies runs before the layout id is returned, which is before any page loads in
        // this screen's WebView.
        WebViewUtils.clearCookies(this.mContext);
        return ResourceUtil.getLayoutId(this.mContext, "gsc_activity_cashier_h5");
    }

    @Override
    public void initView() {
        this.closeButton = (ImageView)this.findViewById(ResourceUtil.getId(this.mContext, "iv_gs_cashier_h5_close"));
        this.webView = (BridgeWebView)this.findViewById(ResourceUtil.getId(this.mContext, "wb_gsc_cashier_h5"));
        this.loadingLayout = (LinearLayout)this.findViewById(ResourceUtil.getId(this.mContext, "gsc_ll_cashier_h5_load"));
        this.errorLayout = (LinearLayout)this.findViewById(ResourceUtil.getId(this.mContext, "gsc_ll_cashier_h5_error"));
        this.errorView = (CommonErrorView)this.findViewById(ResourceUtil.getId(this.mContext, "gsc_error_view"));
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initEvent() {
        this.closeButton.setOnClickListener(this.clickListener);
        // Refresh only reloads the current page. onPageStarted then switches back to the loading
        // view and clears errorShown.
        this.errorView.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CashierH5Activity.this.webView != null) {
                    CashierH5Activity.this.webView.reload();
                }

            }
        });
        // checkLogin starts the payment flow. Nothing else is set up until a user with both a uid
        // and an access key is found.
        this.checkLogin();
    }

    public final void checkLogin() {
        // A user that was set earlier is kept. Otherwise the last logged-in user from the local
        // database is used.
        if (this.userInfo == null) {
            this.userInfo = UserDbManager.getInstance().getLastLoginUser();
        }

        // No order can be created without a uid and access key, so the flow stops at a dialog
        // whose only button closes the payment.
        if (this.userInfo == null || TextUtils.isEmpty(this.userInfo.uid) || TextUtils.isEmpty(this.userInfo.access_key)) {
            logData("check_login", "pay", "0", (UserInfoModel)null, "0", "", "0", "", "", "", "", "", this.orderReq, this.requestId);
            this.showCheckLoginDialog();
            return;
        }

        logData("check_login", "pay", "1", this.userInfo, "0", "", "0", "", "", "", "", "", this.orderReq, this.requestId);
        UpDataModel.setInfo(this.userInfo);
        this.initData();
    }

    public final void initData() {
        // A single dialog is shared by onPayFailed and notifyPayResult. It stays up while they
        // poll and is dismissed before the final result.
        this.progressDialog = new LoadProgressDialog(this, false);
        // The receiver is registered here rather than at creation, so a user who fails the login
        // check never gets one; onDestroy tolerates that case.
        this.registerPayReceiver();
        // Both counters get the same configured value. With a count of 3, each query path can poll
        // three more times before it settles on a failure.
        this.alipayRetries = this.wechatRetries = BaseConfigHolder.getInstance().getRetryCount();
        WebViewUtils.setPayH5WebSetting(this.webView, this);
        // The WebView client routes payment pseudo-URLs and drives the loading and error views.
        // The chrome client turns page alerts and confirms into native dialogs.
        this.webView.setWebViewClient(new CashierH5Activity.CashierWebViewClient());
        this.webView.setWebChromeClientCallback(new CashierH5Activity.CashierWebChromeClient());
        // Page script reaches this object under the name "android". Its methods run on a WebView
        // background thread, which is why finishWithResult moves its work to the UI thread.
        this.webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void finishWithResult(final String result) {
                // payType is set at once on the bridge thread, so the log below and any failure
                // report carry the PayPal type.
                CashierH5Activity.this.payType = "quick_paypal";
                CashierH5Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CashierH5Activity.logData("result_pay", "pay", "1", CashierH5Activity.this.userInfo, "6666", "paypal支付", "0", "" + result, CashierH5Activity.this.payType, "", "", CashierH5Activity.this.tradeNo, CashierH5Activity.this.orderReq, CashierH5Activity.this.requestId);
                        } catch (Throwable ignored) {
                        }

                        // Only a result shaped like {"type":"1","state":"1","data":{...}} goes on
                        // to verification. Every other shape, a missing data object, an empty
                        // string or a parse error closes the payment through onPayFailed with code
                        // 5400 and a reason. Code 5400 is never polled again.
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject json = new JSONObject(result);
                                String type = json.optString("type");
                                String state = json.optString("state");
                                JSONObject jsonObject = json.optJSONObject("data");
                                if (TextUtils.equals("1", type)) {
                                    if (TextUtils.equals("1", state)) {
                                        if (jsonObject != null) {
                                            String orderNo = jsonObject.optString("orderId");
                                            String orderId = jsonObject.optString("rechargeOrderNo");
                                            jsonObject.optString("status");
                                            // The "orderId" value is passed before the
                                            // "rechargeOrderNo" value, together with the cashier
                                            // host and this activity, to
                                            // PaypalOrderManager.verifyOrder.
                                            PaypalOrderManager.verifyOrder(CashierH5Activity.this.cashierHost, CashierH5Activity.this, orderNo, orderId);
                                        } else {
                                            CashierH5Activity.this.onPayFailed("paypal支付失败", 5400, "data_is_null", 0);
                                        }
                                    } else {
                                        CashierH5Activity.this.onPayFailed("paypal支付失败", 5400, "state_is_not_1", 0);
                                    }
                                } else {
                                    CashierH5Activity.this.onPayFailed("paypal支付失败", 5400, "type_is_not_1", 0);
                                }
                            } catch (Throwable e) {
                                CashierH5Activity.this.onPayFailed("paypal支付失败", 5400, "" + e.getMessage(), 0);
                            }
                        } else {
                            CashierH5Activity.this.onPayFailed("paypal支付失败", 5400, "json_is_not_1", 0);
                        }

                    }
                });
            }

            @JavascriptInterface
            public void startPaySdk(String paySdkName, String extend, final String orderInfo) {
                // Only the "alipay" SDK name is handled, and any other name is ignored. orderInfo
                // is handed unchanged to payWithAlipay as the order string.
                if (paySdkName.equals("alipay")) {
                    CashierH5Activity.this.payWithAlipay(orderInfo);
                }

            }
        }, "android");
        // The order is requested only after the clients and the bridge are in place, because a
        // successful answer loads the cashier page straight into this WebView.
        logData("add_order", "pay", "1", this.userInfo, "0", "", "0", "", "", "", "", "", this.orderReq, this.requestId);
        this.mPresenter.createOrder(this.orderReq, this.userInfo);
    }

    @Override
    public void setPresenter() {
        super.setPresenter();
        this.mPresenter = new CashierH5Presenter();
        this.mPresenter.setPageName(this.pageName);
        this.mPresenter.setServiceName(this.serviceName);
        this.mPresenter.attachView(this);
    }

    @Override
    public boolean isStatusT() {
        return true;
    }

    @Override
    public void onCustomClicks(View v) {
        // The close icon and the back key, once the page history is exhausted, both lead to
        // onCloseCashier.
        if (v.getId() == ResourceUtil.getId(this.mContext, "iv_gs_cashier_h5_close")) {
            this.onCloseCashier();
        }

    }

    @Override
    public void onBackPressed() {
        try {
            // Back first moves through the cashier page's own history, and only on its first page
            // does it start closing. Any exception here is ignored.
            if (this.webView == null || !this.webView.canGoBack()) {
                this.onCloseCashier();
                return;
            }

            this.webView.goBack();
        } catch (Throwable ignored) {
        }

    }

    public final void onCloseCashier() {
        // The logged flag records whether a WeChat payment might still be pending.
        logData("close_cashier", "pay", "0", this.userInfo, "0", "close_cashier", "0", String.valueOf(this.pendingReload || this.wechatPending), this.payType, "", "", this.tradeNo, this.orderReq, this.requestId);
        // With nothing pending, the quit dialog appears at once. Otherwise queryPayOrder checks
        // the order with the server before anything closes, so a payment completed in WeChat is
        // not treated as a cancel.
        if (!this.pendingReload && !this.wechatPending) {
            this.showQuitDialog();
        } else {
            ((CashierH5Presenter)this.mPresenter).queryPayOrder(this.tradeNo, "2", this.userInfo);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause while WeChat, app or H5, is open is recorded so that onResume can tell it apart
        // from a pause that happens after returning.
        if (this.weixinLaunched || this.wechatH5Launched) {
            this.pausedForPay = true;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from WeChat triggers a type "2" order query. The launched flags stay set, so
        // each later resume queries again until resetFlags runs.
        if (this.weixinLaunched || this.wechatH5Launched) {
            // On Android 9 and later the query waits for the configured resume delay behind a
            // loading dialog. Earlier releases query at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                this.pausedForPay = false;
                this.showDialog();
                // Only query the order if the activity was not paused again in the meantime
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!CashierH5Activity.this.pausedForPay) {
                            // Clearing both pending flags sends a later onCloseCashier straight to
                            // the quit dialog instead of into another order check.
                            CashierH5Activity.this.alipayPending = CashierH5Activity.this.wechatPending = false;
                            ((CashierH5Presenter)CashierH5Activity.this.mPresenter).queryOrderStatus(CashierH5Activity.this.tradeNo, "2", CashierH5Activity.this.userInfo);
                        }

                        CashierH5Activity.this.hideDialog();
                    }
                }, (long)BaseConfigHolder.getInstance().getResumeDelay());
            } else {
                this.alipayPending = this.wechatPending = false;
                ((CashierH5Presenter)this.mPresenter).queryOrderStatus(this.tradeNo, "2", this.userInfo);
            }
        }

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // On the WeChat app route, if no result broadcast arrived, the page reloads once on
        // return. Clearing the flag stops later restarts from reloading again.
        if (this.pendingReload && !this.payInProgress) {
            this.webView.reload();
            this.pendingReload = false;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The close event is tracked before the WebView is torn down.
        this.trackCashierEvent("pay_h5_close", false, "");
        if (this.webView != null) {
            // The chrome client is detached before destroy, so no page dialog callback can reach
            // this activity afterwards.
            this.webView.setWebChromeClient((WebChromeClient)null);
            this.webView.destroy();
        }

        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that was never
            // registered, and the catch absorbs it.
            if (this.payResultReceiver != null) {
                this.unregisterReceiver(this.payResultReceiver);
            }
        } catch (Throwable ignored) {
        }

    }

    public final void showCheckLoginDialog() {
        // Touching outside does not dismiss the dialog. The only wired button cancels it and
        // closes the payment through callback2GamePayClose with no arguments.
        CommonDialog.showDialog(this.mContext, ResourceUtil.getLayoutId(this.mContext, "gsc_dialog_cashier_no_login")).setOnTouchOutside(false).setViewListener(new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int id) {
                if (id == ResourceUtil.getId(CashierH5Activity.this.mContext, "tv_gs_dialog_cancel_submit")) {
                    dialog.cancel();
                    CashierH5Activity.this.callback2GamePayClose();
                }

            }
        }, new int[]{ResourceUtil.getId(this.mContext, "tv_gs_dialog_cancel_submit")});
    }

    public final void showQuitDialog() {
        // The close click is tracked before the dialog appears, whichever button the user then
        // picks.
        TrackLogger.trackProductWithType("pay", "cashier_close", EventType.CLICK, (new TrackParams()).addParam("out_trade_no", this.orderReq.getOut_trade_no()).addParam("type", "0").addParam("bs_trade_no", this.tradeNo).getParams());
        CommonDialog.showDialog(this.mContext, ResourceUtil.getLayoutId(this.mContext, "gsc_dialog_cashier_cancel")).setOnTouchOutside(false).setViewListener(new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int id) {
                if (id == ResourceUtil.getId(CashierH5Activity.this.mContext, "tv_gs_dialog_cancel_submit")) {
                    // Confirming records the close with the last chosen pay type, then sets
                    // payType to "no_payment_method" for the failure log. Code 5600 does not match
                    // the 7002 retry, so onPayFailed closes at once.
                    dialog.cancel();
                    CashierTracker.trackCloseEvent("close", CashierH5Activity.this.tradeNo, CashierH5Activity.this.payType);
                    CashierH5Activity.this.payType = "no_payment_method";
                    CashierH5Activity.this.onPayFailed("用户取消交易", 5600, "", 0);
                } else if (id == ResourceUtil.getId(CashierH5Activity.this.mContext, "tv_gs_dialog_cancel_cancel")) {
                    // Cancel only dismisses the dialog and leaves the cashier open.
                    dialog.cancel();
                }

            }
        }, new int[]{ResourceUtil.getId(this.mContext, "tv_gs_dialog_cancel_submit"), ResourceUtil.getId(this.mContext, "tv_gs_dialog_cancel_cancel")});
    }

    @Override
    public void showOrderSuccess(AddOrderResModel data) {
        // requestId and tradeNo are stored first so that the logs and tracking below already carry
        // them.
        this.requestId = data.requestId;
        this.tradeNo = data.order_no;
        // The WeChat app id from the order is stored in UpDataModel. WeChat support is checked
        // only when an id was returned, and otherwise the page is told false.
        UpDataModel.wxappid = data.wx_appid;
        this.cashierHost = CommonTools.getHost(data.cashier_url);
        boolean isSupportWeChat = false;
        if (!TextUtils.isEmpty(UpDataModel.wxappid)) {
            isSupportWeChat = this.isWechatPayAvailable();
        }

        logData("result_order", "pay", "1", this.userInfo, "1", "add_order_success", data.code, data.message, "", "", "", this.tradeNo, this.orderReq, this.requestId);
        TrackLogger.trackProductWithType("pay", "create_order_result", EventType.API, (new TrackParams()).addParam("out_trade_no", this.orderReq.getOut_trade_no()).addParam("role", this.orderReq.getRole()).addParam("zone_id", "").addParam("product_id", this.orderReq.getProduct_id()).addParam("result", "1").addParam("bs_trade_no", data.order_no).getParams());
        // The parameters are joined with "&", so they extend the query string already on the
        // returned URL. For example, cashier_url "c?o=1" with version V, WeChat supported, key K,
        // color C and emulator flag E loads
        // "c?o=1&supportSdk=alipay&version=V&isSupportWechat=true&accessKey=K&support_color=C&is_emu=E".
        String cashierUrl = data.cashier_url + "&supportSdk=alipay&version=" + UpDataModel.getSdk_ver() + "&isSupportWechat=" + isSupportWeChat;
        cashierUrl = cashierUrl + "&accessKey=" + this.userInfo.access_key;
        // The brand color is the packed int from getColor, written into the URL in decimal.
        int color = this.getResources().getColor(ResourceUtil.getColorId(this, "gsc_brand_pink"));
        this.webView.loadUrl(cashierUrl + "&support_color=" + color + "&is_emu=" + GameExtraInfo.isEmu());
        // The stored copy removes "&accessKey=K" so the key stays out of tracking events. Apart
        // from that it matches the loaded URL.
        this.cashierUrl = cashierUrl.replace("&accessKey=" + this.userInfo.access_key, "") + "&support_color=" + color + "&is_emu=" + GameExtraInfo.isEmu();
        TrackLogger.trackProductWithType("pay", "cashier_page_start_load", EventType.API, (new TrackParams()).addParam("out_trade_no", this.orderReq.getOut_trade_no()).addParam("cashier_url", this.cashierUrl).addParam("bs_trade_no", this.tradeNo).getParams());
    }

    @Override
    public void showOrderError(AddOrderResModel data, boolean isSupportWechat) {
        this.requestId = data.requestId;
        logData("result_order", "pay", "0", this.userInfo, "0", "add_order_failed", data.code, data.custom_message, "", "", "", "", this.orderReq, this.requestId);
        TrackLogger.trackProductWithType("pay", "create_order_result", EventType.API, (new TrackParams()).addParam("out_trade_no", this.orderReq.getOut_trade_no()).addParam("role", this.orderReq.getRole()).addParam("zone_id", "").addParam("product_id", this.orderReq.getProduct_id()).addParam("result", "0").addParam("code", data.code).addParam("message", data.custom_message).getParams());
        // Three server codes hand the user to another screen through the router and then call
        // finishAll: -15 to account upgrade, 200003 to real-name verification and -410 to the
        // pay-limit screen. The first two carry the order, and the last carries the server
        // message.
        if (TextUtils.equals(String.valueOf(-15), data.code)) {
            Router.getInstance().build("/gsc_tourist_library/TouristAccountUpgradeActivity").withParcelable("order", this.orderReq).withString("key_from", "key_from_pay").navigation(this);
            this.finishAll();
        } else if (TextUtils.equals(String.valueOf(200003), data.code)) {
            Router.getInstance().build("/gsc_realname_auth_web_library/RealNameWebActivity").withParcelable("model", this.userInfo).withParcelable("order", this.orderReq).withString("key_from", "key_from_pay").navigation(this);
            this.finishAll();
        } else if (TextUtils.equals(String.valueOf(-410), data.code)) {
            Router.getInstance().build("/gsc_limit_pay_library/LimitPayActivity").withString("message", data.message).navigation(this);
            this.finishAll();
        } else if (isSupportWechat) {
            this.callback2GamePayClose(data.message);
        } else {
            this.callback2GamePayClose(data.code, data.message);
        }

    }

    @Override
    public void showQueryResult(QueryOrderResModel data, String type) {
        // Type "1" comes from the Alipay SDK path and from onPayFailed polling. Type "2" comes
        // from the WeChat paths and from notifyPayResult polling.
        if (TextUtils.equals("1", type)) {
            // pay_status "1" is success. "0" maps to 7002, so onPayFailed polls again while
            // retries remain. "2" fails with 5500. Any other value fails with that status as an
            // int, or -1 if it is not a number, for example "x".
            if (TextUtils.equals("1", data.pay_status)) {
                this.onPaySuccessWithResult();
            } else if (TextUtils.equals("0", data.pay_status)) {
                this.onPayFailed("支付宝交易失败", 7002, "", 0);
            } else if (TextUtils.equals("2", data.pay_status)) {
                this.onPayFailed("支付宝交易失败", 5500, "", 2);
            } else {
                try {
                    this.onPayFailed("支付宝交易失败", 5500, "", Integer.valueOf(data.pay_status));
                } catch (Throwable e) {
                    this.onPayFailed("支付宝交易失败", 5500, "", -1);
                }
            }
        } else if (TextUtils.equals("2", type)) {
            // WeChat uses the same mapping through notifyPayResult. There "0" (7002) also polls
            // again, and statuses that end the payment close with callback code "1000".
            if (TextUtils.equals("1", data.pay_status)) {
                this.onPaySuccess();
            } else if (TextUtils.equals("0", data.pay_status)) {
                this.notifyPayResult("微信未支付", 7002, "", 0);
            } else if (TextUtils.equals("2", data.pay_status)) {
                this.notifyPayResult("微信未支付", 5300, "", 2);
            } else {
                try {
                    this.notifyPayResult("微信未支付", 5300, "", Integer.valueOf(data.pay_status));
                } catch (Throwable e) {
                    this.notifyPayResult("微信未支付", 5300, "", -1);
                }
            }
        }

    }

    @Override
    public void showQueryError(QueryOrderResModel data, String type) {
        // A failed query on the Alipay side ends at once, because onPayFailed polls only 7002. On
        // the WeChat side notifyPayResult polls 7004 again. The server code becomes the log type,
        // or -1 if it is not numeric.
        if (TextUtils.equals("1", type)) {
            try {
                this.onPayFailed("查单失败", 7004, data.custom_message, Integer.valueOf(data.code));
            } catch (Throwable e) {
                this.onPayFailed("查单失败", 7004, data.custom_message, -1);
            }
        } else if (TextUtils.equals("2", type)) {
            try {
                this.notifyPayResult("查单失败", 7004, data.custom_message, Integer.valueOf(data.code));
            } catch (Throwable e) {
                this.notifyPayResult("查单失败", 7004, data.custom_message, -1);
            }
        }

    }

    @Override
    public void showCancelResult(QueryOrderResModel data, String type) {
        // The response data and type are not read: the close is tracked as a failed check and the
        // user is asked whether to quit.
        CashierTracker.trackCloseEvent("close_query_fail", this.tradeNo, this.payType);
        this.showQuitDialog();
    }

    @Override
    public void showQuerySuccess(QueryOrderResModel data, String type) {
        // Only pay_status "1" counts as paid. Anything else leaves the decision to the quit
        // dialog.
        if (TextUtils.equals("1", data.pay_status)) {
            CashierTracker.trackCloseEvent("close_query_success", this.tradeNo, this.payType);
            this.onPaySuccess();
        } else {
            CashierTracker.trackCloseEvent("close_query_fail", this.tradeNo, this.payType);
            this.showQuitDialog();
        }

    }

    @Override
    public void showPaypalResult(PaypalResModel data, String out_trade_no) {
        // Every PayPal result reaching this method is reported as a failure. The server code
        // becomes the log type, or -1 if it is not numeric.
        this.payType = "quick_paypal";
        try {
            this.onPayFailedDetail(out_trade_no, "paypal支付失败", 5400, data.custom_message, Integer.valueOf(data.code));
        } catch (Throwable e) {
            this.onPayFailedDetail(out_trade_no, "paypal支付失败", 5400, data.custom_message, -1);
        }

    }

    @Override
    public void showPaypalResultWithId(PaypalResModel data, String out_trade_no, String order_id) {
        this.payType = "quick_paypal";

        try {
            PaypalOrderV2Info entity = new PaypalOrderV2Info(order_id, out_trade_no);
            entity.setHost(this.cashierHost);
            // Status "3" or "4" removes the stored order entry. Every other status, success
            // included, saves it under the cashier host.
            if (TextUtils.equals("3", data.paypal_status) || TextUtils.equals("4", data.paypal_status)) {
                PaypalOrderManager.instance.removeOrder(entity);
            } else {
                PaypalOrderManager.instance.saveOrder(entity);
            }
        } catch (Throwable ignored) {
        }

        // Only status "2" is success, reported with the trade number and order id as extra log
        // fields. Statuses "1", "3" and "4" close with that number as the log type, and anything
        // else with 0.
        if (TextUtils.equals("2", data.paypal_status)) {
            this.reportPaySuccess(out_trade_no, order_id);
        } else if (TextUtils.equals("1", data.paypal_status)) {
            this.onPayFailedDetail(out_trade_no, "paypal支付失败", 5400, "", 1);
        } else if (TextUtils.equals("3", data.paypal_status)) {
            this.onPayFailedDetail(out_trade_no, "paypal支付失败", 5400, "", 3);
        } else if (TextUtils.equals("4", data.paypal_status)) {
            this.onPayFailedDetail(out_trade_no, "paypal支付失败", 5400, "", 4);
        } else {
            this.onPayFailedDetail(out_trade_no, "paypal支付失败", 5400, "", 0);
        }

    }

    /**
     * Callbacks identify the order by the game's out_trade_no, falling back to the product id and
     * then to an empty string.
     */
    public final String getOutTradeNoOrProductId() {
        if (!TextUtils.isEmpty(this.orderReq.getOut_trade_no())) {
            return this.orderReq.getOut_trade_no();
        } else if (!TextUtils.isEmpty(this.orderReq.getProduct_id())) {
            return this.orderReq.getProduct_id();
        } else {
            return "";
        }
    }

    public final boolean isWechatPayAvailable() {
        try {
            // Requires the app to be installed and its supported API level to reach a fixed
            // minimum. Any exception counts as unsupported. The result is used only to tell the
            // cashier page whether to offer WeChat.
            IWXAPI api = WXAPIFactory.createWXAPI(this, UpDataModel.wxappid);
            api.registerApp(UpDataModel.wxappid);
            return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 570425345;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Returns true in every handled case, including a missing or outdated app after a toast, so
     * the pseudo-URL is consumed. It returns false only when the SDK throws, and the WebView then
     * loads the URL itself.
     */
    public final boolean payWithWechat(WeiPayModel model) {
        this.trackThirdPayStart();

        try {
            UpDataModel.wxappid = model.getAppid();
            IWXAPI api = WXAPIFactory.createWXAPI(this, model.getAppid());
            api.registerApp(model.getAppid());
            if (!api.isWXAppInstalled()) {
                Toast.makeText(this, "未安装微信无法进行微信支付", Toast.LENGTH_SHORT).show();
                this.trackThirdPayResult("0", "未安装微信无法进行微信支付");
                return true;
            } else if (api.getWXAppSupportAPI() < 570425345) {
                Toast.makeText(this, "您的微信版本不支持微信支付", Toast.LENGTH_SHORT).show();
                this.trackThirdPayResult("0", "您的微信版本不支持微信支付");
                return true;
            } else {
                this.trackThirdPayResult("1", "");
                PayReq request = new PayReq();
                request.appId = model.getAppid();
                request.partnerId = model.getPartnerid();
                request.prepayId = model.getPrepayid();
                request.nonceStr = model.getNoncestr();
                request.timeStamp = model.getTimestamp();
                // The package value is fixed here rather than taken from the parsed URL.
                request.packageValue = "Sign=WXPay";
                request.sign = model.getSign();
                // sendReq returns before the payment ends. The outcome comes later from the
                // "wei_pay" broadcast or from the order query on resume.
                api.sendReq(request);
                return true;
            }
        } catch (Throwable e) {
            return false;
        }
    }

    public final boolean payWithAlipay(final String orderInfo) {
        this.trackThirdPayStart();
        // payV2 blocks until the Alipay flow finishes, so it runs on the pool thread and its
        // result is moved back to the UI thread.
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> payResult = (new PayTask((Activity)CashierH5Activity.this.mContext)).payV2(orderInfo, true);
                    // A null result becomes an empty map, so the result model always has a map to
                    // read.
                    final Map<String, String> resultMap = payResult == null ? new HashMap<String, String>() : payResult;
                    CashierH5Activity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String resultStatus = (new AlipayResultModel(resultMap)).getResultStatus();
                            CashierH5Activity.this.trackData("gsc_cashier_h5_library", "pay", "result_alipay", false, "3", resultMap);
                            // "9000" reports success at once and "6001" cancels the order through
                            // the presenter. Every other status triggers a type "1" server query,
                            // which can poll again through onPayFailed.
                            if (TextUtils.equals(resultStatus, "9000")) {
                                CashierH5Activity.this.onPaySuccessWithResult();
                            } else if (TextUtils.equals(resultStatus, "6001")) {
                                CashierH5Activity.this.mPresenter.cancelOrder(CashierH5Activity.this.tradeNo, "1", CashierH5Activity.this.userInfo);
                            } else {
                                ((CashierH5Presenter)CashierH5Activity.this.mPresenter).queryOrderStatus(CashierH5Activity.this.tradeNo, "1", CashierH5Activity.this.userInfo);
                            }

                        }
                    });
                } catch (final Throwable e) {
                    CashierH5Activity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An SDK exception ends the payment with code 5502 and the exception
                            // message, without polling.
                            CashierH5Activity.this.onPayFailed("支付宝内部异常", 5502, e.getMessage(), 0);
                        }
                    });
                }

            }
        });
        // The third-party start is tracked as successful as soon as the task is queued, before the
        // SDK returns.
        this.trackThirdPayResult("1", "");
        return true;
    }

    /**
     * WeChat-side failure handling. With 2 retries left, a 7002 schedules a query after the poll
     * delay and leaves 1, a second 7002 leaves 0, and the third ends the payment. Other codes, or
     * no retries left, dismiss the dialog, log, and close through the single-argument
     * reportPayResult with code "7004" for a failed query and "1000" otherwise.
     */
    public void notifyPayResult(String msg, int code, String extra, int type) {
        // The progress dialog stays visible across polls and is dismissed only when the final
        // outcome is reported.
        if (this.progressDialog != null && !this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }

        if ((code == 7004 || code == 7002) && this.wechatRetries > 0) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The counter drops when the delayed task runs, not when it is scheduled.
                    CashierH5Activity.this.wechatRetries--;
                    ((CashierH5Presenter)CashierH5Activity.this.mPresenter).queryOrderStatus(CashierH5Activity.this.tradeNo, "2", CashierH5Activity.this.userInfo);
                }
            }, (long)BaseConfigHolder.getInstance().getPollDelay());
        } else {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }

            logData("result_pay", "pay", "0", this.userInfo, "" + code, msg, "" + type, extra, this.payType, "", "", this.tradeNo, this.orderReq, this.requestId);
            CallBackModel callBack = code == 7004 ? new CallBackModel("7004", msg, this.getOutTradeNoOrProductId()) : new CallBackModel("1000", msg, this.getOutTradeNoOrProductId());
            this.reportPayResult(callBack);
        }

    }

    /**
     * Returns true so that shouldOverrideUrlLoading can return it directly and consume the URL.
     */
    public boolean onPaySuccessWithResult() {
        logData("result_pay", "pay", "1", this.userInfo, "0", "", "0", "", this.payType, "", "", this.tradeNo, this.orderReq, this.requestId);
        // Success goes through the two-argument reportPayResult, with payType as the scope, which
        // ends in callback2GamePay rather than the close variant.
        this.reportPayResult(new CallBackModel("0", "支付成功", this.getOutTradeNoOrProductId(), this.tradeNo), this.payType);
        return true;
    }

    public void onPaySuccess() {
        logData("result_pay", "pay", "1", this.userInfo, "0", "", "0", "", this.payType, "", "", this.tradeNo, this.orderReq, this.requestId);
        this.reportPayResult(new CallBackModel("0", "支付成功", this.getOutTradeNoOrProductId(), this.tradeNo), this.payType);
    }

    /**
     * The parameters named payType and trackStr are logged only as extra fields. PayPal passes its
     * out_trade_no and order id here, while the logged pay type stays this.payType.
     */
    public void reportPaySuccess(String payType, String trackStr) {
        logData("result_pay", "pay", "1", this.userInfo, "0", "", "0", "", this.payType, payType, trackStr, this.tradeNo, this.orderReq, this.requestId);
        this.reportPayResult(new CallBackModel("0", "支付成功", this.getOutTradeNoOrProductId(), this.tradeNo), this.payType);
    }

    /**
     * PayPal failures log out_trade_no as an extra field and close at once, with no polling.
     */
    public void onPayFailedDetail(String payType, String msg, int code, String extra, int type) {
        logData("result_pay", "pay", "0", this.userInfo, "" + code, msg, "" + type, extra, this.payType, payType, "", this.tradeNo, this.orderReq, this.requestId);
        this.callback2GamePayClose(msg);
    }

    /**
     * Alipay-side failure handling: only 7002 is polled again while alipayRetries remain. Every
     * other code, including the 7004 query error, logs and closes with the message. It always
     * returns true, so URL routes can return it to consume the URL.
     */
    public boolean onPayFailed(String msg, int code, String extra, int type) {
        if (this.progressDialog != null && !this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }

        if (code == 7002 && this.alipayRetries > 0) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CashierH5Activity.this.alipayRetries--;
                    ((CashierH5Presenter)CashierH5Activity.this.mPresenter).queryOrderStatus(CashierH5Activity.this.tradeNo, "1", CashierH5Activity.this.userInfo);
                }
            }, (long)BaseConfigHolder.getInstance().getPollDelay());
        } else {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }

            logData("result_pay", "pay", "0", this.userInfo, "" + code, msg, "" + type, extra, this.payType, "", "", this.tradeNo, this.orderReq, this.requestId);
            this.callback2GamePayClose(msg);
        }

        return true;
    }

    public void reportPayResult(CallBackModel callBack, String scope) {
        // The ad task service is optional. The router result is used only when it implements
        // IAdTasksService.
        Object adTasks = Router.getInstance().build("/gsc_adtasks/AdsTaskProvider").navigation();
        if (adTasks instanceof IAdTasksService) {
            ((IAdTasksService)adTasks).payTracker(this, this.orderReq, this.tradeNo, scope);
        }

        // The tracked result is "1" only for callback code "0".
        TrackLogger.trackProductWithType("pay", "pay_result", EventType.API, (new TrackParams()).addParam("out_trade_no", this.orderReq.getOut_trade_no()).addParam("bs_trade_no", callBack.bs_trade_no).addParam("result", "0".equals(callBack.code) ? "1" : "0").addParam("message", callBack.msg).addParam("pay_type", scope).addParam("code", callBack.code).getParams());
        this.callback2GamePay(callBack);
    }

    public final void trackCashierEvent(String event, boolean immediate, String extra) {
        // Only choose_pay_type carries an extra field, the number from computePayTypeCode.
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.equals(event, "choose_pay_type")) {
            map.put("type", extra);
        }

        this.trackData("gsc_cashier_h5_library", "pay", event, immediate, "3", map);
    }

    // Shows the loading dialog briefly before closing the cashier with the given result
    public final void reportPayResult(final CallBackModel callBack) {
        // Both tasks go to the main looper, so this works from any thread. callback2GamePayClose
        // runs 1.5 s after the dialog appears.
        Handler mainHandler = new Handler(this.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                CashierH5Activity.this.showDialog();
            }
        });
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CashierH5Activity.this.hideDialog();
                CashierH5Activity.this.callback2GamePayClose(callBack.code, callBack.msg);
            }
        }, 1500L);
    }

    public final void registerPayReceiver() {
        // A new receiver is created for each registration. On Android 13 and later the
        // not-exported flag keeps other apps from sending to it.
        this.payResultReceiver = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("wei_pay");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(this.payResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(this.payResultReceiver, filter);
        }
    }

    public final void resetFlags() {
        // Clears every pending and launched flag but not pausedForPay. Each pay route calls this
        // or a mark method, so it starts from a known state.
        this.alipayPending = this.wechatPending = this.weixinLaunched = this.wechatH5Launched = this.pendingReload = this.payInProgress = false;
    }

    /**
     * The mark methods reset first, so at most one of the pending flags is true after any of them.
     */
    public final void markPendingReload() {
        this.resetFlags();
        this.pendingReload = true;
    }

    public final void markWechatPending() {
        this.resetFlags();
        this.wechatPending = true;
    }

    public final void markAlipayPending() {
        this.resetFlags();
        this.alipayPending = true;
    }

    /**
     * errorShown makes onPageFinished keep the WebView hidden for the failed load.
     */
    public final void showErrorView() {
        this.errorShown = true;
        this.errorLayout.setVisibility(View.VISIBLE);
        this.loadingLayout.setVisibility(View.GONE);
        this.webView.setVisibility(View.GONE);
    }

    /**
     * Runs at each page start and clears errorShown, so a new load replaces an earlier error.
     * Exceptions are logged rather than thrown.
     */
    public final void showLoadingView() {
        try {
            this.errorShown = false;
            this.errorLayout.setVisibility(View.GONE);
            this.loadingLayout.setVisibility(View.VISIBLE);
            this.webView.setVisibility(View.GONE);
        } catch (Throwable e) {
            this.logExData("web", e);
        }

    }

    /**
     * Leaves errorShown as it is. The only caller is onPageFinished, and only when no error is
     * shown.
     */
    public final void showWebView() {
        this.errorLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.GONE);
        this.webView.setVisibility(View.VISIBLE);
    }

    public final void trackThirdPayStart() {
        // The start and result events read payType when they are called, so routes set payType
        // before calling them.
        TrackLogger.trackProductWithType("pay", "third_pay_start", EventType.API, (new TrackParams()).addParam("out_trade_no", this.orderReq.getOut_trade_no()).addParam("pay_type", this.payType).addParam("bs_trade_no", this.tradeNo).getParams());
    }

    public final void trackThirdPayResult(String result, String msg) {
        TrackLogger.trackProductWithType("pay", "third_pay_result", EventType.API, (new TrackParams()).addParam("out_trade_no", this.orderReq.getOut_trade_no()).addParam("pay_type", this.payType).addParam("bs_trade_no", this.tradeNo).addParam("result", result).addParam("message", msg).getParams());
    }

    /**
     * Maps payType to the number sent with choose_pay_type. For example, "quickpay_heepay" gives
     * "6", and an unknown or empty type gives "7".
     */
    public final String computePayTypeCode() {
        String code = "7";
        switch (this.payType) {
            case "quickpay_wechat":
                code = "3";
                break;
            case "quickpay_wechath5":
                code = "4";
                break;
            case "quick_paypal":
                code = "2";
                break;
            case "bilipayment":
                code = "5";
                break;
            case "quickpay_alipay":
                code = "1";
                break;
            case "quickpay_heepay":
                code = "6";
                break;
        }

        return code;
    }

    /**
     * Shows page alerts and confirms as native dialogs and leaves prompts to the WebView.
     */
    public class CashierWebChromeClient extends WebChromeClientCallback {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult jsResult) {
            if (CashierH5Activity.this.mContext != null && !((CashierH5Activity)CashierH5Activity.this.mContext).isFinishing()) {
                AlertDialog.Builder builder = (new AlertDialog.Builder(CashierH5Activity.this.mContext)).setTitle("温馨提示").setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        jsResult.confirm();
                    }
                });
                builder.setCancelable(false);
                builder.create();
                builder.show();
            }

            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult jsResult) {
            // The confirm dialog has OK and a neutral cancel button, mapped to confirm and cancel.
            // It cannot be dismissed otherwise, so one of the two buttons answers the page.
            if (CashierH5Activity.this.mContext != null && !((CashierH5Activity)CashierH5Activity.this.mContext).isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CashierH5Activity.this.mContext);
                builder.setTitle("温馨提示");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        jsResult.confirm();
                    }
                });
                builder.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        jsResult.cancel();
                    }
                });
                builder.setCancelable(false);
                builder.create();
                builder.show();
            }

            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // Returning false leaves prompts to the WebView's default handling.
            return false;
        }
    }

    /**
     * Receives the WeChat payment result on the "wei_pay" action and maps its result code to
     * success, cancel, a server query or failure.
     */
    public class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts with extras are handled. payInProgress is raised first so that
            // onRestart does not reload over this result.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                CashierH5Activity.this.payInProgress = true;
                // -10 remains if reading the extras fails, for example when the result code is
                // missing and unboxing null throws, and it then falls to the unknown-error branch.
                int code = -10;
                String msg = "";

                try {
                    code = (Integer)bundle.get("wei_pay_result");
                    msg = (String)bundle.get("wei_pay_result_message");
                    Map<String, String> map = new HashMap<>();
                    map.put("result", String.valueOf(code));
                    map.put("message", msg);
                    CashierH5Activity.this.trackData("gsc_cashier_h5_library", "pay", "result_wechat_pay", false, "3", map);
                } catch (Throwable ignored) {
                }

                // -2 cancels the order, -1 and -3 start a type "2" server query, 0 is success, and
                // any other code, -10 included, ends through notifyPayResult with 5300, which is
                // not polled.
                if (code != -3) {
                    if (code == -2) {
                        CashierH5Activity.this.mPresenter.cancelOrder(CashierH5Activity.this.tradeNo, "2", CashierH5Activity.this.userInfo);
                        return;
                    }

                    if (code != -1) {
                        if (code != 0) {
                            CashierH5Activity.this.notifyPayResult("微信支付未知错误", 5300, msg, code);
                            return;
                        }

                        CashierH5Activity.this.onPaySuccess();
                        return;
                    }
                }

                ((CashierH5Presenter)CashierH5Activity.this.mPresenter).queryOrderStatus(CashierH5Activity.this.tradeNo, "2", CashierH5Activity.this.userInfo);
            }

        }
    }

    /**
     * Routes the cashier page's navigations to payment flows and keeps the loading, error and web
     * views in step with page loads.
     */
    public class CashierWebViewClient extends WebViewClient {
        /**
         * The first URL seen by shouldOverrideUrlLoading. It is never updated afterwards.
         */
        public String lastUrl = null;

        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, String failingUrl) {
            // The error log, error fields and error view are applied 100 ms later on a handler for
            // the current looper. A later onPageStarted clears errorShown again through
            // showLoadingView.
            try {
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CashierH5Activity.this.logData("web_pay", "web", "0", (UserInfoModel)null, "" + errorCode, view.getUrl());
                        CashierH5Activity.this.errorCode = String.valueOf(errorCode);
                        CashierH5Activity.this.errorMessage = description;
                        CashierH5Activity.this.showErrorView();
                    }
                }, 100L);
            } catch (Throwable ignored) {
            }

            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            errorResponse.getStatusCode();
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // super is called first, then the error's primary code is logged with the current URL.
            super.onReceivedSslError(view, handler, error);

            try {
                CashierH5Activity.this.logData("web_pay", "web", "0", (UserInfoModel)null, "" + error.getPrimaryError(), view.getUrl());
            } catch (Throwable ignored) {
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            CashierH5Activity.this.trackCashierEvent("pay_h5_page_finish", false, "");
            // The load result is tracked once, with the error details if the error view is up at
            // that moment.
            if (CashierH5Activity.this.needsTrack) {
                CashierH5Activity.this.needsTrack = false;
                HashMap<String, String> map = (new TrackParams()).addParam("out_trade_no", CashierH5Activity.this.orderReq.getOut_trade_no()).addParam("role", CashierH5Activity.this.orderReq.getRole()).addParam("zone_id", "").addParam("product_id", CashierH5Activity.this.orderReq.getProduct_id()).addParam("bs_trade_no", CashierH5Activity.this.tradeNo).addParam("cashier_url", CashierH5Activity.this.cashierUrl).getParams();
                if (CashierH5Activity.this.errorShown) {
                    map.put("result", "0");
                    map.put("code", CashierH5Activity.this.errorCode);
                    map.put("message", CashierH5Activity.this.errorMessage);
                } else {
                    map.put("result", "1");
                }

                TrackLogger.trackProductWithType("pay", "cashier_page_load_result", EventType.API, map);
            }

            // A page that finishes after an error keeps the error view visible.
            if (!CashierH5Activity.this.errorShown) {
                CashierH5Activity.this.showWebView();
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Every page start, redirects included, switches to the loading view.
            CashierH5Activity.this.trackCashierEvent("pay_h5_page_start", false, "");
            CashierH5Activity.this.showLoadingView();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            CashierH5Activity.this.trackCashierEvent("pay_h5_url_loading", false, "");
            // Only for app id "11": the first URL is remembered, and a later navigation to the
            // same URL, ignoring case, acts as a back press. For example, "a" loads, "b" loads,
            // then "a" again goes back.
            if (UpDataModel.getApp_id().equalsIgnoreCase("11")) {
                if (this.lastUrl == null) {
                    this.lastUrl = url;
                } else if (this.lastUrl.equalsIgnoreCase(url)) {
                    CashierH5Activity.this.onBackPressed();
                    return true;
                }
            }

            // Pseudo-URLs are matched by prefix in this order: result page, WeChat app, Alipay,
            // the heepay gateway route, WeChat H5, then PayPal and ordinary links.
            if (url.startsWith("http://bilipaymentresult")) {
                CashierH5Activity.this.payType = "bilipayment";
                CashierH5Activity.this.trackThirdPayStart();
                CashierH5Activity.this.trackCashierEvent("choose_pay_type", true, CashierH5Activity.this.computePayTypeCode());
                CashierH5Activity.this.resetFlags();
                Uri parse = Uri.parse(url);
                // A path containing "success" reports success. Anything else fails with code 5200
                // and the page's error_msg value and closes at once.
                if (parse.getPath() != null && parse.getPath().contains("success")) {
                    CashierH5Activity.this.trackThirdPayResult("1", "");
                    return CashierH5Activity.this.onPaySuccessWithResult();
                } else if (parse.getPath() != null && parse.getPath().contains("failure")) {
                    CashierH5Activity.this.trackThirdPayResult("0", parse.getQueryParameter("error_msg"));
                    return CashierH5Activity.this.onPayFailed(parse.getQueryParameter("error_msg"), 5200, "", 0);
                } else {
                    CashierH5Activity.this.trackThirdPayResult("0", parse.getQueryParameter("error_msg"));
                    return CashierH5Activity.this.onPayFailed(parse.getQueryParameter("error_msg"), 5200, "", 0);
                }
            } else {
                String params;
                if (url.startsWith("http://quickpay_wechat/")) {
                    CashierH5Activity.this.payType = "quickpay_wechat";
                    CashierH5Activity.this.trackCashierEvent("choose_pay_type", true, CashierH5Activity.this.computePayTypeCode());
                    // The WeChat app route sets pendingReload, so onRestart reloads the cashier
                    // page if no result broadcast arrives.
                    CashierH5Activity.this.markPendingReload();
                    params = url.replace("http://quickpay_wechat/", "");
                    // The rest after the prefix is split on "&". An empty rest still gives one
                    // empty element, so the zero-length branch runs only when the rest is made
                    // entirely of "&".
                    String[] values = params.split("&");
                    if (values.length == 0) {
                        return CashierH5Activity.this.onPayFailed("微信支付失败", 5300, "数组为0", 0);
                    } else {
                        WeiPayModel model = new WeiPayModel();

                        for (String key : values) {
                            // Each piece is matched by substring in this order, and every "=" in
                            // it is removed, so "noncestr=ab" gives "ab". A piece that matches no
                            // name is ignored.
                            if (key.contains("appid")) {
                                model.setAppid(key.replace("appid", "").replace("=", ""));
                            } else if (key.contains("noncestr")) {
                                model.setNoncestr(key.replace("noncestr", "").replace("=", ""));
                            } else if (key.contains("partnerid")) {
                                model.setPartnerid(key.replace("partnerid", "").replace("=", ""));
                            } else if (key.contains("prepayid")) {
                                model.setPrepayid(key.replace("prepayid", "").replace("=", ""));
                            } else if (key.contains("sign")) {
                                model.setSign(key.replace("sign", "").replace("=", ""));
                            } else if (key.contains("timestamp")) {
                                model.setTimestamp(key.replace("timestamp", "").replace("=", ""));
                            }
                        }

                        // Every listed field must be non-empty before the SDK is called. Otherwise
                        // the payment closes with code 5300.
                        if (!TextUtils.isEmpty(model.getAppid()) && !TextUtils.isEmpty(model.getPackageStr()) && !TextUtils.isEmpty(model.getNoncestr()) && !TextUtils.isEmpty(model.getPartnerid()) && !TextUtils.isEmpty(model.getTimestamp()) && !TextUtils.isEmpty(model.getPrepayid()) && !TextUtils.isEmpty(model.getSign())) {
                            return CashierH5Activity.this.payWithWechat(model);
                        } else {
                            return CashierH5Activity.this.onPayFailed("微信支付失败", 5300, "参数为空", 0);
                        }
                    }
                } else if (url.startsWith("http://quickpay_alipay/?")) {
                    CashierH5Activity.this.payType = "quickpay_alipay";
                    CashierH5Activity.this.trackCashierEvent("choose_pay_type", true, CashierH5Activity.this.computePayTypeCode());
                    CashierH5Activity.this.resetFlags();
                    // The rest after the prefix is Base64 text of the Alipay order string.
                    params = url.replace("http://quickpay_alipay/?", "");
                    int len = params.length();
                    // Drop a trailing '/' before decoding
                    int lenDec = params.lastIndexOf(47) + 1;
                    if (len == lenDec) {
                        params = params.substring(0, len - 1);
                    }

                    // The decoded bytes are read as UTF-8. An empty result fails with 5500 instead
                    // of calling the SDK.
                    byte[] input = Base64.decode(params, Base64.DEFAULT);

                    String backUrl;
                    try {
                        backUrl = new String(input, "UTF-8");
                    } catch (Exception e) {
                        backUrl = "";
                    }

                    if (TextUtils.isEmpty(backUrl)) {
                        CashierH5Activity.this.trackThirdPayResult("0", "参数为空");
                        return CashierH5Activity.this.onPayFailed("支付宝交易失败", 5500, "参数为空", 0);
                    } else {
                        return CashierH5Activity.this.payWithAlipay(backUrl);
                    }
                } else {
                    String backUrl;
                    if (url.startsWith("http://quickpay_heepay/")) {
                        CashierH5Activity.this.payType = "quickpay_heepay";
                        CashierH5Activity.this.trackCashierEvent("choose_pay_type", true, CashierH5Activity.this.computePayTypeCode());
                        // This route sets alipayPending, which lets the gateway page later open
                        // one "weixin:" link.
                        CashierH5Activity.this.markAlipayPending();
                        backUrl = url.replace("http://quickpay_heepay/", "");
                        // Uses the same "&" split and substring parsing as the WeChat app route,
                        // for the four gateway fields.
                        String[] values = backUrl.split("&");
                        if (values.length == 0) {
                            return CashierH5Activity.this.onPayFailed("微信支付失败", 5300, "数组为0", 0);
                        } else {
                            HeePayModel model = new HeePayModel();

                            for (String key : values) {
                                if (key.contains("version")) {
                                    model.setVersion(key.replace("version", "").replace("=", ""));
                                } else if (key.contains("agent_id")) {
                                    model.setAgent_id(key.replace("agent_id", "").replace("=", ""));
                                } else if (key.contains("agent_bill_id")) {
                                    model.setAgent_bill_id(key.replace("agent_bill_id", "").replace("=", ""));
                                } else if (key.contains("agent_bill_time")) {
                                    model.setAgent_bill_time(key.replace("agent_bill_time", "").replace("=", ""));
                                }
                            }

                            if (!TextUtils.isEmpty(model.getVersion()) && !TextUtils.isEmpty(model.getAgent_bill_id()) && !TextUtils.isEmpty(model.getAgent_bill_time()) && !TextUtils.isEmpty(model.getAgent_id())) {
                                // With all four fields present, the gateway page is loaded with
                                // the original query unchanged, and the pseudo-URL is consumed.
                                view.loadUrl("https://pay.heepay.com/Payment/Index.aspx?" + backUrl);
                                CashierH5Activity.this.trackThirdPayStart();
                                CashierH5Activity.this.trackThirdPayResult("1", "");
                                return true;
                            } else {
                                return CashierH5Activity.this.onPayFailed("微信支付失败", 5300, "参数为空", 0);
                            }
                        }
                    } else if (!url.startsWith("http://quickpay_wechath5/") && !url.startsWith("http://quickpay_wechatH5/")) {
                        // PayPal pages are recognised by their path and a postOrderWay value of 9,
                        // and after tracking they load normally.
                        if (url.contains("cashier/paypal") && url.contains("postOrderWay=9")) {
                            CashierH5Activity.this.payType = "quick_paypal";
                            CashierH5Activity.this.trackCashierEvent("choose_pay_type", true, CashierH5Activity.this.computePayTypeCode());
                            CashierH5Activity.this.resetFlags();
                            CashierH5Activity.this.trackThirdPayStart();
                            CashierH5Activity.this.trackThirdPayResult("1", "");
                            return super.shouldOverrideUrlLoading(view, url);
                        } else {
                            // Every URL reaching this point, including ordinary page links, is
                            // tracked as a successful third-party start.
                            CashierH5Activity.this.trackThirdPayStart();
                            CashierH5Activity.this.trackThirdPayResult("1", "");
                            // "weixin:" links open an external app once per armed route: through
                            // weixinLaunched after the gateway route, or through wechatH5Launched
                            // after the H5 route. Otherwise the link is consumed without opening
                            // anything. ActivityNotFoundException means no installed app handles
                            // the link.
                            if (url.startsWith("weixin:")) {
                                try {
                                    if (CashierH5Activity.this.alipayPending && !CashierH5Activity.this.weixinLaunched) {
                                        CashierH5Activity.this.weixinLaunched = true;
                                        CashierH5Activity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                                    } else if (CashierH5Activity.this.wechatPending && !CashierH5Activity.this.wechatH5Launched) {
                                        CashierH5Activity.this.wechatH5Launched = true;
                                        CashierH5Activity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                                    }
                                } catch (ActivityNotFoundException e) {
                                    ToastUtils.showToast("请检查是否安装新版客户端");
                                    CashierH5Activity.this.notifyPayResult("请检查是否安装新版客户端", 5300, "数组为0", 0);
                                }

                                return true;
                            } else {
                                // Returning false from super lets the WebView load the URL itself.
                                return super.shouldOverrideUrlLoading(view, url);
                            }
                        }
                    } else {
                        CashierH5Activity.this.payType = "quickpay_wechath5";
                        CashierH5Activity.this.trackCashierEvent("choose_pay_type", true, CashierH5Activity.this.computePayTypeCode());
                        CashierH5Activity.this.markWechatPending();
                        // Both letter cases of the H5 prefix are accepted.
                        if (url.startsWith("http://quickpay_wechatH5/")) {
                            backUrl = url.replace("http://quickpay_wechatH5/", "");
                        } else {
                            backUrl = url.replace("http://quickpay_wechath5/", "");
                        }

                        if (!backUrl.contains("mweb_url")) {
                            return CashierH5Activity.this.onPayFailed("微信支付失败", 5300, "数组为0", 0);
                        } else {
                            try {
                                // Removes the "appid=…&", "device_info=…&" and "mch_id=…&" pieces,
                                // strips "mweb_url=" and URL-decodes the rest. For example,
                                // "appid=a&mweb_url=x%2Fy" becomes "mweb_url=x%2Fy", then "x%2Fy",
                                // then "x/y".
                                Pattern p = Pattern.compile("appid=(.*?)&|device_info=(.*?)&|mch_id=(.*?)&");
                                Matcher m = p.matcher(backUrl);
                                backUrl = m.replaceAll("").replace("mweb_url=", "");
                                backUrl = URLDecoder.decode(backUrl, "UTF-8");
                                String tempUrl = backUrl;
                                String version = Build.VERSION.RELEASE;
                                // On Android 4.4 the page is reached through a script redirect
                                // under the base URL. Newer releases load it directly with a
                                // Referer header set to that same URL.
                                if (!TextUtils.isEmpty(version) && version.startsWith("4.4")) {
                                    view.loadDataWithBaseURL("http://wechat-h5.example", "<script>window.location.href=\"" + tempUrl + "\";</script>", "text/html", "utf-8", (String)null);
                                } else {
                                    Map<String, String> extraHeaders = new HashMap<>();
                                    extraHeaders.put("Referer", "http://wechat-h5.example");
                                    view.loadUrl(backUrl, extraHeaders);
                                }

                                CashierH5Activity.this.trackThirdPayStart();
                                CashierH5Activity.this.trackThirdPayResult("1", "");
                                return true;
                            } catch (Exception e) {
                                // A decoding failure, such as a malformed percent escape, ends the
                                // payment with code 5300.
                                return CashierH5Activity.this.onPayFailed("微信支付失败", 5300, "参数为空", 0);
                            }
                        }
                    }
                }
            }
        }
    }
}
