/*
 * Shows a login QR code and polls its status until the presenter reports an outcome. initEvent
 * asks the presenter for a ticket. showQRCodeView stores it in mTicket, draws the bitmap and
 * starts mTimeCounterRunnable on a main-thread handler, which asks for the status every two
 * seconds. The presenter answers through the IQRCodeView callbacks. Success saves the platform
 * type, closes the screens and hands the user data to the login services. Failure branches on the
 * response code. A refresh click clears mTicket before it requests a fresh ticket.
 */
package com.briviza;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.base.utils.ResourceUtil;
import com.briviza.model.LoginQRUserInfoResp;

import java.util.HashMap;

/**
 * <pre>
 *     page : 扫码登录
 * </pre>
 */
public class LoginQRCodeActivity extends BaseActivity<LoginQRPresenter> implements IQRCodeView {

    public ImageView imgClose;
    public ImageView imgQrcode;
    public View layoutRefresh;
    public View layoutWaiting;
    public TextView tvScanInfo;

    /**
     * Milliseconds between status polls. It is also the delay before the first poll after a code
     * is shown.
     */
    public final static long INTERVAL_TIME = 2000;
    /**
     * Ticket of the code now on screen. While it is null, getLoginStatus sends no request, but the
     * loop keeps re-posting itself.
     */
    public String mTicket;
    /**
     * Limits the scan_success event to once per activity instance, although showWaitingView may
     * fire on many polls.
     */
    public boolean reportOnce = false;
    /**
     * Bound to the main looper, so each poll and the view updates it triggers run on the UI
     * thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Re-posts itself after each run, so polling continues until removeCallbacks runs in
     * showInvalidView, on a closed account (500101) or in onDestroy.
     */
    public Runnable mTimeCounterRunnable = new Runnable() {
        @Override
        public void run() {
            getLoginStatus();
            // The next run is scheduled after the request is issued, whether or not a ticket was
            // present.
            mHandler.postDelayed(this, INTERVAL_TIME);
        }
    };

    // injected by LoginQRCodeActivity$$Router$$Autowired
    public ISecurityService mSecurityService;

    /**
     * Told to finish after a successful login and after codes 500001, 500031 and 500051.
     */
    public RouteProcessService loginService;

    public UserInfoService userInfoService;

    @Override
    public int initLayout() {
        // Layout and view ids are looked up by name at runtime, so these strings must match the
        // resource names exactly.
        return ResourceUtil.getLayoutId(mContext, "gsc_show_qrlogin_layout");
    }

    @Override
    public void setPresenter() {
        super.setPresenter();
        // The presenter gets its page and service names before attachView links it to this view.
        mPresenter = new LoginQRPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.attachView(this);
    }

    @Override
    public void initView() {
        trackData(Constant.LOGIN_QRCODE, false);

        imgClose = findViewById(ResourceUtil.getId(mContext, "img_qrcode_close"));
        imgQrcode = findViewById(ResourceUtil.getId(mContext, "img_qrcode_info"));
        tvScanInfo = findViewById(ResourceUtil.getId(mContext, "tv_qrcode_scan_info"));
        layoutRefresh = findViewById(ResourceUtil.getId(mContext, "layout_qrcode_refresh"));
        layoutWaiting = findViewById(ResourceUtil.getId(mContext, "layout_qrcode_waiting"));
    }

    @Override
    public void onResume() {
        super.onResume();

        TrackLogger.trackProductWithType("qr_login", "start", EventType.API, null);

        TrackLogger.trackProductWithType("qr_login", "page", EventType.VIEW, null);
    }

    @Override
    public void initEvent() {
        imgClose.setOnClickListener(clickListener);
        layoutRefresh.setOnClickListener(clickListener);
        layoutWaiting.setOnClickListener(clickListener);

        // The first ticket request happens here. It relies on initView having already assigned the
        // view fields.
        mPresenter.getQRCodeData();
    }

    @Override
    public void initTitle() {
        String appName = mContext.getPackageManager().getApplicationLabel(mContext.getApplicationInfo()).toString();

        StringBuffer text = new StringBuffer("请打开 ");
        // The app's own label is inserted in a coloured font tag, and Html.fromHtml renders it.
        text.append("<font color='#FF5588'>" + appName + "手机版" + "</font>").append(" 扫一扫登录");

        tvScanInfo.setText(Html.fromHtml(text.toString()));
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "img_qrcode_close")) {// 关闭

            trackData(Constant.CLOSE, true);
            callback2GameClose();
        } else if (v.getId() == ResourceUtil.getId(mContext, "layout_qrcode_refresh")
                || v.getId() == ResourceUtil.getId(mContext, "layout_qrcode_waiting")) {// 重新获取二维码

            // Clearing the ticket turns any already-scheduled poll into a no-op until
            // showQRCodeView stores the new ticket.
            mTicket = null;
            mPresenter.getQRCodeData();
        }
    }

    @Override
    public void onBackPressed() {
        trackData(Constant.RETURN, true);
        // Back records RETURN and closes all the screens through finishAll, instead of popping
        // only this one.
        finishAll();
    }

    @Override
    public void showQRCodeView(String ticket, String content, String code) {
        mTicket = ticket;
        // A null ticket shows the refresh layout and does not start polling.
        if (mTicket != null) {
            isShowRefreshLayout(false, false);

            // The code is 94 dp square. At a density of 2.0 that is about 188 px.
            int size = DensityUtil.dip2px(mContext, 94);
            Bitmap bitmap = mPresenter.encodeQRCode(mTicket, content, code, size);
            imgQrcode.setImageBitmap(bitmap);

            // The runnable is removed before it is posted, so a refreshed code never runs two
            // polling loops at once.
            mHandler.removeCallbacks(mTimeCounterRunnable);
            mHandler.postDelayed(mTimeCounterRunnable, INTERVAL_TIME);
        } else {
            isShowRefreshLayout(true, false);
        }
    }

    @Override
    public void showSuccessData(LoginQRUserInfoResp data) {

        TrackLogger.trackProductWithType("qr_login", "finish", EventType.API, new TrackParams().addParam("result", "1").getParams());

        // Type "6" with result "1" marks success. The failure path sends "2".
        trackData("login", false, "6", "1");

        logData("login", "qrcode_login", "1", data.data, data.code, data.message);

        String sdkType = data.sdk_type;
        // Saves the platform type from the response in the "loginByQRCode" preferences. apply()
        // writes it in the background.
        SharedPreferences sharedPreferences = CommonUtils.getApplication().getSharedPreferences("loginByQRCode", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("login_qrcode_platform", sdkType);
        editor.apply();

        // The screens are closed before the user data is passed on and the login service is
        // notified.
        finishAll();

        userInfoService.setUserInfo(data.data);
        loginService.notifyFinish();
    }

    @Override
    public void showFailureData(LoginQRUserInfoResp resp) {

        TrackLogger.trackProductWithType("qr_login", "finish", EventType.API, new TrackParams().addParam("result", "0").addParam("code", resp.code).addParam("message", resp.custom_message).getParams());
        trackData("login", false, "6", "2");
        logData("login", "qrcode_login", "0", resp.data, resp.code, resp.custom_message);

        // Codes are compared as decimal strings. A null or differently formatted resp.code matches
        // no branch and ends at the toast.
        if (TextUtils.equals(String.valueOf(710001), resp.code)) { //710001:二维码过期
            showInvalidView();
        } else if (TextUtils.equals(String.valueOf(500001), resp.code)) {
            userInfoService.setUserInfo(resp.data);
            loginService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500031), resp.code)) {
            userInfoService.setUserInfo(resp.data);
            loginService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500051), resp.code) && !TextUtils.isEmpty(resp.message)) {
            userInfoService.setUserInfo(resp.data);
            loginService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500101), resp.code)) { //500101:账号已注销
            // Polling stops before the waiting-period screen opens. That screen gets resp.data as
            // "model" and the qrcode flag set to true.
            mHandler.removeCallbacks(mTimeCounterRunnable);
            Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity").withParcelable("model", resp.data).withBoolean("qrcode", true).navigation();
        } else {
            // No branch stops polling here, so after the toast the status checks continue.
            ToastUtils.showToast(resp.custom_message);
        }
    }

    @Override
    public void showInvalidView() {
        // The refresh layout is shown and polling stops. The user must click refresh to get a new
        // ticket.
        isShowRefreshLayout(true, false);
        mHandler.removeCallbacks(mTimeCounterRunnable);
    }

    @Override
    public void showWaitingView() {
        // Only the waiting overlay is shown. Polling continues, so this can run on every poll.
        isShowRefreshLayout(false, true);

        //只上报一次
        if (!reportOnce) {
            TrackLogger.trackProductWithType("qr_login", "scan_success", EventType.VIEW, null);
            reportOnce = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending poll so the handler stops calling the presenter after the activity
        // is gone.
        mHandler.removeCallbacks(mTimeCounterRunnable);
    }

    private void getLoginStatus() {
        if (mTicket != null) {
            mPresenter.getQRCodeStatus(mTicket);
        }
    }

    /**
     * 控制刷新和等待layout显示
     */
    private void isShowRefreshLayout(boolean isShowRefresh, boolean isShowWaiting) {
        // Passing false for both hides both overlays, as happens when a new code is drawn.
        layoutRefresh.setVisibility(isShowRefresh ? View.VISIBLE : View.GONE);
        layoutWaiting.setVisibility(isShowWaiting ? View.VISIBLE : View.GONE);
    }

    private void trackData(String action, boolean loginSuccess) {
        // Every event from this page shares the module name, the "qrcode_login" page key and the
        // trailing "3".
        trackData(Constant.MODULE_NAME, "qrcode_login", action, loginSuccess, "3");
    }

    private void trackData(String action, boolean loginSuccess, String type, String result) {
        // This overload also sends type and result as extra parameters, for example type "6" and
        // result "1" on success.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("result", result);
        trackData(Constant.MODULE_NAME, "qrcode_login", action, loginSuccess, "3", map);
    }
}
