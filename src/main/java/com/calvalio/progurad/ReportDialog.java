/*
 * Runs the confirmation dialog for reporting a live card, with a spinner of report reasons.
 * newInstance stores the card and room ids as fragment arguments. onCreateView installs the report
 * layout, and initViews then reads the ids and fills the spinner from BLivePanel's report list.
 * Picking an item sets selectedReport, and the confirm button needs it. On confirm, the report
 * goes to reportListener if one is set, or else to LivePanelModel.reportCard with this dialog as
 * the callback, whose onSuccess or onFailure shows the outcome. Both buttons send a tracking event
 * with the room and card ids.
 */
package com.calvalio.progurad;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gs.general.live.BLivePanel;
import com.gs.general.live.model.LiveInitBean;
import com.gs.general.live.mvp.LivePanelModel;
import com.gs.general.live.view.GameTextView;
import com.gs.general.live.view.SpinnerPopWindow;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ReportDialog extends GameDialog implements AdapterView.OnItemClickListener, LivePanelCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public GameTextView reportTextView;
    public SpinnerPopWindow reasonSpinner;
    /**
     * Holds only the reasons that have a non-empty name, in spinner order, so a spinner position
     * indexes straight into it.
     */
    public List<LiveInitBean.LiveReportListDTO> reportList;
    /**
     * Stays null until the user picks a spinner item, and confirm refuses to proceed while it is
     * null.
     */
    public LiveInitBean.LiveReportListDTO selectedReport;
    public String cardId;
    public String roomId;
    /**
     * When set, it takes the place of the built-in network report.
     */
    public ReportListener reportListener;

    public interface ReportListener {
        void onReport(GameDialog gameDialog, LiveInitBean.LiveReportListDTO liveReportListDTO);
    }

    public ReportDialog() {
        setTitle((CharSequence) "提示");
        setCloseVisible(false);
        // Cancel logs click=0, confirm=0 and then closes the dialog.
        setNegativeButton("取消", new OnButtonClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(GameDialog gameDialog, int i) {
                if (PatchProxy.proxy(new Object[]{gameDialog, new Integer(i)}, this, changeQuickRedirect, false, 11652, new Class[]{GameDialog.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                EventTracker.trackEvent("live_video.popup_report.click", new ParamsBuilder().put("click", "0").put("confirm", "0").put("roomid", ReportDialog.this.roomId).put("cardid", ReportDialog.this.cardId).build());
                ReportDialog.this.dismiss();
            }
        });
        // Confirm shows a toast and keeps the dialog open if no reason is chosen. With a reason,
        // it logs click=1, confirm=1 and the reason's name. It does not dismiss here, so in the
        // listener branch the listener gets the dialog itself, and in the network branch the
        // dialog closes only from showSuccess.
        setPositiveButton("确定", new OnButtonClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(GameDialog gameDialog, int i) {
                if (PatchProxy.proxy(new Object[]{gameDialog, new Integer(i)}, this, changeQuickRedirect, false, 11653, new Class[]{GameDialog.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (ReportDialog.this.selectedReport == null) {
                    ToastHelper.show("请选择举报原因");
                    return;
                }
                EventTracker.trackEvent("live_video.popup_report.click", new ParamsBuilder().put("click", "1").put("confirm", "1").put("roomid", ReportDialog.this.roomId).put("cardid", ReportDialog.this.cardId).put("report", ReportDialog.this.selectedReport.getName()).build());
                if (ReportDialog.this.reportListener != null) {
                    ReportDialog.this.reportListener.onReport(gameDialog, ReportDialog.this.selectedReport);
                } else {
                    new LivePanelModel().reportCard(ReportDialog.this.cardId, String.valueOf(ReportDialog.this.selectedReport.getId()), ReportDialog.this);
                }
            }
        });
    }

    /**
     * The first argument is the card id and the second the room id, as read back by initViews.
     */
    public static ReportDialog newInstance(String str, String str2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2}, (Object) null, changeQuickRedirect, true, 11648, new Class[]{String.class, String.class}, ReportDialog.class);
        if (proxy.isSupported) {
            return (ReportDialog) proxy.result;
        }
        Bundle bundle2 = new Bundle();
        bundle2.putString("cardId", str);
        bundle2.putString("roomId", str2);
        ReportDialog reportDialog = new ReportDialog();
        reportDialog.setArguments(bundle2);
        return reportDialog;
    }

    /**
     * Depends on the layout set in onCreateView, since both views are found in rootView by
     * resource name. If the report list is null or empty, the spinner gets no data and no item
     * listener, so selectedReport stays null and confirm can only show its prompt.
     */
    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11650, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            this.cardId = getArguments().getString("cardId");
            this.roomId = getArguments().getString("roomId");
            this.reportTextView = (GameTextView) this.rootView.findViewById(ResourceUtils.getId(currentActivity(), "gsc_report_tv"));
            this.reasonSpinner = (SpinnerPopWindow) this.rootView.findViewById(ResourceUtils.getId(currentActivity(), "gsc_report_spinner"));
            this.reportTextView.setTextColor(BLiveResources.getColor("live_text_white_70"));
            List<LiveInitBean.LiveReportListDTO> liveReportList = BLivePanel.getInstance().getLiveReportList();
            this.reportList = liveReportList;
            if (liveReportList != null && !liveReportList.isEmpty()) {
                // The names and their entries are collected together, so skipping an empty name
                // keeps both lists aligned.
                List<String> arrayList = new ArrayList<>();
                List<LiveInitBean.LiveReportListDTO> shownList = new ArrayList<>();
                for (LiveInitBean.LiveReportListDTO next : this.reportList) {
                    if (!TextUtils.isEmpty(next.getName())) {
                        arrayList.add(next.getName());
                        shownList.add(next);
                    }
                }
                this.reportList = shownList;
                this.reasonSpinner.setData(arrayList);
                this.reasonSpinner.setOnItemListener(this);
            }
        }
    }

    /**
     * A view event is tracked each time the dialog is shown.
     */
    @Override
    public void showDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11646, new Class[0], Void.TYPE).isSupported) {
            super.showDialog();
            EventTracker.track("live_video.popup_report.view");
        }
    }

    /**
     * The report layout is installed through setContentView before delegating to super.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 11649, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        setContentView(LayoutInflater.from(currentActivity()).inflate(ResourceUtils.getLayoutId(currentActivity(), "gsc_dialog_report"), (ViewGroup) null));
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    /**
     * Shows the server or error message as given, and the dialog stays open.
     */
    @Override
    public void onFailure(String str, int i) {
        if (!PatchProxy.proxy(new Object[]{str, new Integer(i)}, this, changeQuickRedirect, false, 11645, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            ToastHelper.show(str);
        }
    }

    /**
     * The size check ignores positions beyond reportList and keeps the earlier choice.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (!PatchProxy.proxy(new Object[]{adapterView, view, new Integer(i), new Long(j)}, this, changeQuickRedirect, false, 11647, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            List<LiveInitBean.LiveReportListDTO> list = this.reportList;
            if (list != null && list.size() > i) {
                this.selectedReport = this.reportList.get(i);
            }
        }
    }

    /**
     * No work is needed when the request finishes, because success and failure handle the outcome.
     */
    @Override
    public void onComplete() {
    }

    /**
     * The result is cast to String, so a result of any other type would throw ClassCastException.
     */
    @Override
    public void onSuccess(Object obj) {
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 11651, new Class[]{Object.class}, Void.TYPE).isSupported) {
            showSuccess((String) obj);
        }
    }

    /**
     * Shows a fixed success toast and closes the dialog.
     */
    public void showSuccess(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 11644, new Class[]{String.class}, Void.TYPE).isSupported) {
            ToastHelper.show("举报成功");
            dismiss();
        }
    }
}
