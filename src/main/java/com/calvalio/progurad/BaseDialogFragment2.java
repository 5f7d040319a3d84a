/*
 * Base for full-screen DialogFragments that also report page lifecycle timing. onCreateView
 * applies window settings, builds the subclass view through createContentView, calls initViews and
 * then installs a back-key handler that forwards one call per press to onBackKey. startTracking in
 * onCreate opens a timing session, lifecycle overrides append the milliseconds since the previous
 * event, and endTracking in onDestroy reports the list and the total through Track. show and
 * dismiss skip, allow or log state-loss cases instead of throwing. Methods calling
 * PatchProxy.proxy return its result and skip their body when it reports isSupported.
 */
package com.calvalio.progurad;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The purpose of this class is to make the dialog full screen.
 * It also reports the lifecycle timing of the page.
 */
public abstract class BaseDialogFragment2 extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreateView before initViews runs, so subclasses can find their views from it there.
     */
    public View rootView;

    /**
     * 0 before onCreate, the session start in milliseconds while tracking, -1 after endTracking;
     * recordEvent and endTracking act only while it is positive.
     */
    public long startTime;
    /**
     * One single-entry map per recorded step, event name to milliseconds since the previous step,
     * kept in order; cleared by startTracking.
     */
    public Vector<Map<String, String>> events = new Vector();
    /**
     * Baseline for the next delta; elapsedTime below holds the latest delta.
     */
    public long lastEventTime;
    public long elapsedTime;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11099, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        recordEvent("onActivityCreated");
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 11094, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11095, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tracking starts before super.onCreate, so the onCreate entry records a delta of about 0
        // ms.
        startTracking();
        recordEvent("onCreate");
        super.onCreate(savedInstanceState);
        Router.getInstance().inject(this);
        // setStyle only has an effect before the dialog is created in onCreateDialog; the theme is
        // looked up by resource name.
        setStyle(STYLE_NO_TITLE, ResourceUtils.getStyleId(getActivity(), "gsc_style_DialogFullScreen"));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11098, new Class[]{Bundle.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 11096, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        recordEvent("onCreateView");
        // Both window setup and the key listener need getDialog() and do nothing when it is null;
        // rootView is assigned before initViews so the subclass can use it there.
        setupFullScreenWindow();
        rootView = createContentView(inflater, container, savedInstanceState);
        initViews();
        bindBackKeyListener();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 11097, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        recordEvent("onViewCreated");
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11100, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        recordEvent("onPause");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        recordEvent("onResume");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11102, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Recorded before endTracking, because endTracking sets startTime to -1 and later events
        // are ignored.
        recordEvent("onDestroy");
        endTracking();
        super.onDestroy();
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11103, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismissAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11104, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // dismiss goes through dismissAllowingStateLoss, so dismissing after the host saved its
        // state does not throw for that reason; other exceptions are logged with code "0".
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            logError("BaseDialogFragment_dismiss_error", "BaseDialogFragment", e.getMessage(), "0", e.getMessage());
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.proxy(new Object[]{manager, tag}, this, changeQuickRedirect, false, 11111, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // On API 26 and later the show is skipped when the manager has saved its state or been
            // destroyed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 8.0
                if (!manager.isStateSaved() && !manager.isDestroyed()) {
                    super.show(manager, tag);
                }
            } else {
                // Older APIs lack isStateSaved, so the private flags super.show would set are
                // written by reflection before committing with state loss allowed.
                setDialogFlag("mDismissed", false);
                setDialogFlag("mShownByMe", true);
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            logError("BaseDialogFragment_show_error", "BaseDialogFragment", e.getMessage(), "0", e.getMessage());
        }
    }

    /**
     * Makes the window cover the whole screen: no decor padding, MATCH_PARENT both ways, a
     * transparent status bar drawn by the window, short-edge cutout use on API 28+, and
     * immersive-sticky flags hiding the navigation bar; attribute changes apply through
     * setAttributes at the end.
     */
    public final void setupFullScreenWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11105, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        window.getDecorView().setSystemUiVisibility(uiOptions);
        window.setAttributes(lp);
    }

    /**
     * 同一次按键只响应一次：按下时间与上次不同时返回true
     */
    public static boolean isNewDownTime(long downtime) {
        // The down and up events of one press, and key repeats, share a down time, so only the
        // first passes; lastDownTime is static, so the check is shared across all instances.
        if (downtime != lastDownTime) {
            lastDownTime = downtime;
            return true;
        }
        return false;
    }

    public static long lastDownTime;

    public final void bindBackKeyListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == getDialog()) {
            return;
        }
        this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 11113, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // Every back-key event returns true, consuming it so the dialog's default cancel
                // never runs and onBackKey alone decides; other keys return false and keep default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (isNewDownTime(event.getDownTime())) {
                        onBackKey();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 子类重写该方法用于创建自己的页面内容
     *
     * @return 页面的根View
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 当点击返回按钮时触发
     */
    public abstract void onBackKey();

    /**
     * 在这个方法里面初始化View，设置监听等等
     */
    public abstract void initViews();

    public void recordEvent(String eventName) {
        if (PatchProxy.proxy(new Object[]{eventName}, this, changeQuickRedirect, false, 11109, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Deltas are measured from the previous event, not the start: startTracking at 1000,
        // onCreateView at 1040 stores "40", onViewCreated at 1055 stores "15".
        if (startTime > 0) {
            elapsedTime = System.currentTimeMillis() - lastEventTime;
            lastEventTime = System.currentTimeMillis();
            events.add(Collections.singletonMap(eventName, String.valueOf(elapsedTime)));
        }
    }

    public void startTracking() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both clocks are reset to the same instant, so the first delta is measured from here.
        events.clear();
        startTime = lastEventTime = System.currentTimeMillis();
        Map<String, String> attachArg = new HashMap();
        attachArg.put("started", String.valueOf(startTime));
        // 自定义事件埋点

        Track.getInstance().reportCustomEvent(false, this.getClass().getSimpleName(), "APM-VIEW-START", this.getClass().getSimpleName(), LogLevel.normal.getLevel(), attachArg);
    }

    public void endTracking() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (startTime > 0) {
            Map<String, String> attachArg = new HashMap();
            attachArg.put("started", String.valueOf(startTime));
            // Serialized as a JSON array of single-entry objects, such as
            // [{"onCreate":"0"},{"onCreateView":"40"}]; the second report carries the total, so a
            // start at 1000 and end at 1600 gives elapsed "600".
            attachArg.put("events", new Gson().toJson(events));
            // 自定义事件埋点
            Track.getInstance().reportCustomEvent(false, this.getClass().getSimpleName(), "APM-VIEW-EVENTS", this.getClass().getSimpleName(), LogLevel.normal.getLevel(), attachArg);
            Map<String, String> attachArg2 = new HashMap();
            attachArg2.put("started", String.valueOf(startTime));
            attachArg2.put("elapsed", String.valueOf(System.currentTimeMillis() - startTime));
            Track.getInstance().reportCustomEvent(false, this.getClass().getSimpleName(), "APM-VIEW-END", this.getClass().getSimpleName(), LogLevel.normal.getLevel(), attachArg2);
        }
        // Reset unconditionally, so a repeated endTracking reports nothing and recording stops
        // until startTracking runs again.
        startTime = -1;
    }

    public void logError(String type, String eventId, String message, String code, String info) {
        if (PatchProxy.proxy(new Object[]{type, eventId, message, code, info}, this, changeQuickRedirect, false, 11110, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Arguments map to pageName, result, code and message attributes passed with type, eventId
        // and "3" to EventLoggerImpl; any failure is swallowed so error logging cannot throw.
        try {
            Map<String, String> attachArg = new HashMap();
            attachArg.put("pageName", eventId);
            attachArg.put("result", message);
            attachArg.put("code", code);
            attachArg.put("message", info);
            new EventLoggerImpl().logData(type, eventId, "3", attachArg);
        } catch (Exception e) {
        }
    }

    /**
     * 反射查找父类mDismissed和mShownByMe，修改show和dismiss状态
     *
     * @param name 要查找的字段名
     * @param set  要更改的状态值
     */
    public final void setDialogFlag(String name, boolean set) {
        if (PatchProxy.proxy(new Object[]{name, Byte.valueOf(set ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11112, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // getDeclaredField searches DialogFragment itself only; a failed lookup or write
            // prints the stack trace and show still commits the transaction.
            Field field = DialogFragment.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setBoolean(this, set);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
