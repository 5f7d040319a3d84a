/*
 * Shows the result page after a successful real-name submission and decides where the user goes
 * next. resultModel comes from the "r_model" extra that RealNameAuthActivity attaches on success.
 * The single button either forwards the model's friendly_reminder to the minor-anti screen as an
 * "anti_remind" notice or calls finishAll. The back and close icons are hidden and the back key is
 * ignored.
 */
package com.calvalio.real_modify;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.real_modify.model.RealNameResModel;

public class RealNameSuccessActivity extends BaseActivity {
    public TextView knowButton;

    public ImageView backButton;

    public ImageView closeButton;

    /**
     * Must be non-null before the button is tapped, since friendly_reminder is read from it
     * directly.
     */
    public RealNameResModel resultModel;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_real_name_success");
    }

    @Override
    public void initView() {
        knowButton = findViewById(ResourceUtil.getId(mContext, "tv_gsc_auth_know"));

        backButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
    }

    @Override
    public void initEvent() {
        knowButton.setOnClickListener(clickListener);
    }

    @Override
    public void initTitle() {
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCustomClicks(View view) {
        if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_auth_know")) {
            // The reminder screen opens only when friendly_reminder is non-empty. The finish after
            // it removes this screen from the stack, so back does not return here. Without a
            // reminder the real-name screens are all closed at once.
            if (!TextUtils.isEmpty(resultModel.friendly_reminder)) {
                Router.getInstance().build("/gsc_minor_anti_library/MinorAntiActivity")
                        .withParcelable("model", resultModel)
                        .withString("anti_msg", resultModel.friendly_reminder)
                        .withString("anti_type", "anti_remind")
                        .navigation(this);
                finish();
            } else {
                finishAll();
            }
        }
    }
    /**
     * Empty override: the back key does not leave this page, so the button is its way out.
     */
    @Override
    public void onBackPressed() {

    }
}
