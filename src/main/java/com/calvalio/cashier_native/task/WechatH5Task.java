package com.calvalio.cashier_native.task;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.utils.FeatureFlagWrapper;
import com.calvalio.cashier_native.constant.CashierTrack;
import com.calvalio.cashier_native.model.PayOrderModel;
import com.calvalio.cashier_native.model.PaySubmitModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;

public class WechatH5Task extends JSPayTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Referer taken from the pay params; when it is non-empty, getRefererHost returns it as is.
     */
    public String referer = "";
    /**
     * Cleared the first time a load matches redirectUrl, so later loads of that URL fall through
     * to the parent's handling.
     */
    public boolean isFirstToRedirect = true;
    public boolean isFirstToWX = true;
    public boolean isResultCalled = false;

    public WechatH5Task(Activity activity, WebView webView, OrderReqModel orderReqModel, PayOrderModel payOrderModel) {
        super(activity, webView, orderReqModel, payOrderModel);
    }

    /**
     * Returns true when the package manager has info for that package name; any exception, such as
     * the one thrown for a missing package, leaves it false.
     */
    private boolean isWxInstall() {
        // When the patch proxy reports the call as supported, its result replaces the method body;
        // every method here opens the same way.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14201, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        boolean z = false;
        try {
            if (this.targetActivity.getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_SIGNATURES) != null) {
                z = true;
            }
        } catch (Throwable unused) {
        }
        return z;
    }

    public String getRefererHost() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14204, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (!TextUtils.isEmpty(this.referer)) {
            return this.referer;
        }
        try {
            if (!TextUtils.isEmpty(this.redirectUrl)) {
                Uri parse = Uri.parse(this.redirectUrl);
                return parse.getScheme() + "://" + parse.getHost();
            }
        } catch (Throwable unused) {
        }
        return "http://wechat-h5.gamepay.example";
    }

    @Override
    public String payId() {
        return "17";
    }

    @Override
    public String payName() {
        return "quickpay_wechath5";
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        if (PatchProxy.proxy(new Object[]{webView, new Integer(i), str, str2}, this, changeQuickRedirect, false, 14203, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onReceivedError(webView, i, str, str2);
        // Tracks the failure first, then reports it with the WebView's error description as the
        // message.
        CashierTrack.Paythird_Pay_Resultapi(this.orderReqModel.getOut_trade_no(), this.payOrderModel.order_no, payName(), "0", "wechat h5 url load error", "1");
        payFailed("-1", str);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{webView, str}, this, changeQuickRedirect, false, 14202, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Returning true keeps the WebView from loading the redirect page; the payment is reported
        // as unknown because reaching the redirect alone does not confirm it.
        if (str.startsWith(this.redirectUrl) && this.isFirstToRedirect && !this.isResultCalled) {
            this.isFirstToRedirect = false;
            unknownPay("0", "wechat pay redirectUrl");
            return true;
        } else if (!str.startsWith("weixin://") || !this.isFirstToWX) {
            return super.shouldOverrideUrlLoading(webView, str);
        } else {
            try {
                // Clearing every queued message on mainHandler also drops the timeout posted by
                // startPay, so a successful hand-off is never later reported as timed out.
                this.mainHandler.removeCallbacksAndMessages(null);
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                if (intent.resolveActivity(this.targetActivity.getPackageManager()) != null) {
                    CashierTrack.Paythird_Pay_Resultapi(this.orderReqModel.getOut_trade_no(), this.payOrderModel.order_no, payName(), "1", "", "1");
                    this.isFirstToWX = false;
                    this.targetActivity.startActivity(intent);
                    if (this.callbackResult != null) {
                        this.callbackResult.successToPayChannel();
                    }
                } else {
                    CashierTrack.Paythird_Pay_Resultapi(this.orderReqModel.getOut_trade_no(), this.payOrderModel.order_no, payName(), "0", "未安装微信无法进行微信支付", "1");
                    payFailed("-1", "未安装微信无法进行微信支付");
                    this.payManager.destroyWebView();
                    this.isResultCalled = true;
                }
            } catch (Throwable th) {
                // Any exception during the hand-off, such as startActivity throwing, takes the
                // same failure path, with the exception message tracked.
                CashierTrack.Paythird_Pay_Resultapi(this.orderReqModel.getOut_trade_no(), this.payOrderModel.order_no, payName(), "0", th.getMessage(), "1");
                payFailed("-1", "未安装微信无法进行微信支付");
                this.payManager.destroyWebView();
                this.isResultCalled = true;
            }
            return true;
        }
    }

    @Override
    public void startPay(PaySubmitModel paySubmitModel) {
        if (PatchProxy.proxy(new Object[]{paySubmitModel}, this, changeQuickRedirect, false, 14205, new Class[]{PaySubmitModel.class}, Void.TYPE).isSupported) {
            return;
        }
        super.startPay(paySubmitModel);
        if (paySubmitModel == null || paySubmitModel.pay_params == null || TextUtils.isEmpty(paySubmitModel.pay_params.url)) {
            payFailed("paySubmitModel is null", "支付参数错误");
            CashierTrack.Paythird_Pay_Resultapi(this.orderReqModel.getOut_trade_no(), this.payOrderModel.order_no, payName(), "0", "h5_url未空", "1");
            return;
        }
        // Resetting the flags lets a reused task handle a new submission from a clean state.
        this.isFirstToWX = true;
        this.isFirstToRedirect = true;
        this.isResultCalled = false;
        this.referer = paySubmitModel.pay_params.referer;
        String payUrl = paySubmitModel.pay_params.url;
        // Runs before getRefererHost, whose fallback reads redirectUrl when no referer was given.
        queryRedirectUrl(payUrl);
        HashMap hashMap = new HashMap();
        hashMap.put("Referer", getRefererHost());
        this.webView.loadUrl(payUrl, hashMap);
        // Fail the payment if WeChat is not reached within the configured wait time
        this.mainHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14206, new Class[0], Void.TYPE).isSupported || !WechatH5Task.this.isAttached()) {
                    return;
                }
                CashierTrack.Paythird_Pay_Resultapi(WechatH5Task.this.orderReqModel.getOut_trade_no(), WechatH5Task.this.payOrderModel.order_no, WechatH5Task.this.payName(), "0", "支付超时", "1");
                if (WechatH5Task.this.payManager != null) {
                    // Tears down the WebView and hides the loading state before failure is
                    // reported.
                    WechatH5Task.this.payManager.destroyWebView();
                }
                if (WechatH5Task.this.callbackResult != null) {
                    WechatH5Task.this.callbackResult.hidePayLoading();
                }
                WechatH5Task.this.payFailed("wechat h5 wait too long", "支付超时，请重试");
            }
        }, FeatureFlagWrapper.getInt("gsc_pay_wait_wechat_h5", 10000));
    }
}
