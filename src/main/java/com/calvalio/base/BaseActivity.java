/*
 * Base Activity for screens that report login, pay, exit and protect results to a callback held by
 * CallbackManager. onCreate sets up window flags, then calls the subclass hooks in a fixed order:
 * layout, views, presenter, events, title. The game callbacks first finish every activity in
 * ActivityManager, then pack a CallBackModel into a Bundle (its JSON plus its code, data and
 * message) and pass it on. A timing trace runs from onCreate to onDestroy and is reported through
 * Track, while trackData and logData send analytics to an ILogService looked up through the
 * Router. Nearly every method first calls PatchProxy.proxy and, when the result is supported,
 * skips its own body and uses that result instead.
 */
package com.calvalio.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter2;
import com.calvalio.base.mvp.MvpView;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.utils.ActivityManager;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.CustomClickListener;
import com.calvalio.base.utils.DialogUtil;
import com.calvalio.base.utils.LoadProgressDialog;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.skin.base.SkinContextWrapper;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * P is the presenter type. Subclasses assign mPresenter themselves, and must do so before
 * setPresenter runs (that is, in initView or earlier) for serviceName to reach it.
 */
public abstract class BaseActivity<P extends BasePresenter2> extends Activity implements MvpView {
    /**
     * Static, so all instances share it, including the anonymous listener and Runnable below. It
     * is passed into every PatchProxy.proxy call, and this class only reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public P mPresenter;
    /**
     * Set to this in onCreate after super.onCreate, so getContext returns null before that point.
     */
    public Context mContext;
    /**
     * Built once per activity in onCreate. showDialog and hideDialog check it for null, so calls
     * made before onCreate do nothing.
     */
    public LoadProgressDialog mLoadProgressDialog;
    /**
     * Starts true. finish() clears it, and onDestroy clears it when the current activity is a
     * tourist or minor anti screen. If it is still true in onDestroy, cancel results for both
     * login and pay are sent.
     */
    public boolean isPassiveKill = true;
    //是否是被终端的接口销毁

    public String pageName = getClass().getSimpleName();
    /**
     * started holds the trackStart time in milliseconds and is -1 after trackEnd. last holds the
     * time of the previous trackEvent, and elapsed the gap since it. When started is 0 or less,
     * trackEvent and trackEnd record nothing.
     */
    public long started, last, elapsed;
    /**
     * Holds one single-entry map per traced step, pairing the step name with the milliseconds
     * since the previous step, in call order. trackStart clears it and trackEnd sends it as JSON.
     */
    public Vector<Map<String, String>> events = new Vector<>();
    /**
     * Copied from BaseRouteProcessService.currentService at the start of onCreate. Track reports
     * use it as their label when it is non-empty and the simple class name otherwise, and
     * setPresenter hands it to the presenter.
     */
    public String serviceName;
    /**
     * Prefix logExData uses to pick which stack frames to keep and to shorten the class names it
     * keeps.
     */
    public final static String PACKAGE = "com.calvalio.";
    /**
     * Static and shared by every instance, so error reports from all activities run one at a time
     * on a single worker thread, in the order they were submitted.
     */
    public final static ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    @Override
    public void attachBaseContext(Context newBase) {
        // The activity's base context becomes the object returned by SkinContextWrapper.wrap, not
        // newBase itself.
        if (PatchProxy.proxy(new Object[]{newBase}, this, changeQuickRedirect, false, 12327, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.attachBaseContext(SkinContextWrapper.wrap(newBase));
    }

    /**
     * 布局文件ID
     *
     * @return
     */
    public abstract int initLayout();

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * 初始化事件
     */
    public abstract void initEvent();

    /**
     * Called last in onCreate, after initEvent, and followed by the "initTitle" trace step.
     */
    public abstract void initTitle();

    /**
     * Empty hook. Subclasses override it to receive the clicks that clickListener forwards.
     */
    public void onCustomClicks(View view) {

    }

    /**
     * Passes every onCustomClick straight to onCustomClicks. Inside this anonymous class, this in
     * the proxy call is the listener, not the activity.
     */
    public CustomClickListener clickListener = new CustomClickListener() {
        @Override
        public void onCustomClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12362, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            onCustomClicks(v);


        }
    };

    /**
     * Subclasses return false to skip setStatusT in onCreate. The cutout mode then stays at NEVER
     * on Android P and above.
     */
    public boolean isStatusT() {
        return true;
    }

    /**
     * Reads the default display's metrics into a fresh DisplayMetrics and returns widthPixels. On
     * the proxy path it unboxes the proxy's Integer instead.
     */
    public int getScreenWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12331, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 12337, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only ACTION_DOWN is checked, so a keyboard hide is decided once per gesture. The event
        // is still passed to super afterwards, so the tapped view receives it as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null) {
                if (isShouldHideKeyboard(v, ev)) {
                    hideKeyboard(v.getWindowToken());
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否隐藏键盘
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch lies outside its
        // window-relative bounds. Example: an EditText at (100,200) sized 300x80 spans x 100..400
        // and y 200..280. A tap at (250,240) returns false, while a tap at (250,300) returns true.
        // Because the comparisons are strict, a tap exactly on an edge counts as outside. If
        // another kind of view has focus, the method returns false.
        boolean needHideKeyboardFlag = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 12338, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            if (v instanceof EditText) {
                int[] l = {0, 0};
                v.getLocationInWindow(l);
                int left = l[0],
                        top = l[1],
                        bottom = top + v.getHeight(),
                        right = left + v.getWidth();
                if (event.getX() > left && event.getX() < right
                        && event.getY() > top && event.getY() < bottom) {
                    // 点击EditText的事件,忽略它
                    return false;
                } else {
                    needHideKeyboardFlag = true;
                }
            }
        } catch (Throwable e) {
        }
        return needHideKeyboardFlag;
    }


    /**
     * 隐藏键盘
     *
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        // A null token, or a missing input method service, does nothing. HIDE_NOT_ALWAYS leaves
        // the keyboard up when it was shown with SHOW_FORCED.
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 12339, new Class[]{IBinder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (token != null) {
            try {
                InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im == null) return;
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Throwable e) {

            }
        }
    }

    /**
     * 游戏方法回调
     */
    public void callbackGameAccountProtectClose(String code, String msg) {
        if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 12344, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends the caller's code and message under "key_protect" with empty data.
        CallBackModel callBackModel = new CallBackModel(code, msg, "");
        callback2Game("key_protect", callBackModel);
    }

    public void callbackGameLoginOut(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 12343, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The code comes from the caller. The message is fixed to "user exits the game", and the
        // action is "key_loginout_exit".
        CallBackModel callBackModel = new CallBackModel(code, "用户退出游戏", "");
        callback2Game("key_loginout_exit", callBackModel);
    }

    public void callback2GameSuccess(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 12340, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Code "0" marks login success. The data string travels both inside the result JSON and
        // under the "data" key.
        CallBackModel callBackModel = new CallBackModel("0", "用户登录成功", data);
        callback2Game("key_login", callBackModel);
    }

    public void callback2GameClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12342, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends the fixed code "6002" with the "user cancelled login" message under "key_login".
        // onDestroy also sends this on a passive kill.
        CallBackModel callBackModel = new CallBackModel("6002", "用户取消登录", "");
        callback2Game("key_login", callBackModel);
    }

    public void callback2GameClose(String code, String msg) {
        if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 12341, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same "key_login" action as the no-argument form, but the caller picks the code and
        // message.
        CallBackModel callBackModel = new CallBackModel(code, msg, "");
        callback2Game("key_login", callBackModel);
    }

    public void callback2Game(String action, CallBackModel callBackModel) {
        if (PatchProxy.proxy(new Object[]{action, callBackModel}, this, changeQuickRedirect, false, 12349, new Class[]{String.class, CallBackModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // finishAll runs before the Bundle is sent, so every activity in ActivityManager, this one
        // included, is asked to finish before the receiver hears the result. The CallbackManager
        // callback is used without a null check, so a callback must be registered before any
        // result is sent.
        finishAll();
        Bundle msg = new Bundle();
        // "result" holds the whole model as Gson JSON, and the next three keys copy its fields for
        // receivers that read them separately.
        msg.putString("result", new Gson().toJson(callBackModel));
        msg.putString("data", callBackModel.data);
        msg.putString("code", callBackModel.code);
        msg.putString("message", callBackModel.msg);
        CallbackManager.getInstance().getCallback().callback(action, msg);
    }

    public void callback2GamePayClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12346, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends the fixed code "1000" with the "user cancelled payment" message under "key_pay".
        // onDestroy also sends this on a passive kill.
        CallBackModel callBackModel = new CallBackModel("1000", "用户取消支付", "");
        callback2Game("key_pay", callBackModel);
    }

    public void callback2GamePayClose(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 12347, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps code "1000" but lets the caller supply the message.
        CallBackModel callBackModel = new CallBackModel("1000", msg, "");
        callback2Game("key_pay", callBackModel);
    }

    public void callback2GamePayClose(String code, String msg) {
        if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 12348, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Lets the caller pick both code and message for a "key_pay" result.
        CallBackModel callBackModel = new CallBackModel(code, msg, "");
        callback2Game("key_pay", callBackModel);
    }

    public void callback2GamePay(CallBackModel callBackModel) {
        if (PatchProxy.proxy(new Object[]{callBackModel}, this, changeQuickRedirect, false, 12350, new Class[]{CallBackModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds the same Bundle layout and follows the same finish-first order as callback2Game,
        // with the action fixed to "key_pay" and a model built by the caller.
        finishAll();
        Bundle msg = new Bundle();
        msg.putString("result", new Gson().toJson(callBackModel));
        msg.putString("data", callBackModel.data);
        msg.putString("code", callBackModel.code);
        msg.putString("message", callBackModel.msg);
        CallbackManager.getInstance().getCallback().callback(
                "key_pay", msg);
    }

    public void callback2GameExit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12345, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike the other results, "key_exit" is sent with a null Bundle, so the receiver gets no
        // code or message.
        finishAll();
        CallbackManager.getInstance().getCallback().callback("key_exit", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12323, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Read before trackStart so that the APM-VIEW-START report already carries the service
        // label.
        serviceName = BaseRouteProcessService.currentService;
        trackStart();
        // Records the gap since trackStart, which is normally near zero. Each later step records
        // its own duration.
        trackEvent("onCreate");
        // NEVER is set first. When isStatusT returns true, setStatusT below replaces it with
        // SHORT_EDGES, so NEVER only survives for subclasses that return false.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            getWindow().setAttributes(lp);
        }
        // The window flags are set before super.onCreate and setContentView, so the first layout
        // already uses them.
        hideBottomUIMenu();
        if (isStatusT()) {
            setStatusT();
        }
        super.onCreate(savedInstanceState);
        // Runs before initView, so anything the router injects is in place for the subclass hooks.
        Router.getInstance().inject(this);
        mContext = this;
        mLoadProgressDialog = DialogUtil.getInstance().getProgress(mContext);
        // Registration makes this activity visible to finishAll and currentActivity. finish and
        // onDestroy remove it again.
        ActivityManager.getInstance().addActivity(this);
        // Taps outside a dialog-styled window do not finish this activity.
        setFinishOnTouchOutside(false);
        // Each hook is followed by a trackEvent named after it, so the trace holds per-step times.
        // For example, initLayout 12 ms and initView 30 ms give {"initLayout":"12"} and
        // {"initView":"30"}.
        setContentView(initLayout());
        trackEvent("initLayout");
        initView();
        trackEvent("initView");
        setPresenter();
        trackEvent("setPresenter");
        initEvent();
        trackEvent("initEvent");
        initTitle();
        trackEvent("initTitle");
    }


    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12324, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each resume and pause adds an entry, so repeated switching keeps growing events until
        // trackEnd.
        super.onResume();
        trackEvent("onResume");
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12325, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        trackEvent("onPause");

    }

    /**
     * Only passes serviceName on. Creating mPresenter is left to the subclass, and a null
     * presenter is skipped without error.
     */
    public void setPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12326, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mPresenter)
            mPresenter.setServiceName(serviceName);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12334, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Steps in order: detach the presenter, decide whether this was a passive kill, send the
        // cancel results, unregister, report the trace, then call super.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        try {
            // The activity that ActivityManager reports as current is matched with contains, so
            // any class whose name includes either string turns the cancel results off.
            Activity act = ActivityManager.getInstance().currentActivity();
            if (act != null && (act.getClass().getName().contains("TouristAntiActivity") || act.getClass().getName().contains("MinorAntiActivity"))) {
                isPassiveKill = false;
            }
        } catch (Throwable Ignored) {
        }
        // Both results go out in order, login "6002" then pay "1000". Each one first calls
        // finishAll while this activity is still registered.
        if (isPassiveKill) {
            callback2GameClose();
            callback2GamePayClose();
        }
        // removeActivity may already have run in finish(), and it runs again here.
        ActivityManager.getInstance().removeActivity(this);
        trackEvent("onDestroy");
        // After trackEnd sets started to -1, any later trackEvent records nothing.
        trackEnd();
        super.onDestroy();
    }


    @Override
    public void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12335, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Shows the dialog only when it is not already showing. Exceptions are printed, not
            // rethrown.
            if (mLoadProgressDialog != null && !mLoadProgressDialog.isShowing()) {
                mLoadProgressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12336, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Dismisses only a showing dialog. Any failure is printed and swallowed.
            if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
                mLoadProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Context getContext() {
        // Returns null until onCreate has assigned mContext.
        return mContext;
    }

    @Override
    public void startActivity(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 12328, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // overridePendingTransition(0, 0) right after the start turns off the open animation. The
        // Bundle overload below does the same.
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        if (PatchProxy.proxy(new Object[]{intent, options}, this, changeQuickRedirect, false, 12351, new Class[]{Intent.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.startActivity(intent, options);
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12333, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared before super.finish so that the onDestroy that follows sends no cancel results.
        isPassiveKill = false;
        super.finish();
        overridePendingTransition(0, 0);
        // The activity leaves ActivityManager at once, before onDestroy runs, so finishAll and
        // currentActivity stop seeing it.
        ActivityManager.getInstance().removeActivity(this);
    }

    public void setStatusT() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12332, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Window window = getWindow();
        // Below Android P, setSystemUiVisibility sets the whole value, so it replaces the
        // IMMERSIVE and HIDE_NAVIGATION flags that hideBottomUIMenu set just before in onCreate.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // The window draws the system bar backgrounds, so the transparent status bar colour takes
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // SHORT_EDGES lets content extend into the display cutout along the short edges.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    public void finishAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12329, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every game result method calls this before sending its Bundle.
        ActivityManager.getInstance().finishAllActivity();
    }

    @Override
    public Resources getResources() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12330, new Class[0], Resources.class);
        if (result.isSupported) {
            return (Resources) result.result;
        }
        // On every call, including framework calls, the configuration is reset to defaults.
        // setToDefaults sets fontScale to 1, so text ignores the user's font size setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    public void trackStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12353, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears any earlier trace and starts both started and last at the same instant, so the
        // first trackEvent measures from here.
        events.clear();
        last = started = System.currentTimeMillis();
        Map<String, String> push = new HashMap<>();
        push.put("started", String.valueOf(started));
        // The report is labelled with serviceName, or with the simple class name when serviceName
        // is empty. trackEnd uses the same rule.
        Track.getInstance().reportCustomEvent(false, getClass().getSimpleName(), "APM-VIEW-START", TextUtils.isEmpty(serviceName) ? getClass().getSimpleName() : serviceName, LogLevel.normal.getLevel(), push);
    }

    public void trackEvent(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 12355, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: trackStart at 1000, then trackEvent("onCreate") at 1003, adds {"onCreate":"3"}
        // and sets last to 1003. A trackEvent("initLayout") at 1015 then adds {"initLayout":"12"}.
        // The two clock reads can differ by a millisecond.
        if (started > 0) {
            elapsed = System.currentTimeMillis() - last;
            last = System.currentTimeMillis();
            events.add(Collections.singletonMap(name, String.valueOf(elapsed)));
        }
    }

    public void trackEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12354, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends two reports. APM-VIEW-EVENTS carries the step list as JSON, such as
        // [{"onCreate":"3"},{"initLayout":"12"}]. APM-VIEW-END carries the total time since
        // started.
        if (started > 0) {
            Map<String, String> push = new HashMap<>();
            push.put("started", String.valueOf(started));
            push.put("events", new Gson().toJson(events));
            Track.getInstance().reportCustomEvent(false, getClass().getSimpleName(), "APM-VIEW-EVENTS", TextUtils.isEmpty(serviceName) ? getClass().getSimpleName() : serviceName, LogLevel.normal.getLevel(), push);
            push = new HashMap<>();
            push.put("started", String.valueOf(started));
            push.put("elapsed", String.valueOf(System.currentTimeMillis() - started));
            Track.getInstance().reportCustomEvent(false, getClass().getSimpleName(), "APM-VIEW-END", TextUtils.isEmpty(serviceName) ? getClass().getSimpleName() : serviceName, LogLevel.normal.getLevel(), push);
        }
        // Setting started to -1 makes a second trackEnd, or any later trackEvent, do nothing until
        // the next trackStart.
        started = -1;
    }

    public void hideBottomUIMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12352, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the navigation bar. With IMMERSIVE, a swipe from the edge brings it back, and it
        // stays until these flags are set again.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * 事件详细记录参数 在多模块页面进行区分 模块 + 页面 一起构成sdk上的一个页面
     *
     * @param pageName      页面名称 如 ChooseLoginActivity 在一个模块出现多个页面的情况 需要考虑扩展参数 在指定模块中也增加一个 如模块名+页面名 ＋原
     * @param eventName     事件名称 如 onCreate
     * @param isOnClickType 是否是点击类型事件 true 点击 false 页面访问
     * @param categoryName  模块名
     * @param extra         其他参数 可拼接
     */
    public void trackData(String pageName, String eventName, String categoryName, boolean isOnClickType, String extra) {
        // The boolean travels to the proxy as a Byte 1 or 0. The service takes category, event and
        // page in that order, which differs from this method's parameter order. The extra map
        // passed is null.
        if (PatchProxy.proxy(new Object[]{pageName, eventName, categoryName, new Byte(isOnClickType ? (byte) 1 : (byte) 0), extra}, this, changeQuickRedirect, false, 12356, new Class[]{String.class, String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Failures in looking up, casting or calling the log service are all swallowed, so a
            // missing service only drops the event.
            ILogService iLogService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            if (isOnClickType) {
                iLogService.trackDataClick(categoryName, eventName, pageName, extra, null);
            } else {
                iLogService.trackDataPageView(categoryName, eventName, pageName, extra, null);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 事件详细记录参数 在多模块页面进行区分 模块 + 页面 一起构成sdk上的一个页面
     *
     * @param pageName      页面名称 如 ChooseLoginActivity 在一个模块出现多个页面的情况 需要考虑扩展参数 在指定模块中也增加一个 如模块名+页面名 ＋原
     * @param eventName     事件名称 如 onCreate
     * @param isOnClickType 是否是点击类型事件 true 点击 false 页面访问
     * @param categoryName  模块名
     * @param extra         其他参数 可拼接
     * @param extShowMap    渠道自己定义参数
     */

    public void trackData(String pageName, String eventName, String categoryName, boolean isOnClickType, String extra, Map<String, String> extShowMap) {
        // Same routing as the five-argument form, but the caller's extShowMap is passed instead of
        // null.
        if (PatchProxy.proxy(new Object[]{pageName, eventName, categoryName, new Byte(isOnClickType ? (byte) 1 : (byte) 0), extra, extShowMap}, this, changeQuickRedirect, false, 12357, new Class[]{String.class, String.class, String.class, Boolean.TYPE, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            ILogService iLogService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            if (isOnClickType) {
                iLogService.trackDataClick(categoryName, eventName, pageName, extra, extShowMap);
            } else {
                iLogService.trackDataPageView(categoryName, eventName, pageName, extra, extShowMap);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 快速记录埋点数据
     *
     * @param categoryName 模块
     * @param pageName     页面名称
     * @param result       结果
     * @param userInfo     用户登录信息
     * @param code         code
     * @param message      message
     */
    public void logData(String categoryName, String pageName, String result, UserInfoModel userInfo, String code, String message) {
        if (PatchProxy.proxy(new Object[]{categoryName, pageName, result, userInfo, code, message}, this, changeQuickRedirect, false, 12359, new Class[]{String.class, String.class, String.class, UserInfoModel.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Map<String, String> data = new HashMap<>();
            // Starts from the non-empty fields of a fresh UpDataModel. The fixed keys put
            // afterwards overwrite any base field with the same name.
            Map<String, String> base = CommonTools.params2BodyMap(new UpDataModel());
            for (Map.Entry<String, String> entry : base.entrySet()) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    data.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            data.put("pageName", pageName);
            data.put("result", result);
            // uid becomes "" when userInfo is null. game_open_id becomes "" when userInfo is null
            // or its id is empty.
            data.put("uid", userInfo != null ? userInfo.uid : "");
            data.put("game_open_id", userInfo == null || TextUtils.isEmpty(userInfo.game_open_id) ? "" : userInfo.game_open_id);
            data.put("code", code);
            data.put("message", message);
            ILogService iLogService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            // The constant "3" goes to every logData call in this class.
            iLogService.logData(categoryName, pageName, "3", data);
        } catch (Exception ignored) {

        }
    }

    /**
     * Builds the same base map as the six-argument form, then adds the login-specific fields. Null
     * arguments are stored as null values.
     */
    public void logData(String categoryName, String pageName, String result, UserInfoModel userInfo, String code, String message, String loginType, String expired, String originExpired, String cache) {
        if (PatchProxy.proxy(new Object[]{categoryName, pageName, result, userInfo, code, message, loginType, expired, originExpired, cache}, this, changeQuickRedirect, false, 12360, new Class[]{String.class, String.class, String.class, UserInfoModel.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Map<String, String> data = new HashMap<>();
            Map<String, String> base = CommonTools.params2BodyMap(new UpDataModel());
            for (Map.Entry<String, String> entry : base.entrySet()) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    data.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            data.put("pageName", pageName);
            data.put("result", result);
            data.put("uid", userInfo != null ? userInfo.uid : "");
            data.put("game_open_id", userInfo == null || TextUtils.isEmpty(userInfo.game_open_id) ? "" : userInfo.game_open_id);
            data.put("code", code);
            data.put("message", message);
            data.put("loginType", loginType);
            data.put("expired", expired);
            data.put("originExpired", originExpired);
            data.put("cache", cache);
            ILogService iLogService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            iLogService.logData(categoryName, pageName, "3", data);
        } catch (Exception ignored) {

        }
    }

    /**
     * 快速记录埋点数据
     *
     * @param categoryName 模块
     * @param pageName     页面名称
     * @param result       结果
     * @param userInfo     用户登录信息
     * @param code         code
     * @param message      message
     */
    public static void logData(String categoryName, String pageName, String result, UserInfoModel userInfo, String code, String message, String originCode, String originMsg, String payMethod, String paymentId, String rechargeOrderNo, String bsTradeNo, OrderReqModel orderModel, String requestId) {
        // Static, so the proxy receives null as the instance and true for its static flag.
        if (PatchProxy.proxy(new Object[]{categoryName, pageName, result, userInfo, code, message, originCode, originMsg, payMethod, paymentId, rechargeOrderNo, bsTradeNo, orderModel, requestId}, null, changeQuickRedirect, true, 12358, new Class[]{String.class, String.class, String.class, UserInfoModel.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, OrderReqModel.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Map<String, String> data = new HashMap<>();
            Map<String, String> base = CommonTools.params2BodyMap(new UpDataModel());
            for (Map.Entry<String, String> entry : base.entrySet()) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    data.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            data.put("pageName", pageName);
            data.put("result", result);
            data.put("uid", userInfo != null ? userInfo.uid : "");
            data.put("game_open_id", userInfo == null || TextUtils.isEmpty(userInfo.game_open_id) ? "" : userInfo.game_open_id);
            data.put("code", code);
            data.put("message", message);
            data.put("originCode", originCode);
            data.put("originMsg", originMsg);
            data.put("payMethod", payMethod);
            // orderModel is used without a null check. A null orderModel lands in the Throwable
            // catch, so nothing is logged.
            data.put("game_money", String.valueOf(orderModel.getGame_money()));
            data.put("money", String.valueOf(orderModel.getMoney()));
            // out_trade_no falls back to the product id when the trade number is empty.
            data.put("out_trade_no", !TextUtils.isEmpty(orderModel.getOut_trade_no()) ? orderModel.getOut_trade_no() : orderModel.getProduct_id());
            data.put("currency", orderModel.getCurrency());
            data.put("product_name", orderModel.getProduct_name());
            data.put("payment_id", paymentId);
            data.put("recharge_order_no", rechargeOrderNo);
            data.put("bs_trade_no", bsTradeNo);
            data.put("request_id", requestId);
            ILogService iLogService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            iLogService.logData(categoryName, pageName, "3", data);
        } catch (Throwable ignored) {

        }
    }

    /**
     * 快速记录错误日志
     *
     * @param eventName 事件名称
     * @param throwable 抛出的错误
     */
    public void logExData(final String eventName, final Throwable throwable) {
        // Returns right after queueing the work, and the trace is built on the shared
        // single-thread executor.
        if (PatchProxy.proxy(new Object[]{eventName, throwable}, this, changeQuickRedirect, false, 12361, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The outer try only covers submitting the task. An exception inside run() is
            // caught there.
            singleThreadExecutor.execute(new Runnable() {

                @Override
                public void run() {
                    // Inside the Runnable, this in the proxy call is the Runnable itself.
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12363, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                    StackTraceElement[] elements = throwable.getStackTrace();
                    StringBuilder stringBuilder = new StringBuilder();
                    // Only the top-level cause is added. Stack frames are kept only for classes
                    // starting with "com.calvalio.", with that prefix removed. For example,
                    // "java.lang.IllegalStateException: x" with one frame
                    // com.calvalio.pay.PayActivity.onCreate becomes "java.lang.IllegalStateException:
                    // x;pay.PayActivity.onCreate;".
                    stringBuilder.append(throwable.toString()).append(';');
                    if (null != throwable.getCause()) {
                        stringBuilder.append(throwable.getCause().toString()).append(';');
                    }
                    String className;
                    String methodName;
                    for (StackTraceElement element : elements) {
                        className = element.getClassName();
                        // replace removes every occurrence of the prefix in the class name, not
                        // only the leading one.
                        if (className.startsWith(PACKAGE)) {
                            methodName = element.getMethodName();
                            stringBuilder
                                    .append(className.replace(PACKAGE, ""))//类名缩短
                                    .append('.')
                                    .append(methodName)//方法名
                                    .append(';');//使用;分割
                        }
                    }
                    // Uses the same base-field merge as logData, under category "logError", with
                    // eventName serving as the page name.
                    Map<String, String> data = new HashMap<>();
                    Map<String, String> base = CommonTools.params2BodyMap(new UpDataModel());
                    for (Map.Entry<String, String> entry : base.entrySet()) {
                        if (!TextUtils.isEmpty(entry.getValue())) {
                            data.put(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                    data.put("pageName", eventName);
                    data.put("errorLog", stringBuilder.toString());
                    ILogService iLogService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
                    iLogService.logData("logError", eventName, "3", data);
                    } catch (Throwable ignored) {
                    }
                }
            });

        } catch (Exception ignored) {

        }
    }
}
