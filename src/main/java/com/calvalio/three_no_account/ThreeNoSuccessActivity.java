/*
 * Shows the success page after a phone number is bound to the account and then sends the user back
 * to login. The user can leave early with the go button or wait for a five-second countdown.
 * initView must run before initTitle and initEvent, because both use the views it finds. initEvent
 * starts the timer, each tick writes the seconds left into the tip view, and onFinish or a button
 * click both end in exitToLogin. The back key and the title's back and close icons are disabled or
 * hidden, so those two paths are the only ways out.
 */
package com.calvalio.three_no_account;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvalio.base.BaseActivity;
import com.calvalio.base.LoginController;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.utils.ResourceUtil;

/**
 * 三无账号绑定手机号码成功页，倒计时结束后返回登录
 */
public class ThreeNoSuccessActivity extends BaseActivity {

    private TextView goButton, successTipView;
    private ImageView closeIcon, logoIcon,backIcon;
    private LinearLayout smallTitleLayout;
    private TextView smallTitleText;
    protected UserInfoModel userInfo;
    ICommonService commonService;
    RouteProcessService routeService;

    /**
     * Runs 5000 ms with a tick every 1000 ms, so the tip counts down whole seconds before onFinish
     * runs.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 4999 ms left shows "4" and 999 ms would show "0".
            String second = millisUntilFinished / 1000+"";
            getSuccessTip(ThreeNoSuccessActivity.this).setText(second);
        }

        @Override
        public void onFinish() {
            // Writes "0" explicitly before leaving, since the last tick may have left a higher
            // second on screen.
            getSuccessTip(ThreeNoSuccessActivity.this).setText("0");
            onTimeout(ThreeNoSuccessActivity.this);
        }
    };

    private static TextView getSuccessTip(ThreeNoSuccessActivity activity) {
        return activity.successTipView;
    }

    @Override
    public void onBackPressed() {
        // 三无成功后不允许返回，需要重新登录
    }

    private static void onTimeout(ThreeNoSuccessActivity activity) {
        activity.exitToLogin();
    }

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_three_no_success");
    }

    @Override
    public void initView() {
        goButton = findViewById(ResourceUtil.getId(mContext, "tv_gsc_three_goto"));
        successTipView = findViewById(ResourceUtil.getId(mContext, "tv_gsc_three_success_tip"));
        backIcon = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeIcon = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoIcon = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallTitleLayout = findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        smallTitleText = findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
    }

    /**
     * The countdown starts only here, once the button listener is in place.
     */
    @Override
    public void initEvent() {
        goButton.setOnClickListener(clickListener);
        initData();
    }

    /**
     * Back and close are hidden, so the page can't be dismissed from the title bar either.
     */
    @Override
    public void initTitle() {
        /* 标题初始化处理 */
        logoIcon.setVisibility(View.GONE);
        smallTitleLayout.setVisibility(View.VISIBLE);
        smallTitleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_bind_safe_phone"));

        backIcon.setVisibility(View.GONE);
        closeIcon.setVisibility(View.GONE);
    }

    private void initData() {
        countDownTimer.start();
    }

    /**
     * Cancelling stops a pending onFinish from calling finishAll and startLogin after this
     * activity is gone.
     */
    @Override
    public void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onCustomClicks(View view) {
        if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_three_goto")) {
            // The timer is stopped first, so its onFinish can't run exitToLogin a second time
            // after the click.
            countDownTimer.cancel();
            TrackLogger.trackProductWithType("triple_no", "go_login", EventType.CLICK, null);
            exitToLogin();
        }
    }

    /**
     * All activities are finished before the login flow starts, so the new login screen is not
     * stacked on this flow.
     */
    private void exitToLogin() {
        finishAll();
        LoginController.getInstance().startLogin("auto");
    }
}
