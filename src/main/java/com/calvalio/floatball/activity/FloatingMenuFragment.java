package com.calvalio.floatball.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.floatball.BaseDialogFragment;
import com.calvalio.floatball.api.FloatBallControl;
import com.calvalio.floatball.model.FloatingServiceImpl;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ball's menu, next to the ball: one entry per menu item of the ball config. A tap outside
 * the entries closes it.
 */
public class FloatingMenuFragment extends BaseDialogFragment {
    public int marginTop;
    public int marginLeft;

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "gsc_floating_menu_layout"), container, false);
    }

    @Override
    public void initFragmentView() {
        ViewGroup list = (ViewGroup) rootView.findViewById(ResourceUtil.getId(getActivity(), "ll_root"));
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) list.getLayoutParams();
        lp.topMargin = marginTop;
        lp.leftMargin = marginLeft;
        list.setLayoutParams(lp);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        JSONArray menus = FloatBallControl.getInstance().menus();
        for (int i = 0; i < menus.length(); i++) {
            final JSONObject menu = menus.optJSONObject(i);
            View item = LayoutInflater.from(getActivity()).inflate(ResourceUtil.getLayoutId(getActivity(), "gsc_floating_menu_item"), list, false);
            ((ImageView) item.findViewById(ResourceUtil.getId(getActivity(), "img_menu"))).setImageResource(ResourceUtil.getDrawableId(getActivity(), icon(menu.optString("type"))));
            ((TextView) item.findViewById(ResourceUtil.getId(getActivity(), "tv_menu"))).setText(menu.optString("title"));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(menu.optString("type"));
                }
            });
            list.addView(item);
        }
        trackData("floating_menu", "floating_menu", "menu_show", false, "");
    }

    private static String icon(String type) {
        switch (type) {
            case "live":
                return FloatBallControl.getInstance().liveOn ? "fb_live_look" : "fb_live_open";
            case "hide":
                return "fb_gesture";
            case "record":
                return "fb_record";
            default:
                return "fb_service";
        }
    }

    public void open(String type) {
        trackData("floating_menu", "floating_menu", "menu_" + type, true, "");
        dismiss();
        switch (type) {
            case "customer_service":
                FloatingServiceImpl.show(getActivity(), Router.getInstance().build("/gsc_float_ball_library/CustomerServiceFragment"), "customer_service");
                break;
            case "friends_auth":
                Router.getInstance().build("/gsc_float_ball_library/FriendsAuthorizationActivity").navigation(getActivity());
                break;
            case "live":
                FloatingServiceImpl.show(getActivity(), Router.getInstance().build("/gsc_float_ball_library/FloatingOpenLiveFragment")
                        .withBoolean("key_floating_openlive_status", FloatBallControl.getInstance().liveOn), "floating_openlive");
                break;
            case "hide":
                FloatingServiceImpl.show(getActivity(), Router.getInstance().build("/gsc_float_ball_library/FloatingGestureFragment"), "floating_gesture");
                break;
            default:
        }
    }

    @Override
    public void onKeyBackEvent() {
        dismiss();
    }
}
