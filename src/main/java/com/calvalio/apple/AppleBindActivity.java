/*
 * Phone-binding screen for Apple login. It shows a default area code, lets the user pick another
 * country from a popup, asks AppleLoginPresenter to send an SMS code, and on success opens
 * AppleSMSCodeActivity with the phone, country id, captcha key and the incoming userInfo.
 * selectedCountryIndex is the state shared by the popup, the SMS request and the navigation, so
 * all three use the same entry of CountryManager's country list.
 */
package com.calvalio.apple;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.login_failure.model.SmsResModel;
import com.calvalio.apple.mvp.AppleLoginPresenter;
import com.calvalio.apple.mvp.AppleSmsView;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.area.CountryManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.PopWindowUtils;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.widget.GSCheckTextView;

public class AppleBindActivity extends BaseActivity<AppleLoginPresenter> implements AppleSmsView {

    public EditText phoneInput;
    public RelativeLayout areaLayout;
    public TextView areaText;
    public TextView codeText;
    public GSCheckTextView termsCheck;
    public ImageView backImage;//返回图标
    public ImageView closeImage;//关闭图标
    public ImageView logoImage;//标题logo
    public LinearLayout smallTitleLayout;
    public TextView smallTitleText;
    public UserInfoModel userInfo;
    /**
     * Index into CountryManager's country list. It starts at 0 to match the code initData shows,
     * so sending without opening the popup uses the first country.
     */
    public int selectedCountryIndex = 0;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_apple_bind");
    }

    @Override
    public void initView() {
        phoneInput = findViewById(ResourceUtil.getId(mContext, "et_gsc_apple_phone"));
        areaLayout = findViewById(ResourceUtil.getId(mContext, "rl_gsc_apple_area"));
        areaText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_apple_area"));
        codeText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_apple_code"));
        termsCheck = findViewById(ResourceUtil.getId(mContext, "tv_gsc_apple_terms"));
        backImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallTitleLayout = findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        smallTitleText = findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void initEvent() {
        areaLayout.setOnClickListener(clickListener);
        codeText.setOnClickListener(clickListener);
        closeImage.setOnClickListener(clickListener);
        backImage.setOnClickListener(clickListener);
        // initData writes into areaText, so it relies on initView having already assigned the
        // views.
        initData();
    }

    public final void initData() {
        //设置默认区号
        String countryCode = getString(ResourceUtil.getStringId(mContext, "gsc_string_add"))
                + CountryManager.getInstance().getCountryList().get(0).country_id;
        areaText.setText(countryCode);
    }

    @Override
    public void initTitle() {
        logoImage.setVisibility(View.GONE);
        smallTitleLayout.setVisibility(View.VISIBLE);
        smallTitleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_apple_phone"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCustomClicks(View view) {
        // Views are matched by ids resolved from resource names at runtime. Each branch therefore
        // compares against ResourceUtil.getId and not against compile-time constants.
        if (view.getId() == ResourceUtil.getId(this.mContext,"rl_gsc_apple_area")) {//选择区号布局
            // The popup lists the same country list that selectedCountryIndex indexes and is
            // anchored to areaLayout. Its item listener is attached after the popup is shown.
            PopWindowUtils.getInstance()
                    .makePopupWindowForCity(mContext, CountryManager.getInstance().getCountryList(), 311, 204)
                    .showLocationWithAnimation(mContext, areaLayout, -17, -58, ResourceUtil.getStyleId(mContext, "gsc_pop_anim"))
                    .setOnClickListener(new PopWindowUtils.OnClickListener() {
                        @Override
                        public void click(int position) {
                            // Recording the position keeps the request and the navigation
                            // consistent. After picking position 2, both the SMS request and
                            // onSmsSuccess read list.get(2).country_id.
                            selectedCountryIndex = position;
                            String areaCode = getString(ResourceUtil.getStringId(mContext, "gsc_string_add"))
                                    + CountryManager.getInstance().getCountryList().get(position).country_id;
                            areaText.setText(areaCode);
                        }
                    });

        } else if (view.getId() == ResourceUtil.getId(this.mContext,"tv_gsc_apple_code")) {//获取验证码
            // Sends the type "login", the untrimmed phone text, the chosen country id and the
            // terms checkbox state. The checkbox is passed along here, not enforced.
            mPresenter.sendSmsCode("login", phoneInput.getText().toString(),
                    CountryManager.getInstance().getCountryList().get(selectedCountryIndex).country_id,
                    termsCheck.isChecked());
        } else if (view.getId() == ResourceUtil.getId(this.mContext,"iv_gs_title_close")) {
            // Close leaves through callback2GameClose, while back goes through onBackPressed, the
            // same path as the hardware back key.
            callback2GameClose();
        } else if (view.getId() == ResourceUtil.getId(this.mContext,"iv_gs_title_back")) {
            onBackPressed();
        }
    }

    @Override
    public void setPresenter() {
        super.setPresenter();
        // The presenter is created after super.setPresenter and gets the page and service names
        // before attachBindView, so it is configured before the view is attached.
        mPresenter = new AppleLoginPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.attachBindView(this);
    }

    @Override
    public void onSmsSuccess(SmsResModel smsModel) {
        // Success is logged as "1" with the server message, while failure is logged as "0" with
        // custom_message.
        logData("sms", "apple_bind", "1", null, smsModel.code, smsModel.message);
        ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_tip")));
        // The phone number is read again from the input at this moment, so edits made after
        // sending are carried forward. userInfo is passed on under the same "model" key this
        // screen was given it.
        Router.getInstance().build("/gsc_apple_library/AppleSMSCodeActivity")
                .withString("mobile", phoneInput.getText().toString())
                .withString("country_code", CountryManager.getInstance().getCountryList().get(selectedCountryIndex).country_id)
                .withString("captcha_key", smsModel.captcha_key)
                .withParcelable("model", userInfo)
                .navigation(this);
    }

    @Override
    public void onSmsFailure(SmsResModel smsModel) {
        logData("sms", "apple_bind", "0", null, smsModel.code, smsModel.custom_message);
        ToastUtils.showToast(smsModel.custom_message);
    }

    /**
     * Both user-info callbacks do nothing; this screen acts only on SMS results.
     */
    @Override
    public void onUserInfoSuccess(UserInfoModel userInfo) {
    }

    @Override
    public void onUserInfoFailure(UserInfoModel userInfo) {
    }

}
