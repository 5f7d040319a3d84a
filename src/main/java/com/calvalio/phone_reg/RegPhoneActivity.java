/*
 * First screen of phone registration: the user picks a country code from a popup, types a number
 * and ticks the terms box, then asks for an SMS code. A click on the send-code view passes the
 * number, the selected country's id and the checkbox state to PhoneRegPresenter, which answers
 * through onSmsSuccess or onSmsFailure. On success the screen routes to the SMS code screen with
 * the mobile number, country code and captcha_key. selectedCountryIndex is shared between the area
 * popup, the send request and the success navigation. initTitle and initEvent use the views bound
 * in initView, so they depend on it having run first.
 */
package com.calvalio.phone_reg;

import android.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.BaseConfigHolder;
import com.calvalio.base.area.CountryManager;
import com.calvalio.base.area.CountryModel;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.utils.PopWindowUtils;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.login_failure.model.SmsResModel;
import com.calvalio.phone_reg.mvp.PhoneRegPresenter;
import com.calvalio.phone_reg.mvp.PhoneRegView;

import java.util.HashMap;

/**
 * 手机号码注册界面
 */
public class RegPhoneActivity extends BaseActivity<PhoneRegPresenter>
        implements PhoneRegView {

    /**
     * 注册协议view
     */
    private GSCheckTextView termsCheckText;

    /**
     * 手机号码输入框
     */
    private EditText phoneEdit;
    /**
     * 手机区号
     */
    private TextView areaText;
    /**
     * 获取验证码
     */
    private TextView sendCodeText;
    /**
     * 返回按钮
     */
    private ImageView backButton;
    /**
     * 关闭按钮
     */
    private ImageView closeButton;
    /**
     * 标题栏
     */
    private ImageView logoImage;
    /**
     * 小标题布局
     */
    private LinearLayout smallTitleLayout;
    /**
     * Text inside the small title layout, filled in by initTitle.
     */
    private TextView smallTitleText;
    /**
     * 选择地区布局
     */
    private RelativeLayout areaLayout;

    /**
     * 选择地区的index
     */
    private int selectedCountryIndex = 0;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_reg_phone");
    }

    @Override
    public void setPresenter() {
        super.setPresenter();
        // mPresenter is only assigned here, so the send-code click needs this method to have run;
        // page and service names are set before the view is bound.
        mPresenter = new PhoneRegPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.bindView(this);
    }

    @Override
    public void initView() {
        // Two events are logged each time the views are bound: a registration start and a page
        // view.
        TrackLogger.track("register", "start", EventType.API, null);
        TrackLogger.track("register", "page", EventType.VIEW, null);

        termsCheckText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_reg_terms"));

        phoneEdit = findViewById(ResourceUtil.getId(mContext, "et_gsc_reg_num"));
        areaText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_reg_area"));
        sendCodeText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_phone_reg_code"));
        backButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallTitleLayout = findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        smallTitleText = findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
        areaLayout = findViewById(ResourceUtil.getId(mContext, "rl_gsc_area_reg"));
    }

    @Override
    public void initTitle() {
        logoImage.setVisibility(View.GONE);
        smallTitleLayout.setVisibility(View.VISIBLE);
        smallTitleText.setText(
                ResourceUtil.getStringId(mContext, "gsc_string_reg_phone")
        );
    }

    @Override
    public void initEvent() {
        sendCodeText.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        areaLayout.setOnClickListener(clickListener);

        termsCheckText.setOnCheckedListen(new GSCheckTextView.OnCheckedListen() {
            @Override
            public void checked(int position) {
                // Positions map to terms links unevenly: 2 opens type 2 and logs "2", 3 opens type
                // 1 and logs "1", 4 opens type 3 and logs "3"; position 1 is the checkbox itself,
                // and other positions do nothing.
                switch (position) {
                    case 1:
                        trackData("checkbox", true, "", "");
                        break;
                    case 2:
                        openWebContainer(BaseConfigHolder.getInstance().getTermsUrlType2());
                        trackData("userterms", true, "", "2");
                        break;
                    case 3:
                        openWebContainer(BaseConfigHolder.getInstance().getTermsUrlType1());
                        trackData("userterms", true, "", "1");
                        break;
                    case 4:
                        openWebContainer(BaseConfigHolder.getInstance().getTermsUrlType3());
                        trackData("userterms", true, "", "3");
                        break;
                    default:

                        break;
                }
            }
        });

        // The area label is filled in only after all listeners are set.
        initData();
    }

    /**
     * Shows the first country, matching the default selectedCountryIndex of 0; an empty country
     * list makes get(0) throw.
     */
    private void initData() {
        String country = getString(ResourceUtil.getStringId(mContext, "gsc_string_add"))
                + CountryManager.getInstance().getCountryList().get(0).country_id;
        areaText.setText(country);
    }

    @Override
    public void onCustomClicks(View v) {
        // Views are matched by resolving resource ids by name on each click. The send request uses
        // the raw, untrimmed text of the phone field.
        if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_phone_reg_code")) {
            // 获取 验证码
            mPresenter.sendVerifyCode("login",
                    phoneEdit.getText().toString(),
                    CountryManager.getInstance().getCountryList().get(selectedCountryIndex).country_id,
                    termsCheckText.isChecked()
            );
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            // Routed through onBackPressed so the "return" event is logged for both the title
            // button and the system back key.
            onBackPressed();
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            trackData("close", true, "", "");
            callback2GameClose();
        } else if (v.getId() == ResourceUtil.getId(mContext, "rl_gsc_area_reg")) {
            // The popup lists the same CountryManager list, so the clicked index i points to the
            // same entry later read at send time.
            PopWindowUtils.getInstance()
                    .makePopupWindowForCity(mContext,
                            CountryManager.getInstance().getCountryList(), PopWindowUtils.with, 250)
                    .showLocationWithAnimation(mContext, areaLayout, -17, -58,
                            ResourceUtil.getStyleId(mContext, "gsc_pop_anim")
                    )
                    .setOnClickListener(new PopWindowUtils.OnClickListener() {
                        @Override
                        public void click(int i) {
                            // The index and the label are updated together so the shown code and
                            // the code that is sent stay the same.
                            selectedCountryIndex = i;
                            String country = getString(ResourceUtil.getStringId(mContext, "gsc_string_add"))
                                    + CountryManager.getInstance().getCountryList().get(i).country_id;
                            areaText.setText(country);
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logged after the base handling has run.
        trackData("return", true, "", "");
    }

    private void openWebContainer(String url) {
        try {
            // The router returns an Object that is cast to DialogFragment; all flags are passed as
            // strings such as "true".
            DialogFragment fragment = (DialogFragment) Router.getInstance().build("/gsc_web/ContainerFragment")
                    .withString("url", url)
                    .withString("auto_params", String.valueOf(true))
                    .withString("enable_close", String.valueOf(true))
                    .withString("toolbar", String.valueOf(true))
                    .withString("web_size", "1")
                    .withString("container_input_method_ifx", "false")
                    .navigation();
            // Any failure in routing, casting or showing is caught and ignored, so a terms link
            // may then open nothing.
            fragment.show(getFragmentManager(), "WebContainerFragment");
        } catch (Throwable e) {

        }

    }

    /**
     * 发送验证码 - 成功
     */
    @Override
    public void onSmsSuccess(SmsResModel respModel) {
        // Success logs result "1" with the server code and message.
        logData("reg_sms", "phone_login", "1", null, respModel.code, respModel.message);
        // The next screen reads the phone field and selectedCountryIndex as they are when the
        // reply arrives, not when the request was sent.
        ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_tip")));
        // 跳转到 短信验证码 界面
        Router.getInstance().build("/gsc_phone_reg_library/RegSmsCodeActivity")
                .withString("mobile", phoneEdit.getText().toString())
                .withString("country_code",
                        CountryManager.getInstance().getCountryList().get(selectedCountryIndex).country_id)
                .withString("captcha_key", respModel.captcha_key)
                .navigation(RegPhoneActivity.this);
    }

    /**
     * 发送验证码 - 失败
     */
    @Override
    public void onSmsFailure(SmsResModel respModel) {
        // Failure logs and shows custom_message rather than message.
        logData("reg_sms", "phone_login", "0", null, respModel.code, respModel.custom_message);
        ToastUtils.showToast(respModel.custom_message);
    }

    /**
     * 注册and登录 - 成功
     */
    @Override
    public void onRegisterSuccess(UserInfoModel respModel) {

    }

    /**
     * 注册and登录 - 失败
     */
    @Override
    public void onRegisterFailure(UserInfoModel respModel) {

    }

    /**
     * Extras depend on the event: "register_result" puts errorMsg under "result", "userterms" puts
     * loginWay under "type", and other events send an empty map. For example,
     * trackData("userterms", true, "", "2") sends {type=2}.
     */
    private void trackData(String eventName, boolean isSuccess, String errorMsg, String loginWay) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.equals(eventName, "register_result")) {
            map.put("result", errorMsg);
        }
        if (TextUtils.equals(eventName, "userterms")) {
            map.put("type", loginWay);
        }
        // Hands off to the base overload with the library name, "register" and "3" fixed for every
        // event from this screen.
        trackData("gsc_phone_reg_library", "register",
                eventName, isSuccess, "3", map);
    }
}
