/*
 * Shows a typed image captcha: the presenter loads the picture for the request parameters and
 * hands the Bitmap back through showImage, and the user types the code and submits. initEvent
 * attaches the four clickable views to the inherited clickListener and then calls initData, which
 * fills the params map and starts the first load. onCustomClicks tells the views apart by id.
 * Submit, back, close and the system back button all end in deliverResult, which reports through
 * CallbackManager and finishes the activity. captchaRes must be filled before initEvent runs.
 */
package com.calvalio.captcha;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.captcha.model.CaptchaResModel;
import com.calvalio.captcha.mvp.ImageCaptchaPresenter;
import com.calvalio.captcha.mvp.ImageCaptchaView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class ImageCaptchaActivity extends BaseActivity<ImageCaptchaPresenter> implements ImageCaptchaView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CaptchaResModel captchaRes;
    /**
     * Filled once by initData and reused unchanged for every reload, so a refresh sends the same
     * category and token.
     */
    public Map<String, Object> params = new HashMap<>();
    /**
     * 验证码类型
     */
    public String captchaType;
    /**
     * 发请求的页面
     */
    public String sourceFromPage;

    public ImageView ivCaptchaImage;
    public TextView submitView;
    public ImageView backView;
    public ImageView closeView;
    public EditText captchaInput;


    @Override
    public void initTitle() {
    }

    @Override
    public int initLayout() {
        // A supported patch result stands in for the layout id, and the resource lookup below is
        // skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13714, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Layouts, views and strings are looked up by resource name at run time, here and for
        // every id below.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_image_captcha");
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13715, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ivCaptchaImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gsc_image_captcha"));
        submitView = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_image_submit"));
        // 返回按钮
        backView = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        // 关闭按钮
        closeView = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        captchaInput = (EditText) findViewById(ResourceUtil.getId(mContext, "et_gsc_image_captcha"));
    }

    @Override
    public void setPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13716, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // mPresenter must be set here before initData runs, because initData calls loadCaptcha on
        // it.
        super.setPresenter();
        mPresenter = new ImageCaptchaPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.attachView(this);
    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13717, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        ivCaptchaImage.setOnClickListener(clickListener);
        submitView.setOnClickListener(clickListener);
        backView.setOnClickListener(clickListener);
        closeView.setOnClickListener(clickListener);

        initData();
    }

    //==============================================================================================

    public final void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13718, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only "captcha_initiative" maps to category "resetPwd"; every other type, null included,
        // sends "acctAntiFraud". captchaRes must be non-null here, or reading ctoken throws.
        String captchaCategory = TextUtils.equals(captchaType, "captcha_initiative") ? "resetPwd" : "acctAntiFraud";
        params.put("captcha_category", captchaCategory);
        params.put("token", captchaRes.ctoken);

        // 发起加载图片验证码数据
        mPresenter.loadCaptcha(params);
    }

    @Override
    public void showImage(Bitmap imageBitmap) {
        if (PatchProxy.proxy(new Object[]{imageBitmap}, this, changeQuickRedirect, false, 13722, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bitmap keeps the image already shown instead of clearing it.
        if (imageBitmap != null) {
            ivCaptchaImage.setImageBitmap(imageBitmap);
        }
    }

    @Override
    public void onCustomClicks(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13719, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Ids are resolved by name on each click and compared in order; a view matching none of
        // the four ids does nothing. Back and close both deliver null, like onBackPressed.
        if (v.getId() == ResourceUtil.getId(mContext, "iv_gsc_image_captcha")) {

            // 发起加载图片验证码数据
            mPresenter.loadCaptcha(params);

        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_image_submit")) {

            // An empty field shows a hint toast and keeps the page open. Input of only spaces
            // passes this check, but buildCaptchaModel trims it to an empty code.
            if (TextUtils.isEmpty(captchaInput.getText())) {
                ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_tip_image_captcha")));
                return;
            } else {
                // 输入图片验证码点击提交
                deliverResult(buildCaptchaModel());
            }

        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {

            // 有对应的返回
            deliverResult(null);

        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {

            // 有对应的返回
            deliverResult(null);

        }
    }

    public final void deliverResult(CaptchaH5Model captchaFetchModel) {
        if (PatchProxy.proxy(new Object[]{captchaFetchModel}, this, changeQuickRedirect, false, 13721, new Class[]{CaptchaH5Model.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tracks "1" for a submitted model and "0" for a cancel, then sends the Bundle under the
        // key chosen by captchaType.
        TrackLogger.trackProductWithType("verify", "finish", EventType.API, new TrackParams()
                .addParam("type", sourceFromPage).addParam("result", captchaFetchModel == null ? "0" : "1").getParams());
        Bundle captchaBack = new Bundle();
        captchaBack.putParcelable("cb_captcha", captchaFetchModel);
        // The compared values are distinct, so the branch order does not change the outcome. The
        // two unregister types share one key, and a null or unlisted type goes to "cb_captcha".
        if (TextUtils.equals(captchaType, "captcha_initiative")) {
            CallbackManager.getInstance().getCallback().callback("cb_captcha_initiative", captchaBack);
        } else if (TextUtils.equals(captchaType, "captcha_initiative_acc_unregister_mobile") || TextUtils.equals(captchaType, "captcha_initiative_acc_unregister_email")) {
            CallbackManager.getInstance().getCallback().callback("cb_captcha_account_unregister", captchaBack);
        } else if (TextUtils.equals(captchaType, "captcha_initiative_acct")) {
            CallbackManager.getInstance().getCallback().callback("cb_captcha_initiative_acct", captchaBack);
        } else {
            CallbackManager.getInstance().getCallback().callback("cb_captcha", captchaBack);
        }
        // finish follows the callback, so listeners receive the result before the activity closes.
        finish();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The system back button counts as a cancel. The base behaviour is not called, so the
        // activity closes through the finish in deliverResult.
        deliverResult(null);
    }

    public final CaptchaH5Model buildCaptchaModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13723, new Class[0], CaptchaH5Model.class);
        if (proxyResult.isSupported) {
            return (CaptchaH5Model) proxyResult.result;
        }
        CaptchaH5Model captchaFetchModel = new CaptchaH5Model();
        // ctoken is always captchaRes.ctoken whatever captcha_type is, and code is the trimmed
        // input: for example, " ab12 " becomes "ab12".
        captchaFetchModel.ctoken = captchaRes.ctoken;
        captchaFetchModel.captcha_type = captchaRes.captcha_type;
        captchaFetchModel.code = captchaInput.getText().toString().trim();
        return captchaFetchModel;
    }
}
