/*
 * Runs a phone-number login screen where the user types a number, picks a country code from
 * CountryManager's list and ticks a terms check before the other login routes go on. initView
 * binds views and inflates three option views, and initEvent wires clicks and then calls initData.
 * initData has configureLoginOptions place up to three configured options in loginLayout, and it
 * shows the back button only when another login screen can take over. The next button hands the
 * number, country_id and terms state to PhoneLoginPresenter, which answers through the SMS and
 * tourist callbacks below. initData and the click handlers dereference the four service fields
 * that the Router injector sets, so injection has to happen before initEvent runs.
 */
package com.calvalio.phone_login;

import android.app.DialogFragment;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.imageloader.ImageLoader;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.BaseConfigHolder;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.area.CountryManager;
import com.calvalio.base.area.CountryModel;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.interfaces.InAutoLoginCallback;
import com.calvalio.base.model.ConfigLoginOptionResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.IOneKeyLoginService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.OAuthUtils;
import com.calvalio.base.utils.PopWindowUtils;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.login_failure.model.SmsResModel;
import com.calvalio.phone_login.mvp.PhoneLoginPresenter;
import com.calvalio.phone_login.mvp.PhoneLoginView;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as the presenter's PhoneLoginView and as the terms widget's OnCheckedListen, so both the
 * presenter and termsCheck call back into this activity.
 */
public class PhoneLoginActivity extends BaseActivity<PhoneLoginPresenter> implements PhoneLoginView, GSCheckTextView.OnCheckedListen {

    public ImageView backButton;
    public ImageView closeButton;
    public TextView nextButton;

    public ImageView appleLoginIcon;
    public ImageView accountLoginIcon;
    public ImageView visitorLoginIcon;

    /**
     * These option views are inflated without a parent and show on screen only once
     * configureLoginOptions adds them to loginLayout.
     */
    public View appleView;
    public View accountView;
    public View visitorView;
    public LinearLayout loginLayout;

    public EditText phoneEdit;

    public RelativeLayout areaLayout;
    public TextView areaText;
    public GSCheckTextView termsCheck;
    /**
     * Index into CountryManager's country list. It stays 0 until the popup reports a pick, which
     * matches the entry initData shows first, and both the next click and onSmsSendSuccess read
     * the entry at this index.
     */
    public int countryIndex = 0;

    /**
     * Set from the cached user on a visitor click and read again inside the auto-login failure
     * callback.
     */
    public UserInfoModel currentUser;

    /**
     * The service fields are public so the Router injector can assign them; they are null until
     * inject has run.
     */
    public IOneKeyLoginService oneKeyLoginService;
    public ICommonService commonService;
    public RouteProcessService routeService;

    public UserInfoService userInfoService;
    /**
     * One-shot flag, so the input_num event is logged once for each activity instance no matter
     * how many edits follow.
     */
    public boolean inputTyped = false;

    @Override
    public void initView() {
        // Layouts are resolved by name at runtime, and the null root means each view's layout
        // params come from addView in configureLoginOptions.
        appleView = View.inflate(mContext, ResourceUtil.getLayoutId(mContext,"gsc_layout_apple"), null);
        accountView = View.inflate(mContext, ResourceUtil.getLayoutId(mContext,"gsc_layout_account"), null);
        visitorView = View.inflate(mContext, ResourceUtil.getLayoutId(mContext,"gsc_layout_visitor"), null);

        loginLayout = findViewById(ResourceUtil.getId(mContext,"ll_gsc_login"));


        nextButton = findViewById(ResourceUtil.getId(mContext,"tv_gsc_phone_next"));
        backButton = findViewById(ResourceUtil.getId(mContext,"iv_gs_title_back"));
        closeButton = findViewById(ResourceUtil.getId(mContext,"iv_gs_title_close"));

        // The icons are found inside the inflated views, so they exist and get click listeners
        // even when their option is never added to loginLayout.
        appleLoginIcon = appleView.findViewById(ResourceUtil.getId(mContext,"iv_gsc_apple_login"));
        accountLoginIcon = accountView.findViewById(ResourceUtil.getId(mContext,"iv_gsc_account_login"));
        visitorLoginIcon = visitorView.findViewById(ResourceUtil.getId(mContext,"iv_gsc_visitor_login"));
        TextView appleText = appleView.findViewById(ResourceUtil.getId(mContext,"tv_gsc_apple_name"));
        TextView accountText = accountView.findViewById(ResourceUtil.getId(mContext,"tv_gsc_account_name"));
        TextView visitorText = visitorView.findViewById(ResourceUtil.getId(mContext,"tv_gsc_visitor_name"));


        areaLayout = findViewById(ResourceUtil.getId(mContext,"rl_gsc_area"));
        phoneEdit = findViewById(ResourceUtil.getId(mContext,"et_gsc_phone_num"));
        termsCheck = findViewById(ResourceUtil.getId(mContext,"tv_gsc_phone_terms"));
        areaText = findViewById(ResourceUtil.getId(mContext,"tv_gsc_phone_area"));

        // 输入框文字变化监听回调
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The first change sets the flag and logs the event, and every later change skips
                // it.
                if (!inputTyped) {
                    inputTyped = true;
                    TrackLogger.trackProductWithType("phone_login", "input_num", EventType.CLICK, null);//page: phone_login
                }
            }
        });
    }

    @Override
    public void initTitle() {

    }

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext,"gsc_activity_phone_login");
    }


    @Override
    public void initEvent() {
        // Logs an initial login event with empty type and result, so the map sent is {type="",
        // result=""}.
        boolean isCheck = false;
        trackData("login", isCheck, "", "");
        nextButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);

        appleLoginIcon.setOnClickListener(clickListener);
        accountLoginIcon.setOnClickListener(clickListener);
        visitorLoginIcon.setOnClickListener(clickListener);
        areaLayout.setOnClickListener(clickListener);

        termsCheck.setOnCheckedListen(this);

        // Runs after all listeners are wired, and it needs the views from initView and the
        // injected services.
        initData();
    }

    public final void initData() {
        configureLoginOptions();

        // Shows back for the same two cases that onBackPressed handles, in the same order. When
        // the OAuth check for "tv.danmaku.bili" is true, short-circuiting skips initOneKeyLogin
        // entirely.
        if (OAuthUtils.isLogin("tv.danmaku.bili") || (oneKeyLoginService.initOneKeyLogin(this)
                && oneKeyLoginService.validShowOneKeyLogin(this))) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }

        // Reads entry 0, which matches the default countryIndex. An empty country list throws
        // IndexOutOfBoundsException here, and the label is the gsc_string_add text followed
        // directly by the country_id.
        String countryId = CountryManager.getInstance().getCountryList().get(0).country_id;
        String title = getString(ResourceUtil.getStringId(mContext,"gsc_string_add")) + countryId;
        areaText.setText(title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a screen this activity opened logs start and
        // page again.
        TrackLogger.trackProductWithType("phone_login", "start", EventType.API, null);
        TrackLogger.trackProductWithType("phone_login", "page", EventType.VIEW, null);
    }


    /**
     * Dispatches on the clicked view's id, resolving each id by resource name on every click.
     */
    @Override
    public void onCustomClicks(View v) {
        // 去验证码登录
        if (v.getId() == ResourceUtil.getId(mContext,"tv_gsc_phone_next")) {
            TrackParams trackParams = new TrackParams();
            // Tracking outcome: an empty number gives result 0 and code 0; a number with the terms
            // unchecked gives result 0 and code 2; anything else gives result 1. The empty check
            // comes first, so an empty number with unchecked terms logs code 0.
            if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                trackParams.addParam("result", "0");
                trackParams.addParam("code", "0");
            } else if (!termsCheck.isChecked()) {
                trackParams.addParam("result", "0");
                trackParams.addParam("code", "2");
            } else {
                trackParams.addParam("result", "1");
            }
            // loginByPhone runs in all three tracking cases and receives termsCheck.isChecked().
            // This method itself blocks neither an empty number nor unchecked terms, and it reads
            // the country at countryIndex.
            TrackLogger.trackProductWithType("phone_login", "next_step", EventType.CLICK, trackParams.getParams());//page: phone_login

            //请求登录
            mPresenter.loginByPhone("login", phoneEdit.getText().toString(), CountryManager.getInstance().getCountryList().get(countryIndex).country_id, termsCheck.isChecked());

        } else if (v.getId() == ResourceUtil.getId(mContext,"iv_gs_title_back")) {
            // The back icon goes through the same path as the system back key.
            onBackPressed();
        }
        // 点击X 关闭
        else if (v.getId() == ResourceUtil.getId(mContext,"iv_gs_title_close")) {
            TrackLogger.trackProductWithType("phone_login", "close", EventType.CLICK, null);//page: phone_login
            callback2GameClose();
        } else if (v.getId() == ResourceUtil.getId(mContext,"iv_gsc_apple_login")) {
            // The apple, account and visitor routes all stop here with a terms tip when the box is
            // unchecked, before any tracking.
            if (!termsCheck.isChecked()) {
                ToastUtils.showToast(getString(ResourceUtil.getStringId(this,"gsc_string_tip_terms")));
                return;
            }
            TrackLogger.trackProductWithType("apple_login", "start", EventType.API, null);
            TrackLogger.trackProductWithType("phone_login", "apple_login", EventType.CLICK, null);//page: phone_login

            // 跳转 apple 登录
            Router.getInstance()
                    .build("/gsc_apple_library/AppleLoginWebActivity")
                    .navigation(this);
        } else if (v.getId() == ResourceUtil.getId(mContext,"iv_gsc_account_login")) {
            if (!termsCheck.isChecked()) {
                ToastUtils.showToast(getString(ResourceUtil.getStringId(this,"gsc_string_tip_terms")));
                return;
            }
            TrackLogger.trackProductWithType("phone_login", "account_login", EventType.CLICK, null);//page: phone_login

            // 跳转 账号登录
            Router.getInstance()
                    .build("/gsc_account_login_library/AccountLoginActivity")
                    .navigation(this);
        } else if (v.getId() == ResourceUtil.getId(mContext,"iv_gsc_visitor_login")) {
            if (!termsCheck.isChecked()) {
                ToastUtils.showToast(getString(ResourceUtil.getStringId(this,"gsc_string_tip_terms")));
                return;
            }

            // Records the visitor choice as type "1".
            trackData("choose_account_type", true, "1", "");

            // With a cached user, the visitor route tries an auto-login through commonService.
            // Without one, it falls through to the presenter's tourist login.
            currentUser = UserDbManager.getInstance().getCachedUser();
            if (currentUser != null) {
                // The progress dialog opened here is hidden by the callback's onComplete.
                showDialog();
                commonService.doAutoLogin(currentUser, mContext, new InAutoLoginCallback() {
                    @Override
                    public void onComplete() {
                        hideDialog();
                    }

                    @Override
                    public void onSuccess(UserInfoModel model) {
                        onTouristLoginSuccess(model);
                    }

                    @Override
                    public void onFailed(UserInfoModel model, boolean isOffLine) {
                        // Code "-101" logs a failed auto-login, shows the server's message, marks
                        // that uid logged out and resets its recode state. It then returns without
                        // calling onTouristLoginFailure.
                        if (TextUtils.equals(String.valueOf(-101), model.code)) {
                            logData("login", "auto_login", "0", currentUser, model.code, model.message,
                                    currentUser.login_type, CommonTools.checkLoginStatusForRenewal3(currentUser), CommonTools.checkLoginStatusForRenewal2(currentUser), "0");
                            ToastUtils.showToast(model.custom_message);
                            UserDbManager.getInstance().markLoggedOut(currentUser.uid);
                            UserDbManager.getInstance().resetRecodeState(currentUser.uid);
                            return;
                        } else if (TextUtils.equals(String.valueOf(60005), model.code)
                                || TextUtils.equals(String.valueOf(60006), model.code)
                                || TextUtils.equals(String.valueOf(-11), model.code)
                                || isOffLine) {
                            // For codes 60005, 60006 or -11, or when offline, with auto-login
                            // enabled in the config, a user info cached for the same uid is logged
                            // with success flag "1" and treated as a successful tourist login.
                            if (BaseConfigHolder.getConfig().isAutoLoginEnabled()) {
                                //自动登录已开启
                                UserInfoModel userInfoModel = UserInfoUtils.getCacheUserInfo(mContext, currentUser.uid);
                                if (userInfoModel != null) {
                                    logData("login", "auto_login", "1", userInfoModel, userInfoModel.code, userInfoModel.message,
                                            userInfoModel.login_type, CommonTools.checkLoginStatusForRenewal3(userInfoModel), CommonTools.checkLoginStatusForRenewal2(userInfoModel), "1");
                                    onTouristLoginSuccess(userInfoModel);
                                    return;
                                }
                            }
                        }
                        // Reached for any other code, or when the fallback is disabled or finds no
                        // cached info.
                        onTouristLoginFailure(model);
                    }
                });
                // Returning here keeps the presenter's tourist login from also starting while the
                // auto-login is pending.
                return;
            }
            mPresenter.loginAsTourist();
        } else if (v.getId() == ResourceUtil.getId(mContext,"rl_gsc_area")) {
            // The popup lists the same country list that countryIndex indexes, anchored to
            // areaLayout with the given offsets and animation style.
            PopWindowUtils.getInstance()
                    .makePopupWindowForCity(mContext, CountryManager.getInstance().getCountryList())
                    .showLocationWithAnimation(mContext, areaLayout, -17, -58, ResourceUtil.getStyleId(mContext,"gsc_pop_anim"))
                    .setOnClickListener(new PopWindowUtils.OnClickListener() {
                        @Override
                        public void click(int index) {
                            // Stores the pick for the next click and the SMS screen, and rebuilds
                            // the label in the same format as initData.
                            countryIndex = index;
                            String countryId = CountryManager.getInstance().getCountryList().get(index).country_id;
                            String title = getString(ResourceUtil.getStringId(mContext,"gsc_string_add")) + countryId;
                            areaText.setText(title);
                        }
                    });
        }
    }

    @Override
    public void checked(int type) {
        // Type 1 is only tracked as agreement. Types 2 to 5 open the configured URL in a web
        // container, and only 2 and 3 are tracked, as protocol type "1" and "2". Any other value
        // is ignored.
        if (1 == type) {
            TrackLogger.trackProductWithType("phone_login", "agree_protocol", EventType.CLICK, null);
        } else {
            switch (type) {
                case 2:
                    showWebContainer(BaseConfigHolder.getConfig().getUserAgreementUrl());
                    TrackLogger.trackProductWithType("phone_login", "protocol", EventType.CLICK, new TrackParams().addParam("type", "1").getParams());//page: phone_login
                    break;
                case 3:
                    showWebContainer(BaseConfigHolder.getConfig().getPrivacyPolicyUrl());
                    TrackLogger.trackProductWithType("phone_login", "protocol", EventType.CLICK, new TrackParams().addParam("type", "2").getParams());//page: phone_login
                    break;
                case 4:
                    showWebContainer(BaseConfigHolder.getConfig().getChildPrivacyUrl());
                    break;
                case 5:
                    showWebContainer(BaseConfigHolder.getConfig().getCookiePolicyUrl());
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * Builds the login option row from GSCBaseConfig's option list, and initData runs it once.
     */
    public final void configureLoginOptions() {
        // Every option view added here shares this one params object with weight 1.0.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        List<ConfigLoginOptionResModel> loginOptionList = GSCBaseConfig.getInstance().getLoginOptions();
        // A null or empty list falls back to the account option alone.
        if (loginOptionList == null || loginOptionList.size() < 1) {
            loginLayout.addView(accountView, layoutParams);
        } else {
            for (int i = 0; i < loginOptionList.size(); i++) {
                // Only the first three entries are considered, and an unknown loginType adds
                // nothing, so fewer than three options can show. Repeating a type adds the same
                // view twice, and Android's addView throws IllegalStateException on a view that
                // already has a parent; for example, [ACCT, ACCT] fails on the second entry.
                if (i < 3) {
                    ConfigLoginOptionResModel item = loginOptionList.get(i);
                    if (TextUtils.equals("APPLE", item.loginType)) {
                        // A remote icon is loaded only when the entry has a non-empty URL, with
                        // the bundled drawable as placeholder. Otherwise the layout's own image
                        // stays.
                        if (!TextUtils.isEmpty(item.icon)) {
                            ImageLoader.with(mContext)
                                    .load(item.icon)
                                    .placeholder(ResourceUtil.getDrawableId(mContext,"gsc_ic_apple"))
                                    .into(appleLoginIcon);
                        }
                        loginLayout.addView(appleView, layoutParams);
                    } else if (TextUtils.equals("ACCT", item.loginType)) {
                        if (!TextUtils.isEmpty(item.icon)) {
                            ImageLoader.with(mContext)
                                    .load(item.icon)
                                    .placeholder(ResourceUtil.getDrawableId(mContext,"gsc_ic_account"))
                                    .into(accountLoginIcon);
                        }
                        loginLayout.addView(accountView, layoutParams);
                    } else if (TextUtils.equals("VISITOR", item.loginType)) {
                        if (!TextUtils.isEmpty(item.icon)) {
                            ImageLoader.with(mContext)
                                    .load(item.icon)
                                    .placeholder(ResourceUtil.getDrawableId(mContext,"gsc_ic_visitor"))
                                    .into(visitorLoginIcon);
                        }
                        loginLayout.addView(visitorView, layoutParams);
                    }
                }
            }
        }
        // Hides the visitor option after it may have been added, so this method never leaves it
        // visible, although its click listener stays wired.
        visitorView.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter() {
        // Builds the presenter after the base setup and hands it the base class's pageName and
        // serviceName before attaching this view.
        super.setPresenter();
        mPresenter = new PhoneLoginPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.attachViewWithPageInfo(this);
    }

    @Override
    public void onLoginSuccess(UserInfoModel userInfoModel) {

    }

    @Override
    public void onLoginFailure(UserInfoModel userInfoModel) {

    }

    @Override
    public void onSmsSendSuccess(SmsResModel smsResModel) {
        // Reads the edit text and countryIndex when the callback arrives, so changes made while
        // the SMS request was pending change what SmsCodeActivity receives.
        TrackLogger.trackProductWithType("phone_login", "verify_code_page", EventType.VIEW, null);//page: phone_login
        ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext,"gsc_string_sms_tip")));
        // 请求 验证码验证
        Router.getInstance()
                .build("/gsc_phone_login_library/SmsCodeActivity")
                .withString("mobile", phoneEdit.getText().toString())
                .withString("country_code", CountryManager.getInstance().getCountryList().get(countryIndex).country_id)
                .withString("captcha_key", smsResModel.captcha_key)
                .navigation(this);
    }

    @Override
    public void onSmsSendFailed(SmsResModel smsResModel) {
        // Logged with a null user, because no login model exists at this point.
        logData("sms", "phone_login", "0", null, smsResModel.code, smsResModel.custom_message);
        ToastUtils.showToast(smsResModel.custom_message);
    }

    @Override
    public void onTouristLoginSuccess(UserInfoModel userInfoModel) {
        // Tracks type "1" with result "1", then finishes all screens before storing the user info
        // and notifying the route service.
        trackData("login", false, "1", "1");//page: phone_login
        logData("login", "tourist_login", "1", userInfoModel, userInfoModel.code, userInfoModel.message);
        finishAll();
        userInfoService.setUserInfo(userInfoModel);
        routeService.notifyFinish();
    }

    @Override
    public void onTouristLoginFailure(UserInfoModel userInfoModel) {
        // Same tracking as success but with result "2".
        trackData("login", false, "1", "2");//page: phone_login
        logData("login", "tourist_login", "0", userInfoModel, userInfoModel.code, userInfoModel.custom_message);
        // 500001, and 500051 with a non-empty message, are stored and finished just like a
        // success. 500101 opens the unregister waiting-period screen with the model. Anything
        // else, such as 500051 with an empty message, only shows a toast.
        if (TextUtils.equals(String.valueOf(500001), userInfoModel.code)) {
            userInfoService.setUserInfo(userInfoModel);
            routeService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500051), userInfoModel.code)
                && !TextUtils.isEmpty(userInfoModel.message)) {
            userInfoService.setUserInfo(userInfoModel);
            routeService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500101), userInfoModel.code)) {
            Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity")
                    .withParcelable("model", userInfoModel)
                    .navigation();
        } else {
            ToastUtils.showToast(userInfoModel.custom_message);
        }
    }

    @Override
    public void onBackPressed() {
        // The checks run in the same order as in initData. When neither applies, back does nothing
        // and the screen stays.
        if (OAuthUtils.isLogin("tv.danmaku.bili")) {
            trackData("return", true, "bili", "");
            finishAll();
            Router.getInstance()
                    .build("/gsc_oauth_login_library/OAuthLoginActivity")
                    .navigation(this);
        } else if (oneKeyLoginService.initOneKeyLogin(this) && oneKeyLoginService.validShowOneKeyLogin(this)) {
            trackData("return", true, "oneKey", "");
            finishAll();
            oneKeyLoginService.toOneKeyActivity(this);
        }
    }

    /**
     * Builds the extra map for the base tracker: type for choose_account_type, login and return,
     * and result only for login. For example, trackData("login", false, "1", "2") sends {type=1,
     * result=2} under page phone_login with the fixed value "3".
     */
    public final void trackData(String action, boolean isCheck, String paramType, String result) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.equals(action, "choose_account_type") || TextUtils.equals(action, "login") || TextUtils.equals(action, "return")) {
            map.put("type", paramType);
        }
        if (TextUtils.equals(action, "login")) {
            map.put("result", result);
        }
        trackData("gsc_phone_login_library", "phone_login", action, isCheck, "3", map);
    }

    public final void showWebContainer(String weburl) {
        try {
            // The router result is cast to DialogFragment and shown by tag. Any Throwable along
            // the way, such as a null result or a failed cast, is caught, so nothing opens and no
            // error surfaces.
            DialogFragment sDialog = ((DialogFragment) Router.getInstance()
                    .build("/gsc_web/ContainerFragment")
                    .withString("url", weburl)
                    .withString("auto_params", String.valueOf(true))
                    .withString("enable_close", String.valueOf(true))
                    .withString("toolbar", String.valueOf(true))
                    .withString("web_size", "1")
                    .withString("container_input_method_ifx", "false")
                    .navigation());
            sDialog.show(getFragmentManager(), "WebContainerFragment");
        } catch (Throwable throwable) {
        }
    }

}
