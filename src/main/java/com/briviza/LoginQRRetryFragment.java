/*
 * Shows a dialog offered when a QR login has expired, so the user can ask for another attempt.
 * getRootView inflates a landscape or portrait layout and records the activity as mContext.
 * initFragmentView then logs a view event, finds the agree button and binds one shared click
 * listener. Tapping that button logs a click, hands a bundle with code 710001 to the callback
 * registered under "key_qrlogin_again" and dismisses the dialog. On a configuration change the
 * layout is inflated again for the new orientation, set as the dialog content and wired again.
 */
package com.briviza;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.floatball.BaseDialogFragment;

public class LoginQRRetryFragment extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context mContext;
    public TextView btnAgree;
    public static final String TAG = "LoginQRRetryFragment";
    public View.OnClickListener clickListener;

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When PatchProxy.proxy reports the call as supported, its result is returned in place of
        // this method and the body is skipped; most methods here open with the same check.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 17632, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // mContext is stored here because initFragmentView and the click listener look up view ids
        // through it, so it must be set before they run.
        this.mContext = getActivity();
        int orientation = getResources().getConfiguration().orientation;
        View view;
        // Any orientation other than landscape, including an undefined one, falls through to the
        // portrait layout.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "gsc_retry_qrlogin_layout_h"), null);
        } else {
            //竖屏
            view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "gsc_retry_qrlogin_layout_v"), null);
        }
        return view;
    }

    @Override
    public void initFragmentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17633, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TrackLogger.trackProductWithType("qr_login", "expired", EventType.VIEW, null);
        // rootView is the field inherited from BaseDialogFragment; after a rotation it holds the
        // view inflated in onConfigurationChanged, so the lookup finds the button in the layout
        // being shown.
        btnAgree = (TextView) rootView.findViewById(ResourceUtil.getId(mContext, "btn_qrcode_agree"));
        initViewClick();
    }

    /**
     * Left empty, so this dialog takes no action of its own on a back-key event.
     */
    @Override
    public void onKeyBackEvent() {

    }

    private void initViewClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17634, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener is built once and reused, so later calls after a rotation attach the same
        // instance to each newly found button.
        if (clickListener == null) {
            clickListener = new View.OnClickListener() {

                public void onClick(final View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17638, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The id is looked up by name, the same way btnAgree was found, so taps from
                    // that button pass this check.
                    if (v.getId() == ResourceUtil.getId(mContext, "btn_qrcode_agree")) {
                        TrackLogger.trackProductWithType("qr_login", "retry", EventType.CLICK, null);
                        Bundle bundle = new Bundle();
                        // The code travels as a string and is the same value that
                        // LoginQRScanServiceImpl.setCallBackBundle checks for before showing this
                        // dialog.
                        bundle.putString("code", String.valueOf(710001));
                        bundle.putString("message", "二维码已过期");
                        CallbackManager.getInstance().getCallback().callback("key_qrlogin_again", bundle);
                        // dismissAllowingStateLoss lets the dialog close even if the activity has
                        // already saved its state.
                        dismissAllowingStateLoss();
                    }
                }
            };
        }
        btnAgree.setOnClickListener(clickListener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 17636, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            rootView = LayoutInflater.from(getSkinContext()).inflate(ResourceUtil.getLayoutId(getActivity(), "gsc_retry_qrlogin_layout_h"), null);
        } else {
            //竖屏
            rootView = LayoutInflater.from(getSkinContext()).inflate(ResourceUtil.getLayoutId(getActivity(), "gsc_retry_qrlogin_layout_v"), null);
        }
        // The new view replaces the dialog content, and initFragmentView then finds the new button
        // again and logs another "expired" view event.
        getDialog().setContentView(rootView);
        initFragmentView();

    }

    private void trackData(String b_ext, boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{b_ext, new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17637, new Class[]{String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards to the inherited five-argument trackData with fixed category strings and
        // version "3".
        trackData("briviza_library", "login_scan", b_ext, isSuccess, "3");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17631, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Router injects this fragment's fields before the view is built.
        Router.getInstance().inject(this);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17635, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }
}
