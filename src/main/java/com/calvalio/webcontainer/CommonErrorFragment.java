/*
 * Shows a dialog holding a CommonErrorView. Clicking its refresh button fires the named callback
 * and then closes the dialog. The click listener reads callbackName only when the click happens,
 * and the generated Autowired inject fills that field from the errorCallbackName argument.
 * setLayout sizes the error view by orientation and runs both when the view is created and on each
 * configuration change. Most methods start with a PatchProxy.proxy check and return early when it
 * reports isSupported.
 */
package com.calvalio.webcontainer;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.floatball.BaseDialogFragment;

public class CommonErrorFragment extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String callbackName;
    public View rootView;
    public CommonErrorView commonErrorView;

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, bundle}, this, changeQuickRedirect, false, 17138, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) return (View) result.result;
        // The layout and view ids are looked up by name through ResourceUtil with the dialog's
        // context, so getDialog() must already return a dialog here.
        rootView = inflater.inflate(ResourceUtil.getLayoutId(getDialog().getContext(), "gsc_fragment_common_error"), container, false);
        commonErrorView = (CommonErrorView) rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "gsc_error_view"));
        commonErrorView.setRefreshClickListener(new View.OnClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17144, new Class[]{View.class}, void.class).isSupported) return;
                // With an empty or null callback name, the click only dismisses the dialog.
                // Otherwise the callback receives the name and an empty Bundle before the dialog
                // is dismissed.
                if (!TextUtils.isEmpty(callbackName)) {
                    CallbackManager.getInstance().getCallback().callback(callbackName, new Bundle());
                }
                // dismissAllowingStateLoss does not throw when state has already been saved. Any
                // Throwable it still raises is swallowed, so a refresh click does not propagate an
                // error.
                try {
                    dismissAllowingStateLoss();
                } catch (Throwable e) {

                }
            }
        });
        // Must run after commonErrorView is assigned, because setLayout reads and writes that
        // view's layout params.
        setLayout();
        return rootView;
    }

    @Override
    public void initFragmentView() {
    }

    @Override
    public void onKeyBackEvent() {

    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast. For example, 10 dp at density
     * 1.25 gives 12.5 + 0.5 = 13. A null context throws.
     */
    public int dp2px(Context context, float dpValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, dpValue}, this, changeQuickRedirect, false, 17141, new Class[]{Context.class, float.class}, int.class);
        if (result.isSupported) return (Integer) result.result;
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);

    }

    /**
     * Returns 0 for a null context. In setLayout the following dp2px call with the same null
     * context then throws, and that method's catch handles it.
     */
    public int getScreenHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 17142, new Class[]{Context.class}, int.class);
        if (result.isSupported) return (Integer) result.result;
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.heightPixels;
        }
        return 0;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 17139, new Class[]{Configuration.class}, void.class).isSupported) return;
        super.onConfigurationChanged(newConfig);
        // Re-applies the sizes after a configuration change, because each orientation uses
        // different fixed dp values.
        setLayout();
    }

    public void setLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17140, new Class[0], void.class).isSupported) return;
        try {
            int orientation = getResources().getConfiguration().orientation;
            ViewGroup.LayoutParams layoutParams = commonErrorView.getLayoutParams();
            // Landscape uses 480 by 310 dp, with the height capped at the screen height minus 56
            // dp. Example: at density 3 on a 900 px tall screen, the 930 px height exceeds 900 −
            // 168 = 732, so 732 is used.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        480,
                        getResources().getDisplayMetrics());
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        310,
                        getResources().getDisplayMetrics());
                if (layoutParams.height > getScreenHeight(CommonUtils.getCurrentActivity()) - dp2px(CommonUtils.getCurrentActivity(), 56)) {
                    layoutParams.height = getScreenHeight(CommonUtils.getCurrentActivity()) - dp2px(CommonUtils.getCurrentActivity(), 56);
                }
                commonErrorView.setLayoutParams(layoutParams);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.height =
                        (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 480, getResources().getDisplayMetrics());
                layoutParams.width =
                        (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 310, getResources().getDisplayMetrics());
                commonErrorView.setLayoutParams(layoutParams);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
