package com.calvalio.real;

import android.text.TextUtils;
import android.view.View;

import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.real.model.RealNameResModel;

/**
 * Shown after a verified submission ("r_model"); "know" ends the real-name step, first showing a
 * minor the reminder the server sent.
 */
public class RealNameAuthSuccessActivity extends BaseActivity {
    public RealNameResModel resultModel;
    public RouteProcessService realNameRouteService;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_real_name_auth_success");
    }

    @Override
    public void initView() {
    }

    @Override
    public void initEvent() {
        findViewById(ResourceUtil.getId(mContext, "tv_gsc_auth_success_know")).setOnClickListener(clickListener);
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void onCustomClicks(View view) {
        if (view.getId() != ResourceUtil.getId(mContext, "tv_gsc_auth_success_know")) {
            return;
        }
        finishAll();
        if (!TextUtils.isEmpty(resultModel.friendly_reminder)) {
            Router.getInstance().build("/gsc_minor_anti_library/MinorAntiActivity").withString("anti_msg", resultModel.friendly_reminder).withString("anti_type", "anti_remind").navigation();
        }
        realNameRouteService.notifyFinish();
    }

    @Override
    public void onBackPressed() {
    }
}
