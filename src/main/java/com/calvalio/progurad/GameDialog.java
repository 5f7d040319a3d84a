/*
 * Shows a themed modal dialog with a title, an optional close button, a message or custom content,
 * and up to two action buttons. Callers set it up through the chaining setters and then call
 * showDialog. initViews reads those fields only once, when the view is built, so later changes are
 * not shown. While its view exists, the dialog is registered as a live-panel action callback: it
 * is added in initViews and removed in onDestroyView. The dismiss overrides, showDialog and
 * applyBlur swallow exceptions, and a change of screen orientation closes the dialog.
 */
package com.calvalio.progurad;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gs.general.base.model.LiveAction;
import com.gs.general.live.BLivePanel;
import com.gs.general.live.view.blurview.BlurView;

public class GameDialog extends BaseDialogFragment2 implements LiveDialogListener {
    public LinearLayout rootLayout;
    public BlurView blurView;
    public FrameLayout contentLayout;
    public TextView titleView;
    public TextView contentTextView;
    public ImageView closeButton;
    public TextView negativeButton;
    public TextView positiveButton;
    /**
     * Empty by default so that setText in initViews has a value even when no title is set.
     */
    public CharSequence title = "";
    public CharSequence message = "";
    public CharSequence negativeText;
    public CharSequence positiveText;
    public boolean closeVisible = true;
    public OnButtonClickListener negativeListener;
    public OnButtonClickListener positiveListener;
    public View contentView;
    /**
     * Captured at the end of initViews; onConfigurationChanged compares against it.
     */
    public int orientation;
    /**
     * Read by applyBlur during initViews, so setBlurEnabled must be called before the dialog is
     * shown.
     */
    public boolean blurEnabled = true;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through currentActivity rather than the given inflater, and looks up the layout
        // by name at runtime.
        return LayoutInflater.from(currentActivity()).inflate(ResourceUtils.getLayoutId(currentActivity(), "gsc_game_dialog"), container, false);
    }

    public GameDialog setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    /**
     * Live start, stop and video-state events are received but ignored.
     */
    @Override
    public void onLiveStart() {

    }

    @Override
    public void onLiveStop() {

    }

    @Override
    public void onLiveVideoStateCallback(LiveAction state) {

    }

    public void closeDialog() {
        dismissAllowingStateLoss();
    }

    public void hideDialog() {
        dismissAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Throwable ignored) {
        }
    }

    public void dismissOnTap() {
        dismissAllowingStateLoss();
    }

    public void dismissOnCancel() {
        dismissAllowingStateLoss();
    }

    @Override
    public void initViews() {
        // Paired with unregisterActionCallback in onDestroyView, so the registration lasts only as
        // long as the view.
        BLivePanel.getInstance().addActionCallback(this);
        blurView = rootView.findViewById(ResourceUtils.getId(currentActivity(), "gsc_blur_view"));
        // Runs before the other views are looked up because it needs only blurView.
        applyBlur();
        FrameLayout titleLayout = rootView.findViewById(ResourceUtils.getId(currentActivity(), "gsc_dialog_title_layout"));
        rootLayout = rootView.findViewById(ResourceUtils.getId(currentActivity(), "gsc_dialog_root"));
        titleView = rootView.findViewById(ResourceUtils.getId(currentActivity(), "gsc_dialog_title_tv"));
        closeButton = rootView.findViewById(ResourceUtils.getId(currentActivity(), "gsc_dialog_close"));
        contentLayout = rootView.findViewById(ResourceUtils.getId(currentActivity(), "gsc_dialog_content"));
        negativeButton = rootView.findViewById(ResourceUtils.getId(currentActivity(), "gsc_dialog_negative_btn"));
        positiveButton = rootView.findViewById(ResourceUtils.getId(currentActivity(), "gsc_dialog_positive_btn"));
        contentTextView = rootView.findViewById(ResourceUtils.getId(currentActivity(), "gsc_dialog_content_tv"));

        BLiveResources.loadBackgroundAsync("live_dialog_bg", rootLayout);
        titleView.setText(title);
        titleView.setTypeface(BLiveResources.getFont("titleFonts"));
        titleView.setTextColor(BLiveResources.getColor("live_text_golden"));
        // The close button calls dismiss, not the dismissAllowingStateLoss used by the other
        // dismissal paths.
        closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                GameDialog.this.dismiss();
            }
        });
        closeButton.setVisibility(closeVisible ? View.VISIBLE : View.GONE);
        BLiveResources.loadImageAsync("live_close_btn", closeButton);
        negativeButton.setTextColor(BLiveResources.getColor("live_dialog_negative"));
        positiveButton.setTextColor(BLiveResources.getColor("live_dialog_positive"));
        // A button is shown only when both its text and its listener are set; otherwise its parent
        // container is hidden, not just the button.
        if (TextUtils.isEmpty(negativeText) || negativeListener == null) {
            /*
             *    Hide Negative Button Layout
             */
            ((ViewGroup) negativeButton.getParent()).setVisibility(View.GONE);
            // When only the positive button remains, its side margins are cleared and it is
            // centered; the cast requires its layout params to be FrameLayout params.
            if (!TextUtils.isEmpty(positiveText) && positiveListener != null) {
                /*
                 *    Update Positive FrameLayout.LayoutParams
                 */
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) positiveButton.getLayoutParams();
                layoutParams.leftMargin = 0;
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.rightMargin = 0;
                positiveButton.setLayoutParams(layoutParams);
            }
        } else {
            /*
             *    Show Negative Button
             */
            ((ViewGroup) negativeButton.getParent()).setVisibility(View.VISIBLE);
            /*
             *    Setup Negative Button Listener
             */
            BLiveResources.loadBackgroundAsync("live_cancel_btn_bg", negativeButton);
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // The listener gets the dialog and the button constant; a click does not
                    // dismiss, so the listener must close the dialog itself.
                    negativeListener.onClick(GameDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
            });
        }

        if (TextUtils.isEmpty(positiveText) || positiveListener == null) {
            /*
             *    Hide Positive Button
             */
            ((ViewGroup) positiveButton.getParent()).setVisibility(View.GONE);
        } else {
            /*
             *    Show Positive Button
             */
            ((ViewGroup) positiveButton.getParent()).setVisibility(View.VISIBLE);
            positiveButton.setText(positiveText);
            /*
             *    Setup Positive Button Listener
             */
            BLiveResources.loadBackgroundAsync("live_btn_bg", positiveButton);
            positiveButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    positiveListener.onClick(GameDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            });

        }

        // A custom content view takes precedence over the message: the text view is hidden and the
        // custom view fills the content area.
        if (contentView != null) {
            contentTextView.setVisibility(View.GONE);
            contentLayout.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // With no content view and an empty message, the text view keeps the visibility set in
            // the layout.
            if (!TextUtils.isEmpty(message)) {
                contentTextView.setVisibility(View.VISIBLE);
                contentTextView.setText(message);
                contentTextView.setTextColor(BLiveResources.getColor("live_text_white_CCCCCC"));
            }
        }
        // Uses getActivity rather than currentActivity, so this line expects the fragment to be
        // attached.
        orientation = getActivity().getResources().getConfiguration().orientation;
    }

    @Override
    public void onBackKey() {
        dismissAllowingStateLoss();
    }

    public final void applyBlur() {
        try {
            // Blur is applied only when the panel's feature config enables it, the device runs API
            // 26 or later, and blurEnabled is true; any failure leaves the dialog unblurred.
            if (BLivePanel.getInstance().featureConfig.isEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && blurEnabled) {
                // Blurs the activity's whole decor view with radius 16 and draws a translucent
                // dark overlay on top.
                blurView.setupWith((ViewGroup) currentActivity().getWindow().getDecorView())
                        .setBlurRadius(16.0F)
                        .setOverlayColor(Color.parseColor("#80000000"));
            }
        } catch (Throwable ignored) {
        }
    }

    public Activity currentActivity() {
        // Falls back to the live panel's activity while the fragment is not attached, as during
        // showDialog before show has run.
        Activity activity = getActivity();
        if (activity == null) {
            activity = BLivePanel.getInstance().getActivity();
        }
        return activity;
    }

    public void showDialog() {
        try {
            // Shows the dialog on the platform fragment manager under the tag gameDialog; any
            // failure, including a null activity, is swallowed and nothing is shown.
            show(currentActivity().getFragmentManager(), "gameDialog");
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation closes the dialog rather than rebuilding it for the new orientation.
        if (orientation != newConfig.orientation) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        BLivePanel.getInstance().unregisterActionCallback(this);
        super.onDestroyView();
    }

    /**
     * Empty text or a null listener hides the negative button.
     */
    public GameDialog setNegativeButton(CharSequence negativeText, OnButtonClickListener listener) {
        this.negativeText = negativeText;
        this.negativeListener = listener;
        return this;
    }

    public GameDialog setPositiveButton(CharSequence positiveText, OnButtonClickListener listener) {
        this.positiveText = positiveText;
        this.positiveListener = listener;
        return this;
    }

    public GameDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public GameDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public GameDialog setBlurEnabled(boolean blurEnabled) {
        this.blurEnabled = blurEnabled;
        return this;
    }

    public GameDialog setCloseVisible(boolean closeVisible) {
        this.closeVisible = closeVisible;
        return this;
    }

    /**
     * which is DialogInterface.BUTTON_NEGATIVE or BUTTON_POSITIVE, depending on the button
     * clicked.
     */
    public interface OnButtonClickListener {
        void onClick(GameDialog dialog, int which);
    }
}
