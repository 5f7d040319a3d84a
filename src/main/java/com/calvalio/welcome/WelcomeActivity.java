/*
 * Shows a brief welcome screen with the user's name and avatar, then closes it after a delay and
 * tells the injected route service the flow finished. initView finds the views, and initEvent
 * attaches the switch-account listener and calls initData, which needs those views and a non-null
 * injected userInfo. initData posts jumpRunnable on the main handler. The clickable flag, handler
 * and jumpRunnable are shared with onCustomClicks. That method cancels the pending jump, reports a
 * cancel and restarts login by QR code, saved account or phone.
 */
package com.calvalio.welcome;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.LoginController;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ILoginService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * Injected from the intent's "model" extra and read by tracking, the login-type mapping and
     * initData.
     */
    public UserInfoModel userInfo;

    /**
     * Injected by the path "/auth/welcome"; it gets notifyFinish when the welcome ends on its own
     * and notifyCancel when the user switches account.
     */
    public RouteProcessService routeService;

    public TextView switchAccountView;

    public TextView nameView;

    public ImageView headView;

    /**
     * jumpRunnable clears this just before finishing, so a late switch-account tap does nothing;
     * initView sets it back to true.
     */
    public boolean clickable = true;

    public RelativeLayout rootLayout;


    /**
     * Bound to the main looper so the delayed jump runs on the UI thread; onCustomClicks removes
     * the pending runnable from it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public Runnable jumpRunnable;

    public ILoginService loginService;

    /**
     * Login type used for tracking; onCreate may replace it with the user's login_type or with
     * "9".
     */
    public String loginType = "0";

    /**
     * 完成启动页，清空activity
     */
    public final void finishWelcome() {
        finishAll();
        routeService.notifyFinish();
    }

    public final int getStatusBarHeight() {
        // Reads the platform's status_bar_height dimension; if that lookup throws it falls back to
        // 48dp in pixels, and if that also throws, to a fixed 108 px.
        try {
            Resources resource = Resources.getSystem();
            int heightId = resource.getIdentifier("status_bar_height", "dimen", "android");
            return resource.getDimensionPixelSize(heightId);
        } catch (Exception e) {
            try {
                return DensityUtil.dip2px(CommonUtils.getApplication(), 48);
            } catch (Exception ex) {
                return 108;
            }
        }
    }


    /**
     * Maps login_type to a tracking code: "1"→"2", "2"→"3", "3"→"4", "4"→"5", "5"→"1"; a null
     * user, a null type or any other value yields "".
     */
    public final String getLoginTypeCode() {
        if (userInfo == null) {
            return "";
        }
        String type = userInfo.login_type;
        if (type == null) {
            return "";
        }
        String loginTypeCode = "";
        switch (type) {
            case "1":
                loginTypeCode = "2";
                break;
            case "2":
                loginTypeCode = "3";
                break;
            case "3":
                loginTypeCode = "4";
                break;
            case "5":
                loginTypeCode = "1";
                break;
            case "4":
                loginTypeCode = "5";
                break;
            default:
                break;
        }
        return loginTypeCode;
    }

    /**
     * 设置 Activity 对齐 (屏幕顶部)
     */
    public final void initWindow() {
        // Pins the window to the screen top, then reads the theme's close-enter and close-exit
        // animation ids, which default to 0 when absent.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.TOP;
        getWindow().setAttributes(params);
        // 获取当前主题中 window 的 style
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        // 拿到主题中的动画对象
        int windowAnimationStyle = typedArray.getResourceId(0, 0);
        // Each TypedArray is recycled after reading, before the next one is obtained.
        typedArray.recycle();
        typedArray = getTheme().obtainStyledAttributes(windowAnimationStyle, new int[]{
                android.R.attr.activityCloseEnterAnimation,
                android.R.attr.activityCloseExitAnimation
        });
        int enter = typedArray.getResourceId(0, 0);
        int exit = typedArray.getResourceId(1, 0);
        typedArray.recycle();
    }

    /***
     * 重写掉方法，使之activity没有关闭动画
     */
    @Override
    public void finish() {
        super.finish();
        // Calling this with 0, 0 after super.finish suppresses the closing transition.
        overridePendingTransition(0, 0);
    }

    public final void initData() {
        //限制昵称最大宽度
        nameView.setMaxWidth(getScreenWidth() - DensityUtil.dip2px
                (mContext, 220));
        // With screenChange false the -1 is ignored and the current configuration's orientation is
        // used.
        adjustLayout(-1, false);
        //延时结束欢迎页并上报登录信息
        jumpRunnable = new Runnable() {


            @Override
            public void run() {
                // Blocks further clicks, hands userInfo to UpDataModel for reporting, then closes
                // the welcome flow.
                clickable = false;
                UpDataModel.setInfo(userInfo);
                UpDataModel.updateAdsUniqueId(userInfo);
                finishWelcome();
            }
        };
        // The default wait is 3000 ms. A null loginService keeps it, and one that asks to skip the
        // welcome hides the root and makes the delay 0.
        long delayTime = 3000L;
        if (loginService != null && loginService.ignoredShowWelcome()) {
            //忽略欢迎页时不展示并立即结束
            rootLayout.setVisibility(View.GONE);
            delayTime = 0;
        }
        // Even at 0 ms the runnable is posted, so it runs after the current message instead of
        // inline.
        handler.postDelayed(jumpRunnable,delayTime );
        String name = "";
        // Name fallback: uname, else username, else uid; e.g. an empty uname with username "abc"
        // shows "abc".
        if (!TextUtils.isEmpty(userInfo.uname)) {
            name = userInfo.uname;
        } else if (!TextUtils.isEmpty(userInfo.username)) {
            name = userInfo.username;
        } else {
            name = userInfo.uid;
        }

        nameView.setText(name);
        UserInfoUtils.setImage(headView, userInfo, mContext);
    }


    @Override
    public void initEvent() {
        switchAccountView.setOnClickListener(clickListener);
        initData();
    }

    @Override
    public void initTitle() {

    }

    @Override
    public int initLayout() {
        // Resolved by resource name at runtime through ResourceUtil.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_welcome");
    }

    @Override
    public void initView() {
        // Records the "greet" page as a non-click event.
        trackData("greet", false);
        initWindow();
        clickable = true;
        rootLayout = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "rl_gsc_welcome_root"));
        switchAccountView = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_wel_change"));
        nameView = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_wel_name"));
        headView = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gsc_wel_head"));
        // Hidden in cloud-game environments; the delayed jump is still posted later by initData.
        if (CommonTools.isCloudGame() || CommonTools.isCloudGameEnv()) {
            rootLayout.setVisibility(View.GONE);
        } else {
            rootLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustLayout(newConfig.orientation, true);
    }

    /**
     * The orientation argument is used only when screenChange is true.
     */
    public final void adjustLayout(int orientation, boolean screenChange) {
        try {
            if (!screenChange) {
                orientation = getResources().getConfiguration().orientation;
            }
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();

            // Landscape: the width is the screen width minus 70dp per side, and padding is
            // cleared. Portrait: 14dp per side and a top margin of status bar plus 20dp. Other
            // values leave the layout as it is, and any exception, such as a parent that is not a
            // FrameLayout, is swallowed.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                int margin = DensityUtil.dip2px(mContext, 70);
                params.width = getScreenWidth() - 2 * margin;
                rootLayout.setLayoutParams(params);
                rootLayout.setPadding(0, 0, 0, 0);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                int margin = DensityUtil.dip2px(mContext, 14);
                params.width = getScreenWidth() - 2 * margin;
                //状态栏高度 + 20dp
                params.topMargin = getStatusBarHeight() + DensityUtil.dip2px(mContext, 20);
                rootLayout.setLayoutParams(params);
            }
        } catch (Throwable e) {
            //布局参数异常时忽略
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        TrackLogger.track("greet", "start", EventType.API, null);
        // login_type is taken only when isAutoLogin is empty; a cached login is checked
        // afterwards, so it always wins with "9".
        if (userInfo != null && TextUtils.isEmpty(userInfo.isAutoLogin)
                && !TextUtils.isEmpty(userInfo.login_type)) {
            loginType = userInfo.login_type;
        }
        if (userInfo != null && !TextUtils.isEmpty(userInfo.isCacheLogin)) {
            loginType = "9";
        }
        TrackLogger.track("greet", "page", EventType.VIEW, new TrackParams()
                .addParam("type", TrackLogger.loginTypeName(loginType))
                .build());

    }


    @Override
    public void onCustomClicks(View v) {
        // Ignored once jumpRunnable has started.
        if (!clickable) {
            return;
        }
        TrackLogger.track("greet", "switch_account", EventType.CLICK, new TrackParams()
                .addParam("type", TrackLogger.loginTypeName(loginType))
                .build());
        // Removing the pending jump keeps finishWelcome and notifyFinish from running after
        // notifyCancel.
        if (null != handler && null != jumpRunnable) {
            handler.removeCallbacks(jumpRunnable);
        }
        finishAll();
        routeService.notifyCancel();
        // QR-code logins reopen the QR activity. Otherwise saved users in the database choose
        // "record" login, and an empty or null list chooses "phone".
        boolean qrlogin = LoginController.getInstance().getLoginType() != null && LoginController.getInstance().getLoginType().equals("qrcode");

        if (qrlogin) {
            //只有二维码登录才有
            Router.getInstance().build("/gsc_login_qrcode_library/LoginQRCodeActivity").navigation();
            return;
        }
        List<UserInfoModel> list = UserDbManager.getInstance().getRecodeUsers();
        if (null != list && list.size() > 0) {
            LoginController.getInstance().startLogin("record");
        } else {
            LoginController.getInstance().startLogin("phone");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

    }




    /**
     * Sends the page with module "gsc_welcome_library", category "greet", flag "3" and a type from
     * getLoginTypeCode.
     */
    public final void trackData(String page, boolean isClick) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", getLoginTypeCode());
        trackData("gsc_welcome_library", "greet", page, isClick, "3", params);
    }

}
