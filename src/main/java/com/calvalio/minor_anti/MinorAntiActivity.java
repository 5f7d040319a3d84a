package com.calvalio.minor_anti;

import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvalio.base.BaseActivity;
import com.calvalio.base.BaseConfigHolder;
import com.calvalio.base.LoginController;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.EventModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.TagUtils;
import com.calvalio.base.utils.UserInfoUtils;

import java.util.ArrayList;

/**
 * Anti-addiction notice of a minor. "anti_remind" tells the player the limits and lets the login
 * go on; "anti_ban" logs every local user out and sends the player back to login; with no type the
 * heartbeat's events are shown, and an action-2 event takes the player offline.
 */
public class MinorAntiActivity extends BaseActivity {
    public String antiMsg;
    public String antiType;
    public ArrayList<EventModel> heartEvents;
    public Parcelable model;
    public RouteProcessService antiService;
    public RouteProcessService remindService;
    public TextView contentText;
    public EventModel event;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_minor_anti");
    }

    @Override
    public void initView() {
        contentText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_minor_anti"));
    }

    @Override
    public void initEvent() {
        findViewById(ResourceUtil.getId(mContext, "tv_gsc_minor_anti_submit")).setOnClickListener(clickListener);
        if (TextUtils.equals(antiType, "anti_ban")) {
            UserDbManager.getInstance().logoutAll();
        }
        if (TextUtils.isEmpty(antiType) && heartEvents != null && !heartEvents.isEmpty()) {
            event = heartEvents.get(0);
            for (EventModel e : heartEvents) {
                if (e.action == 2) {
                    event = e;
                    break;
                }
            }
            antiMsg = event.view;
        }
        contentText.setText(Html.fromHtml(CommonTools.str2Html(antiMsg)));
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() != ResourceUtil.getId(mContext, "tv_gsc_minor_anti_submit")) {
            return;
        }
        finishAll();
        if (TextUtils.equals(antiType, "anti_remind")) {
            remindService.notifyFinish();
        } else if (TextUtils.equals(antiType, "anti_ban")) {
            antiService.notifyCancel();
            LoginController.getInstance().startLogin("phone");
        } else if (event != null && event.action == 2) {
            TagUtils.clearAntiMessage();
            UserInfoUtils.trackData("sdk_offline");
            if (BaseConfigHolder.getInstance().shouldExitOnLogout()) {
                System.exit(0);
            } else {
                callback2GameExit();
            }
        }
    }

    @Override
    public void onBackPressed() {
    }
}
