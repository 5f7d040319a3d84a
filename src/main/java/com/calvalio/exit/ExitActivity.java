package com.calvalio.exit;

import android.view.View;

import com.calvalio.base.BaseActivity;
import com.calvalio.base.utils.ResourceUtil;

/**
 * Asks whether to leave the game. Confirming answers the game's exit listener
 * ("key_loginout_exit"); cancelling only closes the dialog.
 */
public class ExitActivity extends BaseActivity {

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_exit");
    }

    @Override
    public void initView() {
    }

    @Override
    public void initEvent() {
        findViewById(ResourceUtil.getId(mContext, "tv_gs_exit_cancel")).setOnClickListener(clickListener);
        findViewById(ResourceUtil.getId(mContext, "tv_gs_exit_submit")).setOnClickListener(clickListener);
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "tv_gs_exit_submit")) {
            callbackGameLoginOut("1");
        } else {
            finish();
        }
    }
}
