/*
 * Hosts the web container as a full Activity. onCreate applies a transparent full-screen window,
 * lets Router fill the extras-backed fields, registers with ActivityManager, then builds or
 * recovers a WebContainerFragment dialog. The fields set from extras are forwarded unchanged to
 * the fragment route, so both share one set of keys. An ILifeCycle passed to attachLifeCycle is
 * kept here and forwarded to the fragment whenever one exists, so it may arrive before or after
 * the fragment is created. onDestroy undoes the ActivityManager registration.
 */
package com.calvalio.webcontainer;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.utils.ActivityManager;
import com.calvalio.floatball.api.IFloatingService;
import com.calvalio.webcontainer.util.WebContainerUtil;

public class WebContainerActivity extends Activity implements ILifeCycleProvide {
    public String url;
    public String route;
    public RouteProcessService webContainerService;
    public IFloatingService floatingService;
    public String auto_params;
    public String showCloseBtn;
    public String showToolbar;
    /**
     * Defaults hold only when the launching Intent omits the key; open sends every key, so config
     * values such as width "0" replace these "300" defaults.
     */
    public String windowSize = Integer.toString(3);
    public String container_width = "300";
    public String container_height = "300";
    public String matchingWhiteUrl;
    public String urlWithExtraParams;

    /**
     * Default callback until attachLifeCycle replaces it; a recovered fragment receives it through
     * onCreate's else branch.
     */
    public ILifeCycle lifeCycle = new WebContainerEntrance.WebLifeCycle();
    public WebContainerFragment fragment;

    private void setStatusT() {
        Window window = getWindow();
        // Lays content behind the status bar and hides it; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must
        // be set for setStatusBarColor on the next lines to take effect.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        // layoutInDisplayCutoutMode exists only from API 28, so older versions skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    @Override
    public void attachLifeCycle(ILifeCycle lifeCycle) {
        this.lifeCycle = lifeCycle;
        if (fragment != null) {
            fragment.attachLifeCycle(lifeCycle);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window flags are applied before super.onCreate, ahead of any content.
        setStatusT();
        super.onCreate(savedInstanceState);
        // Must run before toWebContainerFragment, which reads url and the other extras-backed
        // fields.
        Router.getInstance().inject(this);
        ActivityManager.getInstance().addActivity(this);
        // After recreation the FragmentManager restores the dialog, so it is found by tag instead
        // of a second one being built and shown.
        if (savedInstanceState != null) {
            fragment = (WebContainerFragment) getFragmentManager().findFragmentByTag("WebContainerFragment");
        }
        if (fragment == null) {
            toWebContainerFragment();
        } else {
            // A recovered fragment gets this Activity's current lifeCycle, just as a newly built
            // one does in toWebContainerFragment.
            fragment.attachLifeCycle(lifeCycle);
        }
    }

    private void toWebContainerFragment() {
        //直接启动fragment
        fragment = ((WebContainerFragment) Router.getInstance().build("/gsc_web/ContainerFragment")
                .withString("url", url)
                .withString("auto_params", auto_params)
                .withString("enable_close", showCloseBtn)
                .withString("toolbar", showToolbar)
                .withString("web_size", windowSize)
                .withString("container_width", container_width)
                .withString("container_height", container_height)
                .withString("container_matching_url", matchingWhiteUrl)
                .withString("container_url_extra_object", (urlWithExtraParams!=null)?WebContainerUtil.urlWithObject(url, urlWithExtraParams):url)
                .navigation());

        // The route's navigation hands no provider back to WebContainerEntrance, so the container
        // reports its close through its own WebLifeCycle unless attachLifeCycle replaces it.
        fragment.attachLifeCycle(lifeCycle);
        fragment.show(getFragmentManager(), "WebContainerFragment");
    }

    @Override
    public void onDestroy() {
        // Pairs with addActivity in onCreate so the manager does not keep a destroyed Activity.
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
