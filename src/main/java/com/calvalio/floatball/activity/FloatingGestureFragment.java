package com.calvalio.floatball.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.router.launcher.Router;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.floatball.BaseDialogFragment;
import com.calvalio.floatball.model.FloatingServiceImpl;

/**
 * Hiding the ball: explains that it comes back at the next start; confirming hides it.
 */
public class FloatingGestureFragment extends BaseDialogFragment {

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "gsc_floating_gesture_layout"), container, false);
    }

    @Override
    public void initFragmentView() {
        rootView.findViewById(ResourceUtil.getId(getActivity(), "layout_ensure")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackData("floating_gesture", "floating_gesture", "hide_ball", true, "");
                ((FloatingServiceImpl) Router.getInstance().build("/gsc_float_ball_library/FloatingInterface").navigation()).hideAll();
                dismiss();
            }
        });
    }

    @Override
    public void onKeyBackEvent() {
        dismiss();
    }
}
