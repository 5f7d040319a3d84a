/*
 * Hosts an H5 cashier page: after a login check it places an order through the presenter, loads
 * the returned cashier URL into a bridge WebView, and turns the page's special payment URLs into
 * native Alipay or WeChat H5 payment starts. Each start's outcome arrives in onPayFinish, which
 * triggers an order query, and onQuerySuccess or onQueryResult routes the answer to a success
 * handler or to handlePayFailure or onPayFailure. Those two retry the query a configured number of
 * times through mainHandler before logging, tracking and reporting back to the game. orderNo,
 * requestId and the two retry counters are state shared across these steps, set in initData and
 * onAddOrderSuccess.
 */
package com.calvalio.yyx_cashier;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.BaseConfigHolder;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.CommonDialog;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.LoadProgressDialog;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.WebViewUtils;
import com.calvalio.webcontainer.CommonErrorView;
import com.calvalio.webcontainer.jsbridge.BridgeWebView;
import com.calvalio.webcontainer.jsbridge.WebChromeClientCallback;
import com.calvalio.yyx_cashier.model.YyxAddOrderResModel;
import com.calvalio.yyx_cashier.model.YyxQueryOrderResModel;
import com.calvalio.yyx_cashier.mvp.YyxCashierH5Presenter;
import com.calvalio.yyx_cashier.mvp.YyxCashierH5View;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * initView and initEvent prepare the views and start the login check, and the presenter bound in
 * setPresenter calls back into the YyxCashierH5View methods below.
 */
public class YyxCashierH5Activity extends BaseActivity<YyxCashierH5Presenter> implements YyxCashierH5View {
    // 订单信息模型（路由参数key_req）
    public OrderReqModel orderReqModel;
    // 用户信息模型（路由参数model），包含uid、access_key等
    public UserInfoModel userInfoModel;

    public ImageView closeButton;         // 关闭按钮
    public BridgeWebView webView;         // 支持JS桥接的WebView
    public LinearLayout loadingLayout;    // 加载中布局
    public LinearLayout errorLayout;      // 错误布局

    public LoadProgressDialog progressDialog;    // 加载进度弹窗

    /**
     * Stays null until onAddOrderSuccess; every queryPayOrder call and payment log sends it.
     */
    public String orderNo;                // 订单号（从addOrder响应中获取）
    /**
     * Set by showErrorView and cleared by showLoadingView; onPageFinished reads it so a finished
     * load leaves the error layout up.
     */
    public boolean errorShown = false;    // 标记错误浮层是否已展示

    // 支付查单重试次数（从BaseConfigHolder读取配置）
    public int wechatRetryCount;          // 微信支付查单重试次数
    /**
     * Both counters start at one configured value in initData and drop by one per retry run; once
     * at 0, the next retryable failure is reported instead.
     */
    public int alipayRetryCount;          // 支付宝支付查单重试次数

    // 上次addOrder请求的requestId
    public String requestId = "";

    // 加载失败页（带刷新按钮）
    public CommonErrorView errorView;
    /**
     * Built while the activity is constructed, so it posts to that thread's looper; the
     * order-query retries are scheduled on it.
     */
    public Handler mainHandler = new Handler();

    /**
     * 页面初始化布局ID
     */
    @Override
    public int initLayout() {
        // This runs before any page loads, so the cashier URL loaded in onAddOrderSuccess is
        // requested after the cookies are cleared.
        WebViewUtils.clearCookies(mContext);
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_cashier_h5");
    }

    /**
     * 页面初始化控件
     */
    @Override
    public void initView() {
        // Views are looked up by resource name through ResourceUtil, so these strings must match
        // the names in the layout.
        closeButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_cashier_h5_close"));
        webView = (BridgeWebView) findViewById(ResourceUtil.getId(mContext, "wb_gsc_cashier_h5"));
        loadingLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "gsc_ll_cashier_h5_load"));
        errorLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "gsc_ll_cashier_h5_error"));
        errorView = (CommonErrorView) findViewById(ResourceUtil.getId(mContext, "gsc_error_view"));
    }

    /**
     * 初始化标题栏（收银台无标题栏）
     */
    @Override
    public void initTitle() {

    }

    /**
     * 初始化事件
     */
    @Override
    public void initEvent() {
        // closeButton and errorView are dereferenced here, so initView must already have run.
        closeButton.setOnClickListener(clickListener);
        // Refresh reloads the current page; onPageStarted then calls showLoadingView, which clears
        // errorShown.
        errorView.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(webView !=null) {
                    webView.reload();
                }
            }
        });

        // The order is placed only along this path, through checkLogin and initData, so the
        // WebView clients and progress dialog exist only after login passes.
        checkLogin();
    }

    /**
     * 登录状态校验：有uid和access_key时下单，否则弹出未登录提示
     */
    public final void checkLogin() {
        // 如果未传入userInfoModel，尝试从数据库获取上次登录用户
        if (userInfoModel == null) {
            // Falls back to the last login stored by UserDbManager; the result may still be null,
            // which leads to the login dialog.
            userInfoModel = UserDbManager.getInstance().getLastLoginUser();
        }

        // Both uid and access_key must be non-empty; access_key is later appended to the cashier
        // URL in onAddOrderSuccess.
        if (userInfoModel != null
                && !TextUtils.isEmpty(userInfoModel.uid)
                && !TextUtils.isEmpty(userInfoModel.access_key)) {
            // 已登录且有有效token，正常走下单
            UpDataModel.setInfo(userInfoModel);

            initData();
        } else {
            // 未登录 → 弹出"您尚未登录"提示框
            showCheckLoginDialog();
        }
    }

    /**
     * 登录提示弹窗，用户点击确定后关闭收银台
     */
    public final void showCheckLoginDialog() {
        // Touch-outside dismissal is off and only the submit view is registered, so the page stays
        // until that view is tapped; no order is placed on this path.
        CommonDialog.showDialog(mContext, ResourceUtil.getLayoutId(mContext, "gsc_dialog_cashier_no_login"))
                .setOnTouchOutside(false)
                .setViewListener(new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int viewId) {
                        if (viewId == ResourceUtil.getId(mContext, "tv_gs_dialog_cancel_submit")) {
                            dialog.cancel();
                            // 用户确定 → 回调游戏方并关闭页面
                            callback2GamePayClose();
                        }
                    }
                }, ResourceUtil.getId(mContext, "tv_gs_dialog_cancel_submit"));
    }

    /**
     * 初始化数据 — 登录校验通过后才走到这里，发起下单
     */
    public final void initData() {
        // The progress dialog is created only here, after login passes.
        progressDialog = new LoadProgressDialog(this, false);

        // 从BaseConfigHolder读取支付查单重试次数
        alipayRetryCount = wechatRetryCount = BaseConfigHolder.getInstance().getPayQueryRetryCount();

        // 配置WebView
        WebViewUtils.setPayH5WebSetting(webView, this);
        // The clients are installed before addOrder so the cashier page loaded in
        // onAddOrderSuccess is already intercepted by PayWebViewClient.
        webView.setWebViewClient(new PayWebViewClient());
        webView.setWebChromeClientCallback(new PayChromeClient());

        // 调用addOrder
        mPresenter.addOrder(orderReqModel, userInfoModel);
    }

    /**
     * 页面用户点击事件
     */
    @Override
    public void onCustomClicks(View view) {
        // Ids are resolved by name on each click; only the close button opens the quit dialog.
        if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_cashier_h5_close")) {
            // 显示退出确认弹窗
            showQuitDialog();
        }
    }

    /**
     * 创建并绑定Presenter
     */
    @Override
    public void setPresenter() {
        // super runs first, then the presenter is created and bound to this view; onPayFinish
        // later relies on that binding through isNotViewAttached.
        super.setPresenter();
        mPresenter = new YyxCashierH5Presenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.bindView(this);
    }

    /**
     * 展示退出确认弹窗
     */
    public final void showQuitDialog() {
        // Touch-outside dismissal is off, so the dialog ends only through the submit or cancel
        // view registered below.
        CommonDialog.showDialog(mContext, ResourceUtil.getLayoutId(mContext, "gsc_dialog_cashier_cancel"))
                .setOnTouchOutside(false)
                .setViewListener(new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int viewId) {
                        // Confirming quit reports code 5600, which is not 7002, so
                        // handlePayFailure skips the retry and logs, tracks and closes at once.
                        if (viewId == ResourceUtil.getId(mContext, "tv_gs_dialog_cancel_submit")) {
                            dialog.cancel();
                            // 上报关闭埋点
                            trackData("close", true, "", "");

                            // 用户取消交易也走失败流程
                            handlePayFailure("用户取消交易", 5600, "", 0, "no_payment_method");
                        } else if (viewId == ResourceUtil.getId(mContext, "tv_gs_dialog_cancel_cancel")) {
                            // 用户选择继续支付，仅关闭弹窗
                            dialog.cancel();
                        }
                    }
                }, ResourceUtil.getId(mContext, "tv_gs_dialog_cancel_submit"),
                        ResourceUtil.getId(mContext, "tv_gs_dialog_cancel_cancel"));
    }

    /**
     * 重置待处理状态
     */
    public final void resetPendingState() {

        clearPendingState();
    }

    /**
     * 清空待处理状态（空实现）
     */
    public final void clearPendingState() {
    }

    // ========== 数据上报 ==========

    /**
     * trackData(event, exception, pay_type, type/result)
     *
     * @param event       事件名（close/pay_result/choose_pay_type）
     * @param exception   是否异常
     * @param payTypeCode 支付方式类型码（仅pay_result/choose_pay_type使用）
     * @param typeOrResult 支付结果（仅pay_result使用，1=成功，2=失败）
     */
    public final void trackData(String event, boolean exception, String payTypeCode, String typeOrResult) {
        // The map starts empty, so a "close" event sends no type or result; for example,
        // trackData("pay_result", false, "1", "2") sends type=1 and result=2.
        HashMap<String, String> params = new HashMap<>();
        if (TextUtils.equals(event, "pay_result")) {
            params.put("type", payTypeCode);   // 支付方式类型码
            params.put("result", typeOrResult); // 1=成功, 2=失败
        }
        if (TextUtils.equals(event, "choose_pay_type")) {
            params.put("type", payTypeCode);
        }
        // Delegates to the base-class overload with fixed module, category and extra values,
        // passing event, exception and the built map through.
        trackData("gsc_cashier_h5_library", "pay", event, exception, "3", params);
    }

    // ========== 支付结果回调 ==========

    /**
     * 支付成功：上报日志和埋点并回调游戏方，返回true表示已处理
     */
    public boolean handlePaySuccess(String payType) {
        // 上报交易成功日志
        logData("result_pay", "pay", "1", userInfoModel, "0", "", "0", "",
                payType, "", "", orderNo, orderReqModel, requestId);

        // 上报客户端埋点数据
        trackPayResult("1", payType);

        // 回调游戏方支付成功
        callback2GamePay(new CallBackModel("0", "支付成功", getOutTradeNoOrProductId(), orderNo));

        // shouldOverrideUrlLoading returns this true for the bilipaymentresult success URL, so the
        // WebView does not load that URL.
        return true;
    }

    /**
     * Performs the same logging, tracking and callback as handlePaySuccess without a return value;
     * onQuerySuccess uses it for WeChat results.
     */
    public void notifyPaySuccess(String payType) {
        // 上报交易成功日志
        logData("result_pay", "pay", "1", userInfoModel, "0", "", "0", "",
                payType, "", "", orderNo, orderReqModel, requestId);

        // 上报客户端埋点数据
        trackPayResult("1", payType);

        // 回调游戏方支付成功
        callback2GamePay(new CallBackModel("0", "支付成功", getOutTradeNoOrProductId(), orderNo));
    }

    /**
     * 延迟1.5秒后回调游戏方并关闭页面
     */
    public final void callbackDelayed(final CallBackModel callBackModel) {
        // showDialog and hideDialog bracket the 1.5 second wait, and the page then closes with the
        // model's code and message.
        showDialog();
        // The main looper is taken from the activity itself, so the close runs on the main thread
        // whichever thread called this.
        new Handler(this.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                hideDialog();
                callback2GamePayClose(callBackModel.code, callBackModel.msg);
            }
        }, 1500L);
    }

    // ========== showLoadingView / showErrorView / showWebView ==========

    /**
     * 显示加载视图
     */
    public final void showLoadingView() {
        // Any throwable here, for example from a view that is not yet set, is logged through
        // logExData instead of escaping the WebView callback.
        try {
            // Clearing errorShown lets a reload after an error show the WebView again once that
            // load finishes.
            errorShown = false;
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } catch (Throwable e) {
            logExData("web", e);
        }
    }

    /**
     * 显示错误视图（加载H5页面失败时）
     */
    public final void showErrorView() {
        // errorShown stays true until the next showLoadingView, so a later onPageFinished for this
        // load does not bring the WebView back.
        errorShown = true;
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
    }

    /**
     * 显示WebView（加载H5页面成功时）
     */
    public final void showWebView() {
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    // ========== addOrder网络回调 ==========

    @Override
    public void onAddOrderSuccess(YyxAddOrderResModel model) {
        // 下单成功，存储requestId和orderNo
        requestId = model.requestId;
        // orderNo must be set before any payment starts, since each later queryPayOrder sends it.
        orderNo = model.order_no;
        UpDataModel.wxappid = model.wx_appid;
        CommonTools.getHost(model.cashier_url);
        // 构建收银台URL
        String payUrl = model.cashier_url + "&supportSdk=alipay&version=" + UpDataModel.getSdk_ver() + "&isSupportWechat=false";

        String newUrl = payUrl + "&accessKey=" + userInfoModel.access_key;
        // Loading this URL hands control to PayWebViewClient: onPageStarted shows the loading
        // layout, and payment links the page opens are caught in shouldOverrideUrlLoading.
        webView.loadUrl(newUrl);
    }

    @Override
    public void onAddOrderResult(YyxAddOrderResModel model, boolean hasException) {
        // 下单失败 → 上报日志，按错误码跳转或回调游戏方
        // 保存requestId（即使失败也用于后续日志上报）
        requestId = model.requestId;

        // 上报下单失败日志
        logData("result_order", "pay", "0", userInfoModel, "0", "add_order_failed",
                model.code, model.custom_message, "", "", "", "", orderReqModel, requestId);

        // -15: 游客用户，需要先升级账号
        if (TextUtils.equals(String.valueOf(-15), model.code)) {
            // 跳转到游客账号升级页
            Router.getInstance()
                    .build("/gsc_tourist_library/TouristAccountUpgradeActivity")
                    .withParcelable("order", orderReqModel)
                    .withString("key_from", "key_from_pay")
                    .navigation(this);
            finishAll();
        }
        // 200003: 未实名，需要先完成实名认证
        else if (TextUtils.equals(String.valueOf(200003), model.code)) {
            // 跳转到实名认证页
            Router.getInstance()
                    .build("/gsc_realname_auth_web_library/RealNameWebActivity")
                    .withParcelable("model", userInfoModel)  // 用户登录信息
                    .withParcelable("order", orderReqModel)  // 订单请求数据
                    .withString("key_from", "key_from_pay")  // 来源标识（支付流程触发的实名认证）
                    .navigation(this);
            finishAll();
        }
        // -410: 限制支付，跳转到限制支付引导页
        else if (TextUtils.equals(String.valueOf(-410), model.code)) {
            // 传入服务端返回的限制支付提示
            Router.getInstance().build("/gsc_limit_pay_library/LimitPayActivity")
                    .withString("message", model.message)
                    .navigation(this);
            finishAll();
        }
        // 其他错误：回调游戏方并关闭页面
        else {
            // 异常时只传message，否则传code+message
            if (hasException) {
                callback2GamePayClose(model.message);
            } else {
                callback2GamePayClose(model.code, model.message);
            }
        }
    }

    // ========== 查单结果处理 ==========

    @Override
    public void onQuerySuccess(YyxQueryOrderResModel model, String payType) {
        // payType is the query type passed to queryPayOrder ("1" Alipay, "2" WeChat), not the
        // start type used in startPay.
        Log.i("YyxCashierH5Activity", "showQuerySuccessData: " + model.pay_status + " payType:" + payType);
        // payType: 1=支付宝, 2=微信
        if (TextUtils.equals("1", payType)) {

            // pay_status=1: 支付成功
            if (TextUtils.equals("1", model.pay_status)) {
                handlePaySuccess("quickpay_alipay");
            }
            // pay_status=0: 未支付（可重试查单）
            else if (TextUtils.equals("0", model.pay_status)) {
                // 7002 is the only code handlePayFailure retries, so an unpaid Alipay status is
                // queried again while alipayRetryCount lasts, whereas status "2" or any other
                // value reports at once.
                handlePayFailure("支付宝交易失败", 7002,
                        "", 0,
                        "quickpay_alipay");
            }
            // pay_status=2
            else if (TextUtils.equals("2", model.pay_status)) {
                handlePayFailure("支付宝交易失败", 5500,
                        "", 2,
                        "quickpay_alipay");
            }
            // 其他pay_status: 作为错误码上报
            else {
                try {
                    // The status string becomes the reported error code, for example "3" gives 3;
                    // a null or non-numeric status throws NumberFormatException and is reported as
                    // -1.
                    handlePayFailure("支付宝交易失败", 5500,
                            "", Integer.valueOf(model.pay_status).intValue(),
                            "quickpay_alipay");
                } catch (Throwable e) {
                    // pay_status非数字
                    handlePayFailure("支付宝交易失败", 5500,
                            "", -1,
                            "quickpay_alipay");
                }
            }
        }
        else if (TextUtils.equals("2", payType)) {

            // pay_status=1: 支付成功
            if (TextUtils.equals("1", model.pay_status)) {
                // WeChat success uses notifyPaySuccess, which logs, tracks and calls back exactly
                // as handlePaySuccess does.
                notifyPaySuccess("quickpay_wechat");
            }
            // pay_status=0: 未支付（可重试查单）
            else if (TextUtils.equals("0", model.pay_status)) {
                // onPayFailure retries both 7002 and 7004 while wechatRetryCount is above 0; 5300
                // goes straight to the delayed close.
                onPayFailure("微信未支付", 7002,
                        "", 0,
                        "quickpay_wechat");
            }
            // pay_status=2
            else if (TextUtils.equals("2", model.pay_status)) {
                onPayFailure("微信未支付", 5300,
                        "", 2,
                        "quickpay_wechat");
            }
            // 其他pay_status: 作为错误码上报
            else {
                try {
                    onPayFailure("微信未支付", 5300,
                            "", Integer.valueOf(model.pay_status).intValue(),
                            "quickpay_wechat");
                } catch (Throwable e) {
                    // pay_status非数字
                    onPayFailure("微信未支付", 5300,
                            "", -1,
                            "quickpay_wechat");
                }
            }

        }
    }

    /**
     * Runs when the query request itself fails; model.code becomes the reported error code, or -1
     * when it is null or not numeric.
     */
    @Override
    public void onQueryResult(YyxQueryOrderResModel model, String payType) {
        // 查单请求失败
        if (TextUtils.equals("1", payType)) {
            try {
                // handlePayFailure does not retry 7004, so a failed Alipay query reports and
                // closes at once, whereas the WeChat branch below is retried by onPayFailure.
                handlePayFailure("查单失败", 7004,
                        model.custom_message, Integer.valueOf(model.code).intValue(),
                        "quickpay_alipay");
            } catch (Throwable e) {
                // code非数字
                handlePayFailure("查单失败", 7004,
                        model.custom_message, -1,
                        "quickpay_alipay");
            }
        } else if (TextUtils.equals("2", payType)) {
            try {
                onPayFailure("查单失败", 7004,
                        model.custom_message, Integer.valueOf(model.code).intValue(),
                        "quickpay_wechat");
            } catch (Throwable e) {
                // code非数字
                onPayFailure("查单失败", 7004,
                        model.custom_message, -1,
                        "quickpay_wechat");
            }
        }
    }

    /**
     * 支付失败处理：未支付（7002）时按配置次数延迟重试支付宝查单，否则上报日志并回调游戏方关闭页面
     */
    public boolean handlePayFailure(String paymentStatusMessage, int defaultCode, String errMsg, int errorCode, String payTypeCode) {
        // progressDialog is null when this runs before initData, for example from the quit dialog,
        // hence the null checks here and below.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        // With alipayRetryCount 2: the first 7002 posts a query and the count drops to 1 when it
        // runs, the second drops it to 0, and a third 7002 logs and closes, three queries in all
        // counting the one from onPayFinish.
        if (defaultCode == 7002 && alipayRetryCount > 0) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 自动进行1次查单重试
                    alipayRetryCount--;
                    // The retry queries with type "1", and its answer comes back through
                    // onQuerySuccess or onQueryResult, which may call this method again.
                    mPresenter.queryPayOrder(orderNo, "1", userInfoModel);
                }
            }, BaseConfigHolder.getInstance().getPayQueryRetryDelay());
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // defaultCode and errorCode are logged as strings, for example "5500" and "2" for
            // Alipay pay_status 2.
            logData("result_pay", "pay", "0", userInfoModel, "" + defaultCode, paymentStatusMessage,
                    "" + errorCode, errMsg, payTypeCode, "", "", orderNo, orderReqModel, requestId);
            trackPayResult("0", payTypeCode);
            // Unlike onPayFailure, the close callback runs immediately rather than after
            // callbackDelayed's 1.5 second wait.
            callback2GamePayClose(paymentStatusMessage);
        }
        // Always true, so the URL branches in shouldOverrideUrlLoading can return this result to
        // consume the payment URL.
        return true;
    }

    /**
     * 微信支付失败处理：未支付（7002）或查单失败（7004）时按配置次数延迟重试查单，
     * 否则上报日志并延迟回调游戏方
     */
    public void onPayFailure(String paymentStatusMessage, int defaultCode, String errMsg, int errorCode, String payTypeCode) {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        // Both 7002 and 7004 are retried, so a failed WeChat start reported by onPayFinish with
        // 7004 still gets wechatRetryCount queries before it is reported.
        if ((defaultCode == 7004 || defaultCode == 7002) && wechatRetryCount > 0) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 自动进行1次查单重试
                    wechatRetryCount--;
                    // The retry queries with type "2", and its result returns to onQuerySuccess or
                    // onQueryResult, which may call this method again.
                    mPresenter.queryPayOrder(orderNo, "2", userInfoModel);
                }
            }, BaseConfigHolder.getInstance().getPayQueryRetryDelay());
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            logData("result_pay", "pay", "0", userInfoModel, "" + defaultCode, paymentStatusMessage,
                    "" + errorCode, errMsg, payTypeCode, "", "", orderNo, orderReqModel, requestId);
            trackPayResult("0", payTypeCode);
            // The game receives code "7004" for query failures and "1000" for every other final
            // failure, for example 5300 maps to "1000".
            callbackDelayed(defaultCode == 7004
                    ? new CallBackModel("7004", paymentStatusMessage, getOutTradeNoOrProductId())
                    : new CallBackModel("1000", paymentStatusMessage, getOutTradeNoOrProductId()));
        }
    }


    @Override
    public void onPayFinish(int responseCode,String message,String payType) {
        // Results that arrive after the view has detached from the presenter start no query and no
        // close.
        if (mPresenter.isNotViewAttached()) {
            return;
        }
        Log.i("YyxCashierH5Activity", "onPayCommunicationFinish: message: " + message + " payType: " + payType);
        // 发起支付时payType "2"=支付宝, "1"=微信；成功后按对应方式查单
        if(TextUtils.equals(payType,"2")) {

            if(responseCode == 0) {
                mPresenter.queryPayOrder(orderNo, "1", userInfoModel);
            } else {
                handlePayFailure("支付宝交易失败",5500,"参数为空",0,"quickpay_alipay");
            }
        } else  if(TextUtils.equals(payType,"1")) {
            if(responseCode == 0) {
                mPresenter.queryPayOrder(orderNo, "2", userInfoModel);
            } else {
                // Reporting 7004 makes onPayFailure retry the query before a non-zero WeChat
                // response is reported.
                onPayFailure("查单失败",7004,"微信支付失败",
                        -1,"quickpay_wechat");
            }
        }

    }

    /**
     * orderReqModel must be non-null here; out_trade_no takes precedence over product_id, and both
     * being empty gives "".
     */
    public final String getOutTradeNoOrProductId() {
        if (!TextUtils.isEmpty(orderReqModel.getOut_trade_no())) {
            return orderReqModel.getOut_trade_no();
        }
        if (!TextUtils.isEmpty(orderReqModel.getProduct_id())) {
            return orderReqModel.getProduct_id();
        }
        return "";
    }

    /**
     * 上报支付结果埋点：result为"1"时上报成功(1)，否则上报失败(2)
     */
    public final void trackPayResult(String result, String payType) {
        // Only "1" counts as success; "0" or any other value is tracked as result "2".
        if (TextUtils.equals("1", result)) {
            String logResult = "1";
            trackData("pay_result", false, toPayTypeCode(payType), logResult);
        } else {
            String logResult = "2";
            trackData("pay_result", false, toPayTypeCode(payType), logResult);
        }
    }

    public final String toPayTypeCode(String payType) {
        // 支付方式转换为埋点类型码
        String payTypeCode;
        // payType must not be null, since a switch on a null String throws; for example,
        // "quickpay_wechat" gives "3" and an unlisted name such as "abc" gives "7".
        switch (payType) {
            // 支付宝支付
            case "quickpay_alipay": {
                payTypeCode = "1";
                break;
            }
            case "quick_paypal": {
                payTypeCode = "2";
                break;
            }
            // 微信支付
            case "quickpay_wechat": {
                payTypeCode = "3";
                break;
            }
            case "quickpay_wechath5": {
                payTypeCode = "4";
                break;
            }
            case "bilipayment": {
                payTypeCode = "5";
                break;
            }
            case "quickpay_heepay": {
                payTypeCode = "6";
                break;
            }
            // 其他
            default: {
                payTypeCode = "7";
                break;
            }
        }
        return payTypeCode;
    }


    /**
     * WebView客户端 — 拦截bilipaymentresult、quickpay_alipay、quickpay_wechath5等支付地址
     */
    public class PayWebViewClient extends WebViewClient {

        /**
         * Kept per client instance and used only when the app id is "11".
         */
        public String firstUrl = null;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // app_id为"11"时，再次加载首个URL视为返回
            if (UpDataModel.getApp_id().equalsIgnoreCase("11")) {
                if (firstUrl == null) {
                    firstUrl = url;
                } else {
                    if (firstUrl.equalsIgnoreCase(url)) {
                        YyxCashierH5Activity.this.onBackPressed();
                        return true;
                    }
                }
            }
            // 拦截 http://bilipaymentresult → 按path判断支付结果
            if (url.startsWith("http://bilipaymentresult")) {
                trackData("choose_pay_type", true, toPayTypeCode("bilipayment"), "");

                clearPendingState();

                Uri uri = Uri.parse(url);
                // path包含"success"→成功，其他→失败
                if (uri.getPath() != null && uri.getPath().contains("success")) {
                    return handlePaySuccess("bilipayment");
                }
                if (uri.getPath() != null && uri.getPath().contains("failure")) {
                    return handlePayFailure(uri.getQueryParameter("error_msg"), 5200, "", 0,
                            "bilipayment");
                }
                return handlePayFailure(uri.getQueryParameter("error_msg"), 5200, "", 0, "bilipayment");
            }
            // 拦截 http://quickpay_alipay/?<base64编码的支付宝支付链接>
            if (url.startsWith("http://quickpay_alipay/?")) {
                Toast.makeText(mContext, "alipay", Toast.LENGTH_SHORT).show();
                clearPendingState();

                String encodedUrl = url.replace("http://quickpay_alipay/?", "");
                // Strips one trailing slash: the length equals lastIndexOf("/") + 1 only when the
                // last character is "/", so "abc/" (length 4, index 3) becomes "abc".
                if (encodedUrl.length() == encodedUrl.lastIndexOf("/") + 1) {
                    encodedUrl = encodedUrl.substring(0, encodedUrl.length() - 1);
                }
                byte[] decodedBytes = Base64.decode(encodedUrl, Base64.DEFAULT);
                String alipayurl = "";
                try {
                    alipayurl = new String(decodedBytes, "UTF-8");
                } catch (Exception e) {
                    alipayurl = "";
                }
                // An empty decode result, including the one set in the catch, reports 5500 instead
                // of starting payment.
                if (TextUtils.isEmpty(alipayurl)) {
                    return handlePayFailure("支付宝交易失败", 5500, "参数为空", 0,
                            "quickpay_alipay");
                }
                Log.i("YyxCashierH5Activity", "alipayurl: " + alipayurl);
                // Start type "2" is what onPayFinish reads as Alipay.
                mPresenter.startPay(alipayurl, "2");
                return true;
            }

            // 拦截 http://quickpay_wechath5/ 或 http://quickpay_wechatH5/ → 微信H5支付
            if (url.startsWith("http://quickpay_wechath5/") || url.startsWith("http://quickpay_wechatH5/")) {
                trackData("choose_pay_type", true, toPayTypeCode("quickpay_wechath5"), "");

                resetPendingState();

                String str;
                if (url.startsWith("http://quickpay_wechatH5/")) {
                    str = url.replace("http://quickpay_wechatH5/", "");
                } else {
                    str = url.replace("http://quickpay_wechath5/", "");
                }
                // Without mweb_url there is no page to open, so 5300 is reported through
                // handlePayFailure, which closes at once.
                if (!str.contains("mweb_url")) {
                    return handlePayFailure("微信支付失败", 5300, "数组为0", 0,
                            "quickpay_wechath5");
                }

                // 去掉appid、device_info、mch_id参数，取出mweb_url并URL解码后发起支付
                try {
                    String mwebUrl = Pattern.compile("appid=(.*?)&|device_info=(.*?)&|mch_id=(.*?)&").matcher("" + str).replaceAll("").replace("mweb_url=", "");
                    mwebUrl = URLDecoder.decode(mwebUrl, "UTF-8");
                    // Start type "1" is what onPayFinish reads as WeChat.
                    mPresenter.startPay(mwebUrl, "1");
                } catch (Exception e) {
                    return handlePayFailure("微信支付失败", 5300, "参数为空", 0,
                            "quickpay_wechath5");
                }
                return true;
            }
            // Any other URL gets WebViewClient's default handling and loads in the WebView.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Every page start, including a reload from the refresh button, resets errorShown and
            // shows the loading layout until onPageFinished.
            showLoadingView();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            errorResponse.getStatusCode();
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // When an error was flagged during this load, the WebView stays hidden and the error
            // layout remains.
            if (!errorShown) {
                showWebView();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // super keeps the default SSL handling; the failure is only logged, with the primary
            // error code and the current URL.
            super.onReceivedSslError(view, handler, error);
            try {
                logData("web_pay", "web", "0", null,
                        "" + error.getPrimaryError(), view.getUrl());
            } catch (Throwable e) {
                // ignore
            }
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, String description, String failingUrl) {
            try {
                // The log and showErrorView are posted 100 ms later on this callback's thread;
                // since showErrorView sets errorShown and hides the WebView, the error layout
                // shows even if onPageFinished ran before it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        logData("web_pay", "web", "0", null,
                                "" + errorCode, view.getUrl());
                        // 网络错误上报日志，并显示错误页面
                        showErrorView();
                    }
                }, 100);
            } catch (Throwable e) {
                // ignore
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * WebChromeClient — 以原生弹窗展示JS Alert/Confirm
     */
    public class PayChromeClient extends WebChromeClientCallback {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // mContext is cast to this activity, so it must refer to it; no dialog is built once
            // the activity is finishing.
            if (mContext != null && !((YyxCashierH5Activity) mContext).isFinishing()) {
                AlertDialog.Builder b = new AlertDialog.Builder(mContext).setTitle("温馨提示").setMessage(message).setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                b.setCancelable(false);
                b.create();
                b.show();
            }
            // Returning true tells the WebView the alert is handled here, so its own default
            // dialog is not shown.
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            if (mContext != null && !((YyxCashierH5Activity) mContext).isFinishing()) {
                AlertDialog.Builder b2 = new AlertDialog.Builder(mContext);
                b2.setTitle("温馨提示");
                b2.setMessage(message);
                b2.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                // Cancel is a neutral button that calls result.cancel(); with
                // setCancelable(false), the page gets its answer only from one of the two buttons.
                b2.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });
                b2.setCancelable(false);
                b2.create();
                b2.show();
            }
            return true;
        }
    }
}
