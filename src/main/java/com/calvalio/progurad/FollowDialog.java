/*
 * Shows a follow prompt dialog: createContentView inflates a layout found by name, and initViews
 * finds its views by resource name, styles them from BLiveResources, fills in the display name,
 * wires both buttons and adds an optional blur. Callers set the listener and name through the
 * chained setters before showDialog, which shows it through the activity's fragment manager and
 * records a view event. Clicks go to the optional FollowDialogListener and record a click event;
 * in this class only the negative button and the back key dismiss it. Each method skips its body
 * when PatchProxy.proxy reports isSupported.
 */
package com.calvalio.progurad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gs.general.live.BLivePanel;
import com.gs.general.live.view.GameTextView;
import com.gs.general.live.view.blurview.BlurView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class FollowDialog extends GameDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView accountIcon;
    public GameTextView accountText;
    public BlurView blurView2;
    public View contentLayout2;
    /**
     * Read only in initViews, so it must be set before the views are built for the name to appear.
     */
    public String displayName;
    public ImageView followBg;
    /**
     * Optional; both click handlers skip it when null and still record their event, and the
     * negative button still dismisses.
     */
    public FollowDialogListener listener;
    public GameTextView nameText;
    public GameTextView negativeButton2;
    public GameTextView positiveButton2;
    public ImageView relationIcon;
    public GameTextView relationText;
    public ImageView tipsIcon;
    public GameTextView tipsText;
    public View titleLayout;
    public TextView titleText;

    /**
     * Both callbacks receive the dialog itself, so a listener can act on it, such as dismissing
     * it.
     */
    public interface FollowDialogListener {
        void onNegativeClick(BaseDialogFragment2 baseDialogFragment2);

        void onPositiveClick(BaseDialogFragment2 baseDialogFragment2);
    }

    /**
     * Returns this so calls can be chained before showDialog.
     */
    public FollowDialog setListener(FollowDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public FollowDialog setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11509, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every id is looked up by resource name through ResourceUtils against currentActivity(),
        // and each cast must match the view type in the layout or a ClassCastException follows.
        this.contentLayout2 = this.rootView.findViewById(ResourceUtils.getId(currentActivity(), "gsc_follow_root"));
        this.titleLayout = this.rootView.findViewById(ResourceUtils.getId(currentActivity(), "gsc_follow_layout_title"));
        this.blurView2 = (BlurView) this.rootView.findViewById(ResourceUtils.getId(currentActivity(), "gsc_blur_view"));
        this.titleText = (TextView) this.rootView.findViewById(ResourceUtils.getId(currentActivity(), "gsc_follow_tv_title"));
        this.nameText = (GameTextView) this.rootView.findViewById(ResourceUtils.getId(currentActivity(), "gsc_follow_tv_name"));
        this.accountText = (GameTextView) this.rootView.findViewById(ResourceUtils.getId(currentActivity(), "gsc_follow_tv_account"));
        this.relationText = (GameTextView) this.rootView.findViewById(ResourceUtils.getId(currentActivity(), "gsc_follow_tv_relation"));
        this.tipsText = (GameTextView) this.rootView.findViewById(ResourceUtils.getId(currentActivity(), "gsc_follow_tv_tips"));
        this.negativeButton2 = (GameTextView) this.rootView.findViewById(ResourceUtils.getId(currentActivity(), "gsc_follow_btn_negative"));
        this.positiveButton2 = (GameTextView) this.rootView.findViewById(ResourceUtils.getId(currentActivity(), "gsc_follow_btn_positive"));
        this.accountIcon = (ImageView) this.rootView.findViewById(ResourceUtils.getId(currentActivity(), "gsc_follow_img_account"));
        this.relationIcon = (ImageView) this.rootView.findViewById(ResourceUtils.getId(currentActivity(), "gsc_follow_img_relation"));
        this.tipsIcon = (ImageView) this.rootView.findViewById(ResourceUtils.getId(currentActivity(), "gsc_follow_img_tips"));
        this.followBg = (ImageView) this.rootView.findViewById(ResourceUtils.getId(currentActivity(), "gsc_follow_img_bg"));
        // Backgrounds, icons, fonts and colors are all fetched from BLiveResources by key; the
        // same arrow drawable serves the three row icons.
        this.contentLayout2.setBackground(BLiveResources.getImageDrawable("live_follow_content_bg"));
        this.titleLayout.setBackground(BLiveResources.getImageDrawable("live_follow_title_bg"));
        this.followBg.setImageDrawable(BLiveResources.getImageDrawable("live_follow_content_flower"));
        this.accountIcon.setImageDrawable(BLiveResources.getImageDrawable("live_follow_arrows"));
        this.relationIcon.setImageDrawable(BLiveResources.getImageDrawable("live_follow_arrows"));
        this.tipsIcon.setImageDrawable(BLiveResources.getImageDrawable("live_follow_arrows"));
        this.titleText.setTypeface(BLiveResources.getFont("titleFonts"));
        this.titleText.setTextColor(BLiveResources.getColor("live_text_golden"));
        this.nameText.setTypeface(BLiveResources.getFont("textFonts"));
        this.nameText.setTextColor(BLiveResources.getColor("live_text_eed182"));
        this.accountText.setTypeface(BLiveResources.getFont("textFonts"));
        this.accountText.setTextColor(BLiveResources.getColor("live_text_ADBECC"));
        this.relationText.setTypeface(BLiveResources.getFont("textFonts"));
        this.relationText.setTextColor(BLiveResources.getColor("live_text_ADBECC"));
        this.tipsText.setTypeface(BLiveResources.getFont("textFonts"));
        this.tipsText.setTextColor(BLiveResources.getColor("live_text_ADBECC"));
        this.nameText.setText(this.displayName);
        this.negativeButton2.setTypeface(BLiveResources.getFont("textFonts"));
        this.negativeButton2.setBackground(BLiveResources.getImageDrawable("live_follow_neg_bg"));
        this.negativeButton2.setTextColor(BLiveResources.getColor("live_dialog_negative"));
        // Negative: notifies the listener, records click value 0, then dismisses allowing state
        // loss, so it works even after the activity has saved its state.
        this.negativeButton2.setOnClickListener(new View.OnClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11511, new Class[]{View.class}, Void.TYPE).isSupported) {
                    if (FollowDialog.this.listener != null) {
                        FollowDialog.this.listener.onNegativeClick(FollowDialog.this);
                    }
                    EventTracker.trackEvent("live_video.popup_biliaccount.click", new ParamsBuilder().put("click", "0").build());
                    FollowDialog.this.dismissAllowingStateLoss();
                }
            }
        });
        this.positiveButton2.setTypeface(BLiveResources.getFont("textFonts"));
        this.positiveButton2.setBackground(BLiveResources.getImageDrawable("live_follow_pos_bg"));
        this.positiveButton2.setTextColor(BLiveResources.getColor("live_dialog_positive"));
        // Positive: notifies the listener and records click value 1 but does not dismiss, so the
        // dialog stays open unless something else closes it.
        this.positiveButton2.setOnClickListener(new View.OnClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11512, new Class[]{View.class}, Void.TYPE).isSupported) {
                    if (FollowDialog.this.listener != null) {
                        FollowDialog.this.listener.onPositiveClick(FollowDialog.this);
                    }
                    EventTracker.trackEvent("live_video.popup_biliaccount.click", new ParamsBuilder().put("click", "1").build());
                }
            }
        });
        // Runs last, after blurView2 has been found above.
        applyBlurBackground();
    }

    /**
     * Blur is added only when the panel's feature config enables it and the device runs API 26
     * (Android 8.0) or later; the activity's decor view is passed to setupWith, with radius 16 and
     * a translucent black overlay. Any Throwable is swallowed, leaving the dialog without blur.
     */
    private void applyBlurBackground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11508, new Class[0], Void.TYPE).isSupported) {
            try {
                if (BLivePanel.getInstance().featureConfig.isBlurEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this.blurView2.setupWith((ViewGroup) currentActivity().getWindow().getDecorView()).setBlurRadius(16.0f).setOverlayColor(Color.parseColor("#80000000"));
                }
            } catch (Throwable th) {
            }
        }
    }

    @Override
    public void onBackKey() {
        // Back closes the dialog like the negative button, but without telling the listener or
        // recording an event.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11510, new Class[0], Void.TYPE).isSupported) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Activity currentActivity() {
        // getActivity() is null while the fragment is not attached, so the panel's activity is
        // used instead; resource lookups, inflation and showDialog all rely on this.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11506, new Class[0], Activity.class);
        if (proxy.isSupported) {
            return (Activity) proxy.result;
        }
        Activity activity = getActivity();
        return activity == null ? BLivePanel.getInstance().getActivity() : activity;
    }

    @Override
    public void showDialog() {
        // Shows under the tag FollowDialog on the activity's platform fragment manager; the view
        // event is recorded only if show returns normally, and any Throwable is swallowed.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11507, new Class[0], Void.TYPE).isSupported) {
            try {
                show(currentActivity().getFragmentManager(), "FollowDialog");
                EventTracker.track("live_video.popup_biliaccount.view");
            } catch (Throwable th) {
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 11505, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Inflates with the container for layout params but attachToRoot false, leaving the
        // fragment to add the view itself.
        return LayoutInflater.from(currentActivity()).inflate(ResourceUtils.getLayoutId(currentActivity(), "gsc_game_dialog_follow"), container, false);
    }
}
