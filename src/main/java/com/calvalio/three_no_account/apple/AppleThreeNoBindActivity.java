/*
 * Collects a phone number and country code for binding and asks the presenter to send an SMS code.
 * The code is only requested after the terms box is checked. setPresenter attaches this activity
 * as the presenter's view, so the result arrives in onSmsCodeSent or onSmsCodeError. On success
 * the activity opens the SMS-code page, passing the number, the selected country id, the returned
 * captcha key and the userInfo it received. The country list from CountryManager is shared by the
 * label, the popup and both send paths through selectedCountryIndex.
 */
package com.calvalio.three_no_account.apple;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.area.CountryManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.PopWindowUtils;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.three_no_account.model.SmsResModel;
import com.calvalio.three_no_account.mvp.ThreeNoPhoneBindPresenter;
import com.calvalio.three_no_account.mvp.ThreeNoPhoneBindView;

/**
 * 苹果三无账号绑定手机号
 */
public class AppleThreeNoBindActivity extends BaseActivity<ThreeNoPhoneBindPresenter>
        implements ThreeNoPhoneBindView {
    private EditText phoneInput;
    private RelativeLayout areaLayout;
    private TextView areaText;
    private TextView codeButton;
    private GSCheckTextView termsCheck;
    /**
     * Index into CountryManager's country list. It starts at 0 to match the entry initData shows,
     * and the popup callback changes it.
     */
    private int selectedCountryIndex = 0;
    private ImageView closeIcon, logoIcon,backIcon;
    private LinearLayout smallTitleLayout;
    private TextView smallTitleText;
    protected UserInfoModel userInfo;//透传的参数

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_apple_no_three");
    }

    @Override
    public void initView() {
        phoneInput = findViewById(ResourceUtil.getId(mContext, "et_gsc_apple_phone"));
        areaLayout = findViewById(ResourceUtil.getId(mContext, "rl_gsc_apple_area"));
        areaText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_apple_area"));
        codeButton = findViewById(ResourceUtil.getId(mContext, "tv_gsc_apple_code"));
        termsCheck = findViewById(ResourceUtil.getId(mContext, "tv_gsc_apple_terms"));
        backIcon = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeIcon = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoIcon = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallTitleLayout = findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        smallTitleText = findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void initEvent() {
        /* 点击事件初始化 */
        areaLayout.setOnClickListener(clickListener);
        codeButton.setOnClickListener(clickListener);
        closeIcon.setOnClickListener(clickListener);
        backIcon.setOnClickListener(clickListener);

        initData();
    }

    @Override
    public void initTitle() {
        /* 标题初始化处理 */
        logoIcon.setVisibility(View.GONE);
        smallTitleLayout.setVisibility(View.VISIBLE);
        smallTitleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_apple_phone"));
    }

    /**
     * Assumes the country list has at least one entry, since get(0) throws on an empty list. The
     * label is the prefix string followed by that entry's country_id.
     */
    private void initData() {
        String placeText = getString(ResourceUtil.getStringId(mContext, "gsc_string_add"))
                + CountryManager.getInstance().getCountryList().get(0).country_id;
        areaText.setText(placeText);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCustomClicks(View view) {
        if (view.getId() == ResourceUtil.getId(mContext, "rl_gsc_apple_area")) {
            // The popup lists the same country list. Picking an entry stores its index and
            // rebuilds the label in the same format as initData, so the label and the code sent
            // later stay in step.
            PopWindowUtils.getInstance().makePopupWindowForCity(mContext, CountryManager.getInstance().getCountryList(), 311, 204)
                    .showLocationWithAnimation(mContext, areaLayout, -17, -58,
                            ResourceUtil.getStyleId(mContext, "gsc_pop_anim"
                            )).setOnClickListener(new PopWindowUtils.OnClickListener() {
                @Override
                public void click(int index) {
                    selectedCountryIndex = index;
                    String placeText = getString(ResourceUtil.getStringId(mContext, "gsc_string_add"))
                            + CountryManager.getInstance().getCountryList().get(index).country_id;
                    areaText.setText(placeText);
                }
            });
        } else if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_apple_code")) {
            // With the terms box unchecked, only a toast is shown and no request is made.
            if (!termsCheck.isChecked()) {
                ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_tip_terms")));
            } else {
                // "bind_tel" is the purpose passed to the presenter. The raw input text is sent
                // with no local check, together with the country id at selectedCountryIndex.
                mPresenter.sendSmsCode("bind_tel", phoneInput.getText().toString(),
                        CountryManager.getInstance().getCountryList().get(selectedCountryIndex).country_id
                );
            }
        } else if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            callback2GameClose();
        } else if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            // The title back icon goes through onBackPressed, which only defers to the superclass.
            onBackPressed();
        }
    }

    @Override
    public void setPresenter() {
        // The superclass setup runs first, then the presenter gets the page and service names
        // before this view is attached to receive callbacks.
        super.setPresenter();
        mPresenter = new ThreeNoPhoneBindPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.attachBindView(this);
    }

    // -------------------------------接口回调------------------------------------//

    @Override
    public void onSmsCodeSent(SmsResModel data) {
        // Logs the send with status "1" and the server's code and message, then shows the
        // sent-code toast.
        logData("sms", "phone_bind", "1", null,
                data.code, data.message
        );
        ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_tip")));
        // The phone text is read again when the response arrives, so it reflects the field's
        // content at that moment. The captcha key from the response and the forwarded userInfo let
        // the next page finish the bind.
        Router.getInstance().build("/gsc_three_no_account_library/AppleThreeNoSMSCodeActivity")
                .withString("mobile", phoneInput.getText().toString())
                .withString("country_code",
                        CountryManager.getInstance().getCountryList().get(selectedCountryIndex).country_id
                )
                .withString("captcha_key", data.captcha_key)
                .withParcelable("model", userInfo)
                .navigation(this);
    }

    /**
     * Failures are logged with status "0", using custom_message both in the log and in the toast
     * shown to the user.
     */
    @Override
    public void onSmsCodeError(SmsResModel data) {
        logData("sms", "phone_bind", "0", null,
                data.code, data.custom_message
        );
        ToastUtils.showToast(data.custom_message);
    }

    @Override
    public void onBindSuccess(UserInfoModel data) {

    }

    @Override
    public void onBindError(UserInfoModel data) {

    }
}
