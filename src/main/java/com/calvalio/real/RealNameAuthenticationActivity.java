package com.calvalio.real;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.LoginController;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.real.model.RealNameResModel;
import com.calvalio.real.mvp.RealNamePresenter;
import com.calvalio.real.mvp.RealNameView;

/**
 * The login's native real-name form: submits the trimmed name and id card of the "model" user through
 * RealNamePresenter; "change" gives up the step and goes back to the login.
 */
public class RealNameAuthenticationActivity extends BaseActivity<RealNamePresenter> implements RealNameView {
    public EditText nameInput;
    public EditText cardInput;
    public ISecurityService securityService;
    public UserInfoModel userInfo;
    public RouteProcessService realNameRouteService;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_real_name_authentication");
    }

    @Override
    public void initView() {
        nameInput = findViewById(ResourceUtil.getId(mContext, "et_gsc_real_name"));
        cardInput = findViewById(ResourceUtil.getId(mContext, "et_gsc_real_name_card"));
    }

    @Override
    public void initEvent() {
        findViewById(ResourceUtil.getId(mContext, "tv_gsc_auth_confirm")).setOnClickListener(clickListener);
        findViewById(ResourceUtil.getId(mContext, "tv_gsc_real_name_change")).setOnClickListener(clickListener);
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void setPresenter() {
        super.setPresenter();
        mPresenter = new RealNamePresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.bindView(this);
    }

    @Override
    public void onCustomClicks(View view) {
        if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_auth_confirm")) {
            mPresenter.submit(userInfo.uid, nameInput.getText().toString().trim(), cardInput.getText().toString().trim(), securityService, null, 0, this);
        } else if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_real_name_change")) {
            finishAll();
            realNameRouteService.notifyCancel();
            LoginController.getInstance().startLogin("phone");
        }
    }

    @Override
    public void showSuccess(RealNameResModel model) {
        logData("real_name", "real_name", "1", userInfo, model.code, model.message);
        Router.getInstance().build("/gsc_realname_auth_library/RealNameAuthSuccessActivity").withParcelable("r_model", model).navigation(this);
    }

    @Override
    public void showFailure(RealNameResModel model) {
        logData("real_name", "real_name", "0", userInfo, model.code, model.custom_message);
        if (TextUtils.equals("500051", model.code) && !TextUtils.isEmpty(model.message)) {
            Router.getInstance().build("/gsc_minor_anti_library/MinorAntiActivity").withString("anti_msg", model.message).withString("anti_type", "anti_ban").navigation();
            return;
        }
        ToastUtils.showToast(model.custom_message);
    }

    @Override
    public void onBackPressed() {
    }
}
