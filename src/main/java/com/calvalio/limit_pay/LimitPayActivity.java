/*
 * Shows a payment-limit notice screen whose text comes from the injected message field, or from a
 * bundled string when that field is empty. initView binds the text, button and title views by
 * resource name. initEvent wires the submit button and then fills the text, so it relies on
 * initView having run first. Back presses are swallowed, and the submit button calls
 * callback2GamePayClose.
 */
package com.calvalio.limit_pay;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class LimitPayActivity extends BaseActivity {
	public static ChangeQuickRedirect changeQuickRedirect;
	public ImageView backIcon, closeIcon, logoIcon;
	public LinearLayout smallTitleLayout;
	public TextView smallTitleText;
	public TextView payText, submitButton;
	public String message;

	/**
	 * Left empty and without calling super, so the system back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
		//禁止点击返回
	}

	@Override
	public int initLayout() {
		// When PatchProxy reports the call as supported, its result replaces the layout lookup;
		// the same early-return guard opens every method below.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14819, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		return ResourceUtil.getLayoutId(mContext, "gsc_activity_limit_pay");
	}

	@Override
	public void initView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14820, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		payText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_limit_pay"));
		submitButton = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_limit_pay_submit"));
		backIcon = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
		closeIcon = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
		logoIcon = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
		smallTitleLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
		smallTitleText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
	}

	@Override
	public void initEvent() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14821, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        submitButton.setOnClickListener(clickListener);
		// initData writes to payText, so this call needs initView to have bound that view already.
		initData();
	}

	public final void initData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14822, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        // A non-empty message is rendered as HTML markup; null or "" falls back to the
        // gsc_string_limit_pay resource.
        if (!TextUtils.isEmpty(message)){
            payText.setText(Html.fromHtml(message));
        } else {
			payText.setText(ResourceUtil.getStringId(mContext, "gsc_string_limit_pay"));
		}
	}

	@Override
	public void onCustomClicks(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14823, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
	    // Only the submit button id is handled; clicks from any other view do nothing.
	    if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_limit_pay_submit")) {
			callback2GamePayClose();
        }
	}

    @Override
    public void initTitle() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14824, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        logoIcon.setVisibility(View.GONE);
        smallTitleLayout.setVisibility(View.VISIBLE);
		// Back and close are INVISIBLE rather than GONE, so they keep their space in the title bar
		// but cannot be seen.
		backIcon.setVisibility(View.INVISIBLE);
		closeIcon.setVisibility(View.INVISIBLE);
		smallTitleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_prompt"));
    }
}
