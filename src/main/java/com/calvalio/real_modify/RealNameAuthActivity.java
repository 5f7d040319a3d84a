/*
 * Runs the real-name submission screen. Tapping submit hands the trimmed text of both inputs, the
 * injected user's uid and the injected security service to a RealNamePresenter, which setPresenter
 * creates and binds. Only the two submit callbacks of RealNameView act here. A success records the
 * result, logs the response message and opens RealNameSuccessActivity with the response under
 * "r_model". A failure records the result and then either opens the minor-anti screen or shows a
 * toast.
 */
package com.calvalio.real_modify;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.real_modify.model.RealNameResModel;
import com.calvalio.real_modify.mvp.RealNamePresenter;
import com.calvalio.real_modify.mvp.RealNameView;

import java.util.HashMap;

public class RealNameAuthActivity extends BaseActivity<RealNamePresenter> implements RealNameView {

    public EditText nameInput;

    public EditText cardInput;

    public TextView submitView;
    public ImageView backButton;
    public ImageView closeButton;

    public ISecurityService securityService;

    /**
     * Filled from the "model" intent extra. It must be non-null before submit is tapped, because
     * its uid is read then and it is passed to every log call.
     */
    public UserInfoModel userInfo;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_real_name_auth");
    }

    @Override
    public void initView() {
        nameInput = findViewById(ResourceUtil.getId(mContext, "et_gsc_real_name_i_name"));
        cardInput = findViewById(ResourceUtil.getId(mContext, "et_gsc_real_name_i_card"));

        submitView = findViewById(ResourceUtil.getId(mContext, "tv_gsc_submit_cer"));
        backButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
    }

    @Override
    public void initEvent() {
        submitView.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
    }

    @Override
    public void onCustomClicks(View view) {
        if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_submit_cer")) {
            // Whitespace around both inputs is dropped first, so "  abc  " is sent as "abc". The
            // null and 0 arguments go to the presenter as they stand.
            mPresenter.submitRealName(userInfo.uid, nameInput.getText().toString().trim(), cardInput.getText().toString().trim(), securityService, null, 0, this);
        } else if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            onBackPressed();
        }
    }

    @Override
    public void initTitle() {
        // closeButton is looked up in initView, so this must run after it.
        closeButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setPresenter() {
        // The base setup runs first. The new presenter then gets the page and service names before
        // bindView attaches this activity as its view.
        super.setPresenter();
        mPresenter = new RealNamePresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.bindView(this);
    }

    @Override
    public void onRealNameSuccess(RealNameResModel model) {
        // The last argument becomes the "result" entry of the tracking map: "1" on success here,
        // "2" on failure below.
        trackData("identity_gov_result", false, "", "1");
        logData("real_name", "real_name", "1", userInfo, model.code, model.message);
        Router.getInstance().build("/gsc_real_auth_modify_library/RealNameSuccessActivity").withParcelable("r_model", model).navigation(this);
    }

    @Override
    public void onRealNameFailed(RealNameResModel model) {
        trackData("identity_gov_result", false, "", "2");
        logData("real_name", "real_name", "0", userInfo, model.code, model.custom_message);
        int code = 500051;
        // The code is compared as a string. A model.code of "500051" with a non-empty message
        // opens the anti screen with type "anti_ban" and returns without a toast. The same code
        // with an empty message falls through to the toast of custom_message.
        if (TextUtils.equals(String.valueOf(code), model.code) && !TextUtils.isEmpty(model.message)) {
            Router.getInstance().build("/gsc_minor_anti_library/MinorAntiActivity").withString("anti_msg", model.message).withString("anti_type", "anti_ban").navigation();
            return;
        }
        ToastUtils.showToast(model.custom_message);
    }

    @Override
    public void onAuthSuccess(RealNameResModel model) {

    }

    @Override
    public void onAuthFailed(RealNameResModel model) {

    }

    /**
     * Builds the parameter map by type. "identity_gov_result" puts value under "result",
     * "identity_gov" puts key under "type", and any other type sends an empty map. The map then
     * goes to the six-argument trackData with the module name, "identity" and "3". For example,
     * ("identity_gov_result", false, "", "2") sends {result=2}.
     */
    public final void trackData(String type, boolean isTimes, String key, String value) {
        HashMap<String, String> params = new HashMap<>();
        if (TextUtils.equals(type, "identity_gov_result")) {
            params.put("result", value);
        }
        if (TextUtils.equals(type, "identity_gov")) {
            params.put("type", key);
        }
        trackData("gsc_realname_auth_modify_library", "identity", type, isTimes, "3", params);
    }
}
