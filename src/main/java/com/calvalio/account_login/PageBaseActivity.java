package com.calvalio.account_login;

import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.mvp.BasePresenter2;
import com.calvalio.base.utils.ResourceUtil;

/**
 * Base of the login screens that look views up by id name, show their steps as pages under a small
 * title and send clicks to onCustomClicks.
 */
public abstract class PageBaseActivity<P extends BasePresenter2> extends BaseActivity<P> {
    /** Makes p the presenter, with this screen's page and service names. */
    public final P presenter(P p) {
        p.setPageName(pageName);
        p.setServiceName(serviceName);
        return mPresenter = p;
    }

    public final View v(String id) {
        return findViewById(ResourceUtil.getId(mContext, id));
    }

    public final String text(String id) {
        return ((TextView) v(id)).getText().toString().trim();
    }

    public final void toast(String name) {
        ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, name)));
    }

    /** Shows layout (when given) and makes ids and the title buttons clickable. */
    public final void page(String layout, String... ids) {
        if (layout != null) {
            setContentView(ResourceUtil.getLayoutId(mContext, layout));
            initTitle();
        }
        for (String id : ids) {
            v(id).setOnClickListener(clickListener);
        }
        v("iv_gs_title_back").setOnClickListener(clickListener);
        v("iv_gs_title_close").setOnClickListener(clickListener);
    }

    public final void smallTitle(String title) {
        v("iv_gs_title_logo").setVisibility(View.GONE);
        v("ll_gs_title_logo_small").setVisibility(View.VISIBLE);
        ((TextView) v("tv_gs_title_logo_small")).setText(ResourceUtil.getStringId(mContext, title));
    }

    /** Checked hides the password, unchecked shows it. */
    public final void eye(String box, final String input) {
        ((CheckBox) v(box)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((EditText) v(input)).setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
        });
    }
}
