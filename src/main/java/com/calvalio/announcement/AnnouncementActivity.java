/*
 * Shows fetched announcements as swipeable pages in a transparent overlay that opens and closes
 * without animation, and closes itself when there is nothing to show. onCreate starts the
 * presenter request, inflates the layout and opens the preference store. On success
 * renderAnnouncement keeps only the notices the store still allows, up to the response's limit,
 * and binds them to the pager and indicator. Clicks close the page, toggle the "no more show" flag
 * for every shown notice, or dismiss through the backdrop, and each step is reported through
 * AnnouncementTracker.
 */
package com.calvalio.announcement;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.announcement.model.AnnouncementRecordCleaner;
import com.calvalio.announcement.model.AnnouncementResModel;
import com.calvalio.announcement.model.AnnouncementStore;
import com.calvalio.announcement.model.AnnouncementTracker;
import com.calvalio.announcement.presenter.AnnouncementPresenter;
import com.calvalio.announcement.view.indicator.CircleIndicator;
import com.calvalio.announcement.view.viewpager.AnnouncementPagerAdapter;
import com.calvalio.announcement.view.viewpager.AnnouncementViewPager;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.utils.ActivityManager;
import com.calvalio.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementActivity extends BaseSimpleActivity implements View.OnClickListener {

    /**
     * Set only once at least one notice passes the filter; until then it is null, so click
     * tracking before a successful render passes null.
     */
    public AnnouncementResModel model;
    public ImageView closeButton;
    public TextView noMoreShowButton;
    public AnnouncementViewPager viewPager;
    public AnnouncementPagerAdapter pagerAdapter;
    public CircleIndicator indicator;
    public RelativeLayout container;
    /**
     * The notices actually shown, in response order; the same list replaces
     * announcement.data.notices, so model and pager share it.
     */
    public List<AnnouncementResModel.AnnouncementDetailData> notices;
    /**
     * State of the "no more show" toggle; it starts false on each creation and picks both the
     * checkbox drawable and the tracking labels on close.
     */
    public boolean checked;
    public SharedPreferences preferences;

    // Injected by AnnouncementActivity$$Router$$Autowired
    public RouteProcessService processService;


    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Passing 0, 0 right after starting turns off the enter and exit animations.
        this.overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Same for closing, so the overlay disappears without an exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        // The pages are built anew from the notices loaded below, and a page gets its notice only
        // through its constructor, so the pages saved before a re-creation are not restored.
        super.onCreate(null);

        // Fills processService through the generated injector; onDestroy calls processService
        // whenever the page is finishing, so this has to run before any path that finishes it.
        Router.getInstance().inject(this);

        // Registered here and removed in onDestroy, so the shared ActivityManager list holds this
        // page only while it lives.
        ActivityManager.getInstance().addActivity(this);

        // On success the response goes to renderAnnouncement, which may still close the page; on
        // failure the error text is tracked and the page closes without showing anything.
        new AnnouncementPresenter().loadAnnouncement(new ResultCallback<AnnouncementResModel>() {
            @Override
            public void onSuccess(AnnouncementResModel announcement) {
                renderAnnouncement(announcement);
                AnnouncementTracker.track("api", "1", announcement, "api_success", EventType.API);
            }

            @Override
            public void onFailure(String errorMsg, int subCode) {
                Log.i("AnnouncementActivity", "announcement api failure");
                AnnouncementTracker.track("api", "0", null, "api_fail," + errorMsg, EventType.API);
                finish();
            }

            @Override
            public void onComplete() {

            }
        });

        // Layouts and views are looked up by resource name through ResourceUtil rather than by
        // generated R ids.
        setContentView(ResourceUtil.getLayoutId(this, "gsc_activity_announcement"));
        setTransparentStatusBar();

        container = (RelativeLayout) findViewById(ResourceUtil.getId(this, "rl_gsc_announcement_container"));
        viewPager = (AnnouncementViewPager) findViewById(ResourceUtil.getId(this, "vp_gs_announcement"));
        indicator = (CircleIndicator) findViewById(ResourceUtil.getId(this, "indicator_gs_view"));
        closeButton = (ImageView) findViewById(ResourceUtil.getId(this, "iv_gs_announcement_close"));
        noMoreShowButton = (TextView) findViewById(ResourceUtil.getId(this, "tv_gs_announcement_no_more_show"));

        closeButton.setOnClickListener(this);
        noMoreShowButton.setOnClickListener(this);
        // The container's click is handled in onClick and only closes the page in the
        // single-notice case.
        container.setOnClickListener(this);

        // Holds the per-notice display records that shouldShow reads and setNoMoreShow writes.
        preferences = AnnouncementStore.getPreferences(getApplicationContext());
    }

    /**
     * Filters the response down to the notices the preference store still allows, caps them at
     * show_limit_num and binds the result to the pager; a null or empty response, or an empty
     * result after filtering, closes the page instead.
     */
    public final void renderAnnouncement(AnnouncementResModel announcement) {
        if (announcement == null || announcement.data == null || announcement.data.notices == null ||
                announcement.data.notices.size() == 0) {
            Log.i("AnnouncementActivity", "announcement api model is null");
            finish();
            return;
        }
        notices = new ArrayList<>();

        // Example: five notices, show_limit_num 2, notice 0 blocked: notice 0 gets localShow
        // false, notices 1 and 2 are added, the loop stops, and notices 3 and 4 are left
        // untouched. A limit of 0 or less still lets one notice through, because the check follows
        // the add.
        for (int i = 0; i < announcement.data.notices.size(); i++) {
            boolean isDataShow = AnnouncementStore
                    .shouldShow(preferences, announcement.data.notices.get(i).notice_id,
                            announcement.data.notices.get(i).show_rule);
            if (isDataShow) {
                notices.add(announcement.data.notices.get(i));
                if (notices.size() >= announcement.data.show_limit_num) {
                    break;
                }
            } else {
                // The flag is set only on notices the store rejected; notices skipped because the
                // limit was reached keep their value.
                announcement.data.notices.get(i).localShow = false;
            }
        }

        AnnouncementTracker.track("db", "1", announcement, "db_query_success", EventType.API);

        // Every notice was filtered out, so the page closes and model stays unset.
        if (notices.size() == 0) {

            AnnouncementTracker.track("screening_notice", "0", null, "screening_notice_empty", EventType.VIEW);

            Log.i("AnnouncementActivity", "announcement empty");
            finish();
            return;
        }

        this.model = announcement;

        // Overwrites the response's list with the filtered one, so the model used for later
        // tracking holds only the displayed notices.
        announcement.data.notices = notices;

        AnnouncementTracker.track("screening_notice", "1", announcement, "screening_notice_success", EventType.VIEW);

        pagerAdapter = new AnnouncementPagerAdapter(getApplicationContext(), getSupportFragmentManager(), notices, announcement.request_id);

        container.setVisibility(View.VISIBLE);

        viewPager.setAdapter(pagerAdapter);

        indicator.setViewPager(viewPager);

        // Old display records are pruned on a background thread each time a render succeeds;
        // needClean decides whether any work is done.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (AnnouncementRecordCleaner.needClean(getApplicationContext())) {
                    AnnouncementRecordCleaner.clean(getApplicationContext());
                }
            }
        }, "CleanAnnouncementRecordThread").start();

        AnnouncementTracker.track("update_notice", "1", this.model, "notice_view_update_to_db", EventType.API);
    }


    /**
     * Lets content draw behind a transparent status bar: the layout flags place the layout under
     * the bar, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets setStatusBarColor take effect, and on
     * Android P and later short-edges mode lets the window extend into a display cutout.
     */
    public void setTransparentStatusBar() {
        final Window window = getWindow();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(flags);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * Runs on every exit, including API failure and empty results. The caller is always notified
     * through cb_announcement and processService, but not when the page is only re-created (the
     * device turned): the new page notifies once it is closed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
        if (isFinishing()) {
            //关闭一个页面时，直接调用announcement的回调方法
            CallbackManager.getInstance().getCallback().callback("cb_announcement", new Bundle());
            processService.notifyFinish();
        }
    }

    /**
     * Dispatches on the clicked view's id; the three views are compared in turn and only the first
     * match runs.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == closeButton.getId()) {
            // The tracking label records whether the "no more show" toggle was on when the user
            // closed.
            if (checked) {
                AnnouncementTracker.track("exit", "1", model, "close_check_selected", EventType.CLICK);
            } else {
                AnnouncementTracker.track("exit", "1", model, "close_check_unselect", EventType.CLICK);
            }
            finish();
        } else if (v.getId() == noMoreShowButton.getId()) {
            Drawable isChoose;
            // Toggling writes the flag for every displayed notice at once, not only the current
            // page; turning it off writes false back for the same notices.
            if (!checked) {
                checked = true;
                isChoose = getResources().getDrawable(ResourceUtil.getDrawableId(this, "gsc_announcement_cb_selected"));
                if (notices != null && notices.size() != 0) {
                    for (int i = 0; i < notices.size(); i++) {
                        AnnouncementStore.setNoMoreShow(preferences, notices.get(i).notice_id, true);
                    }
                }
                AnnouncementTracker.track("always_select", "1", model, "close_check_selected", EventType.CLICK);
            } else {
                checked = false;
                isChoose = getResources().getDrawable(ResourceUtil.getDrawableId(this, "gsc_announcement_cb_unselected"));
                if (notices != null && notices.size() != 0) {
                    for (int i = 0; i < notices.size(); i++) {
                        AnnouncementStore.setNoMoreShow(preferences, notices.get(i).notice_id, false);
                    }
                }
                AnnouncementTracker.track("always_unselect", "0", model, "close_check_unselect", EventType.CLICK);
            }
            // setCompoundDrawables draws with the drawable's existing bounds, so they are set to
            // its minimum size first; without this the icon would not appear.
            isChoose.setBounds(0, 0, isChoose.getMinimumWidth(), isChoose.getMinimumHeight());
            noMoreShowButton.setCompoundDrawables(isChoose, null, null, null);
        } else if (v.getId() == container.getId()) {
            // The backdrop closes the page only when exactly one notice is shown and its
            // dismiss_by_overlay is 1; with several pages, backdrop clicks do nothing.
            if (notices != null && notices.size() == 1 && notices.get(0).dismiss_by_overlay == 1) {
                AnnouncementTracker.track("exit_overlay", "1", model, checked ?
                                "close_check_selected" : "close_check_unselect",
                        EventType.CLICK);
                finish();
            }
        }
    }
}
