/*
 * Shows an anti-addiction prompt for a tourist account and decides what its two buttons do.
 * initEvent wires the buttons, registers a broadcast receiver that swaps in new heart events, then
 * runs initData, which needs the views found by initView. An empty antiType means heartbeat mode:
 * the prompt comes from heartEvents via showEvent, and an action-2 event is stored in onDestroy
 * unless shouldSaveMessage was cleared by finish or by the change-account path. A non-empty
 * antiType shows antiMsg instead, with "anti_ban" logging out all stored users and "anti_remind"
 * leaving only the bind button active.
 */
package com.calvalio.tourist_anti;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.BaseConfigHolder;
import com.calvalio.base.LoginController;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.EventModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.TagUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;

/**
 * 游戏防沉迷提示
 */
public class TouristAntiActivity extends BaseActivity {
    /**
     * Passed to every PatchProxy.proxy call in this class; whenever the returned result is
     * supported, the method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView contentText;
    public TextView idText;
    public TextView bindButton;
    public TextView changeAccountButton;
    public ImageView backIcon;
    public ImageView closeIcon;
    public ImageView logoIcon;
    public LinearLayout smallTitleLayout;
    public TextView smallTitleText;

    /**
     * Filled from the "anti_msg" extra and shown as HTML only when antiType is non-empty.
     */
    public String antiMsg;

    /**
     * Selects the mode: empty for heartbeat events, or a value such as "anti_ban" or "anti_remind"
     * checked in initData and onCustomClicks.
     */
    public String antiType;

    /**
     * Set from the "heart_event" extra and replaced by each broadcast the receiver gets; showEvent
     * picks the shown event from it.
     */
    public ArrayList<EventModel> heartEvents;

    /**
     * Told to cancel when an "anti_ban" user chooses to change account.
     */
    public RouteProcessService upgradeService;

    /**
     * Told to finish when the bind button is pressed in "anti_remind" mode.
     */
    public RouteProcessService remindService;

    /**
     * Taken from the "model" extra, but replaced by the last logged-in user in heartbeat mode; its
     * names supply the displayed id.
     */
    public UserInfoModel userInfo;

    public String keyFrom;

    public BroadcastReceiver receiver;

    /**
     * The event currently shown; onCustomClicks checks its action and onDestroy may save it.
     */
    public EventModel event;

    /**
     * 是否需要保存防沉迷消息
     */
    public boolean shouldSaveMessage = true;

    /**
     * 注册监听防沉迷信息
     */
    public final void registerEventReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17087, new Class[0], void.class).isSupported) {
            return;
        }
        // Each broadcast replaces the whole event list and re-picks the shown event; a broadcast
        // without the extra leaves heartEvents null, so showEvent returns and the old text stays.
        receiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 17097,
                        new Class[]{Context.class, Intent.class}, void.class).isSupported) {
                    return;
                }
                heartEvents = (ArrayList<EventModel>) intent.getSerializableExtra("heart_event");
                showEvent(1);
            }
        };
        IntentFilter filter = new IntentFilter();
        // Broadcasts with either this class name or the app package name as action reach the
        // receiver.
        filter.addAction("com.calvalio.tourist_anti.TouristAntiActivity");
        filter.addAction(mContext.getPackageName());
        // NOT_EXPORTED limits delivery to broadcasts from this app on every version; before Android
        // 13 it takes the app's own signature permission declared in the manifest.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public int initLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17084, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_tourist_anti");
    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17086, new Class[0], void.class).isSupported) {
            return;
        }
        // initData may clear the change-account listener again in "anti_remind" mode, so it runs
        // after this wiring and its choice wins.
        bindButton.setOnClickListener(clickListener);
        changeAccountButton.setOnClickListener(clickListener);
        registerEventReceiver();
        initData();
    }

    /**
     * 设置防沉迷文案
     */
    public final void setAntiContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17089, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            // Any throwable while converting or setting the text closes the screen.
            contentText.setText(Html.fromHtml(CommonTools.str2Html(event.view)));
        } catch (Throwable e) {
            finish();
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17092, new Class[0], void.class).isSupported) {
            return;
        }
        super.finish();
        // Clearing the flag after super.finish means a screen closed through finish never saves
        // its event in onDestroy.
        this.shouldSaveMessage = false;
    }

    /**
     * 初始化用户的数据
     */
    public final void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17090, new Class[0], void.class).isSupported) {
            return;
        }
        // Heartbeat mode saves the message on destroy and shows the last logged-in user; the other
        // modes keep the injected userInfo and never save.
        if (TextUtils.isEmpty(antiType)) {
            shouldSaveMessage = true;
            userInfo = UserDbManager.getInstance().getLastLoginUser();
        } else {
            shouldSaveMessage = false;
            if (TextUtils.equals(antiType, "anti_ban")) {
                UserDbManager.getInstance().logoutAll();
            }
        }
        String showId;
        // The shown id prefers uname, then username, then uid; for example an empty uname with
        // username "abc" shows "abc".
        if (!TextUtils.isEmpty(userInfo.uname)) {
            showId = userInfo.uname;
        } else if (!TextUtils.isEmpty(userInfo.username)) {
            showId = userInfo.username;
        } else {
            showId = userInfo.uid;
        }
        idText.setText(String.format("%s%s", getString(ResourceUtil.getStringId(mContext, "gsc_string_tourist")), showId));
        if (TextUtils.isEmpty(antiType)) {
            changeAccountButton.setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_iknow")));
            showEvent(0);// 初始化第一个防沉迷信息
        } else {
            // 展示防沉迷文案
            contentText.setText(Html.fromHtml(CommonTools.str2Html(antiMsg)));
            changeAccountButton.setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_change_account")));
        }
        // INVISIBLE keeps the button's space so the layout does not shift; the listener is removed
        // here and restored in the other branch.
        if (TextUtils.equals(antiType, "anti_remind")) {
            bindButton.setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_iknow")));
            changeAccountButton.setVisibility(View.INVISIBLE);
            changeAccountButton.setOnClickListener(null);
        } else {
            bindButton.setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_immediately_binding")));
            changeAccountButton.setVisibility(View.VISIBLE);
            changeAccountButton.setOnClickListener(clickListener);
        }
    }


    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17085, new Class[0], void.class).isSupported) {
            return;
        }
        contentText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_tourist_anti_content"));
        idText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_tourist_id"));
        bindButton = findViewById(ResourceUtil.getId(mContext, "tv_gsc_health_immediately_binding"));
        changeAccountButton = findViewById(ResourceUtil.getId(mContext, "tv_gsc_health_change_account"));
        backIcon = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeIcon = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoIcon = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallTitleLayout = findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        smallTitleText = findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17093, new Class[0], void.class).isSupported) {
            return;
        }
        // Back and close icons are hidden, and onBackPressed does nothing, so the user leaves
        // through the two buttons.
        logoIcon.setVisibility(View.GONE);
        smallTitleLayout.setVisibility(View.VISIBLE);
        backIcon.setVisibility(View.INVISIBLE);
        closeIcon.setVisibility(View.INVISIBLE);
        smallTitleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_prompt"));
    }

    @Override
    public void onCustomClicks(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17091, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // In "anti_remind" mode the bind button only closes the screens and reports finish; every
        // other mode opens the account upgrade page with the current user and keyFrom.
        if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_health_immediately_binding")) {
            // 立即绑定帐号
            if (TextUtils.equals(antiType, "anti_remind")) {
                finishAll();
                remindService.notifyFinish();
                return;
            }
            Router.getInstance().build("/gsc_tourist_library/TouristAccountUpgradeActivity")
                    .withParcelable("model", userInfo)
                    .withString("key_from", keyFrom)
                    .navigation();
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_health_change_account")) {
            // 切换帐号
            if (TextUtils.isEmpty(antiType)) {
                // Only an action-2 event takes the user offline: the stored message is cleared,
                // saving is switched off so onDestroy does not store it again, and the app either
                // exits or hands control to the game.
                if (event != null && event.action == 2) {
                    TagUtils.clearAntiMessage();
                    this.shouldSaveMessage = false;
                    UserInfoUtils.trackData("sdk_offline");
                    if (BaseConfigHolder.getInstance().shouldExitOnLogout()) {
                        // 如果配置了登出退出游戏
                        finishAll();
                        System.exit(0);
                    } else {
                        callback2GameExit();
                    }
                } else {
                    finishAll();
                }
            } else if (TextUtils.equals(antiType, "anti_ban")) {
                // 如果是防沉迷推送
                finishAll();
                // The upgrade flow is cancelled before phone login opens; other non-empty types,
                // such as "anti_remind", do nothing on this button.
                upgradeService.notifyCancel();
                LoginController.getInstance().startLogin("phone");
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17094, new Class[0], void.class).isSupported) {
            return;
        }
        unregisterReceiver(receiver);
        // Only an action-2 event with non-empty text is stored, marked with touristMark 1, and
        // only when neither finish nor the offline path cleared shouldSaveMessage.
        if (shouldSaveMessage && event != null && !TextUtils.isEmpty(event.view)
                && 2 == event.action) {
            // 如果需要保存防沉迷消息
            event.touristMark = 1;
            TagUtils.saveAntiMessage(event);
        }
        super.onDestroy();
    }

    public final void showEvent(int event) {
        if (PatchProxy.proxy(new Object[]{new Integer(event)}, this, changeQuickRedirect, false, 17088,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // A null or empty list leaves the current event and text unchanged.
        if (this.heartEvents == null || this.heartEvents.size() <= 0) {
            return;
        }
        // The first action-2 event wins regardless of position; otherwise the first element is
        // shown. For actions [1, 2, 2] the element at index 1 is chosen; for [1, 3] index 0.
        for (EventModel eventModel : heartEvents) {
            if (eventModel.action == 2) {
                this.event = eventModel;
                setAntiContent();
                return;
            }
        }
        this.event = heartEvents.get(0);
        setAntiContent();
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public void onBackPressed() {
    }

}
