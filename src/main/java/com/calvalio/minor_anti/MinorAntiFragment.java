package com.calvalio.minor_anti;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvalio.base.LoginController;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.utils.ActivityManager;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.floatball.BaseDialogFragment;

/**
 * The minor notice as a dialog over the current screen; "anti_ban" logs the users out and returns
 * to login once acknowledged.
 */
public class MinorAntiFragment extends BaseDialogFragment {
    public String antiMsg;
    public String antiType;

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "gsc_activity_minor_anti"), container, false);
    }

    @Override
    public void initFragmentView() {
        ((TextView) rootView.findViewById(ResourceUtil.getId(getActivity(), "tv_gsc_minor_anti"))).setText(Html.fromHtml(CommonTools.str2Html(antiMsg)));
        rootView.findViewById(ResourceUtil.getId(getActivity(), "tv_gsc_minor_anti_submit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (TextUtils.equals(antiType, "anti_ban")) {
                    UserDbManager.getInstance().logoutAll();
                    ActivityManager.getInstance().finishAllActivity();
                    LoginController.getInstance().startLogin("phone");
                }
            }
        });
    }

    @Override
    public void onKeyBackEvent() {
    }
}
