/*
 * Runs a one-tap phone-number login screen on top of OperatorManager. initView hides the layout
 * behind a loading dialog, asks oneKeyLoginService to initialise, then pre-fetches the phone
 * number and shows the layout once it arrives, or hands over to the phone-login screen on failure.
 * The login button needs the terms box checked, or agreement in a license dialog, before
 * OperatorManager.login runs with this activity as listener. The access token goes to the
 * presenter, whose result comes back through onLoginSuccess or onLoginFailure. Both store the user
 * and notify routeProcessService, so the injected services must be set before initView.
 */
package com.calvalio.one_key;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.BaseConfigHolder;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.IOneKeyLoginService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonDialog;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.OAuthUtils;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.base.widget.GSImageView;
import com.calvalio.base.widget.GSTextView;
import com.calvalio.one_key.mvp.OneKeyLoginPresenter;
import com.calvalio.one_key.mvp.OneKeyLoginView;
import com.calvalio.sdk.operatorlogin.OperatorManager;
import com.calvalio.sdk.operatorlogin.callback.IOperatorLoginListener;
import com.calvalio.sdk.operatorlogin.utils.OperatorType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OneKeyLoginActivity extends BaseActivity<OneKeyLoginPresenter> implements OneKeyLoginView, IOperatorLoginListener {
    /**
     * Set by the router injector, not by this class; these stay null until injection has run.
     */
    public RouteProcessService routeProcessService;
    public UserInfoService userInfoService;
    public IOneKeyLoginService oneKeyLoginService;

    public LinearLayout rootLayout;
    public TextView smallTitleView;
    public TextView phoneNumberView;
    public GSTextView oneKeyButton;
    public TextView otherLoginView;
    public GSCheckTextView termsCheckView;
    public GSImageView backView;
    public GSImageView closeView;
    public ImageView logoView;
    public LinearLayout smallLogoLayout;

    @Override
    public void initEvent() {
        // initData has an empty body, so this step does nothing.
        initData();
    }

    @Override
    public int initLayout() {
        // The layout is looked up by resource name at runtime, so this string must match the
        // layout file name.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_one_key_login");
    }

    @Override
    public void initView() {
        // Logs the start event with result 1 before any view is bound.
        TrackLogger.trackProductWithType("operator_login", "start", EventType.API, new TrackParams().addParam("result", "1").getParams());
        rootLayout = findViewById(ResourceUtil.getId(this, "ll_one_key_root"));
        phoneNumberView = findViewById(ResourceUtil.getId(this, "tv_gsc_phone_number"));
        oneKeyButton = findViewById(ResourceUtil.getId(this, "tv_gsc_one_key"));
        otherLoginView = findViewById(ResourceUtil.getId(this, "tv_gsc_other"));
        termsCheckView = findViewById(ResourceUtil.getId(this, "tv_gsc_phone_terms"));
        backView = findViewById(ResourceUtil.getId(this, "iv_gs_title_back"));
        closeView = findViewById(ResourceUtil.getId(this, "iv_gs_title_close"));
        logoView = findViewById(ResourceUtil.getId(this, "iv_gs_title_logo"));
        smallLogoLayout = findViewById(ResourceUtil.getId(this, "ll_gs_title_logo_small"));
        ImageView smallLogo = findViewById(ResourceUtil.getId(this, "iv_gs_title_logo_small"));
        smallTitleView = findViewById(ResourceUtil.getId(this, "tv_gs_title_logo_small"));

        // The loading dialog shows and the root stays hidden until the pre-login listener delivers
        // a number, so the page never shows an empty phone field.
        showDialog();
        rootLayout.setVisibility(View.GONE);

        // If the service does not initialise, the screen closes and phone login opens; none of the
        // setup below runs.
        if (oneKeyLoginService.initOneKeyLogin(this)) {
            // Pre-login uses its own listener. A failure here leads to phone login, while the
            // activity's own onFailed, used for the real login, only shows a toast.
            OperatorManager.getInstance().preLogin(OneKeyLoginActivity.this, new IOperatorLoginListener() {

                @Override
                public void onPreGetPhoneNumber(String phoneNumber) {
                    TrackLogger.trackProductWithType("operator_login", "page", EventType.VIEW, null);
                    hideDialog();
                    rootLayout.setVisibility(View.VISIBLE);
                    phoneNumberView.setText(phoneNumber);
                }

                @Override
                public void onFailed(int errorCode, String msg) {
                    // navigateToPhoneLogin hides the loading dialog and finishes this screen
                    // before opening phone login.
                    navigateToPhoneLogin();
                }

                @Override
                public void onGetAccessToken(String type, String accessToken, String passportId) {

                }
            });

            // Back is visible only when OAuthUtils reports a login for that package, the same
            // check onBackPressed makes.
            backView.setVisibility(OAuthUtils.isLogin("tv.danmaku.bili") ? View.VISIBLE : View.GONE);
            smallLogoLayout.setVisibility(View.VISIBLE);
            logoView.setVisibility(View.GONE);
            smallTitleView.setText(ResourceUtil.getStringId(this, "gsc_one_key_login_title"));

            oneKeyButton.setOnClickListener(clickListener);
            otherLoginView.setOnClickListener(clickListener);
            backView.setOnClickListener(clickListener);
            closeView.setOnClickListener(clickListener);
            // The first %s takes an optional extra agreement and the second takes the carrier's
            // terms name; setProtocolText fills both.
            String text = "已阅读并同意 示例视频网用户使用协议、示例视频网隐私政策%s 和 %s，未注册绑定的手机号验证成功后将自动注册";
            setProtocolText(text, termsCheckView, "protocol");
        } else {
            navigateToPhoneLogin();
        }
    }

    public final void initData() {

    }

    @Override
    public void initTitle() {
    }

    @Override
    public void onBackPressed() {
        // super is never called, so without that OAuth login a back press does nothing. With it,
        // every activity is closed and the OAuth login screen opens.
        if (OAuthUtils.isLogin("tv.danmaku.bili")) {
            finishAll();
            Router.getInstance().build("/gsc_oauth_login_library/OAuthLoginActivity").navigation(this);
        }
    }

    @Override
    public void onCustomClicks(View v) {
        // Each view id is resolved by name on every click and matched against the four views given
        // clickListener in initView.
        if (v.getId() == (ResourceUtil.getId(mContext, "tv_gsc_one_key"))) {
            TrackLogger.trackProductWithType("operator_login", "confirm", EventType.CLICK, null);
            // If the terms are unchecked, the license dialog opens instead; its submit button
            // checks the box and starts login itself.
            if (!termsCheckView.isChecked()) {
                showLicenseDialog();
                return;
            } else {
                startOperatorLogin();
            }

        } else if (v.getId() == (ResourceUtil.getId(mContext, "tv_gsc_other"))) {
            TrackLogger.trackProductWithType("operator_login", "other_method", EventType.CLICK, null);
            Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(this);
        } else if (v.getId() == (ResourceUtil.getId(mContext, "iv_gs_title_back"))) {
            TrackLogger.trackProductWithType("operator_login", "back", EventType.CLICK, null);
            onBackPressed();
        } else if (v.getId() == (ResourceUtil.getId(mContext, "iv_gs_title_close"))) {
            TrackLogger.trackProductWithType("operator_login", "close", EventType.CLICK, null);
            callback2GameClose();
        }
    }

    @Override
    public void setPresenter() {
        // After the base setup, mPresenter is replaced by a OneKeyLoginPresenter that carries the
        // page and service names; bindView hands it this view.
        super.setPresenter();
        mPresenter = new OneKeyLoginPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.bindView(this);
    }

    @Override
    public void onLoginSuccess(UserInfoModel userInfo) {
        // is_new is reported as 1 only when the field equals "true"; any other value, including
        // null, gives 0.
        TrackLogger.trackProductWithType("operator_login", "finish", EventType.API,
                new TrackParams().addParam("is_new", "true".equals(userInfo.is_new) ? "1" : "0").addParam("result", "1").getParams());
        // Every activity is finished before the user is stored and the route process is notified.
        finishAll();
        userInfoService.setUserInfo(userInfo);
        routeProcessService.notifyFinish();
    }

    @Override
    public void onLoginFailure(UserInfoModel userInfo) {
        TrackLogger.trackProductWithType("operator_login", "finish", EventType.API, new TrackParams().addParam("result", "0").getParams());
        // Codes are compared as strings; for example String.valueOf(500001) gives "500001" to
        // match userInfo.code. This code, 500031, and 500051 with a non-empty message store the
        // user and notify routeProcessService without finishing any activity. 500101 opens the
        // unregister waiting-period screen with userInfo as the "model" parcelable.
        if (TextUtils.equals(String.valueOf(500001), userInfo.code)) {
            userInfoService.setUserInfo(userInfo);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500031), userInfo.code)) {
            userInfoService.setUserInfo(userInfo);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500051), userInfo.code)
                && !TextUtils.isEmpty(userInfo.message)) {
            userInfoService.setUserInfo(userInfo);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500101), userInfo.code)) {
            (Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity"))
                    .withParcelable("model", userInfo).navigation();
        } else {
            // Any other code shows custom_message and opens phone login, with this screen left
            // open.
            ToastUtils.showToast(userInfo.custom_message);
            Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(this);
        }
    }

    @Override
    public void onFailed(int errorCode, String msg) {
        // A failed operator login only shows a toast, so the user stays here and can retry or pick
        // another method.
        ToastUtils.showToast(msg);
    }

    @Override
    public void onGetAccessToken(String type, String accessToken, String passportId) {
        // The operator name comes from the current operator type. A null passportId becomes "", so
        // the presenter always gets a non-null string.
        mPresenter.performLogin(OperatorManager.getInstance().currentOperatorType().getOperatorName(),
                accessToken, passportId == null ? "" : passportId);
    }

    @Override
    public void onPreGetPhoneNumber(String phoneNumber) {

    }

    /**
     * 手机登录协议
     */
    public final void setProtocolText(String textFormat, final GSCheckTextView textView, final String eventParam) {

        // linkedTexts and linkedUrls are parallel lists, where text i links to URL i. The order is
        // user agreement, privacy policy, carrier terms, then the game-center agreement if shown.
        List<String> linkedTexts = new ArrayList<>();
        List<String> linkedUrls = new ArrayList<>();
        final String protocolName1 = "示例视频网用户使用协议";
        final String protocolName3 = "示例视频网隐私政策";
        String protocolName2 = "";

        linkedTexts.add(protocolName1);
        linkedUrls.add(BaseConfigHolder.getInstance().getUserAgreementUrl());
        linkedTexts.add(protocolName3);
        linkedUrls.add(BaseConfigHolder.getInstance().getPrivacyPolicyUrl());

        // For a null or Other operator type, nothing is set on textView, and it keeps whatever
        // text it already has.
        OperatorType operatorType = OperatorManager.getInstance().currentOperatorType();
        if (operatorType != null && operatorType != OperatorType.Other) {
            // The three carrier cases differ only in the terms name placed in the second slot and
            // added as a link.
            switch (operatorType) {
                case Mobile:
                    protocolName2 = "中国移动认证服务条款";
                    linkedTexts.add(protocolName2);
                    linkedUrls.add(OperatorManager.getInstance().agreementLinkUrl());
                    // Hidden fills the first slot with "", so the sentence names only the carrier
                    // terms. Otherwise the game-center agreement name goes into that slot and its
                    // link is added.
                    if (GSCBaseConfig.getInstance().isGameCenterAgreementHidden()) {
                        textFormat = String.format(textFormat, "", protocolName2);
                    } else {
                        textFormat = String.format(textFormat, "、游戏中心用户协议", protocolName2);
                        String protocolName4 = "游戏中心用户协议";
                        linkedTexts.add(protocolName4);
                        linkedUrls.add(BaseConfigHolder.getInstance().getGameCenterAgreementUrl());
                    }
                    break;
                case Unicom:
                    protocolName2 = "联通统一认证服务条款";
                    linkedTexts.add(protocolName2);
                    linkedUrls.add(OperatorManager.getInstance().agreementLinkUrl());
                    if (GSCBaseConfig.getInstance().isGameCenterAgreementHidden()) {
                        textFormat = String.format(textFormat, "", protocolName2);
                    } else {
                        textFormat = String.format(textFormat, "、游戏中心用户协议", protocolName2);
                        String protocolName4 = "游戏中心用户协议";
                        linkedTexts.add(protocolName4);
                        linkedUrls.add(BaseConfigHolder.getInstance().getGameCenterAgreementUrl());
                    }
                    break;
                case Telecom:
                    protocolName2 = "天翼账号认证服务协议";
                    linkedTexts.add(protocolName2);
                    linkedUrls.add(OperatorManager.getInstance().agreementLinkUrl());
                    if (GSCBaseConfig.getInstance().isGameCenterAgreementHidden()) {
                        textFormat = String.format(textFormat, "", protocolName2);
                    } else {
                        textFormat = String.format(textFormat, "、游戏中心用户协议", protocolName2);
                        String protocolName4 = "游戏中心用户协议";
                        linkedTexts.add(protocolName4);
                        linkedUrls.add(BaseConfigHolder.getInstance().getGameCenterAgreementUrl());
                    }
                    break;
                default:break;
            }

            // Tracking type reported for each clicked agreement link
            final Map<String, String> typeMap = new HashMap<>();
            // Entries are keyed by URL, so if two getters return the same URL the later put wins.
            // A click on the privacy URL, for example, logs type "2".
            typeMap.put(BaseConfigHolder.getInstance().getUserAgreementUrl(), "1");
            typeMap.put(BaseConfigHolder.getInstance().getPrivacyPolicyUrl(), "2");
            typeMap.put(BaseConfigHolder.getInstance().getGameCenterAgreementUrl(), "3");
            typeMap.put(OperatorManager.getInstance().agreementLinkUrl(), "4");
            GSCheckTextView.IClickableSpanCallBack clickCallBack = new GSCheckTextView.IClickableSpanCallBack() {
                @Override
                public void onClick(String url) {
                    // Links whose URL is not in the map are not tracked.
                    if (typeMap.containsKey(url)) {
                        TrackLogger.trackProductWithType("operator_login", eventParam, EventType.CLICK,
                                new TrackParams().addParam("type", typeMap.get(url)).getParams());
                    }
                }

                @Override
                public void onCheck(boolean isCheck) {
                    // This fires on every check change and ignores isCheck, so unchecking logs the
                    // same event as checking.
                    TrackLogger.trackProductWithType("operator_login", "agree_protocol", EventType.CLICK, null);
                }
            };

            // The text must be fully formatted first, because the link names are matched against
            // the final string.
            textView.setCustomText(textFormat, linkedTexts, linkedUrls);
            textView.setClickableSpanCallBack(clickCallBack);
        }
    }
    public final void startOperatorLogin() {
        // The activity itself is the listener, so the token arrives in onGetAccessToken and errors
        // arrive in onFailed.
        OperatorManager.getInstance().login(OneKeyLoginActivity.this, OneKeyLoginActivity.this);
    }

    public final void showLicenseDialog() {
        TrackLogger.trackProductWithType("operator_login", "confirm_page", EventType.VIEW, null);
        // The dialog is built on the current activity with the submit and cancel ids registered
        // for clicks. Its content view is then fetched and cast to GSCheckTextView.
        GSCheckTextView licenseView = (GSCheckTextView) CommonDialog.showDialog(CommonUtils.getCurrentActivity(), ResourceUtil.getLayoutId(CommonUtils.getCurrentActivity(), "gsc_dialog_onekey_login_license"))
                .setViewListener(new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int viewId) {
                        if (viewId == ResourceUtil.getId(CommonUtils.getCurrentActivity(), "tv_gs_dialog_onekey_submit")) {
                            dialog.dismiss();
                            TrackLogger.trackProductWithType("operator_login", "agree", EventType.CLICK, null);
                            // Checking the main box here means later taps on the login button skip
                            // this dialog.
                            termsCheckView.setChecked(true);
                            startOperatorLogin();
                        } else if (viewId == ResourceUtil.getId(CommonUtils.getCurrentActivity(), "tv_gs_dialog_onekey_cancel")) {
                            dialog.dismiss();
                            TrackLogger.trackProductWithType("operator_login", "disagree", EventType.CLICK, null);
                        }
                    }
                }, ResourceUtil.getId(CommonUtils.getCurrentActivity(), "tv_gs_dialog_onekey_submit"), ResourceUtil.getId(CommonUtils.getCurrentActivity(), "tv_gs_dialog_onekey_cancel")).findViewById(ResourceUtil.getId(CommonUtils.getCurrentActivity(), "tv_gs_dialog_onekey_content"));

        // If the content view is missing, the dialog keeps its layout text and no links are set.
        if (licenseView != null) {
            // The dialog copy gets no check drawable, since agreement is given through the submit
            // button.
            licenseView.setCompoundDrawVisible(false);
            // The eventParam "confirm_protocol" keeps link clicks inside the dialog apart from
            // "protocol" clicks on the main page.
            setProtocolText("为保障您的合法权益，请您先阅读并同意 示例视频网用户使用协议、示例视频网隐私政策%s及%s，未注册绑定的手机号验证成功后将自动注册。", licenseView, "confirm_protocol");
        }
    }

    public final void navigateToPhoneLogin() {
        // The dialog is hidden and this screen finished before phone login opens, so this screen
        // does not stay in the back stack.
        hideDialog();
        finish();
        Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation();
    }
}
