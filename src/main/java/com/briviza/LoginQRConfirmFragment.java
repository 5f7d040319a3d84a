/*
 * Shows a confirmation dialog for a scanned QR login. onCreate has Router fill the ticket field,
 * getRootView inflates a landscape or portrait layout, and initFragmentView binds the views and
 * shows the host app's name. Refusing reports a fixed code and message to the scan service and
 * closes the dialog. Agreeing sends the ticket to confirmQRLogin, tracks the result and closes the
 * dialog. A configuration change inflates the layout again and reruns initFragmentView on the new
 * views.
 */
package com.briviza;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.router.facade.annotation.Autowired;
import com.base.router.launcher.Router;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.interfaces.In2Callback;
import com.calvalio.base.service.ILoginQRScanService;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.floatball.BaseDialogFragment;

public class LoginQRConfirmFragment extends BaseDialogFragment {

    public static final String TAG = "LoginQRConfirmFragment";

    public ImageView imgGameIcon;
    public TextView tvGameInfo;
    public TextView btnRefuse;
    public TextView btnAgree;
    public Context mContext;
    /**
     * Filled from the argument bundle during onCreate, so it is set before any click can send it
     * to confirmQRLogin.
     */
    @Autowired(name = "ticket")
    public String ticket;

    /**
     * Built only once and then reused, so when initViewClick runs again after a rotation, the new
     * buttons get the same listener.
     */
    public View.OnClickListener clickListener;

    @Override
    public void onKeyBackEvent() {

    }

    @Override
    public View getRootView(LayoutInflater inflater,
                            ViewGroup container,
                            Bundle savedInstanceState) {
        // Stored here because initFragmentView and the click listener resolve resource ids through
        // it, so getRootView must run before either of them.
        mContext = getActivity();
        // Layouts are looked up by name at runtime; the suffix "_h" or "_v" follows the current
        // orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "gsc_auth_qrlogin_layout_h"), null);
        } else {
            return inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "gsc_auth_qrlogin_layout_v"), null);
        }

    }

    @Override
    public void initFragmentView() {
        // Logged every time the view is initialized, so a rotation logs the page view again.
        TrackLogger.trackProductWithType("qr_login", "qr_oauth_page", EventType.VIEW, null);
        imgGameIcon = rootView.findViewById(ResourceUtil.getId(mContext, "img_qrcode_game"));
        tvGameInfo = rootView.findViewById(ResourceUtil.getId(mContext, "tv_qrcode_game_info"));
        btnRefuse = rootView.findViewById(ResourceUtil.getId(mContext, "btn_qrcode_refuse"));
        btnAgree = rootView.findViewById(ResourceUtil.getId(mContext, "btn_qrcode_agree"));
        initViewClick();
        // The host app's label goes inside a colored font tag, and Html.fromHtml renders it after
        // the fixed prompt text.
        String appName = mContext.getPackageManager().getApplicationLabel(mContext.getApplicationInfo()).toString();
        StringBuffer sb = new StringBuffer();
        sb.append("您正在扫码登录 ").append("<font color='#FF6699'>" + appName + "</font>");
        tvGameInfo.setText(Html.fromHtml(sb.toString()));
    }

    private void initViewClick() {
        if (clickListener == null) {
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Button ids are resolved by name on each click rather than cached, which also
                    // matches the buttons re-inflated after a rotation.
                    if (v.getId() == ResourceUtil.getId(mContext, "btn_qrcode_refuse")) {
                        TrackLogger.trackProductWithType("qr_login", "refuse", EventType.CLICK, null);
                        // The refuse path makes no network call: it only passes code 710009 and a
                        // message to the scan service, then closes the dialog.
                        getQRScanService().setCallBackBundle(String.valueOf(710009), "用户拒绝扫码授权登录");
                        dismissAllowingStateLoss();
                    } else if (v.getId() == ResourceUtil.getId(mContext, "btn_qrcode_agree")) {
                        TrackLogger.trackProductWithType("qr_login", "agree", EventType.CLICK, null);
                        // The ticket from the arguments goes to the scan service, and both success
                        // and failure close the dialog after tracking a different event name.
                        getQRScanService().confirmQRLogin(ticket, new In2Callback() {
                            @Override
                            public void onSuccess(String s) {
                                trackData("login_scan_authorization", false);
                                dismissAllowingStateLoss();
                            }

                            @Override
                            public void onFailed(String s) {
                                trackData("login_scan_failure", false);
                                dismissAllowingStateLoss();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                }
            };
        }
        btnRefuse.setOnClickListener(clickListener);
        btnAgree.setOnClickListener(clickListener);
    }

    /**
     * Looks the service up by route path on every call, with no cached instance.
     */
    private ILoginQRScanService getQRScanService() {
        return (ILoginQRScanService) Router.getInstance().build("/gsc_login_qrcode_library/LoginQRScanServiceImpl").navigation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and before the view is built, so the ticket is ready when the
        // buttons are wired.
        Router.getInstance().inject(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The old root view is replaced, inflated with the skin context, and set as the dialog
        // content; initFragmentView then re-finds the views and rebinds the listener, because the
        // old references point at the discarded layout.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rootView = LayoutInflater.from(getSkinContext()).inflate(ResourceUtil.getLayoutId(getActivity(), "gsc_auth_qrlogin_layout_h"), null);
        } else {
            rootView = LayoutInflater.from(getSkinContext()).inflate(ResourceUtil.getLayoutId(getActivity(), "gsc_auth_qrlogin_layout_v"), null);
        }
        getDialog().setContentView(rootView);

        initFragmentView();
    }

    @Override
    public void onPause() {
        super.onPause();

    }


    /**
     * 数据上传
     */
    private void trackData(String name, boolean isSuccess) {
        // Sends the event name and flag on to the inherited overload, with a fixed library name,
        // the category "login_scan" and "3".
        trackData("briviza_library", "login_scan", name, isSuccess, "3");
    }
}
