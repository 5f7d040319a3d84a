package com.calvalio.progurad;

import android.app.Dialog;
import android.app.Fragment;
import android.widget.Toast;

import com.base.trackingdata.Track;
import com.gs.base.utils.DialogUtils;

/** A screen fragment with a loading dialog, toasts and event reports. */
public class BaseFragment extends Fragment {
    public Dialog loadingDialog;

    public void showLoadingDialog() {
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (loadingDialog == null) loadingDialog = DialogUtils.createLoadingDialog(getActivity());
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    public void showToastMessage(String message) {
        if (getActivity() != null) Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public String getFragmentTag() {
        return getClass().getSimpleName();
    }

    /** Reports event of the screen's part tag, with this fragment as the page. */
    public void logEvent(String tag, String event) {
        Track.getInstance().reportCustomEvent(true, getFragmentTag(), event, tag, "1", null);
    }
}
