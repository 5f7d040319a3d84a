package com.calvalio.floatball.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.floatball.BaseDialogFragment;
import com.calvalio.floatball.api.FloatBallControl;
import com.gs.general.base.service.IBLiveService;

/**
 * Starts the player's live stream, or ends it when one is running (status true).
 */
public class FloatingOpenLiveFragment extends BaseDialogFragment {
    public boolean status;

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean land = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        return inflater.inflate(ResourceUtil.getLayoutId(getActivity(), land ? "gsc_floating_openlive_layout_land" : "gsc_floating_openlive_layout_port"), container, false);
    }

    @Override
    public void initFragmentView() {
        TextView go = (TextView) rootView.findViewById(ResourceUtil.getId(getActivity(), "layout_ensure"));
        go.setText(status ? "结束直播" : getString(ResourceUtil.getStringId(getActivity(), "fb_openlive_go")));
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLive();
                dismiss();
            }
        });
        rootView.findViewById(ResourceUtil.getId(getActivity(), "gsc_float_top_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void toggleLive() {
        Object service = Router.getInstance().build("/gs_live/BLiveService").navigation();
        UserInfoModel user = UserInfoUtils.isLogin();
        if (!(service instanceof IBLiveService) || user == null) {
            ToastUtils.showToast("直播暂不可用");
            return;
        }
        IBLiveService live = (IBLiveService) service;
        if (status) {
            live.closeLiveVideo();
            FloatBallControl.getInstance().liveOn = false;
        } else {
            live.canOpenLiveVideo(user.uid, user.uname, user.face, user.access_key);
            FloatBallControl.getInstance().liveOn = true;
        }
    }

    @Override
    public void onKeyBackEvent() {
        dismiss();
    }
}
