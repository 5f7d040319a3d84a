/*
 * Screen where the user enters a phone number and an SMS code to bind that phone to the account
 * held in userInfo. Views are registered with the inherited clickListener, and onCustomClicks
 * dispatches by view id to send a code request or a bind request to the presenter, always using
 * the country at countryIndex in CountryManager's list. Results come back through the
 * ThreeNoPhoneBindView callbacks. A successful code request stores its SmsResModel, whose
 * captcha_key goes with the later bind, and starts a 60-second countdown that keeps the get-code
 * button unclickable. A successful bind opens the success screen with the returned user.
 */
package com.calvalio.three_no_account;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.facade.annotation.Autowired;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.area.CountryManager;
import com.calvalio.base.area.CountryModel;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.utils.PopWindowUtils;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.three_no_account.model.SmsResModel;
import com.calvalio.three_no_account.mvp.ThreeNoPhoneBindPresenter;
import com.calvalio.three_no_account.mvp.ThreeNoPhoneBindView;

public class ThreeNoPhoneActivity extends BaseActivity<ThreeNoPhoneBindPresenter> implements ThreeNoPhoneBindView {

    /**
     * Filled from the "model" intent extra by the injector class in this package, which is why the
     * field is not private; its access_key and uid are sent with every bind request.
     */
    @Autowired
    UserInfoModel userInfo;
    private EditText phoneEditText;
    private EditText smsCodeEditText;
    private RelativeLayout areaLayout;
    private TextView areaText;
    private TextView getCodeText;
    private TextView nextText;
    private ImageView backImage;
    private ImageView closeImage;
    private ImageView logoImage;
    private LinearLayout smallLogoLayout;
    private TextView smallTitleText;
    /**
     * Null before any code request and after a failed one; in both cases the bind request sends an
     * empty captcha key.
     */
    private SmsResModel smsResModel;
    /**
     * Starts at 0 to match the country that initData displays; the area popup updates it, and both
     * presenter calls read the country at this position.
     */
    private int countryIndex = 0;
    /**
     * Makes the input event fire once per activity instance, not once per keystroke.
     */
    private boolean inputTracked = false;

    /**
     * Reads views found in initView, so it must run after initView or these fields are still null.
     */
    @Override
    public void initTitle() {
        logoImage.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        // This int overload of setText treats the value as a string resource id.
        smallTitleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_bind_safe_phone"));
    }

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_three_no_bind");
    }

    @Override
    public void initView() {
        phoneEditText = findViewById(ResourceUtil.getId(mContext, "et_gsc_three_phone"));
        smsCodeEditText = findViewById(ResourceUtil.getId(mContext, "et_gsc_sms_three_code"));
        areaLayout = findViewById(ResourceUtil.getId(mContext, "rl_gsc_three_no_area"));
        areaText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_three_area"));
        getCodeText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_sms_get_three_code"));
        nextText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_three_no_next"));
        backImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallLogoLayout = findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        smallTitleText = findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
        // Only afterTextChanged does work; the other two callbacks are required by the interface.
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Track only the first input into the phone field
                if (!inputTracked){
                    inputTracked = true;
                    TrackLogger.trackProductWithType("triple_no", "input_num",
                                                     EventType.CLICK, null);
                }
            }
        });
    }

    @Override
    public void initEvent() {
        areaLayout.setOnClickListener(clickListener);
        backImage.setOnClickListener(clickListener);
        closeImage.setOnClickListener(clickListener);
        getCodeText.setOnClickListener(clickListener);
        nextText.setOnClickListener(clickListener);
        // Runs after initView, since it writes to areaText.
        initData();
    }

    /**
     * Shows the prefix string followed by the first country's country_id; get(0) throws
     * IndexOutOfBoundsException if the country list is empty.
     */
    private void initData() {
        String codeStr = getString(ResourceUtil.getStringId(mContext, "gsc_string_add"))
                         + CountryManager.getInstance().getCountryList().get(0).country_id;
        areaText.setText(codeStr);
    }

    @Override
    public void onCustomClicks(View v) {
        // Each branch resolves its id by name at click time and compares it with the clicked
        // view's id.
        if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_sms_get_three_code")) {
            TrackLogger.trackProductWithType("triple_no", "send_verify_code",
                                             EventType.CLICK, null);
            // The phone text is sent as typed, with no check here; the "bind_tel" value and the
            // chosen country go with it.
            mPresenter.sendSmsCode("bind_tel", phoneEditText.getText().toString(),
                                   CountryManager.getInstance()
                                           .getCountryList()
                                           .get(countryIndex).country_id);
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            finish();
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            this.callback2GameClose();
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_three_no_next")) {
            TrackLogger.trackProductWithType("triple_no", "next_step",
                                             EventType.CLICK, null);
            // Sends the typed code together with the captcha_key from the last successful code
            // request, or an empty string if there was none or it failed.
            mPresenter.bindPhone(userInfo.access_key, userInfo.uid, phoneEditText.getText().toString(),
                                 CountryManager.getInstance()
                                         .getCountryList()
                                         .get(countryIndex).country_id, smsResModel != null ? smsResModel.captcha_key
                                                                                            : "",
                                 smsCodeEditText.getText()
                                         .toString());
        } else if (v.getId() == ResourceUtil.getId(mContext, "rl_gsc_three_no_area")) {
            // Opens a popup listing every country; picking a row sets countryIndex and relabels
            // the area text, so later code and bind requests use that country.
            PopWindowUtils.getInstance()
                    .makePopupWindowForCity(mContext, CountryManager.getInstance()
                            .getCountryList(), 311, 240).showLocationWithAnimation(mContext,
                                                                      areaLayout, -17, -58, ResourceUtil.getStyleId(mContext,
                                                                                                                    "gsc_pop_anim")).setOnClickListener(
                    new PopWindowUtils.OnClickListener() {
                        @Override
                        public void click(int position) {
                            countryIndex = position;
                            String codeStr = getString(ResourceUtil.getStringId(mContext, "gsc_string_add"))
                                             + CountryManager.getInstance()
                                                     .getCountryList()
                                                     .get(position).country_id;
                            areaText.setText(codeStr);
                        }
                    });
        }
    }

    /**
     * Counts 60000 ms in 1000 ms ticks; for example, 45300 ms left shows "45s".
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getCodeText.setText(millisUntilFinished / 1000 + "s");
            // Set on every tick so the button stays disabled for the whole countdown, until
            // onFinish restores it.
            getCodeText.setClickable(false);
        }

        @Override
        public void onFinish() {
            getCodeText.setClickable(true);
            getCodeText.setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_get_code")));
        }
    };

    @Override
    public void setPresenter() {
        // The new presenter gets the page and service names and this activity as its view before
        // any click can reach it.
        super.setPresenter();
        mPresenter = new ThreeNoPhoneBindPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.attachBindView(this);
    }

    @Override
    public void onSmsCodeSent(SmsResModel sms) {
        // Logs a successful code request with status "1" and the server's code and message.
        logData("sms", "phone_bind", "1", null, sms.code, sms.message);
        ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_bind_safe_phone")));
        // Kept so its captcha_key can go with the bind request.
        smsResModel = sms;
        countDownTimer.start();
    }

    @Override
    public void onSmsCodeError(SmsResModel sms) {
        // Logs status "0" with custom_message, the same text then shown in the toast.
        logData("sms", "phone_bind", "0", null, sms.code, sms.custom_message);
        // Cleared so a bind after a failed code request sends an empty captcha key.
        smsResModel = null;
        ToastUtils.showToast(sms.custom_message);
    }

    @Override
    public void onBindSuccess(UserInfoModel userInfo) {
        logData("bind", "phone_bind", "1", userInfo, userInfo.code, userInfo.message);
        // Passes the returned user, not the original userInfo, to the success screen under the
        // "model" key.
        Router.getInstance()
                .build("/gsc_three_no_account_library/ThreeNoSuccessActivity")
                .withParcelable("model", userInfo).navigation(this);
    }

    @Override
    public void onBindError(UserInfoModel userInfoModel) {
        // The log uses this screen's userInfo, while the code and message come from the error
        // result.
        logData("bind", "phone_bind", "0", userInfo, userInfoModel.code, userInfoModel.custom_message);
        ToastUtils.showToast(userInfoModel.custom_message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
