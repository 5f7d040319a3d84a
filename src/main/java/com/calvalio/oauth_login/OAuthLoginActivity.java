/*
 * Shows an authorization login screen with an authorize button, an other-methods button, a close
 * icon and a terms checkbox. Authorizing needs the terms checked, then launches an external
 * authorization activity with request code 1000. If that launch fails, it opens the phone login
 * route instead. onActivityResult takes a code or access key from the result and passes it to the
 * presenter's login. The presenter answers through showLoginSuccess or showLoginError, which store
 * user info and call routeProcessService.notifyFinish. Nearly every method first asks
 * PatchProxy.proxy and returns early when the result is supported.
 */
package com.calvalio.oauth_login;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.BaseConfigHolder;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.IOneKeyLoginService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.oauth_login.mvp.OAuthLoginPresenter;
import com.calvalio.oauth_login.mvp.OAuthLoginView;

import java.util.HashMap;

public class OAuthLoginActivity extends BaseActivity<OAuthLoginPresenter> implements OAuthLoginView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These four views are null until initView binds them, and initEvent dereferences them, so
     * initView must run first.
     */
    public TextView authView;
    public TextView otherView;
    public ImageView closeView;
    public GSCheckTextView termsView;

    public ICommonService commonService;

    public RouteProcessService routeProcessService;

    public UserInfoService userInfoService;

    /**
     * May be null, so onCustomClicks checks it before use and otherwise falls back to phone login.
     */
    public IOneKeyLoginService oneKeyLoginService;

    /**
     * Both branches use request code 1000, the only code onActivityResult handles. The
     * useSsoAuthorize flag picks the intent here and also the result extra read later.
     */
    public final void startAuthorize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15157, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        if (BaseConfigHolder.getInstance().useSsoAuthorize()) {
            // Implicit intent that sends this app's id as target_subid.
            Intent intent = new Intent();
            intent.setAction("tv.danmaku.bili.action.sso.authorize");
            intent.putExtra("target_subid", UpDataModel.getApp_id());
            intent.putExtra("target_appkey", "YOUR_APP_KEY");
            try {
                startActivityForResult(intent, 1000);
            } catch (Throwable e) {
                // Catching Throwable also covers ActivityNotFoundException when nothing can handle
                // the intent, so the user lands on phone login instead of the app crashing.
                Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(this);
            }
        } else {
            Intent intent = new Intent();
            // Explicit component that passes this app's own package name.
            intent.setComponent(new ComponentName("tv.danmaku.bili", "tv.danmaku.bili.activities.login.SSOActivity"));
            intent.putExtra("package_name", getPackageName());
            intent.setAction("tv.danmaku.bili.action.AUTHORIZE");
            try {
                startActivityForResult(intent, 1000);
            } catch (Throwable e) {
                Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(this);
            }
        }

    }


    @Override
    public int initLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15152, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The layout id is resolved by name at runtime rather than from generated R constants.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_oauth_login");
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15153, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        authView = findViewById(ResourceUtil.getId(mContext, "tv_gsc_auth"));
        otherView = findViewById(ResourceUtil.getId(mContext, "tv_gsc_other"));
        closeView = findViewById(ResourceUtil.getId(mContext, "iv_gsc_oauth_close"));
        termsView =  findViewById(ResourceUtil.getId(mContext, "tv_gsc_phone_terms"));
    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15154, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // onCustomClicks below tells these three views apart by comparing resolved ids.
        authView.setOnClickListener(clickListener);
        otherView.setOnClickListener(clickListener);
        closeView.setOnClickListener(clickListener);

        termsView.setOnCheckedListen(new GSCheckTextView.OnCheckedListen() {
            @Override
            public void checked(int indexClick) {
                if (PatchProxy.proxy(new Object[]{indexClick}, this, changeQuickRedirect, false, 15165, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Index 1 only tracks agreement. Indexes 2 and 3 open the first or second protocol
                // URL and track type "1" or "2". Any other index does nothing.
                if (1 == indexClick) {
                    TrackLogger.trackProductWithType("oauth_login", "agree_protocol", EventType.CLICK, null);
                } else if (2 == indexClick) {
                    termsView.openWebContainerFragment(BaseConfigHolder.getInstance().getFirstProtocolUrl());
                    TrackLogger.trackProductWithType("oauth_login", "protocol", EventType.CLICK, new TrackParams().
                            addParam("type", "1").getParams());
                } else if (3 == indexClick) {
                    termsView.openWebContainerFragment(BaseConfigHolder.getInstance().getSecondProtocolUrl());
                    TrackLogger.trackProductWithType("oauth_login", "protocol", EventType.CLICK, new TrackParams().
                            addParam("type", "2").getParams());
                }
            }
        });
    }

    /**
     * Left empty, so no title setup happens on this screen.
     */
    @Override
    public void initTitle() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15151, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Both events are logged after super.onCreate on every creation, including re-creation
        // from saved state.
        TrackLogger.trackProductWithType("oauth_login", "start", EventType.API, null);
        TrackLogger.trackProductWithType("oauth_login", "page", EventType.VIEW, null);
    }

    /**
     * Not calling super swallows the back key, so the user can only leave through the close icon,
     * which calls callback2GameClose.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCustomClicks(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15156, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_auth")) {
            // Authorization is refused until the terms box is checked, with a toast and no
            // tracking of the login click.
            if (!termsView.isChecked()) {
                ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gsc_string_tip_terms")));
                return;
            }
            TrackLogger.trackProductWithType("oauth_login", "login", EventType.CLICK, null);
            startAuthorize();
        } else if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_other")) {
            TrackLogger.trackProductWithType("oauth_login", "other_method", EventType.CLICK, null);

            //判断是否支持一键登录，支持则跳一键登录页面，否则就手机号登录页面
            if (oneKeyLoginService != null && oneKeyLoginService.initOneKeyLogin(this)) {
                //判断是否达到一键登录最大展示次数
                if (oneKeyLoginService.validShowOneKeyLogin(this)) {
                    // Returning here keeps the phone login route below from also opening.
                    oneKeyLoginService.toOneKeyActivity(this);
                    return;
                } else {
                    // Reached when one-key login initialized but validShowOneKeyLogin returned
                    // false.
                    TrackLogger.trackProductWithType("operator_login", "start", EventType.API, new TrackParams().
                            addParam("result", "0").addParam("message", "operator is not available or show count is invalid").getParams());
                }
            } else {
                TrackLogger.trackProductWithType("operator_login", "start", EventType.API, new TrackParams().
                        addParam("result", "0").addParam("message", "switch is null or false").getParams());
            }
            // Reached in both fallback cases: the service is null or fails to initialize, or the
            // show check fails.
            Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(this);
        } else if (view.getId() == ResourceUtil.getId(mContext, "iv_gsc_oauth_close")) {
            TrackLogger.trackProductWithType("oauth_login", "close", EventType.CLICK, null);

            callback2GameClose();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 15160, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes only go to super.
        if (requestCode == 1000) {
            String errorMsg = getString(ResourceUtil.getStringId(mContext,
                    "gsc_string_oauth_tip"));
            // Three failure paths run the same steps: a canceled result, missing data or extras,
            // and a null key. Each tracks result "2", logs "0" and shows the oauth tip toast.
            if (resultCode != Activity.RESULT_CANCELED) {
                if (data != null && data.getExtras() != null) {
                    // The flag is read again here, so if it changes between launch and result, the
                    // wrong extra is read and the key comes back null.
                    String accessKey = BaseConfigHolder.getInstance().useSsoAuthorize() ? data.getExtras().getString("code") : data.getExtras().getString("access_key");
                    if (accessKey == null) {
                        trackData("oauth", false, "5", "2");
                        logData("oauth", "bl_oauth_login", "0", null, "", "");
                        ToastUtils.showToast(errorMsg);
                    } else {
                        logData("oauth", "bl_oauth_login", "1", null, "", "");

                        if (BaseConfigHolder.getInstance().useSsoAuthorize()) {
                            // The login type is "2" for an SSO code and "0" for an access key.
                            mPresenter.login(accessKey, "2");
                        } else {
                            mPresenter.login(accessKey, "0");
                        }

                    }
                } else {
                    trackData("oauth", false, "5", "2");
                    logData("oauth", "bl_oauth_login", "0", null, "", "");
                    ToastUtils.showToast(errorMsg);
                }
            } else {
                trackData("oauth", false, "5", "2");
                logData("oauth", "bl_oauth_login", "0", null, "", "");
                ToastUtils.showToast(errorMsg);
            }
        }
    }

    @Override
    public void showLoginSuccess(UserInfoModel userInfoModel) {
        if (PatchProxy.proxy(new Object[]{userInfoModel}, this, changeQuickRedirect, false, 15162, new Class[]{UserInfoModel.class}, Void.TYPE).isSupported) {
            return;
        }
        trackData("session_change", false, "5", "1");
        // A null userInfoModel would throw NullPointerException here before anything is saved.
        logData("session_change", "bl_oauth_login", "1", userInfoModel, userInfoModel.code, userInfoModel.message);

        // Finishing screens comes before storing the user and notifying the route process; both
        // calls still run after finishAll returns.
        finishAll();

        //保存用户信息
        userInfoService.setUserInfo(userInfoModel);

        routeProcessService.notifyFinish();

    }

    @Override
    public void showLoginError(UserInfoModel userInfoModel) {
        if (PatchProxy.proxy(new Object[]{userInfoModel}, this, changeQuickRedirect, false, 15161, new Class[]{UserInfoModel.class}, Void.TYPE).isSupported) {
            return;
        }
        trackData("session_change", false, "5", "2");
        // The log uses custom_message here, while the success path logs message.
        logData("session_change", "bl_oauth_login", "0", userInfoModel, userInfoModel.code, userInfoModel.custom_message);


        // Codes compare as text, for example "500001". 500001, 500031 and 500051 with a non-empty
        // message are stored and finish the route like a success. 500051 with an empty message
        // falls through to the toast.
        if (TextUtils.equals(String.valueOf(500001), userInfoModel.code)) {
            userInfoService.setUserInfo(userInfoModel);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500031), userInfoModel.code)) {
            userInfoService.setUserInfo(userInfoModel);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500051), userInfoModel.code) && !TextUtils.isEmpty(userInfoModel.message)) {
            userInfoService.setUserInfo(userInfoModel);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500101), userInfoModel.code)) {
            // Passes the whole model as a parcelable extra to the unregister waiting-period page,
            // without finishing this screen.
            Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity")
                    .withParcelable("model", userInfoModel)
                    .navigation();
        } else {
            // Any unmatched code only shows custom_message and leaves the user on this screen.
            ToastUtils.showToast(userInfoModel.custom_message);
        }
    }

    @Override
    public void setPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.setPresenter runs before mPresenter is replaced; bindView comes last, after page
        // and service names are set.
        super.setPresenter();
        mPresenter = new OAuthLoginPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.bindView(this);
    }

    /**
     * Builds a map with type set to serviceId. It adds result only when name is "session_change",
     * then forwards to the six-argument overload with "3". For example, trackData("oauth", false,
     * "5", "2") sends {type=5} and drops the "2". trackData("session_change", false, "5", "1")
     * sends {type=5, result=1}.
     */
    public final void trackData(String name, boolean isSuccess, String serviceId, String result) {
        // The boolean goes to the proxy boxed as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{name, new Byte(isSuccess ? (byte) 1 : (byte) 0), serviceId, result}, this, changeQuickRedirect, false, 15163, new Class[]{String.class, Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> map = new HashMap();
        map.put("type", serviceId);
        if (TextUtils.equals(name, "session_change")) {
            map.put("result", result);
        }
        trackData("gsc_oauth_login_library", "bl_oauth_login", name, isSuccess, "3", map);
    }
}
