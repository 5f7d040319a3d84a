/*
 * Shows the most recently recorded local account and lets the player log in with it, switch to
 * phone login, pick or delete another saved account from a popup, close the page, or open a
 * network probe. initView binds the views by resource name. initEvent then points each clickable
 * view at clickListener and loads data through initData, so the views must be bound first. All
 * clicks arrive in onCustomClicks, which dispatches by view id. An auto-login attempt ends in
 * handleLoginSuccess or handleLoginFailure, which either pass the resulting model to
 * userInfoService and call notifyFinish on routeProcessService, or redirect to another login page.
 * currentUserInfo is shared state: injection, initData and the popup set it, and the login and
 * probe actions read it.
 */
package com.calvalio.login_record;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.interfaces.InAutoLoginCallback;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.PopWindowUtils;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.TimesUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.networkprobe.GscNetworkProbeHelper;
import com.calvalio.networkprobe.view.NetworkProbeActivity;

import java.util.HashMap;
import java.util.List;

public class LoginRecordActivity extends BaseActivity {
    /**
     * The account that the login button and the probe act on; handleLoginFailure dereferences it,
     * so it must be non-null by the time a login completes.
     */
    public UserInfoModel currentUserInfo;

    public RelativeLayout recordLoginLayout;//上次登录账号的布局，点击弹出账号列表
    public TextView loginButton;//点击跳转登录的TextView
    public TextView changeLoginButton;//不是当前账号时，点击跳转登录的TextView
    public ImageView headImage;//账号的头像
    public TextView nameText;//账号的昵称
    public TextView timeText;//账号上次登录的时间显示
    public ImageView backImage;//界面的返回按钮，此页面中隐藏
    public ImageView closeImage;//界面的关闭按钮
    public ImageView logoImage;//标题Logo
    public LinearLayout smallLogoLayout;
    public TextView smallTitleText;
    public TextView networkProbeText;//网络检测按钮

    public ICommonService commonService;

    /**
     * 初始化布局
     *
     * @return 布局id
     */
    @Override
    public int initLayout() {
        // The layout id is resolved by its name at runtime, like every view id in this class, so
        // the resource names must stay in sync with the layout.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_login_record");
    }

    public RouteProcessService routeProcessService;

    public UserInfoService userInfoService;

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        // Logs the page impression with isClick false; the click handlers reuse the same helper
        // with true.
        trackData("record", false);
        recordLoginLayout = findViewById(ResourceUtil.getId(mContext, "rl_gsc_recode_login"));
        loginButton = findViewById(ResourceUtil.getId(mContext, "tv_gsc_record_login"));
        changeLoginButton = findViewById(ResourceUtil.getId(mContext, "tv_gsc_record_login_change"));
        headImage = findViewById(ResourceUtil.getId(mContext, "iv_gsc_recode_head"));
        nameText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_record_name"));
        timeText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_record_time"));
        backImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallLogoLayout = findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        smallTitleText = findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
        networkProbeText = findViewById(ResourceUtil.getId(mContext, "tv_network_probe"));
        // The probe button is shown only when the helper reports it is available; otherwise it
        // keeps whatever visibility the layout gives it.
        if (GscNetworkProbeHelper.isAvailable(this)) {
            networkProbeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only target and isClick vary; the library name, the event name, "3" and an empty
     * extra-parameter map are fixed.
     */
    public final void trackData(String target, boolean isClick) {
        trackData("gsc_login_record_library", "auto_login", target, isClick, "3", new HashMap<>());
    }

    /**
     * 初始化控件事件
     */
    @Override
    public void initEvent() {
        // Logs the start and page events of the cache_login flow; the matching finish event is
        // logged in handleLoginSuccess or handleLoginFailure.
        TrackLogger.trackProductWithType("cache_login", "start", EventType.API, null);
        TrackLogger.trackProductWithType("cache_login", "page", EventType.VIEW, null);
        recordLoginLayout.setOnClickListener(this.clickListener);
        changeLoginButton.setOnClickListener(this.clickListener);
        loginButton.setOnClickListener(this.clickListener);
        closeImage.setOnClickListener(this.clickListener);
        networkProbeText.setOnClickListener(this.clickListener);
        // Runs after the listeners are attached, because initData may leave this page at once when
        // no account is recorded.
        this.initData();
    }

    /**
     * 初始化数据
     */
    public final void initData() {
        final List<UserInfoModel> users = UserDbManager.getInstance().getRecodeUsers();
        // On a null or empty list the method opens phone login and returns before showUserInfo, so
        // no missing model is dereferenced and currentUserInfo keeps its injected value.
        if (users == null || users.size() < 1) {
            Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation();
            return;
        }
        // Index 0 is taken as the account to show, so the order in which UserDbManager returns
        // rows decides the default account.
        currentUserInfo = users.get(0);
        showUserInfo(currentUserInfo);
    }

    public final void showUserInfo(final UserInfoModel model) {
        //加载用户头像
        UserInfoUtils.setImage(headImage, model, mContext);
        // Falls back to the uid when the nickname is null or empty.
        nameText.setText(!TextUtils.isEmpty(model.uname) ? model.uname : model.uid);
        timeText.setText(TimesUtils.formatDateStr2Desc(model.login_time));
    }

    /**
     * 自定义点击事件
     *
     * @param v 点击的按钮对象
     */
    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceUtil.getId(this.mContext, "rl_gsc_recode_login")) {//点击布局弹popupWindow列表
            // The popup is built from a fresh query of the recorded users and anchored to the
            // account row with offsets of -17 and -65.
            PopWindowUtils
                    .getInstance()
                    .makePopupWindowForUser(mContext, UserDbManager.getInstance().getRecodeUsers())
                    .showLocationWithAnimation(mContext, recordLoginLayout, -17, -65, ResourceUtil.getStyleId(mContext, "gsc_pop_anim"))
                    .setOnClickListener(new PopWindowUtils.OnClickListener() {
                        @Override
                        public void click(int position) {
                            // Re-queries the list and indexes it by the popup position, so the
                            // position is assumed to match the current database order.
                            currentUserInfo = UserDbManager.getInstance().getRecodeUsers().get(position);
                            displayUserInfo(LoginRecordActivity.this, currentUserInfo);
                        }
                    })
                    .setOnDeleteStartClickListener(new PopWindowUtils.OnDeleteStartClickListener() {
                        @Override
                        public void click(UserInfoModel userInfoModel, int position) {
                            sendTrack(LoginRecordActivity.this, "record_delete", true);
                        }
                    })
                    .setOnDeleteClickListener(new PopWindowUtils.OnDeleteClickListener() {
                        @Override
                        public void click(UserInfoModel model, PopupWindow popupWindow, int position) {
                            sendTrack(LoginRecordActivity.this, "record_delete_complete", true);
                            // The deleted account is marked logged out first, and then its record
                            // state is reset; affectNum is the count that the reset returns.
                            UserDbManager.getInstance().markLoggedOut(model.uid);
                            int affectNum = UserDbManager.getInstance().resetRecodeState(model.uid);
                            // A count of zero or less sends the player to phone login and closes
                            // the popup, ignoring any error from dismiss. Otherwise initData runs
                            // again, and it too opens phone login if no recorded account remains.
                            if (affectNum <= 0) {
                                Router.getInstance()
                                        .build("/gsc_phone_login_library/PhoneLoginActivity")
                                        .navigation(LoginRecordActivity.this);
                                try {
                                    popupWindow.dismiss();
                                } catch (Throwable e) {

                                }
                            } else {
                                reloadData(LoginRecordActivity.this);
                            }

                        }
                    });
        } else if (v.getId() == ResourceUtil.getId(this.mContext, "tv_gsc_record_login")) {//点击登录按钮进行登录操作
            trackData("next", true);
            // The progress dialog is shown before the asynchronous login and hidden only in
            // onComplete, so it stays up until the service calls onComplete.
            showDialog();
            commonService.doAutoLogin(currentUserInfo, mContext, new InAutoLoginCallback() {
                @Override
                public void onSuccess(UserInfoModel userInfoModel) {
                    // Flags the returned model as a cached login before it is published through
                    // userInfoService.
                    userInfoModel.isCacheLogin = "true";
                    handleLoginSuccess(userInfoModel);
                }

                @Override
                public void onFailed(UserInfoModel userInfoModel, boolean isNeedDo) {
                    handleLoginFailure(userInfoModel);

                }

                @Override
                public void onComplete() {
                    hideDialog();
                }
            });
        } else if (v.getId() == ResourceUtil.getId(this.mContext, "tv_gsc_record_login_change")) {//点击切换账号
            trackData("switch", true);
            Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(this);
        } else if (v.getId() == ResourceUtil.getId(this.mContext, "iv_gs_title_close")) {//关闭按钮的点击事件
            trackData("close", true);
            this.callback2GameClose();
        } else if (v.getId() == ResourceUtil.getId(this.mContext, "tv_network_probe")) {
            //网络检测按钮的点击事件
            String pinkColor;
            try {
                // The brand colour is converted to #rrggbb; if the resource lookup fails, a fixed
                // fallback colour is used instead. The probe receives the current uid, or null
                // when no account is set.
                pinkColor = toHexColor(getResources().getColor(ResourceUtil.getColorId(this, "gsc_brand_pink")));
            } catch (Throwable e) {
                e.printStackTrace();
                pinkColor = "#FF5588";
            }
            v.getContext().startActivity(NetworkProbeActivity.getIntent(v.getContext(), pinkColor, currentUserInfo != null ? currentUserInfo.uid : null));
        }
    }

    /**
     * 登录成功的回调
     *
     * @param model 登录用户的信息对象
     */
    public void handleLoginSuccess(UserInfoModel model) {
        // Logs a finish event with result 1, which pairs with the start event logged in initEvent.
        TrackLogger.trackProductWithType("cache_login", "finish", EventType.API, new TrackParams().addParam("result", "1").getParams());
        logData("login", "auto_login", "1",
                model, model.code, model.message, model.login_type,
                CommonTools.checkLoginStatusForRenewal3(model), CommonTools.checkLoginStatusForRenewal2(model), "0");
        // Closes the activities first and then publishes the model and notifies the route,
        // matching the order the failure paths use for notification.
        finishAll();
        userInfoService.setUserInfo(model);
        routeProcessService.notifyFinish();
    }

    /**
     * 登录失败的回调
     *
     * @param model 登录用户的信息实体类
     */
    public void handleLoginFailure(UserInfoModel model) {
        // The finish event carries the returned code and message. logData, however, takes the
        // account fields and login type from currentUserInfo, because the failed model may not
        // hold them.
        TrackLogger.trackProductWithType("cache_login", "finish", EventType.API, new TrackParams().addParam("message", model.message).addParam("code", model.code).addParam("result", "0").getParams());
        logData("login", "auto_login", "0",
                currentUserInfo, model.code, model.custom_message, currentUserInfo.login_type,
                CommonTools.checkLoginStatusForRenewal3(currentUserInfo), CommonTools.checkLoginStatusForRenewal2(currentUserInfo), "0");
        // Each of these three codes publishes the returned model and finishes the route as a
        // success does, but without finishAll and without a toast. 500051 does so only when the
        // message is non-empty.
        if (TextUtils.equals(String.valueOf(500001), model.code)) {
            userInfoService.setUserInfo(model);
            routeProcessService.notifyFinish();
            return;
        } else if (TextUtils.equals(String.valueOf(500031), model.code)) {
            userInfoService.setUserInfo(model);
            routeProcessService.notifyFinish();
            return;
        } else if (TextUtils.equals(String.valueOf(500051), model.code)
                && !TextUtils.isEmpty(model.message)) {
            userInfoService.setUserInfo(model);
            routeProcessService.notifyFinish();
            return;
        } else if (TextUtils.equals(String.valueOf(500101), model.code)) {//进入注销冷静期页面
            // Opens the waiting-period page with the returned model; the return skips the toast.
            Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity").withParcelable("model", model).navigation();
            return;
        } else if (TextUtils.equals(String.valueOf(-101), model.code)) {
            // For -101 the current account's record is cleared. Login types "3", "4" and "5" then
            // go to phone login, and any other type goes to AgainLoginActivity with the cleared
            // account. This branch then falls through to the toast.
            UserDbManager.getInstance().markLoggedOut(currentUserInfo.uid);
            UserDbManager.getInstance().resetRecodeState(currentUserInfo.uid);
            if (TextUtils.equals(currentUserInfo.login_type, "3")
                    || TextUtils.equals(currentUserInfo.login_type, "4")
                    || TextUtils.equals(currentUserInfo.login_type, "5")) {
                Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation();
            } else {
                Router.getInstance().build("/gsc_login_failure_library/AgainLoginActivity").withParcelable("model", currentUserInfo).navigation();
            }
        }
        // Reached for -101, for any unmatched code, and for 500051 with an empty message.
        ToastUtils.showToast(model.custom_message);
    }

    @Override
    public void initTitle() {
        logoImage.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE, so the back button still keeps its space in the title bar.
        backImage.setVisibility(View.INVISIBLE);
        smallTitleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_login_recode"));
    }

    public final String toHexColor(int color) {
        // The mask drops the alpha byte, and the loop left-pads the hex to six digits. For
        // example, 0xFF0000FF masks to 0xFF, which gives "ff", then "0000ff", then "#0000ff";
        // toHexString yields lowercase digits.
        String hexColor = Integer.toHexString(color & 0xffffff);
        while (hexColor.length() < 6) {
            hexColor = "0" + hexColor;
        }
        hexColor = "#" + hexColor;
        return hexColor;
    }

    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    /**
     * These static helpers let the anonymous popup listeners call the instance methods through an
     * explicit activity reference.
     */
    public static void reloadData(LoginRecordActivity activity) {
        activity.initData();
    }

    public static void displayUserInfo(LoginRecordActivity activity, UserInfoModel model) {
        activity.showUserInfo(model);
    }

    public static void sendTrack(LoginRecordActivity activity, String target, boolean isClick) {
        activity.trackData(target, isClick);
    }
}
