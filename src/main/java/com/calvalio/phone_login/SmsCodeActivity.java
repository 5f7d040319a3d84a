/*
 * Screen where the user types an SMS verification code to finish phone login. The mobile, country
 * code, captcha key and three services arrive in public fields that
 * SmsCodeActivity$$Router$$Autowired fills. After super.onCreate, initData shows the number tip
 * and starts a 60-second countdown that keeps the resend button disabled. Clicks go to
 * onCustomClicks, which asks the PhoneLoginPresenter to log in or resend. Results come back
 * through the PhoneLoginView callbacks, which log, toast, store user info and notify the route
 * service. The countdown is shared by initData and onSmsSendSuccess and is cancelled in onDestroy.
 */
package com.calvalio.phone_login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.login_failure.model.SmsResModel;
import com.calvalio.phone_login.mvp.PhoneLoginPresenter;
import com.calvalio.phone_login.mvp.PhoneLoginView;

import java.util.HashMap;

public class SmsCodeActivity extends BaseActivity<PhoneLoginPresenter> implements PhoneLoginView {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the result reports isSupported,
     * the method returns the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 用户输入的手机号 */
    public String mobile;
    /** 国码 */
    public String countryCode;
    /** 验证码key */
    public String captchaKey;

    /** 公共接口服务 */
    public ICommonService commonService;
    /** 用户服务 */
    public UserInfoService userInfoService;
    /** 切面服务 */
    public RouteProcessService routeProcessService;

    public ImageView backButton;
    public ImageView closeButton;
    public ImageView logoImage;
    public LinearLayout smallLogoLayout;
    public TextView smallTitleView;
    public TextView submitButton;
    public TextView getCodeButton;
    public TextView phoneTipView;
    public EditText smsCodeInput;

    /**
     * Runs 60000 ms with a tick every 1000 ms, so the resend button counts down in whole seconds
     * and is re-enabled only in onFinish.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(1000 * 60, 1000) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 15272,
                    new Class[]{long.class}, void.class).isSupported) {
                return;
            }
            // Integer division truncates, so 45900 ms remaining shows as "45s".
            String timeString = millisUntilFinished / 1000 + "s";
            getCodeButton.setText(timeString);
            // Setting this on every tick keeps the button unclickable while the timer runs,
            // including after a restart.
            getCodeButton.setClickable(false);
        }

        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15273, new Class[0], void.class).isSupported) {
                return;
            }
            getCodeButton.setClickable(true);
            getCodeButton.setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_get_code")));
        }
    };

    @Override
    public int initLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15257, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The layout, like every view id below, is resolved by name at runtime through
        // ResourceUtil, so renaming a resource breaks the lookup rather than the build.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_sms_code");
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15258, new Class[0], void.class).isSupported) {
            return;
        }
        backButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallLogoLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        smallTitleView = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));

        submitButton = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_sms_submit"));
        getCodeButton = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_sms_get_code"));
        phoneTipView = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_sms_phone"));
        smsCodeInput = (EditText) findViewById(ResourceUtil.getId(mContext, "et_gsc_sms_code"));

        smsCodeInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 15271,
                        new Class[]{Editable.class}, void.class).isSupported) {
                    return;
                }
                // 首次输入验证码时上报一次
                if (!codeEntered) {
                    // The flag is set before tracking and is never reset in this class, so only
                    // the first edit per activity instance is reported, and later edits or
                    // deletions are not.
                    codeEntered = true;
                    TrackLogger.trackProductWithType("phone_login", "verify_code_input", EventType.CLICK, null);
                }
            }
        });
    }

    /**
     * Called from onCreate after super.onCreate, so phoneTipView and the injected fields must
     * already be set. String concatenation prints "null" if countryCode or mobile was never
     * supplied.
     */
    public final void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15262, new Class[0], void.class).isSupported) {
            return;
        }
        String showTip = getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_phone_tip")) + countryCode + " " + mobile;
        phoneTipView.setText(showTip);
        // Starting here disables resend for the first 60 seconds on this screen.
        countDownTimer.start();
    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15259, new Class[0], void.class).isSupported) {
            return;
        }
        // The four views share the single clickListener field, so a new clickable view must also
        // be registered here before onCustomClicks can see it.
        submitButton.setOnClickListener(clickListener);
        getCodeButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }

    @Override
    public void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15263, new Class[0], void.class).isSupported) {
            return;
        }
        // The title bar switches from the large logo to the small-logo layout with this screen's
        // title.
        logoImage.setVisibility(View.GONE); // Logo
        smallLogoLayout.setVisibility(View.VISIBLE); // 小LOGO
        smallTitleView.setText(ResourceUtil.getStringId(mContext, "gsc_string_sms_input")); // 标题
    }

    /**
     * 处理自定义点击事件
     *
     * @param view 被点击的控件
     */
    @Override
    public void onCustomClicks(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15261, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // Ids are resolved by name on each click and compared with the clicked view's id; a view
        // matching none of the four names falls through with no effect.
        if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_sms_submit")) {
            // 提交验证码
            TrackLogger.trackProductWithType("phone_login", "confirm", EventType.CLICK, new TrackParams().addParam("type", "1").getParams());

            // The code is only trimmed here, with no emptiness or length check, so the presenter
            // receives whatever text remains.
            mPresenter.loginBySmsCode(mobile, countryCode, captchaKey, smsCodeInput.getText().toString().trim());
        } else if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_sms_get_code")) {
            TrackLogger.trackProductWithType("phone_login", "resend", EventType.CLICK, null);
            // A successful resend reaches onSmsSendSuccess, which restarts the countdown and
            // replaces captchaKey for the next submit.
            mPresenter.loginByPhone("login", mobile, countryCode, true);
        } else if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            // Back only finishes this screen and is not tracked, whereas close is tracked and
            // reported through callback2GameClose.
            finish();
            return;
        } else if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            TrackLogger.trackProductWithType("phone_login", "close", EventType.CLICK, null);
            callback2GameClose();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15256, new Class[]{Bundle.class},
                void.class).isSupported) {
            return;
        }
        // super.onCreate runs first so that the base class setup is done before initData touches
        // the views and starts the timer.
        super.onCreate(savedInstanceState);

        initData();
    }

    /**
     * 创建presetner
     */
    @Override
    public void setPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15260, new Class[0], void.class).isSupported) {
            return;
        }
        // The base setup runs first, and then mPresenter is replaced with a PhoneLoginPresenter
        // carrying this page's name and service name. It is attached to this activity so its
        // results arrive in the callbacks below.
        super.setPresenter();
        mPresenter = new PhoneLoginPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.attachViewWithPageInfo(this);
    }

    /**
     * 处理接口返回值
     *
     * @param model 返回实体
     */
    @Override
    public void onSmsSendSuccess(SmsResModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 15264,
                new Class[]{SmsResModel.class}, void.class).isSupported) {
            return;
        }
        // Success logs model.message, while the failure path logs custom_message.
        logData("sms", "phone_login", "1", null, model.code, model.message);

        ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_tip")));
        // The new key overwrites the one from the Intent, so a submit after a resend sends the
        // latest key.
        captchaKey = model.captcha_key;
        countDownTimer.start();
    }

    /**
     * 处理接口返回值
     *
     * @param model 返回实体
     */
    @Override
    public void onSmsSendFailed(SmsResModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 15265,
                new Class[]{SmsResModel.class}, void.class).isSupported) {
            return;
        }
        logData("sms", "phone_login", "0", null, model.code, model.custom_message);

        // Only the server's custom_message is shown; the countdown is left as it was.
        ToastUtils.showToast(model.custom_message);
    }

    /**
     * 处理接口返回值
     *
     * @param model 返回实体
     */
    @Override
    public void onLoginSuccess(UserInfoModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 15266,
                new Class[]{UserInfoModel.class}, void.class).isSupported) {
            return;
        }
        // Type "3" with result "1" marks success; onLoginFailure uses "2".
        trackData("login", false, "3", "1");

        logData("login", "phone_login", "1", model, model.code, model.message);

        // All screens are finished before the user info is stored and the route service is told
        // the flow is done.
        finishAll();

        userInfoService.setUserInfo(model);

        // 通知返回
        routeProcessService.notifyFinish();
    }

    /**
     * 处理接口返回值
     *
     * @param model 返回实体
     */
    @Override
    public void onLoginFailure(UserInfoModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 15267,
                new Class[]{UserInfoModel.class}, void.class).isSupported) {
            return;
        }
        trackData("login", false, "3", "2");

        logData("login", "phone_login", "0", model, model.code, model.custom_message);

        // Codes are compared as strings through TextUtils.equals, which also accepts a null code.
        // For "500001", "500031", and "500051" with a non-empty message, the user info is stored
        // and the finish is notified as on success, but without finishAll, so the screens stay
        // open.
        if (TextUtils.equals(String.valueOf(500001), model.code)) {
            userInfoService.setUserInfo(model);

            // 通知返回
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500031), model.code)) {
            userInfoService.setUserInfo(model);
            // 通知返回
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500051), model.code)
                && !TextUtils.isEmpty(model.message)) {
            userInfoService.setUserInfo(model);
            // 通知返回
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500101), model.code)) { //账号处于注销期
            // The whole model is passed as a Parcelable under "model", and this screen stays open
            // underneath.
            Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity")
                    .withParcelable("model", model)
                    .navigation();
        } else {
            // Every other code only shows the server's custom_message.
            ToastUtils.showToast(model.custom_message);
        }
    }

    /**
     * Required by PhoneLoginView; this screen takes no action for tourist login results.
     */
    @Override
    public void onTouristLoginSuccess(UserInfoModel model) {

    }

    @Override
    public void onTouristLoginFailure(UserInfoModel model) {

    }

    /**
     * Packs type and result into a map and passes it to the inherited six-argument trackData with
     * this library's name, page "phone_login" and a fixed "3". For example, ("login", false, "3",
     * "2") sends {type=3, result=2}.
     */
    public final void trackData(String action, boolean showDetail, String type, String result) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy's argument array.
        if (PatchProxy.proxy(new Object[]{action, new Byte(showDetail ? (byte) 1 : (byte) 0), type, result}, this, changeQuickRedirect,
                false, 15269, new Class[]{String.class, boolean.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        HashMap<String, String> traceJoin = new HashMap<>();
        traceJoin.put("type", type);
        traceJoin.put("result", result);
        trackData("gsc_phone_login_library", "phone_login", action, showDetail, "3", traceJoin);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15268, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        // Cancelling stops pending ticks, so onTick and onFinish do not update getCodeButton after
        // the activity is destroyed.
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Initialised when the instance is constructed, before any text watcher can read it; only the
     * watcher in initView reads it and sets it to true.
     */
    public boolean codeEntered = false;
}
