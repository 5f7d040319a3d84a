package com.calvalio.floatball.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.floatball.BaseDialogFragment;

/**
 * Shown the first time the ball appears: points at the ball and says what it is for.
 */
public class FloatingFoundFragment extends BaseDialogFragment {
    public int marginTop;

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "gsc_floating_found_layout"), container, false);
    }

    @Override
    public void initFragmentView() {
        View hint = rootView.findViewById(ResourceUtil.getId(getActivity(), "bubble"));
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) hint.getLayoutParams();
        lp.topMargin = marginTop;
        hint.setLayoutParams(lp);
        rootView.findViewById(ResourceUtil.getId(getActivity(), "layout_ensure")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onKeyBackEvent() {
        dismiss();
    }
}
