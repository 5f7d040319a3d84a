/*
 * Runs a native payment cashier screen. checkLogin, reached from initEvent, resolves the user and
 * asks the presenter to create an order, whose result comes back through the CashierNativeView
 * callbacks. A created order builds a PayManager and the pay-mode grid; pressing pay submits the
 * chosen mode, and a valid submit result starts the payment through PayManager. Outcomes return
 * through payResult, which either closes the cashier with a game callback or starts order queries
 * that retry on a main-thread Handler. For wechat payments a background polling task, a confirm
 * dialog and a countdown run alongside; all of these share payManager, payOrderModel, the dialogs
 * and isQueryingOrder.
 */
package com.calvalio.cashier_native;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.base.trackingdata.Track;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.service.IAdTasksService;
import com.calvalio.base.service.ICashierService;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonDialog;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.base.utils.FeatureFlagWrapper;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.WebViewUtils;
import com.calvalio.base.utils.background.drawable.DrawableCreator;
import com.calvalio.base.widget.GSImageView;
import com.calvalio.base.widget.GSTextView;
import com.calvalio.cashier_native.constant.CashierTrack;
import com.calvalio.cashier_native.model.OrderResultModel;
import com.calvalio.cashier_native.model.PayConfigModel;
import com.calvalio.cashier_native.model.PayOrderModel;
import com.calvalio.cashier_native.model.PayOrderModel.PayMode;
import com.calvalio.cashier_native.model.PaySubmitModel;
import com.calvalio.cashier_native.model.QueryOrderResModel;
import com.calvalio.cashier_native.mvp.CashierNativeModel;
import com.calvalio.cashier_native.mvp.CashierNativePresenter;
import com.calvalio.cashier_native.mvp.CashierNativeView;
import com.calvalio.cashier_native.task.callback.IPayResultCallback;
import com.calvalio.cashier_native.task.callback.TaskRunnable;
import com.calvalio.cashier_native.utils.JSONCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 支付收银台 原生页面
 */
public class CashierNativeActivity extends BaseActivity<CashierNativePresenter> implements CashierNativeView, IPayResultCallback, AdapterView.OnItemClickListener, TaskRunnable {

    /**
     * Filled by the router injector from the "key_req" extra; initView and most tracking calls
     * dereference it directly, so it must be present when the screen is built.
     */
    public OrderReqModel mOrderReqModel;

    /**
     * Filled from the "model" extra; checkLogin replaces a null value with the last logged-in user
     * from the local database.
     */
    public UserInfoModel mInfoModel;

    public ViewGroup gscCashierNativeLayout;
    public GSImageView gscPayCloseIv;
    public TextView gscPayProductName;
    public TextView gscPayProductGold;
    public GridView gscPayList;
    public TextView gscPayExpandTv;
    public GSTextView gscPayPayTv;
    public LinearLayout gscPayListLayout;

    /**
     * Stays null until showSuccessData accepts an order with a non-empty order_token.
     */
    public PayOrderModel payOrderModel;

    /**
     * Created once in showSuccessData and registered with this activity as its pay callback;
     * payResult treats a null or destroyed manager as a reason to close straight back to the game.
     */
    public PayManager payManager;
    /**
     * Remaining order-query attempts: queryOrder sets it, and each failed query in
     * queryOrderFailedToRetry decrements it before deciding whether to retry.
     */
    public AtomicInteger retryRemoteCount = new AtomicInteger(0);

    /**
     * Carries query retries and the query dialog's auto-dismiss; onDestroy removes all of its
     * callbacks.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Used only by the wechat countdown, which clears it on every tick so that only one countdown
     * chain stays pending.
     */
    public Handler queryDelayHandler = new Handler(Looper.getMainLooper());

    /**
     * Pay modes currently shown in the grid; the adapter holds this same list, so it is cleared
     * and refilled in place and followed by notifyDataSetChanged.
     */
    public List<PayMode> payList = new ArrayList<>();

    public PayListAdapter payListAdapter;

    /**
     * 微信原生支付未查询到支付的时候提示
     */
    public CommonDialog wechatQueryOrderDialog;

    /**
     * 拉起支付后 loading diaog 提示
     */
    public CommonDialog queryLoadingDialog;

    /**
     * 是否正在查询订单
     */
    public final AtomicBoolean isQueryingOrder = new AtomicBoolean(false);

    /**
     * Sizes the pay grid only when four or more modes are shown. Portrait gives one column at a
     * fixed 266dp height; landscape gives two columns with height 0 and weight 1, so the grid
     * fills the space left in its LinearLayout parent. Other orientation values leave the params
     * as they were. The expand label stays visible while fewer modes are shown than the order
     * holds; for example, 3 shown of 5 keeps it, and 5 of 5 hides it.
     */
    private void buildExpandedLayout(int orientation) {
        if (payList.size() >= 4) {

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gscPayList.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏
                gscPayList.setNumColumns(1);
                layoutParams.height = DensityUtil.dip2px(mContext, 266);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                gscPayList.setNumColumns(2);
                layoutParams.height = 0;
                layoutParams.weight = 1.0f;
            }
            gscPayList.setLayoutParams(layoutParams);
        }

        if (payList.size() == payOrderModel.pay_modes.size()) {
            gscPayExpandTv.setVisibility(View.GONE);
        } else {
            gscPayExpandTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refills the grid with only the modes flagged isExpanded, so the others stay hidden until the
     * expand label is tapped. It then sizes the grid for the current orientation.
     */
    private void buildPayListWithData() {
        payList.clear();
        int orientation = getResources().getConfiguration().orientation;

        for (PayMode payMode : payOrderModel.pay_modes) {
            if (payMode.isExpanded()) {
                payList.add(payMode);
            }
        }
        payListAdapter.notifyDataSetChanged();
        buildExpandedLayout(orientation);
    }

    /**
     * A usable user needs a non-empty uid and access_key. Without one, the no-login dialog is
     * shown and no order is created; otherwise the user is stored in UpDataModel before initData
     * runs.
     */
    private void checkLogin() {
        if (mInfoModel == null) {
            mInfoModel = UserDbManager.getInstance().getLastLoginUser();
        }
        if (mInfoModel == null || TextUtils.isEmpty(mInfoModel.uid) || TextUtils.isEmpty(mInfoModel.access_key)) {
            showCheckLoginDialog();
        } else {
            UpDataModel.setInfo(mInfoModel);
            initData();
        }
    }

    /**
     * Any Throwable from dismissing is swallowed, so this can be called at any point, including
     * from onDestroy.
     */
    private void dismissQueryLoadingDialog() {
        try {
            if (queryLoadingDialog != null && queryLoadingDialog.isShowing()) {
                queryLoadingDialog.dismiss();
            }
        } catch (Throwable e) {
        }
    }

    private void dismissWechatQueryLoadingDialog() {
        try {
            if (wechatQueryOrderDialog != null && wechatQueryOrderDialog.isShowing()) {
                wechatQueryOrderDialog.dismiss();
                // The cleared field is what run() checks to skip the wechat countdown and its
                // ticks.
                wechatQueryOrderDialog = null;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Shows every pay mode of the order and hides the expand label, replacing the filtered list in
     * place.
     */
    private void expandChanged() {
        gscPayExpandTv.setVisibility(View.GONE);
        payList.clear();
        payList.addAll(payOrderModel.pay_modes);
        payListAdapter.notifyDataSetChanged();
    }

    /**
     * Prefers the out trade number, falls back to the product id, and returns an empty string when
     * both are empty; the result becomes the id in the success callback.
     */
    private String getOutTradeNoOrProductId() {
        if (!TextUtils.isEmpty(mOrderReqModel.getOut_trade_no())) {
            return mOrderReqModel.getOut_trade_no();
        } else if (!TextUtils.isEmpty(mOrderReqModel.getProduct_id())) {
            return mOrderReqModel.getProduct_id();
        }
        return "";
    }

    /**
     * Reports the order-creation call to tracking, then asks the presenter to create the order;
     * the result arrives in showSuccessData or showFailureData.
     */
    private void initData() {
        CashierTrack.Paycreate_Orderapi(mOrderReqModel.getOut_trade_no(), mOrderReqModel.getRole(),
                UpDataModel.getCpServerId(), mOrderReqModel.getProduct_id(), "1");

        mPresenter.createPayOrder(mOrderReqModel, mInfoModel);
    }

    /**
     * Starts a query sequence. It needs a submit result with a query_token; without one it only
     * tracks and returns. isShowQueryLoading chooses the dedicated query dialog over the generic
     * pay loading. Unpaid or failed results come back through showQuerySuccessData or
     * showQueryFailureData, which both hand off to queryOrderFailedToRetry.
     */
    private void queryOrder(int retryCnt, boolean isShowQueryLoading) {
        if (payManager == null || payManager.paySubmitModel == null
                || TextUtils.isEmpty(payManager.paySubmitModel.query_token)) {
            track("queryOrder", new TrackParams().addParam("message", "payManager or paySubmitModel or query_token is null").getParams());
            return;
        }

        track("queryOrder", null);

        // Marks the sequence as active; showUserNotPaying clears the flag, after which late
        // failure results are ignored.
        isQueryingOrder.set(true);
        retryRemoteCount.set(retryCnt);
        if (isShowQueryLoading) {
            showQueryLoadingDialog();
        } else {
            showPayLoading();
        }
        mPresenter.queryPayOrder(payOrderModel.order_no, payManager.paySubmitModel.query_token);
    }

    /**
     * Decides whether an unpaid or failed query is retried. Nothing happens once the user has left
     * the query flow and isQueryingOrder is false. Codes 700010 and -400 stop at once. Otherwise
     * the counter is decremented, and a new query is posted after query_delay_ms while the counter
     * stays above zero. With a count of 3, the first failure leaves 2 and retries, the second
     * leaves 1 and retries, and the third leaves 0 and returns the user to the pay list.
     */
    private void queryOrderFailedToRetry(QueryOrderResModel queryOrderResModel) {
        track("queryOrderFailedToRetry", new TrackParams().addParam("cnt", String.valueOf(retryRemoteCount.get())).getParams());
        if (!isQueryingOrder.get()) {
            return;
        }

        if (TextUtils.equals(String.valueOf(700010), queryOrderResModel.code)
                || TextUtils.equals(String.valueOf(-400), queryOrderResModel.code)) {
            showUserNotPaying();
        } else {
            int remainIntegers = retryRemoteCount.decrementAndGet();
            if (remainIntegers <= 0) {
                showUserNotPaying();
            } else {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The delayed retry is skipped when the PayManager was destroyed in
                            // the meantime; any Throwable is swallowed.
                            if (payManager != null && !payManager.isDestroyed()) {
                                mPresenter.queryPayOrder(payOrderModel.order_no, payManager.paySubmitModel.query_token);
                            }
                        } catch (Throwable e) {
                        }
                    }
                }, CashierService.getConfig().query_delay_ms);
            }
        }
    }

    /**
     * Sizes the whole cashier panel: 320dp wide with wrapped height in portrait, or 456dp by 320dp
     * in landscape. The grid's column count is set to match.
     */
    private void setLayout(Configuration newConfig) {
        int orientation = newConfig.orientation;
        ViewGroup.LayoutParams layoutParams = gscCashierNativeLayout.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            gscPayList.setNumColumns(1);
            layoutParams.width = DensityUtil.dip2px(CashierNativeActivity.this, 320);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gscPayList.setNumColumns(2);
            layoutParams.width = DensityUtil.dip2px(CashierNativeActivity.this, 456);
            layoutParams.height = DensityUtil.dip2px(CashierNativeActivity.this, 320);
        }
        gscCashierNativeLayout.setLayoutParams(layoutParams);
    }

    /**
     * Outside touches do not dismiss this dialog; its one handled button closes the cashier with
     * code 1000 as a user cancel.
     */
    private void showCheckLoginDialog() {
        CommonDialog dialog = CommonDialog.showDialog(mContext, ResourceUtil.getLayoutId(mContext, "gsc_dialog_cashier_no_login"));
        dialog.setOnTouchOutside(false)
                .setViewListener(new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int viewId) {
                        if (viewId == ResourceUtil.getId(mContext, "tv_gs_dialog_cancel_submit")) {
                            dialog.cancel();
                            payResult(PayResult.CLOSE, OrderResultModel
                                    .close("1000",
                                            "用户取消支付",
                                            null, mOrderReqModel));
                        }
                    }
                }, ResourceUtil.getId(mContext, "tv_gs_dialog_cancel_submit"));
    }

    /**
     * Replaces any open query dialog and restarts its auto-dismiss timer. Removing the pending
     * dismissQueryDialog first keeps an older timer from closing the new dialog early. The delay
     * comes from the gsc_pay_close_query_dialog flag, 10000 ms by default. The dialog's close
     * button abandons the query through showUserNotPaying.
     */
    private void showQueryLoadingDialog() {
        dismissQueryLoadingDialog();
        queryLoadingDialog = CommonDialog.showDialog(mContext, ResourceUtil.getLayoutId(mContext, "gsc_dialog_cashier_query_loading"));

        mainHandler.removeCallbacks(dismissQueryDialog);
        queryLoadingDialog.setOnTouchOutside(false)
                .setViewListener(new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int viewId) {
                        if (viewId == ResourceUtil.getId(mContext, "ll_gs_dialog_close")) {
                            showUserNotPaying();
                            CashierTrack.QueryLoadingDialogclick(mOrderReqModel.getOut_trade_no(),
                                    payOrderModel.order_no);
                        }
                    }
                }, ResourceUtil.getId(mContext, "ll_gs_dialog_close"));

        final int closeDelayMillis = FeatureFlagWrapper.getInt("gsc_pay_close_query_dialog", 10000);
        mainHandler.postDelayed(dismissQueryDialog, closeDelayMillis);
    }

    /**
     * Confirms leaving the cashier; the continue button only closes the dialog. The cancel button
     * closes straight back to the game when no live PayManager exists. If payment was never
     * started, it closes as a user cancel. Otherwise it shows loading and queries the order once
     * more, so a completed payment is still reported as success.
     */
    private void showQuitDialog() {
        CashierTrack.Payreconfirmview(mOrderReqModel.getOut_trade_no(), payOrderModel.order_no);
        CommonDialog dialog = CommonDialog.showDialog(mContext, ResourceUtil.getLayoutId(mContext, "gsc_dialog_cashier_native_cancel"));

        TextView gscQuitMessageTextView = (TextView) dialog.findViewById(ResourceUtil.getId(mContext, "gsc_quit_message_tv"));
        // The server's exit message replaces the layout's text only when it is non-empty.
        if (payOrderModel != null && !TextUtils.isEmpty(payOrderModel.exit_cashier_message)) {
            gscQuitMessageTextView.setText(payOrderModel.exit_cashier_message);
        }

        dialog.setOnTouchOutside(false)
                .setViewListener(new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int viewId) {
                        if (viewId == ResourceUtil.getId(mContext, "tv_gs_dialog_cancel_submit")) {
                            dialog.cancel();
                            CashierTrack.Paycontinueclick(mOrderReqModel.getOut_trade_no(),
                                    payOrderModel.order_no);
                        } else if (viewId == ResourceUtil.getId(mContext, "tv_gs_dialog_cancel_cancel")) {
                            dialog.cancel();
                            CashierTrack.Paycancelclick(mOrderReqModel.getOut_trade_no(),
                                    payOrderModel.order_no);
                            // 退出收银台
                            if (payManager == null || payManager.isDestroyed()) {
                                track("showQuitDialog", new TrackParams().addParam("message", "payManager is null or destroyed").getParams());
                                payResult(PayResult.CLOSE,
                                        OrderResultModel.cancel(payOrderModel, mOrderReqModel));
                                return;
                            }
                            if (!payManager.isStartPayCalled()) {
                                payManager.closePay("1000", "用户取消支付");
                            } else {
                                if (payManager.paySubmitModel == null || TextUtils.isEmpty(payManager.paySubmitModel.query_token)) {
                                    track("showQuitDialog", new TrackParams().addParam("message", "paySubmitModel or query_token is null").getParams());
                                    payManager.closePay("1000", "用户取消支付");
                                    return;
                                }

                                showPayLoading();
                                mPresenter.queryPayOrderForQuit(payOrderModel.order_no, payManager.paySubmitModel.query_token);
                            }
                        }
                    }
                }, ResourceUtil.getId(mContext, "tv_gs_dialog_cancel_submit"), ResourceUtil.getId(mContext, "tv_gs_dialog_cancel_cancel"));
    }

    /**
     * Abandons the current query flow and returns the user to the pay list. It clears
     * isQueryingOrder, closes all loading and query dialogs, and cancels the PayManager's
     * background polling.
     */
    private void showUserNotPaying() {
        isQueryingOrder.set(false);

        dismissQueryLoadingDialog();
        dismissWechatQueryLoadingDialog();
        hidePayLoading();

        if (payManager != null) {
            payManager.cancelBackgroundTask();
        }
    }

    /**
     * Asks the user whether a wechat payment was completed; a call while the dialog is showing
     * does nothing. The not-paid button restarts a query sequence with the generic loading, with
     * its count from gsc_pay_wc_query_retry_count (default 1). The paid button starts the polling
     * described below.
     */
    private void showWechatQueryDialog() {
        if (wechatQueryOrderDialog != null && wechatQueryOrderDialog.isShowing()) {
            return;
        }

        wechatQueryOrderDialog = CommonDialog.showDialog(mContext, ResourceUtil.getLayoutId(mContext, "gsc_dialog_cashier_native_wechat_query"));
        wechatQueryOrderDialog.setOnTouchOutside(false)
                .setViewListener(new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int viewId) {
                        if (viewId == ResourceUtil.getId(mContext, "tv_gs_dialog_un_pay")) {
                            // 未支付
                            if (payManager != null && !payManager.isDestroyed()) {
                                payManager.cancelBackgroundTask();
                            }
                            dismissWechatQueryLoadingDialog();
                            queryOrder(FeatureFlagWrapper.getInt("gsc_pay_wc_query_retry_count", 1), false);

                        } else if (viewId == ResourceUtil.getId(mContext, "tv_gs_dialog_payed")) {
                            // 支付完毕

                            TextView textView = (TextView) wechatQueryOrderDialog.findViewById(ResourceUtil.getId(mContext, "tv_gs_dialog_payed"));
                            // The button stays disabled until the countdown in run() reaches zero
                            // and makes it clickable again.
                            textView.setClickable(false);
                            TextView gscQuitMessageTextView = (TextView) wechatQueryOrderDialog.findViewById(ResourceUtil.getId(mContext, "gsc_quit_message_tv"));
                            gscQuitMessageTextView.setText("未查询到支付成功");

                            showQueryLoadingDialog();

                            // 准备 loop 查询
                            PayConfigModel.CashierConfig config = CashierService.getConfig();
                            int maxSeconds = config.wx_query_order_max_seconds;
                            // The task count is how many query intervals fit in the configured
                            // maximum; for example, 10 seconds with a 3000 ms interval gives 10000
                            // / 3000 = 3 in integer division. When PayManager says no task should
                            // run, the dialog is closed instead.
                            if (payManager.shouldRunBackgroundTask()) {
                                payManager.scheduleBackgroundTask(CashierNativeActivity.this, 0,
                                        config.wx_query_order_delay_ms, maxSeconds * 1000 / config.wx_query_order_delay_ms, true);
                            } else {
                                dismissWechatQueryLoadingDialog();
                            }
                        }
                    }
                }, ResourceUtil.getId(mContext, "tv_gs_dialog_un_pay"), ResourceUtil.getId(mContext, "tv_gs_dialog_payed"));
    }

    /**
     * 当前是否关闭收银台，直接回到游戏
     */
    public void callback2GamePayForceClose(OrderResultModel order) {
        // Errors from tracking are swallowed, so the key_pay game callback with the order's own
        // code and message still happens.
        try {
            CashierTrack.Paypay_Resultapi(order.out_trade_no, order.bs_trade_no, "0", order.msg, payManager != null ? payManager.payName() : "", "1");
        } catch (Throwable t) {
        }
        callback2Game("key_pay", new CallBackModel(order.code, order.msg, ""));
    }

    /**
     * 整个支付完成（包括查单）
     */
    public void callback2GamePaySuccess(OrderResultModel order) {
        // Builds the success callback with code "0" and the out trade number or product id. When
        // the router path yields an IAdTasksService, that service records the payment first; the
        // result then goes to callback2GamePay.
        track("callback2GamePaySuccess", null);
        CashierTrack.Paypay_Resultapi(order.out_trade_no, order.bs_trade_no, "1",
                order.msg, payManager != null ? payManager.payName() : "", "1");

        CallBackModel callBackModel = new CallBackModel("0", "支付成功", getOutTradeNoOrProductId(), order.bs_trade_no);

        Object object = Router.getInstance().build("/gsc_adtasks/AdsTaskProvider").navigation();
        if (object instanceof IAdTasksService) {
            IAdTasksService adTasksService = (IAdTasksService) object;
            adTasksService.payTracker(this, mOrderReqModel, payOrderModel.order_no, payManager != null ? payManager.payName() : "");
        }

        callback2GamePay(callBackModel);
    }

    @Override
    public PayManager getPayManager() {
        // A null manager closes the cashier with a retry message and returns null, so callers must
        // check the result.
        if (payManager == null) {
            payResult(PayResult.CLOSE,
                    OrderResultModel.close("1000", "支付失败，请重试",
                            null, mOrderReqModel));
            return null;
        }
        return payManager;
    }

    /**
     * Maps known pay mode ids to tracking names; any other id, including null, yields the unknown
     * label followed by that id.
     */
    public String getPayNameById(String pay_mode_id) {
        if ("13".equals(pay_mode_id)) {
            return "quickpay_wechat";
        } else if ("17".equals(pay_mode_id)) {
            return "quickpay_wechath5";
        } else if ("2".equals(pay_mode_id)) {
            return "quickpay_alipay";
        } else if ("22".equals(pay_mode_id)) {
            return "quickpay_alipay_hb";
        } else if ("9".equals(pay_mode_id)) {
            return "quick_paypal";
        } else {
            return "未知:" + pay_mode_id;
        }
    }

    /**
     * Returns the first selected mode among those currently shown, or null when none is selected;
     * a selected mode that is not in payList is not found.
     */
    public PayOrderModel.PayMode getSelectPayMode() {
        for (PayOrderModel.PayMode payMode : payList) {
            if (payMode.isSelected()) {
                return payMode;
            }
        }
        return null;
    }

    @Override
    public void hidePayLoading() {
        hideDialog();
    }

    @Override
    public void initEvent() {
        checkLogin();
    }

    @Override
    public int initLayout() {
        // Browser cookies are cleared each time the layout is requested, before the cashier layout
        // id is returned.
        WebViewUtils.clearCookies(mContext);
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_cashier_native");
    }

    /**
     * The adapter wraps payList itself, which is why later code changes that list instead of
     * replacing it.
     */
    public void initPayList() {
        payListAdapter = new PayListAdapter(payList, this);
        gscPayList.setAdapter(payListAdapter);
        gscPayList.setOnItemClickListener(this);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        // The views are looked up before setLayout and initPayList, which both use them.
        CashierTrack.Paycashier_Pageview(mOrderReqModel.getOut_trade_no(), "0", "1");

        // init view
        gscCashierNativeLayout = (ViewGroup) findViewById(ResourceUtil.getId(this, "gsc_cashier_native_layout"));
        gscPayCloseIv = (GSImageView) findViewById(ResourceUtil.getId(this, "gsc_pay_close_iv"));
        gscPayProductName = (TextView) findViewById(ResourceUtil.getId(this, "gsc_pay_product_name"));
        gscPayProductGold = (TextView) findViewById(ResourceUtil.getId(this, "gsc_pay_product_gold"));
        gscPayList = (GridView) findViewById(ResourceUtil.getId(this, "gsc_pay_list"));
        gscPayExpandTv = (TextView) findViewById(ResourceUtil.getId(this, "gsc_pay_expand_tv"));
        gscPayPayTv = (GSTextView) findViewById(ResourceUtil.getId(this, "gsc_pay_pay_tv"));
        gscPayListLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "gsc_pay_list_layout"));

        gscPayCloseIv.setOnClickListener(clickListener);
        gscPayExpandTv.setOnClickListener(clickListener);
        gscPayPayTv.setOnClickListener(clickListener);

        setLayout(getResources().getConfiguration());

        initPayList();
    }

    @Override
    public boolean isStatusT() {
        return true;
    }

    /**
     * Left empty so the back key cannot dismiss the cashier; leaving goes through the close icon
     * and its quit dialog.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    /**
     * Applies the container size and then, once pay modes are loaded, the grid size for the new
     * orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 竖屏和横屏切换的适配
        setLayout(newConfig);
        // Without this guard, buildExpandedLayout would read pay_modes before any order exists.
        if (payOrderModel != null && payOrderModel.pay_modes != null) {
            buildExpandedLayout(newConfig.orientation);
        }
    }

    @Override
    public void onCustomClicks(View v) {
        // The close icon only opens the quit dialog; the actual exit is decided by that dialog's
        // buttons.
        if (v.getId() == ResourceUtil.getId(mContext, "gsc_pay_close_iv")) {
            //弹出退出dialog
            showQuitDialog();
            CashierTrack.Paycashier_Closeclick(mOrderReqModel.getOut_trade_no(), payOrderModel.order_no, "0", "1");

        } else if (v.getId() == ResourceUtil.getId(mContext, "gsc_pay_pay_tv")) {
            // 立即支付

            PayMode selectPayMode = getSelectPayMode();

            // Paying needs both a created PayManager and a selected mode; otherwise a toast asks
            // the user to choose one.
            if (payManager == null || selectPayMode == null) {
                ToastUtils.showToast("请选择支付方式");
                return;
            }
            CashierTrack.Payconfirmclick(mOrderReqModel.getOut_trade_no(), payOrderModel.order_no,
                    getPayNameById(selectPayMode.pay_mode_id), "1");

            String mCurrencyCode = "";
            // Only modes whose isPaypal is true send their currency; every other mode submits an
            // empty currency code.
            if (selectPayMode.isPaypal()) {
                mCurrencyCode = selectPayMode.currency();
            }

            showPayLoading();

            // The submit result comes back through showSuccessSubmitData or showFailSubmitData.
            mPresenter.paySubmit(payOrderModel, selectPayMode.pay_mode_id, mCurrencyCode);

        } else if (v.getId() == ResourceUtil.getId(mContext, "gsc_pay_expand_tv")) {
            // 展开更多支付方式
            expandChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Tears down the payment, drops every pending retry, countdown and auto-dismiss callback,
        // and closes both query dialogs. It then asks the cashier service to fetch its config
        // again before the base teardown runs.
        if (payManager != null) {
            payManager.destroy();
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (queryDelayHandler != null) {
            queryDelayHandler.removeCallbacksAndMessages(null);
        }

        dismissWechatQueryLoadingDialog();
        dismissQueryLoadingDialog();

        ICashierService cashierService = (ICashierService) Router.getInstance().build("/gsc_cashier_native_library/cashierService").navigation();
        if (cashierService != null) {
            cashierService.fetchCashierConfig();
        }

        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes payList, the list the adapter shows, so it stays correct after the
        // expand label adds modes.
        PayMode payMode = payList.get(position);

        CashierTrack.Payswitch_Pay_Typeclick(mOrderReqModel.getOut_trade_no(), payOrderModel.order_no,
                getPayNameById(payMode.pay_mode_id), "1");
        payListAdapter.setSelectIndex(position);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Wechat background polling stops while the activity is paused; onResume schedules it
            // again.
            if (payManager != null && !payManager.isDestroyed() && payManager.isWechatPay()) {
                payManager.cancelBackgroundTask();
            }
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Restarts wechat polling with no first delay, the usual interval and
            // wx_max_query_times, but only while PayManager still wants a background task.
            if (payManager != null && !payManager.isDestroyed() &&
                    payManager.isWechatPay() && payManager.shouldRunBackgroundTask()) {
                PayConfigModel.CashierConfig config = CashierService.getConfig();
                payManager.scheduleBackgroundTask(CashierNativeActivity.this, 0,
                        config.wx_query_order_delay_ms, config.wx_max_query_times, false);
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Central handler for PayManager outcomes; with a missing or destroyed manager, every result
     * ends in the force-close callback. CLOSE ends the cashier, as a success only for code "0".
     * SUCCESS stops polling and verifies with a query sequence of gsc_pay_query_retry_count
     * requests (3 by default). FAIL and CANCEL return to the pay list with a toast. UNKNOWN
     * queries the order for non-wechat payments and asks the user for wechat SDK payments.
     * Throwables are tracked, not rethrown.
     */
    @Override
    public void payResult(PayResult result, OrderResultModel order) {
        try {
            if (payManager == null || payManager.isDestroyed()) {
                callback2GamePayForceClose(order);
                return;
            }
            switch (result) {
                case CLOSE:
                    if ("0".equals(order.code)) {
                        callback2GamePaySuccess(order);
                    } else {
                        callback2GamePayForceClose(order);
                    }
                    break;
                case SUCCESS:
                    payManager.cancelBackgroundTask(); // 停止微信循环轮训查单
                    // 正常查单
                    queryOrder(FeatureFlagWrapper.getInt("gsc_pay_query_retry_count",
                            3), true);
                    break;
                case FAIL:
                    // 异常或取消支付
                    showUserNotPaying();
                    ToastUtils.showToast(order.msg);
                    break;
                case CANCEL:
                    hidePayLoading();
                    showUserNotPaying();
                    ToastUtils.showToast("用户支付取消");
                    break;
                case UNKNOWN:
                    if (!payManager.isWechatPay()) {
                        // 正常查单
                        queryOrder(FeatureFlagWrapper.getInt("gsc_pay_query_retry_count",
                                3), true);
                    } else {
                        // 第三方渠道未知
                        if (payManager.isWechatSDKPay()) {
                            // 微信 SDK 询问用户是否支付成功
                            showWechatQueryDialog();
                        } else if (payManager.isWechatH5Pay()) {

                        }
                    }
                    break;
            }
        } catch (Throwable throwable) {
            track("payResultError", new TrackParams().addParam("message", throwable.getMessage()).getParams());
        }
    }

    /**
     * Callback for the tasks this activity passes to payManager.scheduleBackgroundTask. In the
     * wechat branch it acts only while the confirm dialog exists: it closes the query loading and,
     * on timeout, starts a countdown on the paid button. Otherwise it sends one direct order query
     * with a fresh request_id, bypassing the presenter, and ignores failures.
     */
    @Override
    public void run(boolean isWechat, boolean isTimeOut) {
        if (isWechat) {
            if (wechatQueryOrderDialog == null) {
                return;
            }
            dismissQueryLoadingDialog();

            if (!isTimeOut) {
                return;
            }
            // 倒计时
            int maxSeconds = CashierService.getConfig().wx_query_order_max_seconds;
            // Counts down from wx_query_order_max_seconds, one tick per second, with the first
            // tick immediate. With 3, the ticks show 2 and 1 in grey, and the third tick, about 2
            // seconds in, shows the pink re-query label.
            final AtomicInteger queryCount = new AtomicInteger(maxSeconds);

            final Runnable countDown = new Runnable() {
                @Override
                public void run() {
                    if (wechatQueryOrderDialog == null) {
                        return;
                    }

                    // Clearing the handler first means a restarted countdown replaces an earlier
                    // one instead of running alongside it.
                    queryDelayHandler.removeCallbacksAndMessages(null);

                    TextView textView = (TextView) wechatQueryOrderDialog
                            .findViewById(ResourceUtil.getId(mContext, "tv_gs_dialog_payed"));
                    DrawableCreator.Builder builder = new DrawableCreator.Builder();
                    builder.setCornersRadius(DensityUtil.dip2px(mContext, 18));
                    int queryCountSeconds = queryCount.decrementAndGet();
                    if (queryCountSeconds <= 0) {
                        textView.setText("重新查询");
                        textView.setClickable(true);
                        Drawable drawable = builder
                                .setSolidColor(getResources().getColor(ResourceUtil.getColorId(mContext, "gsc_brand_pink")))
                                .build();
                        textView.setBackgroundDrawable(drawable);
                    } else {
                        textView.setText(String.format("%d秒后重新查询", queryCount.get()));

                        Drawable drawable = builder
                                .setSolidColor(getResources().getColor(ResourceUtil.getColorId(mContext, "gsc_graph_medium")))
                                .build();
                        textView.setBackgroundDrawable(drawable);

                        queryDelayHandler.postDelayed(this, 1000);
                    }
                }
            };

            queryDelayHandler.post(countDown);

        } else {
            if (payManager == null || payManager.paySubmitModel == null
                    || TextUtils.isEmpty(payManager.paySubmitModel.query_token)) {
                track("scheduleBackgroundTask", new TrackParams().addParam("message", "payManager or paySubmitModel is null").getParams());
                return;
            }

            Map<String, Object> queryArgs = new HashMap<>();
            queryArgs.put("order_no", payOrderModel.order_no);
            queryArgs.put("query_token", payManager.paySubmitModel.query_token);
            queryArgs.put("request_id", UUID.randomUUID().toString());
            CashierNativeModel paySDKModel = new CashierNativeModel();
            paySDKModel.executeQueryOrder(queryArgs, new ResultCallback<String>() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onFailure(String errorMessage, int code) {

                }

                @Override
                public void onSuccess(String data) {
                    try {
                        QueryOrderResModel responseModel = JSONCreator.create(data, QueryOrderResModel.class);
                        // Codes 700010 and -400 stop polling through stopAndCancelBackgroundTask
                        // and return the user to the pay list. Code 0 with pay_status "1" closes
                        // the cashier as a success. Any other response leaves polling running.
                        if (TextUtils.equals(String.valueOf(700010), responseModel.code)
                                || TextUtils.equals(String.valueOf(-400), responseModel.code)) {
                            // 服务异常
                            track("scheduleBackgroundTask", new TrackParams().addParam("message", "stop backgroundTask")
                                    .addParam("code", responseModel.code).getParams());

                            if (!payManager.isDestroyed()) {
                                payManager.stopAndCancelBackgroundTask();
                                showUserNotPaying();
                            }
                        } else if (TextUtils.equals("0", responseModel.code)) {
                            if ("1".equals(responseModel.pay_status) &&
                                    !payManager.isDestroyed()) {
                                payManager.cancelBackgroundTask();
                                payManager.closePay("0", "支付成功");
                            }
                        }
                    } catch (Throwable throwable) {
                    }
                }
            });
        }
    }

    /**
     * Creates the presenter, passes on the page and service names, and attaches this activity as
     * its view, so order, submit and query results reach the show methods.
     */
    @Override
    public void setPresenter() {
        super.setPresenter();
        mPresenter = new CashierNativePresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.attachView(this);
    }

    /**
     * Codes 700000 and 700002 close the cashier with their own code and the server message, and
     * 700001 closes it as a success. Any other code reports a payment failure through PayManager.
     */
    @Override
    public void showFailSubmitData(PaySubmitModel data) {
        hidePayLoading();
        track("showFailSubmitData", new TrackParams().addParam("code", data.code).getParams());
        if (TextUtils.equals(data.code, String.valueOf(700000))) {
            payManager.closePay(String.valueOf(700000), data.custom_message);
        } else if (TextUtils.equals(data.code, String.valueOf(700002))) {
            payManager.closePay(String.valueOf(700002), data.custom_message);
        } else if (TextUtils.equals(data.code, String.valueOf(700001))) {
            payManager.closePay("0", "支付成功");
        } else {
            payManager.payFailed(data.code, data.custom_message);
        }
    }

    /**
     * Order creation failed. Codes 500027 and 500030 show the limit dialog, and 900001 hands over
     * to the H5 cashier. Code 200003 finishes all activities and opens the real-name page with the
     * user, the request and a pay origin. Any other code closes with the server's custom message.
     */
    @Override
    public void showFailureData(PayOrderModel payOrderModel, boolean isInitial) {
        track("showFailureData", new TrackParams().addParam("code", payOrderModel.code).getParams());

        CashierTrack.Paycreate_Order_Resultapi(mOrderReqModel.getOut_trade_no(), mOrderReqModel.getRole(),
                UpDataModel.getCpServerId(), mOrderReqModel.getProduct_id(), "0", "", payOrderModel.message,
                payOrderModel.code, "1");

        if (TextUtils.equals(payOrderModel.code, String.valueOf(500027))
                || TextUtils.equals(payOrderModel.code, String.valueOf(500030))) {
            toMinorAnti(payOrderModel.code, payOrderModel.limit_message);
        } else if (TextUtils.equals(payOrderModel.code, String.valueOf(900001))) {
            // 切换到h5收银台支付
            toH5Cashier();
        } else if (TextUtils.equals(String.valueOf(200003), payOrderModel.code)) {
            finishAll();
            Router.getInstance().build("/gsc_realname_auth_web_library/RealNameWebActivity")
                    .withParcelable("model", mInfoModel)
                    .withParcelable("order", mOrderReqModel)
                    .withString("key_from", "key_from_pay")
                    .navigation(this);
        } else {
            payResult(PayResult.CLOSE,
                    OrderResultModel.close("1000", payOrderModel.custom_message, payOrderModel, mOrderReqModel));
        }
    }

    @Override
    public void showPayLoading() {
        showDialog();
    }

    /**
     * A null result is ignored; otherwise the failure follows the same retry rules as an unpaid
     * query.
     */
    @Override
    public void showQueryFailureData(QueryOrderResModel data) {
        if (data == null) {
            return;
        }

        track("showQueryFailureData", new TrackParams().addParam("code", data.code).getParams());

        queryOrderFailedToRetry(data);
    }

    /**
     * Result of queryPayOrderForQuit: a failure closes the cashier as code 1000 with the server
     * message.
     */
    @Override
    public void showQueryFailureDataForQuit(QueryOrderResModel data) {
        track("showQueryFailureDataForQuit", new TrackParams().addParam("code", data.code).getParams());

        try {
            if (payManager != null && !payManager.isDestroyed()) {
                // 关闭收银台
                payManager.closePay("1000", data.custom_message);
            }
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void showQuerySuccessData(QueryOrderResModel data) {
        // A pay_status of "1" closes the cashier as a success; anything else counts as an unpaid
        // attempt in queryOrderFailedToRetry.
        if (TextUtils.equals(data.pay_status, "1")) {
            if (payManager != null) {
                payManager.closePay("0", "支付成功");
            }
        } else {
            queryOrderFailedToRetry(data);
        }
    }

    /**
     * After quitting, a paid order still closes as a success, while a null or unpaid result closes
     * as a user cancel with code 1000.
     */
    @Override
    public void showQuerySuccessDataForQuit(QueryOrderResModel data) {
        hidePayLoading();
        track("showQuerySuccessDataForQuit", null);
        if (data == null) {
            payManager.closePay("1000", "用户取消支付");
            return;
        }
        if (TextUtils.equals(data.pay_status, "1")) {
            payManager.closePay("0", "支付成功");
        } else {
            payManager.closePay("1000", "用户取消支付");
        }
    }

    /**
     * Accepts a created order only with a non-empty order_token; otherwise it closes with a
     * parameter error. The PayManager is built just once even if this runs again, and the product
     * name and price are shown when present. An order without pay modes is closed; otherwise the
     * grid is filled and the panel is made visible.
     */
    @Override
    public void showSuccessData(PayOrderModel payOrderModel) {
        CashierTrack.Paycreate_Order_Resultapi(mOrderReqModel.getOut_trade_no(), mOrderReqModel.getRole(),
                UpDataModel.getCpServerId(), mOrderReqModel.getProduct_id(), "1",
                payOrderModel.order_no, payOrderModel.message, payOrderModel.code, "1");

        if (TextUtils.isEmpty(payOrderModel.order_token)) {
            track("showSuccessData", new TrackParams().addParam("message", "payOrderModel or order_token is null").getParams());
            payResult(PayResult.CLOSE,
                    OrderResultModel.close("1000", "支付参数错误",
                            payOrderModel, mOrderReqModel));
            return;
        }

        this.payOrderModel = payOrderModel;

        if (payManager == null) {
            payManager = new PayManager(this, mOrderReqModel, payOrderModel);
            payManager.registerPayCallback(this);
        }

        if (!TextUtils.isEmpty(payOrderModel.product_name)) {
            gscPayProductName.setText(payOrderModel.product_name);
        }
        if (!TextUtils.isEmpty(payOrderModel.money_yuan)) {
            gscPayProductGold.setText(payOrderModel.money_yuan);
        }

        List<PayMode> payModes = this.payOrderModel.pay_modes;
        if (payModes == null || payModes.isEmpty()) {
            payManager.closePay("1000", "支付方式为空");
            return;
        }

        buildPayListWithData();
        gscCashierNativeLayout.setVisibility(View.VISIBLE);

        track("showSuccessData", null);
    }

    /**
     * A submit result lacking query_token or pay_params is treated as a failed order. Otherwise a
     * pay_mode_id from the server overrides the selected mode's id, and the pay task is created
     * and started. Wechat payments also start background polling after wx_first_query_delay_ms.
     * When no mode is selected, nothing else happens.
     */
    @Override
    public void showSuccessSubmitData(PaySubmitModel data) {
        if (data == null || TextUtils.isEmpty(data.query_token) || data.pay_params == null) {
            ToastUtils.showToast("下单失败");
            track("showSuccessSubmitData", new TrackParams().addParam("message", "PaySubmitModel is illegal").getParams());
            payManager.payFailed("-1", "下单失败");
            return;
        }

        track("showSuccessSubmitData", null);

        PayMode payMode = getSelectPayMode();

        if (payMode != null) {
            String payChannel = payMode.pay_mode_id;
            if (!TextUtils.isEmpty(data.pay_mode_id)) {
                payChannel = data.pay_mode_id;
            }

            payManager.createPayTask(payChannel);

            CashierTrack.Paythird_Pay_Startapi(mOrderReqModel.getOut_trade_no(), payOrderModel.order_no,
                    payManager.payName(), "1");

            payManager.startPay(data);

            if (payManager.isWechatPay()) {
                PayConfigModel.CashierConfig config = CashierService.getConfig();
                payManager.scheduleBackgroundTask(CashierNativeActivity.this, config.wx_first_query_delay_ms,
                        config.wx_query_order_delay_ms, config.wx_max_query_times, false);
            }
        }
    }

    @Override
    public void successToPayChannel() {
        // For wechat payments, reaching the pay channel opens the confirm dialog; other channels
        // do nothing here.
        if (payManager.isWechatPay()) {
            showWechatQueryDialog();
        }
    }

    public void toH5Cashier() {
        try {
            // Finishes the activities and opens the H5 cashier through the router service with the
            // same request and user; any Throwable, including one from a null service, is
            // swallowed.
            track("toH5Cashier", null);
            finishAll();
            ICashierService cashierService = (ICashierService) Router.getInstance()
                    .build("/gsc_cashier_native_library/cashierService").navigation();
            cashierService.toH5Cashier(mOrderReqModel, mInfoModel);
        } catch (Throwable throwable) {
        }
    }

    public void toMinorAnti(String code, String limitMessage) {
        try {
            // Shows the limit message as HTML in a dialog whose confirm button closes the cashier
            // as a user cancel with code 1000.
            track("toMinorAnti", null);

            CommonDialog dialog = CommonDialog.showDialog(mContext, ResourceUtil.getLayoutId(mContext, "gsc_pay_fragment_minor_anti_pay"));
            TextView textView = (TextView) dialog.findViewById(ResourceUtil.getId(mContext, "tv_gsc_health_pay"));
            textView.setText(Html.fromHtml(CommonTools.str2Html(limitMessage)));

            dialog.setOnTouchOutside(false)
                    .setViewListener(new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int viewId) {
                            if (viewId == ResourceUtil.getId(mContext, "tv_gsc_health_pay_submit")) {
                                dialog.cancel();
                                payResult(PayResult.CLOSE,
                                        OrderResultModel.close("1000",
                                                "用户取消支付",
                                                null, mOrderReqModel));
                            }
                        }
                    }, ResourceUtil.getId(mContext, "tv_gsc_health_pay_submit"));
        } catch (Throwable throwable) {
        }
    }

    /**
     * Builds one custom event from several fields: the pay method name when a mode is selected,
     * and the pay id and order fields only when a PayManager exists. The method label and the out
     * trade number are added next, then reserveParams, which overwrite any key of the same name.
     * All errors are swallowed, so tracking cannot interrupt the payment flow.
     */
    public void track(String method, Map<String, String> reserveParams) {
        try {
            Map<String, String> params = new HashMap<>();
            PayMode payMode = getSelectPayMode();

            if (payMode != null) {
                params.put("payMethod", getPayNameById(payMode.pay_mode_id));
            }

            if (payManager != null) {
                params.put("payId", payManager.payId());

                if (payOrderModel != null) {
                    params.put("order_no", payOrderModel.order_no);
                    params.put("product_name", payOrderModel.product_name);
                    params.put("money", payOrderModel.money);
                    params.put("money_yuan", payOrderModel.money_yuan);
                }
            }

            params.put("method", method);

            if (mOrderReqModel != null) {
                params.put("out_trade_no", mOrderReqModel.getOut_trade_no());
            }

            if (reserveParams != null && !reserveParams.isEmpty()) {
                params.putAll(reserveParams);
            }

            Track.getInstance().reportCustomEvent(true, "native_pay",
                    "native_pay_event", "", "3", params);
        } catch (Throwable throwable) {
        }
    }

    /**
     * Posted by showQueryLoadingDialog to close the query dialog once the configured delay has
     * passed.
     */
    public Runnable dismissQueryDialog = new Runnable() {
        @Override
        public void run() {
            dismissQueryLoadingDialog();
        }
    };
}
