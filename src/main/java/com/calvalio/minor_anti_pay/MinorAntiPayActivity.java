/*
 * Shows a payment check before the cashier screen opens. Once the views are bound, initEvent asks
 * AntiPayPresenter whether orderReq may be paid. The presenter answers through showCanPay, which
 * goes straight to the cashier, or through showCanPayError, which, depending on the result code,
 * shows a limit message, ends the pay flow, or still opens the cashier. canPay records whether a
 * limit message was shown, and it decides what the submit button does. gotoCashier routes to a
 * cloud or a regular cashier page and passes along the same orderReq and userInfo.
 */
package com.calvalio.minor_anti_pay;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.minor_anti_pay.model.AntiPayResModel;
import com.calvalio.minor_anti_pay.mvp.AntiPayPresenter;
import com.calvalio.minor_anti_pay.mvp.AntiPayView;

/**
 * 防沉迷
 */
public class MinorAntiPayActivity extends BaseActivity<AntiPayPresenter>
        implements AntiPayView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OrderReqModel orderReq;
    public UserInfoModel userInfo;

    //控件
    public LinearLayout llAntiPayRoot;
    public TextView tvHealthPay;
    public TextView tvHealthPaySubmit;
    public LinearLayout llTitleLogoSmall;
    public TextView tvTitleLogoSmall;
    public ImageView ivTitleBack;
    public ImageView ivTitleClose;
    public ImageView ivTitleLogo;

    /**
     * Starts true and is set false only in showCanPayError for codes 500027 and 500030; after that
     * the submit button closes the pay flow instead of opening the cashier.
     */
    public boolean canPay = true;
    @Override
    public int initLayout() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14975, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_minor_anti_pay");
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14976, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        llAntiPayRoot = findViewById(ResourceUtil.getId(mContext, "ll_gsc_anti_pay_root"));
        tvHealthPay = findViewById(ResourceUtil.getId(mContext, "tv_gsc_health_pay"));
        tvHealthPaySubmit = findViewById(ResourceUtil.getId(mContext, "tv_gsc_health_pay_submit"));
        ivTitleBack = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        ivTitleClose = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        ivTitleLogo = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        llTitleLogoSmall = findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        tvTitleLogoSmall = findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14977, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tvHealthPaySubmit.setOnClickListener(clickListener);
        // Starts the check right after the listener is set. It needs mPresenter from setPresenter
        // and an orderReq already filled in from the intent.
        initData();
    }

    /**
     * 初始化数据
     */
    public final void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14978, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPresenter.checkCanPay(orderReq);
    }

    @Override
    public void onCustomClicks(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14980, new Class[]{View.class}, Void.TYPE).isSupported) {
            // The id is resolved by name at runtime, so this match depends on the layout defining
            // tv_gsc_health_pay_submit.
            if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_health_pay_submit")) {
                if (canPay) {
                    gotoCashier();
                } else {
                    //已触发限制，流程终止
                    callback2GamePayClose();
                }
            }
        }
    }

    @Override
    public void setPresenter() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14979, new Class[0], Void.TYPE).isSupported) {
            super.setPresenter();
            // 关联页面与presenter
            mPresenter = new AntiPayPresenter();
            mPresenter.setPageName(pageName);
            mPresenter.setServiceName(serviceName);
            // Attaching this activity makes it the receiver of showCanPay and showCanPayError.
            mPresenter.attachAntiPayView(this);
        }
    }

    @Override
    public void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14981, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ivTitleLogo.setVisibility(View.GONE);
        llTitleLogoSmall.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the space of the back and close icons in the title bar
        // while hiding them.
        ivTitleBack.setVisibility(View.INVISIBLE);
        ivTitleClose.setVisibility(View.INVISIBLE);
        tvTitleLogoSmall.setText(ResourceUtil.getStringId(mContext, "gsc_string_prompt"));
    }

    @Override
    public void showCanPay(AntiPayResModel antiPayResModel) {
        if (!PatchProxy.proxy(new Object[]{antiPayResModel}, this, changeQuickRedirect, false, 14982, new Class[]{AntiPayResModel.class}, Void.TYPE).isSupported) {
            // antiPayResModel must not be null here. The check result is logged with its code and
            // message, and the cashier opens without any prompt.
            logData("check_anti", "pay", "1", userInfo, "0", "", antiPayResModel.code + "", antiPayResModel.message, "", "", "", "", orderReq, "");
            gotoCashier();
        }
    }

    @Override
    public void showCanPayError(AntiPayResModel antiPayResModel) {
        if (!PatchProxy.proxy(new Object[]{antiPayResModel}, this, changeQuickRedirect, false, 14983, new Class[]{AntiPayResModel.class}, Void.TYPE).isSupported) {
            // A null model or an empty limit_message skips both logs and falls through to
            // gotoCashier, as does any code other than the three below.
            if (antiPayResModel != null && !TextUtils.isEmpty(antiPayResModel.limit_message)) {

                TrackLogger.trackProductWithType("pay", "can_pay", EventType.API,
                        new TrackParams()
                                .addParam("out_trade_no", orderReq.getOut_trade_no()).addParam("role", orderReq.getRole()).addParam("result", "0").addParam("code", antiPayResModel.code)
                                .addParam("message", antiPayResModel.custom_message)
                                .getParams());

                logData("check_anti", "pay", "1", userInfo, "0", "", antiPayResModel.code + "", antiPayResModel.custom_message, "", "", "", "", orderReq, "");
                // Codes are compared as strings. For example, "500027" with a limit_message shows
                // the root layout with that message rendered as HTML, sets canPay false and waits
                // for a tap. "720002" ends the flow at once, and "500001" opens the cashier.
                if (TextUtils.equals(antiPayResModel.code, String.valueOf(500027)) ||
                        TextUtils.equals(antiPayResModel.code, String.valueOf(500030))) {
                    //展示限制提示，确认后关闭支付
                    canPay = false;
                    llAntiPayRoot.setVisibility(View.VISIBLE);
                    tvHealthPay.setText(Html.fromHtml(CommonTools.str2Html(antiPayResModel.limit_message)));
                    return;
                } else if (TextUtils.equals(antiPayResModel.code, String.valueOf(720002))) {
                    //直接结束支付流程
                    callback2GamePayClose();
                    return;
                }
            }
            gotoCashier();
        }
    }

    /**
     * 收银台
     */
    public final void gotoCashier() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14984, new Class[0], Void.TYPE).isSupported) {
            // Logged with result "1" whichever path leads here, including the fallthroughs in
            // showCanPayError.
            TrackLogger.trackProductWithType("pay", "can_pay", EventType.API,
                    new TrackParams()
                            .addParam("out_trade_no", orderReq.getOut_trade_no()).addParam("role", orderReq.getRole()).addParam("result", "1").getParams());

            // finishAll runs before the cashier route is built, so the current screens are asked
            // to finish first.
            finishAll();

            // If either check is true, the order goes to the cloud cashier. The view event that
            // follows records is_cloud_game as "1" or "0" to match the route taken.
            if (CommonTools.isCloudGame() || CommonTools.isCloudGameEnv()) {
                //走云游充值
                Router.getInstance().build("/gsc_cloud_cashier_library/YyxCashierH5Activity")
                        .withParcelable("key_req", orderReq)
                        .withParcelable("model", userInfo)
                        .navigation();

                TrackLogger.trackProductWithType("pay", "cashier_page", EventType.VIEW,
                        new TrackParams()
                                .addParam("out_trade_no", orderReq.getOut_trade_no()).addParam("role", orderReq.getRole())
                                .addParam("is_cloud_game", "1").getParams());

            } else {
                //走普通充值
                Router.getInstance().build("/gsc_cashier_h5_library/CashierH5Activity").withParcelable("key_req", orderReq).withParcelable("model", userInfo).navigation();
                //统计判断是云游充值还是普通充值
                TrackLogger.trackProductWithType("pay", "cashier_page", EventType.VIEW,
                        new TrackParams()
                                .addParam("out_trade_no", orderReq.getOut_trade_no()).addParam("role", orderReq.getRole())
                                .addParam("is_cloud_game", "0").getParams());
            }
        }
    }

}
