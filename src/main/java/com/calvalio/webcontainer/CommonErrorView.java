/*
 * Inflates the gsc_common_error layout into itself and forwards clicks on its refresh text view to
 * a listener supplied from outside through setRefreshClickListener. The view itself takes no
 * action on a click.
 */
package com.calvalio.webcontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.widget.GSTextView;
import com.calvalio.cobbler.patch.PatchProxy;

public class CommonErrorView extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May stay null, in which case onClick ignores the click. When set, the listener receives the
     * clicked refresh view, not this layout.
     */
    public View.OnClickListener refreshClickListener;
    public GSTextView tvCommonRefresh;

    public void setRefreshClickListener(OnClickListener refreshClickListener) {
        this.refreshClickListener = refreshClickListener;
    }

    public CommonErrorView(Context context) {
        this(context, null);
    }

    public CommonErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * Both shorter constructors chain here, so inflation and the click hookup happen exactly once
     * per instance. The view ids are resolved by name through ResourceUtil.
     */
    public CommonErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "gsc_common_error"), this);
        tvCommonRefresh = (GSTextView) findViewById(ResourceUtil.getId(context, "tv_common_refresh"));
        tvCommonRefresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Returns without forwarding when the proxy result reports isSupported.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17145, new Class[]{View.class}, void.class).isSupported) return;
        if (refreshClickListener != null) {
            refreshClickListener.onClick(v);
        }
    }
}
