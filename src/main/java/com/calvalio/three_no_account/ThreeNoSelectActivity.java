/*
 * Entry screen for binding a phone to the account in userInfo. The only exits are the close icon,
 * which calls callback2GameClose, and the phone option, which tracks a click and opens
 * ThreeNoPhoneActivity with the same user. The back key is ignored and the back icon is hidden.
 */
package com.calvalio.three_no_account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.router.facade.annotation.Autowired;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.utils.ResourceUtil;

public class ThreeNoSelectActivity extends BaseActivity {

    @Autowired
    UserInfoModel userInfo;
    private TextView phoneBindText;
    private ImageView backImage;
    private ImageView closeImage;
    private ImageView logoImage;
    private LinearLayout smallLogoLayout;
    private TextView smallTitleText;

    /**
     * Not calling super is what discards the key press.
     */
    @Override
    public void onBackPressed() {
        // 设置不允许按返回键
    }

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_three_no_select");
    }

    @Override
    public void initView() {
        phoneBindText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_through_safe_phone"));
        backImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallLogoLayout = findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        smallTitleText = findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void initEvent() {
        // The back icon gets no listener, since initTitle hides it.
        phoneBindText.setOnClickListener(clickListener);
        closeImage.setOnClickListener(clickListener);
    }

    @Override
    public void initTitle() {
        // INVISIBLE keeps the icon's space in the title bar, unlike GONE, so the layout does not
        // shift.
        backImage.setVisibility(View.INVISIBLE);
        logoImage.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        smallTitleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_safe_bind"));
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            this.callback2GameClose();
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_through_safe_phone")) {
            TrackLogger.trackProductWithType("triple_no", "bind_phone",
                                             EventType.CLICK, null);
            // Forwards userInfo under "model", the key that ThreeNoPhoneActivity's injector reads
            // back into its own userInfo.
            Router.getInstance()
                    .build("/gsc_three_no_account_library/ThreeNoPhoneActivity")
                    .withParcelable("model", userInfo)
                    .navigation(this);
        }
    }
}
