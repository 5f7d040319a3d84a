/*
 * Shows a live list inside a container fragment. onCreateView inflates a layout that is looked up
 * by name. onViewCreated binds the header views, skins them from BLiveResources, wires a debounced
 * back button, and then adds or re-attaches a LiveListFragment in flLiveNoTab. onDestroy removes
 * that child again. listFragment is the state that onViewCreated and onDestroy share. Each method
 * first asks PatchProxy, and if that reports isSupported it returns early and the normal body
 * never runs.
 */
package com.calvalio.progurad;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gs.general.live.BLivePanel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class LiveListContainerFragment extends Fragment {
    /**
     * Static redirect handed to the PatchProxy.proxy calls of this outer class; the anonymous
     * click listener below keeps its own instance field instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public LinearLayout backLayout;
    public ImageView backView;
    public LinearLayout contentLayout;
    public FrameLayout liveLayout;
    /**
     * The child list fragment, created in onViewCreated and removed and nulled in onDestroy; while
     * non-null it is registered with the activity's fragment manager.
     */
    public LiveListFragment listFragment;
    public TextView titleView;

    @Override // android.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 11729, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        // attachToRoot is false because the fragment framework attaches the returned view to
        // viewGroup itself.
        return proxy.isSupported ? (View) proxy.result : layoutInflater.inflate(ResourceUtils.getLayoutId(getActivity(), "gs_no_tab_live_list_fragment"), viewGroup, false);
    }

    @Override // android.app.Fragment
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (this.listFragment != null) {
            // The child was added through the activity's fragment manager rather than a child
            // manager, so it does not go away with this fragment and has to be removed explicitly
            // here.
            FragmentTransaction beginTransaction = getActivity().getFragmentManager().beginTransaction();
            beginTransaction.remove(this.listFragment);
            // commitAllowingStateLoss avoids the IllegalStateException that commit throws once the
            // activity state is saved, at the cost of the removal possibly being lost on restore.
            beginTransaction.commitAllowingStateLoss();
            this.listFragment = null;
        }
    }

    @Override // android.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{view, bundle}, this, changeQuickRedirect, false, 11730, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, bundle);
        // Ids are resolved by name at runtime; if a name is absent findViewById yields null and
        // the first setter below throws NullPointerException.
        this.contentLayout = (LinearLayout) view.findViewById(ResourceUtils.getId(getActivity(), "llContentNoTab"));
        this.backLayout = (LinearLayout) view.findViewById(ResourceUtils.getId(getActivity(), "llBackNoTab"));
        this.backView = (ImageView) view.findViewById(ResourceUtils.getId(getActivity(), "ivBackNoTab"));
        this.titleView = (TextView) view.findViewById(ResourceUtils.getId(getActivity(), "tvTitleNoTab"));
        this.liveLayout = (FrameLayout) view.findViewById(ResourceUtils.getId(getActivity(), "flLiveNoTab"));
        // Backgrounds, icon, font, text and colour all come from BLiveResources keys, so restyling
        // needs no layout change.
        this.backLayout.setBackground(BLiveResources.getDrawable("live_list_back_bg", this));
        this.backView.setImageDrawable(BLiveResources.getDrawable("live_back", this));
        this.contentLayout.setBackground(BLiveResources.getDrawable("live_list_page_bg", this));
        this.titleView.setTypeface(BLiveResources.getFont("titleFonts"));
        this.titleView.setText(BLiveResources.getString("live_living"));
        this.titleView.setTextColor(BLiveResources.getColor("live_text_golden"));
        this.backLayout.setOnClickListener(new DebouncedClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override // com.calvalio.progurad.DebouncedClickListener
            public void onDebouncedClick(View view2) {
                // Back is ignored in portrait orientation.
                if (PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 11732, new Class[]{View.class}, Void.TYPE).isSupported || LiveListContainerFragment.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    return;
                }
                // The panel is closed first; both tracking events are then sent, the finish event
                // carrying close_type "1".
                BLivePanel.getInstance().closePanel();
                EventTracker.trackEvent("live_video.finish.api", new ParamsBuilder().put("close_type", "1").build());
                EventTracker.track("live_video.listpage_back.click");
            }
        });
        // One transaction covers the add or re-attach together with the show, so they are
        // committed as a single step.
        FragmentTransaction beginTransaction = getActivity().getFragmentManager().beginTransaction();
        // A fragment is added only when none is held. A repeated onViewCreated reuses the existing
        // one instead of stacking a second into flLiveNoTab, re-attaching it so its view is
        // rebuilt inside the new flLiveNoTab.
        if (this.listFragment == null) {
            this.listFragment = new LiveListFragment();
            beginTransaction.add(this.liveLayout.getId(), this.listFragment);
        } else {
            beginTransaction.detach(this.listFragment);
            beginTransaction.attach(this.listFragment);
        }
        // show makes the child visible even if an earlier transaction had hidden it.
        beginTransaction.show(this.listFragment);
        beginTransaction.commitAllowingStateLoss();
    }
}
