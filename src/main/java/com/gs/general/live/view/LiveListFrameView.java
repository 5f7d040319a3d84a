/*
 * A list page shell: the constructor inflates a layout with a content frame and two
 * SpinnerPopWindow dropdowns, then bindViews wires the dropdowns and creates a loading dialog.
 * Each user pick updates seasonIndex or filterIndex, logs an event, and reports both current ids
 * through OnSpinnerSelectListener, reading ids from seasonList and filterList. Callers supply the
 * page body through setSuccessView, and detaching from the window dismisses the dialog and both
 * popups and releases drawables.
 */
package com.gs.general.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gs.general.base.utils.LoadProgressDialog;
import com.gs.general.live.BLivePanel;
import com.gs.general.live.model.BLiveIdNameBean;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.progurad.EventTracker;
import com.calvalio.progurad.LoadProgressDialogFactory;
import com.calvalio.progurad.ParamsBuilder;
import com.calvalio.progurad.BLiveResources;
import com.calvalio.progurad.ResourceUtils;

import java.util.List;

public class LiveListFrameView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    public SpinnerPopWindow seasonSpinner, followSpinner;
    public FrameLayout contentFrame;
    public Context context;
    /**
     * Parallel to the spinner rows: position n of a dropdown is read as entry n here, so each list
     * must cover every position the user can pick, or get throws.
     */
    public List<BLiveIdNameBean> seasonList, filterList;
    /**
     * -1 means nothing picked yet; listeners then report id 0 for that side.
     */
    public int seasonIndex = -1, filterIndex = -1;
    public OnSpinnerSelectListener spinnerSelectListener;
    /**
     * Built from BLivePanel's activity rather than this view's context.
     */
    public LoadProgressDialog loadingDialog;
    public View successView;


    public LiveListFrameView(Context context) {
        this(context, null);
    }

    public LiveListFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveListFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Inflated without a root and then added as the only child, so the layout's root params
        // are replaced by FrameLayout defaults.
        View view = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(this.context, "gsc_blive_list_page"), null);
        bindViews(view);
        addView(view);
    }


    /**
     * 绑定控件
     */
    public final void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11628, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Views are looked up by resource name through ResourceUtils; these must be present, since
        // the spinners are used without null checks below.
        contentFrame = view.findViewById(ResourceUtils.getId(context, "flContentListPage"));
        seasonSpinner = view.findViewById(ResourceUtils.getId(context, "spinnerSeasonListPage"));
        followSpinner = view.findViewById(ResourceUtils.getId(context, "spinnerFollowListPage"));

        // 初始化下拉框
        seasonSpinner.setOnItemListener((parent, view1, position, id) -> {
            if (PatchProxy.proxy(new Object[]{parent, view1, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 11639, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Re-picking the current row is ignored: no event, no callback.
            if (position == seasonIndex) {
                return;
            }
            seasonIndex = position;
            // Tracked before the callback, with the picked row's name.
            EventTracker.trackEvent("live_video.listpage_spinner_select.custom",
                    new ParamsBuilder().add("spinner", "season").add("name", seasonList.get(seasonIndex).getName()).build());
            // The listener always gets both current ids, read from seasonList and filterList at
            // the stored indices; an index still at -1 sends id 0.
            if (spinnerSelectListener != null)
                spinnerSelectListener.onSpinnerSelected(seasonList.get(seasonIndex).getId(), filterIndex < 0 ? 0 : filterList.get(filterIndex).getId());
        });

        followSpinner.setOnItemListener((parent, view1, position, id) -> {
            if (PatchProxy.proxy(new Object[]{parent, view1, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 11638, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (position == filterIndex) {
                return;
            }
            filterIndex = position;
            EventTracker.trackEvent("live_video.listpage_spinner_select.custom",
                    new ParamsBuilder().add("spinner", "myFilter").add("name", filterList.get(filterIndex).getName()).build());
            // Example: a filter pick at position 1 while seasonIndex is still -1 reports (0,
            // filterList.get(1).getId()).
            if (spinnerSelectListener != null)
                spinnerSelectListener.onSpinnerSelected(seasonIndex < 0 ? 0 : seasonList.get(seasonIndex).getId(), filterList.get(filterIndex).getId());
        });

        //初始化loading
        loadingDialog = LoadProgressDialogFactory.getInstance().createLoadProgressDialog(BLivePanel.getInstance().getActivity());
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11633, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Dismisses the dialog first, then releases drawables held under this view, then closes
        // both popups, so no popup remains showing over a detached page.
        dismissLoading();
        BLiveResources.releaseDrawables(this);
        followSpinner.dismissPopup();
        seasonSpinner.dismissPopup();
    }

    /**
     * 下拉框状态接口
     */
    public interface OnSpinnerSelectListener {
        /**
         * Called with both ids together after every changed pick on either dropdown.
         */
        void onSpinnerSelected(int seasonId, int filterId);
    }

    public void setOnSpinnerSelectListener(OnSpinnerSelectListener spinnerSelectListener) {
        this.spinnerSelectListener = spinnerSelectListener;
    }

    /**
     * 设置主布局
     */
    public void setSuccessView(View successView) {
        if (PatchProxy.proxy(new Object[]{successView}, this, changeQuickRedirect, false, 11635, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.successView = successView;
        // Each call adds another child to the content frame; an earlier view is not removed, and
        // successView only keeps the latest.
        contentFrame.addView(successView);
    }

    /**
     * 隐藏loading
     */
    public void dismissLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11632, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Any exception from dismissal is printed and swallowed, so callers like
        // onDetachedFromWindow carry on.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
