package com.calvalio.floatball.model;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.base.router.facade.Postcard;
import com.base.router.launcher.Router;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.floatball.api.FloatBallControl;
import com.calvalio.floatball.api.IFloatingService;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Puts the float ball on the top window: a tap opens the menu; the first time the ball shows, a
 * hint tells the player where it is.
 */
public class FloatingServiceImpl implements IFloatingService {
    public final Deque<Window> windows = new ArrayDeque<>();
    public View ball;

    @Override
    public void init(Context context) {
    }

    @Override
    public void attachToWindow(Window window) {
        FloatBallControl control = FloatBallControl.getInstance();
        if (window == null || !control.enabled || control.hidden) {
            return;
        }
        removeBall();
        windows.remove(window);
        windows.push(window);
        addBall(window);
    }

    @Override
    public void detachToWindow() {
        removeBall();
        windows.poll();
        if (!windows.isEmpty() && !FloatBallControl.getInstance().hidden) {
            addBall(windows.peek());
        }
    }

    /** Hides the ball from every window until the next start. */
    public void hideAll() {
        FloatBallControl.getInstance().hidden = true;
        removeBall();
        windows.clear();
    }

    private void removeBall() {
        if (ball != null && ball.getParent() instanceof ViewGroup) {
            ((ViewGroup) ball.getParent()).removeView(ball);
        }
        ball = null;
    }

    private void addBall(Window window) {
        final Context context = window.getContext();
        ViewGroup decor = (ViewGroup) window.getDecorView();
        ball = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "gsc_floating_ball_layout"), decor, false);
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP);
        lp.topMargin = DensityUtil.dip2px(context, 120);
        decor.addView(ball, lp);
        ball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(context, Router.getInstance().build("/gsc_float_ball_library/FloatingMenuFragment")
                        .withInt("key_floating_margin_top", lp.topMargin).withInt("key_floating_margin_left", lp.leftMargin + v.getWidth()), "floating_menu");
            }
        });
        SharedPreferences prefs = context.getSharedPreferences("gsc_float_ball", Context.MODE_PRIVATE);
        if (!prefs.getBoolean("found_shown", false)) {
            prefs.edit().putBoolean("found_shown", true).apply();
            show(context, Router.getInstance().build("/gsc_float_ball_library/FloatingFoundFragment").withInt("key_floating_margin_top", lp.topMargin), "floating_found");
        }
    }

    /** Shows the dialog fragment of the postcard over the activity the context belongs to. */
    public static void show(Context context, Postcard postcard, String tag) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        Object fragment = postcard.navigation();
        if (context instanceof Activity && fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).show(((Activity) context).getFragmentManager(), tag);
        }
    }
}
