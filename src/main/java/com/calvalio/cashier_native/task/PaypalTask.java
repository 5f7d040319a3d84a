/*
 * Runs a PayPal payment in the inherited WebView and shows a PayPalFragment over the host activity
 * while the payment is in progress. startPay resets both first-time flags, loads the pay URL,
 * shows the fragment once and posts a timeout on mainHandler. The first page finish cancels every
 * pending handler message, the timeout included, and hides the fragment's loading state. The first
 * navigation to a URL starting with redirectUrl reports an unknown result, a load error reports
 * failure, and each of these paths dismisses the fragment.
 */
package com.calvalio.cashier_native.task;

import android.app.Activity;
import android.webkit.WebView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.utils.FeatureFlagWrapper;
import com.calvalio.cashier_native.PayPalFragment;
import com.calvalio.cashier_native.constant.CashierTrack;
import com.calvalio.cashier_native.model.PayOrderModel;
import com.calvalio.cashier_native.model.PaySubmitModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * paypal支付任务(内嵌web方式)
 */
public class PaypalTask extends JSPayTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cleared after the first matching redirect, so later redirects go to the parent handling;
     * startPay sets it back to true.
     */
    public boolean isFirstToRedirect = true;//首次跳转是否
    /**
     * Cleared by the first onPageFinished while the fragment is showing, so success and the
     * cancelling of the timeout happen once per start.
     */
    public boolean isFirstFinish = true;//首次是否加载完成
    /**
     * Null whenever no fragment is showing; dismissPaypal sets it to null after a successful
     * dismiss.
     */
    public PayPalFragment palFragment;

    public PaypalTask(Activity targetActivity, WebView webView, OrderReqModel reqModel, PayOrderModel orderModel) {
        super(targetActivity, webView, reqModel, orderModel);
    }

    @Override
    public String payName() {
        return "quick_paypal";
    }

    @Override
    public String payId() {
        return "9";
    }

    @Override
    public void startPay(PaySubmitModel paySubmitModel) {
        if (PatchProxy.proxy(new Object[]{paySubmitModel}, this, changeQuickRedirect, false, 14183, new Class[]{PaySubmitModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs the parent's start handling before any PayPal-specific steps.
        super.startPay(paySubmitModel);
        try {
            // Removes a fragment left over from an earlier attempt, so the null check below
            // creates and shows a fresh one.
            dismissPaypal();
            isFirstToRedirect = true;
            isFirstFinish = true;
            // A null submit model or pay_params throws here and is handled by the catch below,
            // which reports "paypal h5 start error".
            queryRedirectUrl(paySubmitModel.pay_params.url);
            webView.loadUrl(paySubmitModel.pay_params.url);
            if (palFragment == null) {
                // The fragment receives redirectUrl as it stands after queryRedirectUrl has been
                // called on the pay URL.
                palFragment = PayPalFragment.newInstance(redirectUrl);
                palFragment.show(targetActivity.getFragmentManager(), "PayPalFragment");
            }

            // Timeout guard: the delay comes from the "gsc_pay_wait_paypal_h5" flag and defaults
            // to 25 * 1000 = 25000 ms. It is removed by the first page finish or by destroy, and
            // otherwise fires once.
            mainHandler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14190, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // If the PayManager is missing or destroyed, the timeout does nothing.
                    if (isAttached()) {
                        CashierTrack.Paythird_Pay_Resultapi(orderReqModel.getOut_trade_no(), payOrderModel.order_no, payName(), "0", "支付超时", "1");
                        if (payManager != null) {
                            payManager.destroyWebView();
                        }
                        if (callbackResult != null) {
                            callbackResult.hidePayLoading();
                        }
                        dismissPaypal();
                        payFailed("paypal h5 wait too long", "支付超时，请重试");
                    }
                }
            }, FeatureFlagWrapper.getInt("gsc_pay_wait_paypal_h5", 25 * 1000));
        } catch (Throwable e) {
            dismissPaypal();
            payFailed("paypal h5 start error", "支付失败，请重试");
        }
    }

    /**
     * If dismiss() throws, palFragment keeps its reference, because the null assignment comes
     * after the call.
     */
    private void dismissPaypal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (palFragment != null) {
            try {
                palFragment.dismiss();
                palFragment = null;
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 14185, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPageFinished(webView, url);
        // Both conditions must hold: this is the first finish of this start, and a fragment is
        // showing. A finish that arrives after the fragment was dismissed changes nothing.
        if (isFirstFinish && palFragment != null) {
            CashierTrack.Paythird_Pay_Resultapi(orderReqModel.getOut_trade_no(), payOrderModel.order_no, payName(), "1", "", "1");
            if (callbackResult != null) {
                callbackResult.successToPayChannel();
            }
            isFirstFinish = false;
            // Passing null clears every pending callback and message on mainHandler, not only the
            // timeout.
            mainHandler.removeCallbacksAndMessages(null);
            palFragment.hideLoading();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 14186, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // queryRedirectUrl is called for every navigation before the comparison with redirectUrl.
        queryRedirectUrl(url);
        // A URL that does not start with redirectUrl, or any redirect after the first, falls
        // through to the parent's decision.
        if (!url.startsWith(redirectUrl) || !isFirstToRedirect) {
            return super.shouldOverrideUrlLoading(webView, url);
        }
        isFirstToRedirect = false;
        dismissPaypal();
        // Reports UNKNOWN with an empty code and then returns true, so this navigation is reported
        // as handled here.
        unknownPay("", "paypal pay redirectUrl");
        return true;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        if (PatchProxy.proxy(new Object[]{webView, Integer.valueOf(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 14187, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onReceivedError(webView, errorCode, description, failingUrl);
        CashierTrack.Paythird_Pay_Resultapi(orderReqModel.getOut_trade_no(), payOrderModel.order_no, payName(), "0", "wechat h5 url load error", "1");
        // The error description becomes the failure message, and the fragment is dismissed after
        // the failure has been delivered.
        payFailed("-1", description);
        dismissPaypal();
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The parent teardown runs first, then the fragment is dismissed.
        super.destroy();
        dismissPaypal();
    }
}
