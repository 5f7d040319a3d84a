/*
 * Dialog that shows the PayManager's shared WebView for a PayPal payment. onAttach takes the
 * manager from a host activity that implements IPayResultCallback, and initFragmentView moves that
 * manager's WebView into the layout's web container. setLayout sizes the container by orientation,
 * once at start and again on each configuration change. The close icon, a missing WebView or one
 * that still has a parent all dismiss the dialog and report an unknown result through the manager;
 * with no manager the dialog only dismisses.
 */
package com.calvalio.cashier_native;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.utils.CustomClickListener;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.cashier_native.task.callback.IPayResultCallback;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.floatball.BaseDialogFragment;

/**
 * @desc paypal webview 载体页
 */
public class PayPalFragment extends BaseDialogFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Belongs to the PayManager, which detaches and destroys it in destroyWebView and destroy;
     * this fragment only adds it to its layout.
     */
    public WebView webView;

    public LinearLayout rootLayout;
    public FrameLayout webLayout;

    public PayManager payManager;

    /**
     * Static, so the PatchProxy call gets null as its target and true as its static flag; the URL
     * is kept in the arguments Bundle under "redirectUrl".
     */
    public static PayPalFragment newInstance(String redirectUrl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{redirectUrl}, null, changeQuickRedirect, true, 14065, new Class[]{String.class}, PayPalFragment.class);
        if (proxy.isSupported) {
            return (PayPalFragment) proxy.result;
        }
        PayPalFragment fragment = new PayPalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("redirectUrl", redirectUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 14067, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        // A host that is not an IPayResultCallback leaves payManager null, and initFragmentView
        // then only dismisses.
        if (activity instanceof IPayResultCallback) {
            this.payManager = ((IPayResultCallback) activity).getPayManager();
        }
    }

    private void closePayFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismisses before reporting, and uses unknownPay rather than payFailed, so the manager's
        // status becomes 3 with the "paypal params illegal" code.
        dismiss();
        if (this.payManager != null) {
            this.payManager.unknownPay("paypal params illegal", "paypal取消");
        }
    }

    @Override
    public View getRootView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 14066, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return layoutInflater.inflate(ResourceUtil.getLayoutId(getDialog().getContext(), "gsc_fragment_paypal"), viewGroup, false);
    }

    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14071, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // The catch covers rootLayout still being null when initFragmentView returned early.
            this.rootLayout.setVisibility(View.VISIBLE);
        } catch (Throwable unused) {
        }
    }

    @Override
    public void initFragmentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no manager there is nowhere to report a result, so the dialog closes without one.
        if (this.payManager == null) {
            dismiss();
            return;
        }
        this.webView = this.payManager.getWebView();
        // addView throws for a child that already has a parent, so a parented view fails the
        // payment the same way a missing one does.
        if (this.webView == null || this.webView.getParent() != null) {
            closePayFail();
            return;
        }
        this.rootLayout = (LinearLayout) this.rootView.findViewById(ResourceUtil.getId(getActivity(), "gsc_pay_paypal_root"));
        this.webLayout = (FrameLayout) this.rootView.findViewById(ResourceUtil.getId(getActivity(), "gsc_pay_webview_root"));
        ((ImageView) this.rootView.findViewById(ResourceUtil.getId(getActivity(), "gsc_paypal_close_iv"))).setOnClickListener(new CustomClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onCustomClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14075, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                PayPalFragment.this.closePayFail();
            }
        });
        // Index 0 puts the WebView under the layout's other children.
        this.webLayout.addView(this.webView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Applies the size for the current orientation; onConfigurationChanged repeats this on
        // each rotation.
        setLayout(getResources().getConfiguration());
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 14069, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(configuration);
        setLayout(configuration);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14073, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
    }

    @Override
    public void onKeyBackEvent() {
    }

    private void setLayout(Configuration configuration) {
        if (PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 14068, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        int orientation = configuration.orientation;
        // The container's own params are reused when present so other fields set by the layout
        // stay; the WRAP_CONTENT fallback applies only when it has none.
        ViewGroup.LayoutParams layoutParams = this.webLayout.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // 320x490 dp in portrait, 280x320 dp in landscape. Any other orientation keeps the current
        // size.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.width = DensityUtil.dip2px(getActivity(), 320.0f);
            layoutParams.height = DensityUtil.dip2px(getActivity(), 490.0f);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = DensityUtil.dip2px(getActivity(), 280.0f);
            layoutParams.height = DensityUtil.dip2px(getActivity(), 320.0f);
        }
        this.webLayout.setLayoutParams(layoutParams);
    }
}
