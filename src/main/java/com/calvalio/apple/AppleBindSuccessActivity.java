/*
 * Final confirmation screen after phone binding. It shows the bound mobile, hides the back and
 * close icons, and swallows the back key, so the known button is the only way forward. That button
 * starts auto-login with the incoming userInfo. Whether the attempt succeeds or fails, the screen
 * closes every activity, stores the returned user info and tells the login route process it has
 * finished. The loading dialog is shown before the request and hidden only in onComplete.
 */
package com.calvalio.apple;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvalio.base.BaseActivity;
import com.calvalio.base.interfaces.InAutoLoginCallback;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceUtil;

public class AppleBindSuccessActivity extends BaseActivity {
    public UserInfoModel userInfo;//前序模型
    public String mobile;
    public ICommonService commonService;
    public UserInfoService userInfoService;
    public RouteProcessService routeProcessService;
    public ImageView backImage;//返回图标
    public ImageView closeImage;//关闭图标
    public ImageView logoImage;//标题logo
    public LinearLayout smallTitleLayout;
    public TextView smallTitleText;

    /**
     * tipText shows the bound-number message, and knownText is the single action button.
     */
    public TextView tipText;
    public TextView knownText;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_apple_bind_success");
    }

    @Override
    public void initView() {
        tipText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_apple_tip_success"));
        knownText = findViewById(ResourceUtil.getId(mContext, "tv_gs_apple_bind_success_known"));
        backImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallTitleLayout = findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        smallTitleText = findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void initEvent() {
        knownText.setOnClickListener(clickListener);
        initData();
    }

    public final void initData() {
        // Wraps mobile between left and right string resources. If mobile is null, Java
        // concatenation inserts the text "null".
        String unraw = getString(ResourceUtil.getStringId(mContext, "gsc_string_apple_bind_success_l")) + mobile
                + getString(ResourceUtil.getStringId(mContext, "gsc_string_apple_bind_success_r"));
        tipText.setText(unraw);
    }

    @Override
    public void initTitle() {
        logoImage.setVisibility(View.GONE);
        smallTitleLayout.setVisibility(View.VISIBLE);
        // INVISIBLE, unlike GONE, keeps the icons' space in the title bar while hiding them.
        backImage.setVisibility(View.INVISIBLE);
        closeImage.setVisibility(View.INVISIBLE);
        smallTitleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_apple_phone"));
    }

    @Override
    public void onBackPressed() {
        //此页面屏蔽返回键
    }

    @Override
    public void onCustomClicks(View view) {
        // Only the known button is handled; every other click does nothing.
        if (view.getId() == ResourceUtil.getId(mContext, "tv_gs_apple_bind_success_known")) {
            //开启loading 请求自动登陆
            showDialog();
            // Needs commonService, userInfoService and routeProcessService to have been injected
            // from their routes beforehand.
            commonService.doAutoLogin(userInfo, mContext, new InAutoLoginCallback() {
                @Override
                public void onSuccess(UserInfoModel userInfoModel) {
                    //finish所有的activity，并且通知登录流程结束
                    finishAll();
                    // Runs after finishAll, so the stored user info and the finish notice come
                    // after the screens have been closed.
                    userInfoService.setUserInfo(userInfoModel);
                    routeProcessService.notifyFinish();
                }

                @Override
                public void onFailed(UserInfoModel userInfoModel, boolean isNeedFinish) {
                    //finish所有的activity，并且通知登录流程结束
                    finishAll();
                    // The failure branch does exactly what the success branch does, so the login
                    // flow ends either way with whatever model auto-login returns.
                    userInfoService.setUserInfo(userInfoModel);
                    routeProcessService.notifyFinish();
                }

                @Override
                public void onComplete() {
                    //关闭loading
                    hideDialog();
                }
            });
        }
    }

}
