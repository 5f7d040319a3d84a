package com.calvalio.paid;

import android.view.View;
import android.widget.TextView;

import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceUtil;

/**
 * Shown instead of entering a paid game the user ("userInfo") has not bought: the login stops
 * here, and the only way out reports the login as closed to the game.
 */
public class PaidActivity extends BaseActivity {
    public UserInfoModel userInfo;
    public TextView submitButton;

    @Override
    public void onBackPressed() {
    }

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_paid");
    }

    @Override
    public void initView() {
        userInfo = getIntent().getParcelableExtra("userInfo");
        submitButton = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_paid_submit"));
    }

    @Override
    public void initEvent() {
        submitButton.setOnClickListener(clickListener);
    }

    @Override
    public void initTitle() {
        findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo")).setVisibility(View.GONE);
        findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small")).setVisibility(View.VISIBLE);
        findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back")).setVisibility(View.INVISIBLE);
        findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close")).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"))).setText(ResourceUtil.getStringId(mContext, "gsc_string_prompt"));
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_paid_submit")) {
            callback2GameClose("6002", mContext.getString(ResourceUtil.getStringId(mContext, "gsc_string_paid_tip")));
        }
    }
}
