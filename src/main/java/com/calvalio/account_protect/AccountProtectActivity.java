/*
 * Shows the account protection screen for the logged-in user: name, avatar, bound phone and email
 * rows, and whether a password is set. setPresenter reads the user from UserInfoUtils.isLogin,
 * fills the header and asks AccountProtectPresenter to load account data, which comes back through
 * showAccountInfo or showAccountInfoError. Those callbacks store mobile, email and password and
 * set row visibility, and the password button then uses the stored values to route to the password
 * screen. setPresenter writes to views found in initView, so it relies on initView having run
 * first.
 */
package com.calvalio.account_protect;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.imageloader.ImageLoader;
import com.base.router.launcher.Router;
import com.calvalio.account_protect.mvp.AccountProtectPresenter;
import com.calvalio.account_protect.mvp.AccountProtectView;
import com.calvalio.account_protect.mvp.modle.AccountProtectResModle;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.CommonDialog;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.base.widget.GSRoundImageView;

public class AccountProtectActivity extends BaseActivity<AccountProtectPresenter> implements AccountProtectView {

    /**
     * Title-bar views: initTitle hides the logo and back icon and shows the small text title
     * instead.
     */
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView titleLogo;
    public LinearLayout smallTitleLayout;
    public TextView smallTitleText;
    /**
     * Set once in setPresenter; when it is null or has an empty uid, no account data is loaded and
     * the password button does nothing.
     */
    public UserInfoModel userInfo;

    public TextView changeAccountText;
    public TextView userNameText;
    public GSRoundImageView userAvatar;
    public TextView userMobileText;
    public TextView userEmailText;
    public TextView updatePwdText;
    public TextView updatePwdButton;
    public LinearLayout bindEmailLayout;
    public LinearLayout bindPhoneLayout;
    public LinearLayout setPwdLayout;

    /**
     * Copied from the server response in showAccountInfo; they stay null until a load succeeds,
     * and an error keeps whatever values were there before.
     */
    public String mobile;
    public String email;
    public String password;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext,"gsc_activity_account_protection");
    }

    /**
     * Left empty, so the back key does nothing; the screen is left only through the close button
     * or the change-account confirmation.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void initTitle() {
        titleLogo.setVisibility(View.GONE);
        smallTitleLayout.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the back icon's space in the title bar while hiding it.
        backButton.setVisibility(View.INVISIBLE);
        smallTitleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_account_protection"));
    }

    @Override
    public void initView() {
        updatePwdButton = findViewById(ResourceUtil.getId(mContext, "tv_gs_account_pro_update_pwd"));
        backButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        titleLogo = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallTitleLayout = findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        smallTitleText = findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));

        changeAccountText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_account_change"));
        userNameText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_userName"));
        userAvatar = findViewById(ResourceUtil.getId(mContext, "gv_userImage"));
        userMobileText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_userMobile"));
        userEmailText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_userEmail"));

        updatePwdText = findViewById(ResourceUtil.getId(mContext, "tv_gs_account_pro_update_pwd_text"));

        bindEmailLayout = findViewById(ResourceUtil.getId(mContext, "ll_gsc_bandEmail"));
        bindPhoneLayout = findViewById(ResourceUtil.getId(mContext, "ll_gsc_bandPhone"));
        setPwdLayout = findViewById(ResourceUtil.getId(mContext, "ll_gsc_setPwd"));

    }

    @Override
    public void initEvent() {
        updatePwdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route needs a uid and at least one contact: mobile empty with email set
                // still navigates, but both empty returns without leaving the screen.
                if (userInfo == null
                        || TextUtils.isEmpty(userInfo.uid)
                        || (TextUtils.isEmpty(mobile) && TextUtils.isEmpty(email))) {
                    return;
                }
                // The uid, mobile and email are passed as string extras, so the password screen
                // gets the values from the last successful load.
                Router.getInstance().build("/gsc_pwd_modify_library/ModifyPwdSelectActivity")
                        .withString("uid", userInfo.uid)
                        .withString("mobile", mobile)
                        .withString("email", email)
                        .navigation(AccountProtectActivity.this);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button reports code "6005" through callbackGameAccountProtectClose.
                finishWithCancel(AccountProtectActivity.this, "6005", "账号保护取消操作");
            }
        });

        changeAccountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Touching outside the dialog does not close it, and the listener fires only for
                // the two ids passed as the last arguments.
                CommonDialog.showDialog(AccountProtectActivity.this, ResourceUtil.getLayoutId(AccountProtectActivity.this, "gsc_login_out"))
                        .setOnTouchOutside(false).setViewListener(new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int viewId) {
                        if (viewId == ResourceUtil.getId(AccountProtectActivity.this, "tv_gs_dialog_login_out_submit")) {
                            // Stored users and the held user are logged out before "6003" is
                            // reported, so the game sees no login when it asks the user to log in.
                            UserDbManager.getInstance().logoutAll();
                            ((UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation()).setUserInfo(null);
                            finishWithRelogin(AccountProtectActivity.this, "6003", "需要重新登录");

                            dialog.cancel();

                        } else if (viewId == ResourceUtil.getId(AccountProtectActivity.this, "tv_gs_dialog_login_out_cancel")) {
                            // Cancel only closes the dialog and leaves the login state as it was.
                            dialog.cancel();
                        }
                    }
                }, ResourceUtil.getId(AccountProtectActivity.this, "tv_gs_dialog_login_out_submit"), ResourceUtil.getId(AccountProtectActivity.this, "tv_gs_dialog_login_out_cancel"));
            }
        });
    }

    /**
     * Both static helpers forward to the same callback unchanged; only the code and message their
     * callers pass differ.
     */
    public static void finishWithCancel(AccountProtectActivity activity, String code, String message) {
        activity.callbackGameAccountProtectClose(code, message);
    }

    public static void finishWithRelogin(AccountProtectActivity activity, String code, String message) {
        activity.callbackGameAccountProtectClose(code, message);
    }

    /**
     * The presenter gets the page and service names before attachAccountView, because attaching
     * copies them onto the model.
     */
    @Override
    public void setPresenter() {
        super.setPresenter();
        mPresenter = new AccountProtectPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.attachAccountView(this);

        // isLogin returns the current user model, or null when nobody is logged in.
        userInfo = UserInfoUtils.isLogin();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.uid)) {
            // When uname is empty the uid is shown as the display name instead.
            userNameText.setText(TextUtils.isEmpty(userInfo.uname) ? userInfo.uid : userInfo.uname);
            ImageLoader.a(mContext)
                    .a(userInfo.face)
                    .a(ResourceUtil.getDrawableId(mContext, "gsc_default_head"))
                    .a(userAvatar);
            // The request is asynchronous, so the rows keep their layout state until one of the
            // view callbacks runs.
            mPresenter.loadAccountInfo(userInfo.uid);

            // For a login type that isNoTourist rejects, all three rows are hidden here. A later
            // successful load resets them from the response.
            if (!UserInfoUtils.isNoTourist(userInfo.login_type)) {
                bindEmailLayout.setVisibility(View.INVISIBLE);
                bindPhoneLayout.setVisibility(View.INVISIBLE);
                setPwdLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void showAccountInfo(AccountProtectResModle accountProtectResModle) {
        // These values are kept in fields so the password button can pass them on later.
        mobile = accountProtectResModle.acct_tel;
        email = accountProtectResModle.acct_email;
        password = accountProtectResModle.acct_pwd;

        // All rows are made visible first, then hidden for each missing field. Mobile empty with
        // email set hides only the phone row, and both empty hide all three rows.
        bindEmailLayout.setVisibility(View.VISIBLE);
        bindPhoneLayout.setVisibility(View.VISIBLE);
        setPwdLayout.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(mobile)) {
            bindPhoneLayout.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isEmpty(email)) {
            bindEmailLayout.setVisibility(View.INVISIBLE);
        }
        // The password row is hidden only in this case, when neither contact exists.
        if (TextUtils.isEmpty(email) && TextUtils.isEmpty(mobile)) {
            bindEmailLayout.setVisibility(View.INVISIBLE);
            bindPhoneLayout.setVisibility(View.INVISIBLE);
            setPwdLayout.setVisibility(View.INVISIBLE);
        }

        // An empty password picks the setup/set strings for the label and button, and a non-empty
        // one picks seton/modify.
        updatePwdText.setText(getString(
                ResourceUtil.getStringId(
                        this,
                        TextUtils.isEmpty(password) ? "gsc_string_account_pwd_setup" : "gsc_string_account_pwd_seton")));
        updatePwdButton.setText(getString(
                ResourceUtil.getStringId(
                        this,
                        TextUtils.isEmpty(password) ? "gsc_string_account_pwd_set" : "gsc_string_account_pwd_modify")));

        userMobileText.setText(TextUtils.isEmpty(mobile) ? "" : mobile);
        // An empty mobile clears the phone text, while an empty email shows the band_band string
        // in place of an address.
        userEmailText.setText(TextUtils.isEmpty(email) ? getString(ResourceUtil.getStringId(this, "gsc_string_account_pwd_band_band")) : email);
    }

    @Override
    public void showAccountInfoError(AccountProtectResModle accountProtectResModle) {
        // Any load failure hides the three rows.
        bindEmailLayout.setVisibility(View.INVISIBLE);
        bindPhoneLayout.setVisibility(View.INVISIBLE);
        setPwdLayout.setVisibility(View.INVISIBLE);
    }
}
