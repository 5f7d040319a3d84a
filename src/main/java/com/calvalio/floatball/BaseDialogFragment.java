/*
 * Base for full-screen dialog fragments that time their own lifecycle, send log and tracking
 * records through services looked up by route, and can show the floating ball inside the dialog's
 * window. In onCreateView a subclass's getRootView builds the layout with a skinned inflater, then
 * initFragmentView runs and a back-key listener is installed that calls onKeyBackEvent once per
 * press. onCreate opens a timing session with trackStart, lifecycle callbacks append the gap since
 * the previous one to events, and onDestroy reports the list and the total through trackEnd. When
 * needAttchBall is set, onResume attaches the ball and both dismiss overrides detach it before
 * dismissing.
 */
package com.calvalio.floatball;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.base.router.launcher.Router;
import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.floatball.api.IFloatingService;
import com.calvalio.skin.base.FragmentLifecycleDispatcher;
import com.calvalio.skin.base.SkinContextWrapper;
import com.calvalio.skin.base.SkinManager;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * One thread shared by every instance, so logExData reports run off the caller's thread, one
     * at a time and in the order they were submitted.
     */
    public static final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    /**
     * Evaluated when the instance is constructed, from the runtime class, so each subclass gets
     * its own simple name.
     */
    public String pageName = getClass().getSimpleName();

    /**
     * Set in onCreateView from getRootView; attchBallToFragmentWindow posts on it, so it must be
     * non-null by onResume whenever needAttchBall is true.
     */
    public View rootView;
    /**
     * Read in onResume and in both dismiss overrides, so set it before the fragment resumes for
     * the ball to appear on first display.
     */
    public boolean needAttchBall = false;

    public void setNeedAttchBall(boolean need) {

        this.needAttchBall = need;
    }

    /**
     * When true, onStop dismisses the dialog with state loss allowed, so the dialog does not
     * outlive the host being stopped.
     */
    public boolean needDissmissOnStop = false;

    public void setNeedDissmissOnStop(boolean needDissmissOnStop) {
        this.needDissmissOnStop = needDissmissOnStop;
    }

    /**
     * Payment variant that adds order fields to the common body; orderReq is read without a null
     * check, and any Throwable, including one from the lookup or the service, is swallowed so
     * nothing is sent.
     */
    public static void logData(String logName, String subType, String subState, UserInfoModel user,
                               String mid, String msg, String orderOriginCode, String orderOriginMsg, String payType,
                               String paymentId, String rechargeOrderNo, String bsTradeNo, OrderReqModel orderReq,
                               String requestId) {
        try {
            Map<String, String> bodyMap = new HashMap<>();
            // Only non-empty values of a fresh UpDataModel are copied; each value is cast to
            // CharSequence, so a value of another type throws and the whole record is dropped by
            // the catch.
            Map<String, ?> parmMap = CommonTools.params2BodyMap(new UpDataModel());
            for (Map.Entry<String, ?> entry : parmMap.entrySet()) {
                if (!TextUtils.isEmpty((CharSequence) entry.getValue())) {
                    bodyMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            bodyMap.put("pageName", subType);
            bodyMap.put("result", subState);
            // An empty string stands in when no user is given; game_open_id also falls back to
            // empty when the user has none.
            bodyMap.put("uid", user != null ? user.uid : "");
            bodyMap.put("game_open_id", user != null && !TextUtils.isEmpty(user.game_open_id) ? user.game_open_id : "");
            bodyMap.put("code", mid);
            bodyMap.put("message", msg);
            bodyMap.put("originCode", orderOriginCode);
            bodyMap.put("originMsg", orderOriginMsg);
            bodyMap.put("payMethod", payType);
            bodyMap.put("game_money", String.valueOf(orderReq.getGame_money()));
            bodyMap.put("money", String.valueOf(orderReq.getMoney()));
            // Falls back to the product id when the order has no trade number, e.g. out_trade_no
            // "" and product_id "p1" sends "p1".
            bodyMap.put("out_trade_no", !TextUtils.isEmpty(orderReq.getOut_trade_no()) ? orderReq.getOut_trade_no() : orderReq.getProduct_id());
            bodyMap.put("currency", orderReq.getCurrency());
            bodyMap.put("product_name", orderReq.getProduct_name());
            bodyMap.put("payment_id", paymentId);
            bodyMap.put("recharge_order_no", rechargeOrderNo);
            bodyMap.put("bs_trade_no", bsTradeNo);
            bodyMap.put("request_id", requestId);
            // The log service is looked up by route on every call; the value "3" is passed as the
            // level for all records built here.
            ILogService logService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            logService.logData(logName, subType, "3", bodyMap);
        } catch (Throwable e) {
        }
    }

    /**
     * @param logName log name
     * @param subType page name
     * @param subState result
     * @param user user
     * @param mid log code
     * @param msg log message
     */
    public void logData(String logName, String subType, String subState, UserInfoModel user,
                        String mid, String msg) {
        // Same common body as the static variant but only Exception is caught, so an Error from
        // building or sending propagates to the caller.
        try {
            Map<String, String> bodyMap = new HashMap<>();
            Map<String, ?> parmMap = CommonTools.params2BodyMap(new UpDataModel());
            for (Map.Entry<String, ?> entry : parmMap.entrySet()) {
                if (!TextUtils.isEmpty((CharSequence) entry.getValue())) {
                    bodyMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            bodyMap.put("pageName", subType);
            bodyMap.put("result", subState);
            bodyMap.put("uid", user != null ? user.uid : "");
            bodyMap.put("game_open_id", user != null && !TextUtils.isEmpty(user.game_open_id) ? user.game_open_id : "");
            bodyMap.put("code", mid);
            bodyMap.put("message", msg);
            ILogService logService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            logService.logData(logName, subType, "3", bodyMap);
        } catch (Exception e) {
        }
    }

    /**
     * Login log
     */
    public void logData(String logName, String subType, String subState, UserInfoModel user,
                        String mid, String msg, String loginType, String expired,
                        String originExpired, String cache) {
        // Login variant: the common fields plus login type, expiry values and cache flag, each
        // stored as given even when null.
        try {
            Map<String, String> bodyMap = new HashMap<>();
            Map<String, ?> parmMap = CommonTools.params2BodyMap(new UpDataModel());
            for (Map.Entry<String, ?> entry : parmMap.entrySet()) {
                if (!TextUtils.isEmpty((CharSequence) entry.getValue())) {
                    bodyMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            bodyMap.put("pageName", subType);
            bodyMap.put("result", subState);
            bodyMap.put("uid", user != null ? user.uid : "");
            bodyMap.put("game_open_id", user != null && !TextUtils.isEmpty(user.game_open_id) ? user.game_open_id : "");
            bodyMap.put("code", mid);
            bodyMap.put("message", msg);
            bodyMap.put("loginType", loginType);
            bodyMap.put("expired", expired);
            bodyMap.put("originExpired", originExpired);
            bodyMap.put("cache", cache);
            ILogService logService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            logService.logData(logName, subType, "3", bodyMap);
        } catch (Exception e) {
        }
    }

    /**
     * Captures the throwable and builds the report on the shared executor; a rejected submission
     * is caught here and failures inside the task are swallowed, so callers are never affected.
     */
    public void logExData(final String subType, final Throwable throwable) {
        try {
            singleThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                    StackTraceElement[] stes = throwable.getStackTrace();
                    StringBuilder esb = new StringBuilder();
                    // The message starts with the throwable's own text, then its direct cause if
                    // present, each ended by ';'.
                    esb.append(throwable.toString()).append(';');
                    if (throwable.getCause() != null) {
                        esb.append(throwable.getCause().toString()).append(';');
                    }
                    // Only frames of the outer throwable are listed, with the prefix removed. For
                    // example, com.calvalio.floatball.Foo.bar becomes "floatball.Foo.bar;".
                    for (StackTraceElement ste : stes) {
                        String stackClazz = ste.getClassName();
                        if (stackClazz.startsWith(PACKAGE)) {// only frames from the SDK's own packages
                            String method = ste.getMethodName();
                            esb.append(stackClazz.replace(PACKAGE, "")).append('.').append(method).append(';');
                        }
                    }
                    Map<String, String> bodyMap = new HashMap<>();
                    Map<String, ?> parmMap = CommonTools.params2BodyMap(new UpDataModel());
                    for (Map.Entry<String, ?> entry : parmMap.entrySet()) {
                        if (!TextUtils.isEmpty((CharSequence) entry.getValue())) {
                            bodyMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                    bodyMap.put("pageName", subType);
                    bodyMap.put("errorLog", esb.toString());
                    ILogService logService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
                    // Sent under the fixed log name "logError" with the page name as sub type.
                    logService.logData("logError", subType, "3", bodyMap);
                    } catch (Throwable ignored) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Called from the key listener only for the first key event of each back press.
     */
    public abstract void onKeyBackEvent();

    /**
     * Prefix used by logExData to keep and shorten stack frames.
     */
    public static final String PACKAGE = "com.calvalio.";

    /**
     * Time trackStart ran; trackEvent and trackEnd act only while it is positive, so events before
     * onCreate (value 0) and after trackEnd (value -1) are ignored.
     */
    public long started;
    /**
     * Synchronized list of one-entry maps, each mapping a lifecycle step to the milliseconds since
     * the previous step.
     */
    public Vector<Map<String, String>> events = new Vector<>();
    public long elapsed;
    /**
     * Timestamp of the previous recorded step; elapsed holds the latest gap computed from it.
     */
    public long last;


    @Override
    public void onAttach(Activity activity) {
        // The dispatcher learns of the fragment before super.onAttach, so it is registered when
        // the attached notification follows.
        FragmentLifecycleDispatcher.instance.registerFragment(this);
        super.onAttach(activity);
        FragmentLifecycleDispatcher.instance.onFragmentAttached(BaseDialogFragment.this, activity);
    }

    @Override
    public void onDetach() {
        // Notified before super.onDetach, while getActivity still returns the host.
        FragmentLifecycleDispatcher.instance.onFragmentDetached(BaseDialogFragment.this, getActivity());
        super.onDetach();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        trackEvent("onViewCreated");
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        trackEvent("onActivityCreated");
    }

    @Override
    public void onPause() {
        super.onPause();
        trackEvent("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ball is attached before the resume step is timed.
        attchBallToFragmentWindow();
        trackEvent("onResume");
    }

    private void attchBallToFragmentWindow() {
        if (!needAttchBall) {
            return;
        }
        // Posted so it runs after the current message, and the dialog and its window are checked
        // again at that point.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (null != getDialog() && null != getDialog().getWindow()) {
                    IFloatingService floatingService = (IFloatingService) Router.getInstance().build("/gsc_float_ball_library/FloatingInterface").navigation();
                    floatingService.attachToWindow(getDialog().getWindow());
                }
            }
        });
    }

    private void detachBallToFragmentWindow() {
        if (!needAttchBall) {
            return;
        }
        // Detaches whenever needAttchBall is set, without checking whether an attach actually ran.
        IFloatingService floatingService = (IFloatingService) Router.getInstance().build("/gsc_float_ball_library/FloatingInterface").navigation();
        floatingService.detachToWindow();
    }


    @Override
    public void onStop() {
        super.onStop();
        // The floating ball is detached before the dialog is dismissed on this path.
        if (needDissmissOnStop) {
            dismissAllowingStateLoss();
        }

    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onAttach; it happens in onDestroyView, before onDetach
        // notifies the dispatcher.
        FragmentLifecycleDispatcher.instance.unregisterFragment(this);
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The session starts before super.onCreate so the create step is included; its gap is
        // measured from trackStart, so it is near zero.
        trackStart();
        trackEvent("onCreate");
        super.onCreate(savedInstanceState);
        FragmentLifecycleDispatcher.instance.onFragmentCreated(BaseDialogFragment.this, savedInstanceState);
        //注入注解
        Router.getInstance().inject(this);
        // Must run before the dialog is created, which happens after onCreate; the style resource
        // is resolved by name at run time.
        setStyle(STYLE_NO_TITLE, ResourceUtil.getStyleId(getActivity(), "gsc_style_DialogFullScreen"));

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        trackEvent("onCreateView");
        // DialogFragment builds its dialog before onCreateView, so the window can be sized here;
        // if it is missing the step is skipped.
        initFullScreen();
        // The skin manager's inflater is used instead of the one passed in, so subclass layouts
        // get skinned resources.
        rootView = getRootView(SkinManager.getLayoutInflater(getActivity()), container, savedInstanceState);
        initFragmentView();
        // Replaces any key listener already on the dialog; skipped when there is no dialog.
        setOnKeyListener();
        return rootView;
    }


    /**
     * Wraps the host activity each call, for code that needs skinned resources outside the
     * inflater.
     */
    public Context getSkinContext() {
        return SkinContextWrapper.wrap(getActivity());
    }

    public abstract View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initFragmentView();


    /**
     * Makes the window fill the screen with a transparent status bar, hides navigation in sticky
     * immersive mode, and from API 28 lets content extend into short-edge cutouts.
     */
    private void initFullScreen() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // Applied last so the width, height and cutout mode set on the copied attributes take
            // effect.
            window.setAttributes(layoutParams);

        }

    }

    /**
     * Shared by all instances, so a back press already handled by one dialog is not dispatched
     * again by another.
     */
    public static long lastDownTime;

    private void setOnKeyListener() {
        if (getDialog() == null) {
            return;
        }
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // A press sends a down and an up event with the same down time; only the first
                    // passes, e.g. down at 5000 dispatches and up at 5000 does not. Returning true
                    // consumes both, so the dialog's default cancel does not run.
                    if (isDispatchEvent(event.getDownTime())) {
                        onKeyBackEvent();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Returns true and stores the time when it differs from the last stored one, false otherwise.
     */
    public static boolean isDispatchEvent(long time) {
        if (time != lastDownTime) {
            lastDownTime = time;
            return true;
        } else {
            return false;
        }
    }


    /**
     * Chooses a click or a page-view record by isClick; note the service takes item id first and
     * page id third, and no extra fields are sent.
     */
    public void trackData(String pageId, String pageName, String itemId, boolean isClick, String url) {
        try {
            ILogService logService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            if (isClick) {
                logService.trackDataClick(itemId, pageName, pageId, url, null);
            } else {
                logService.trackDataPageView(itemId, pageName, pageId, url, null);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Same as the overload above but forwards the extra map to the service.
     */
    public void trackData(String pageId, String pageName, String itemId, boolean isClick, String url, Map<String, String> map) {
        try {
            ILogService logService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            if (isClick) {
                logService.trackDataClick(itemId, pageName, pageId, url, map);
            } else {
                logService.trackDataPageView(itemId, pageName, pageId, url, map);
            }
        } catch (Throwable e) {
        }

    }


    /**
     * Clears earlier steps, sets both started and last to now, and reports a start event named
     * after the runtime class.
     */
    public void trackStart() {
        events.clear();
        started = last = System.currentTimeMillis();
        Map<String, String> parameters = new HashMap<>();
        parameters.put("started", String.valueOf(started));

        Track.getInstance().reportCustomEvent(
                false,
                getClass().getSimpleName(),
                "APM-VIEW-START",
                getClass().getSimpleName(),
                LogLevel.normal.getLevel(),
                parameters);
    }

    /**
     * Example: last 1000 and now 1250 adds {"onPause":"250"} and moves last to 1250.
     */
    public void trackEvent(String event) {
        if (started > 0) {
            elapsed = System.currentTimeMillis() - last;
            last = System.currentTimeMillis();
            events.add(Collections.singletonMap(event, String.valueOf(elapsed)));
        }
    }

    /**
     * Sends the step list and then the total duration as two separate reports, then resets started
     * so a second call sends nothing.
     */
    public void trackEnd() {
        if (started > 0) {
            Map<String, String> parameters = new HashMap<>();
            parameters.put("started", String.valueOf(started));
            // Serialized as a JSON array of one-key objects, e.g.
            // [{"onCreate":"0"},{"onCreateView":"12"}].
            parameters.put("events", new Gson().toJson(events));
            Track.getInstance().reportCustomEvent(
                    false,
                    getClass().getSimpleName(),
                    "APM-VIEW-EVENTS",
                    getClass().getSimpleName(),
                    LogLevel.normal.getLevel(),
                    parameters);

            parameters = new HashMap<>();
            parameters.put("started", String.valueOf(started));
            // Total from trackStart to now, e.g. started 1000 and now 4000 reports 3000.
            parameters.put("elapsed", String.valueOf(System.currentTimeMillis() - started));

            Track.getInstance().reportCustomEvent(
                    false,
                    getClass().getSimpleName(),
                    "APM-VIEW-END",
                    getClass().getSimpleName(),
                    LogLevel.normal.getLevel(),
                    parameters);
        }
        started = -1;
    }

    @Override
    public void onDestroy() {
        // Recorded before trackEnd so the destroy step is included in the reported list.
        trackEvent("onDestroy");
        trackEnd();
        super.onDestroy();
    }

    /**
     * Calls the superclass's state-loss dismissal directly so the ball is detached once; a failure
     * is logged with its message as both result and text.
     */
    @Override
    public void dismiss() {
        try {
            detachBallToFragmentWindow();
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            logData("BaseDialogFragment_dismiss_error", "BaseDialogFragment", e.getMessage(), null, "0", e.getMessage());
        }

    }

    @Override
    public void dismissAllowingStateLoss() {

        // The ball is detached before the dialog goes away; onStop and dismiss reach dismissal
        // through this method or the superclass version.
        detachBallToFragmentWindow();
        super.dismissAllowingStateLoss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // From API 26 the dialog is shown only when the manager has not saved state and is not
            // destroyed; otherwise the call does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!(manager.isStateSaved() || manager.isDestroyed())) {
                    super.show(manager, tag);
                }
            } else {
                // Older platforms: set DialogFragment's private show flags by reflection and commit allowing state loss
                setBooleanField("mDismissed", false);
                setBooleanField("mShownByMe", true);
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(this, tag);
                // Committed allowing state loss, so showing does not throw if the host has already
                // saved its state.
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            // Any exception while showing is logged instead of thrown, so a failed show leaves the
            // caller running.
            logData("BaseDialogFragment_show_error", "BaseDialogFragment", e.getMessage(), null, "0", e.getMessage());
        }

    }

    /**
     * Looks the field up on DialogFragment itself, not the subclass; on failure the stack trace is
     * printed and the flag is left unchanged.
     */
    private void setBooleanField(String fieldName, boolean fieldValue) {
        try {
            Field field = DialogFragment.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.setBoolean(this, fieldValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
