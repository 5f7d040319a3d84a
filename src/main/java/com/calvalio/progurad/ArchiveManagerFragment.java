/*
 * Shows one local archive panel and two remote archive slots, and turns the user's taps into
 * confirmation dialogs for upload, download, delete and retry, passing each confirmed action to
 * ArchiveManagerPresenter. newInstance stores the local file path, description and time as
 * arguments. onViewCreated finds the views, wires the click handlers, and only then builds the
 * presenter from those arguments, binds this view and asks it to load the local archive. The
 * presenter answers through the ArchiveManagerView callbacks further down (showLocalArchiveInfo,
 * showEmptyState, updateCloudItems, refreshRemoteItem, the retry and notify dialogs). The
 * presenter's loading flag is shared state that this class flips to enter or leave delete mode.
 * Every method first offers its call to PatchProxy.proxy and returns early, with the proxy's
 * result where one is expected, when that result reports isSupported.
 */
package com.calvalio.progurad;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gs.base.utils.DialogUtils;
import com.gs.base.utils.LocalUtils;
import com.gs.base.utils.ResourceUtil;
import com.gs.cloudstorage.model.ArchiveInfo;
import com.gs.cloudstorage.model.CloudArchiveItemBean;
import com.gs.cloudstorage.view.GSCloudArchiveItemView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Iterator;
import java.util.List;

/**
 * Fragment half of a view/presenter pair: it owns the widgets and dialogs, while the archive data
 * and the network work stay behind the presenter reference.
 */
public class ArchiveManagerFragment extends BaseFragment implements ArchiveManagerView {

    /**
     * Passed to every PatchProxy.proxy call made by this class's own methods; each anonymous
     * listener below declares its own instance field of the same name and passes that one instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Upload action in the local panel; showEmptyState hides it and showLocalArchiveInfo makes it
     * visible again, so it can only be tapped once a local archive has been reported.
     */
    public TextView actionText;

    /**
     * Toggles delete mode for the remote slots; its label and visibility are set by
     * refreshManagerButton and refreshRemoteItem from the presenter's state.
     */
    public TextView managerText;

    public TextView timeText;

    public TextView sizeText;

    public TextView titleText;

    /**
     * Built in onViewCreated only when arguments are present, so it stays null until then; the
     * click handlers and view callbacks read it without a null check.
     */
    public ArchiveManagerPresenter presenter;

    /**
     * Shows the remote entry at index 0 of the presenter's archive list; remoteItemOne shows index
     * 1.
     */
    public GSCloudArchiveItemView remoteItemZero;

    public GSCloudArchiveItemView remoteItemOne;

    /**
     * Each dialog field keeps the last dialog of its kind so the next show call can dismiss it, if
     * it is still showing, before replacing it; at most one dialog per field is ever visible.
     */
    public Dialog downloadDialog;

    public Dialog uploadDialog;

    public Dialog deleteDialog;

    public Dialog selectArchiveDialog;

    public Dialog notifyDialog;

    public Dialog fetchFailedDialog;

    public Dialog retryDownloadDialog;

    public Dialog retryUploadDialog;

    public ImageView iconImage;

    public View contentLayout;

    /**
     * Static factory: the Bundle keys written here must match the ones onViewCreated reads back,
     * and the time is stored as a long, so it is read back with getLong. The proxy call passes
     * null as its target because there is no instance yet.
     */
    public static ArchiveManagerFragment newInstance(String filePath, String desc, long time) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{filePath, desc, new Long(time)}, null, changeQuickRedirect, true, 10754, new Class[]{String.class, String.class, Long.TYPE}, ArchiveManagerFragment.class);
        if (localPatchProxyResult.isSupported) {
            return (ArchiveManagerFragment) localPatchProxyResult.result;
        }
        Bundle arguments = new Bundle();
        arguments.putString("localFilePath", filePath);
        arguments.putString("localArchiveDesc", desc);
        arguments.putLong("localArchiveTime", time);
        ArchiveManagerFragment fragment = new ArchiveManagerFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Adds nothing beyond the proxy check before the superclass runs.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10755, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 10757, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (localPatchProxyResult.isSupported) {
            return (View) localPatchProxyResult.result;
        }
        // The layout id is looked up by resource name at run time; attachToRoot is false because
        // the fragment machinery attaches the returned view itself.
        return inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "cs_layout_archive_manager"), container, false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10756, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10759, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The presenter is null when the fragment started without arguments, so detaching is
        // skipped in that case; detaching happens before the superclass tears the view down.
        if (this.presenter != null) {
            this.presenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 10758, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Widgets are looked up inside two containers, the local panel and the remote panel, with
        // every id resolved by name; a name that doesn't resolve gives a null view and the casts
        // or setters that follow fail.
        View localView = view.findViewById(ResourceUtil.getId(getActivity(), "rl_local"));
        View remoteView = view.findViewById(ResourceUtil.getId(getActivity(), "rl_remote"));
        this.titleText = ((TextView) localView.findViewById(ResourceUtil.getId(getActivity(), "tv_title")));
        this.contentLayout = localView.findViewById(ResourceUtil.getId(getActivity(), "rl_content"));
        this.timeText = ((TextView) localView.findViewById(ResourceUtil.getId(getActivity(), "tv_time")));
        this.sizeText = ((TextView) localView.findViewById(ResourceUtil.getId(getActivity(), "tv_size")));
        this.actionText = ((TextView) localView.findViewById(ResourceUtil.getId(getActivity(), "tv_action")));
        this.iconImage = ((ImageView) localView.findViewById(ResourceUtil.getId(getActivity(), "iv_icon")));
        this.managerText = ((TextView) remoteView.findViewById(ResourceUtil.getId(getActivity(), "tv_manager")));
        this.remoteItemZero = ((GSCloudArchiveItemView) remoteView.findViewById(ResourceUtil.getId(getActivity(), "cloudArchiveItem0")));
        this.remoteItemOne = ((GSCloudArchiveItemView) remoteView.findViewById(ResourceUtil.getId(getActivity(), "cloudArchiveItem1")));
        this.titleText.setText(ResourceUtil.getStringId(getActivity(), "cs_archive_local_archive"));
        // The upload icon is only added for a Chinese locale; a NotFoundException while loading it
        // is swallowed so the label still appears.
        try {
            if (LocalUtils.isChinese(getContext())) {
                this.actionText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(ResourceUtil.getDrawableId(getActivity(), "cs_ic_upload")), null, null, null);
            }
        } catch (Resources.NotFoundException localNotFoundException) {
            // missing icon: the action text is shown without it
        }
        this.actionText.setText(ResourceUtil.getStringId(getActivity(), "gs_upload"));
        view.findViewById(ResourceUtil.getId(getActivity(), "close")).setOnClickListener(new View.OnClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10774, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Closing ends the host activity, not just this fragment, and the tracker is told
                // after finish is requested.
                ArchiveManagerFragment.this.getActivity().finish();
                CloudArchiveTracker.reportCloseClick();
            }
        });
        this.actionText.setOnClickListener(new View.OnClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10776, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null list means the remote slots have not been loaded yet, so the tap does
                // nothing and is not logged.
                List<CloudArchiveItemBean> archiveItems = ArchiveManagerFragment.this.presenter.getArchiveItems();
                if (archiveItems == null) {
                    return;
                }
                // Entries 0 and 1 are read directly, so the list must hold at least two. The first
                // empty slot gets the upload: slot 0 empty goes to slot 0; slot 0 used and slot 1
                // empty goes to slot 1; both used opens the picker so the user chooses which one
                // to overwrite.
                CloudArchiveItemBean remoteArchive0 = archiveItems.get(0);
                CloudArchiveItemBean remoteArchive1 = archiveItems.get(1);
                if (remoteArchive0.isEmptyID()) {
                    ArchiveManagerFragment.this.showUploadDialog(ArchiveManagerFragment.this.presenter.getArchiveInfo(), remoteArchive0);
                } else {
                    if (remoteArchive1.isEmptyID()) {
                        ArchiveManagerFragment.this.showUploadDialog(ArchiveManagerFragment.this.presenter.getArchiveInfo(), remoteArchive1);
                    } else {
                        ArchiveManagerFragment.this.showSelectArchiveDialog(archiveItems);
                    }
                }
                // Logged and reported for all three branches above, once a list was available.
                ArchiveManagerFragment.this.logEvent("localArchive", "showUpload");
                CloudArchiveTracker.reportLocalUploadClick(ArchiveManagerFragment.this.presenter.getArchiveInfo());
            }
        });
        this.managerText.setOnClickListener(new View.OnClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10777, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                List<CloudArchiveItemBean> archiveItems = ArchiveManagerFragment.this.presenter.getArchiveItems();
                CloudArchiveItemBean itemBean;
                // The loading flag doubles as the delete-mode switch: when set, the tap leaves
                // delete mode, restoring the delete label and calling tryCloseDelete on every
                // item; when clear, it enters delete mode, showing a cancel label and calling
                // tryOpenDelete.
                if (ArchiveManagerFragment.this.presenter.loading) {
                    ArchiveManagerFragment.this.presenter.loading = false;
                    ArchiveManagerFragment.this.managerText.setText(ResourceUtil.getStringId(ArchiveManagerFragment.this.getActivity(), "cs_archive_delete_archive"));
                    for (Iterator iterator = archiveItems.iterator(); iterator.hasNext(); ) {
                        itemBean = (CloudArchiveItemBean) iterator.next();
                        itemBean.tryCloseDelete();
                    }
                    // Rebinding both slots makes the item views show or hide their delete controls
                    // to match the new item state, and also refreshes the manager label.
                    ArchiveManagerFragment.this.updateCloudItems(archiveItems);
                    CloudArchiveTracker.reportDeleteExitClick();
                } else {
                    ArchiveManagerFragment.this.presenter.loading = true;
                    ArchiveManagerFragment.this.managerText.setText(ResourceUtil.getStringId(ArchiveManagerFragment.this.getActivity(), "gs_cancel"));
                    for (Iterator iterator = archiveItems.iterator(); iterator.hasNext(); ) {
                        itemBean = (CloudArchiveItemBean) iterator.next();
                        itemBean.tryOpenDelete();
                    }
                    ArchiveManagerFragment.this.updateCloudItems(archiveItems);
                    CloudArchiveTracker.reportDeleteClick();
                }
            }
        });
        // The superclass runs only after the listeners are set, and the presenter is created after
        // that, so the widgets exist before any presenter callback can reach them.
        super.onViewCreated(view, savedInstanceState);
        // With arguments present, the presenter is built, bound and asked to load the local
        // archive; without them the user sees an error toast and the activity finishes, leaving
        // presenter null.
        if (getArguments() != null) {
            String filePath = getArguments().getString("localFilePath");
            long time = getArguments().getLong("localArchiveTime");
            String desc = getArguments().getString("localArchiveDesc");
            this.presenter = new ArchiveManagerPresenter(filePath, desc, time);
            this.presenter.bindView(this);
            this.presenter.loadLocalArchive();
        } else {
            showToastMessage(getString(ResourceUtil.getStringId(getActivity(), "cs_archive_invalid_parameters")));
            getActivity().finish();
        }
    }

    public void showDownloadDialog(CloudArchiveItemBean item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 10761, new Class[]{CloudArchiveItemBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Whether a local archive exists decides the wording: null local info picks the plain
        // notice, otherwise the warning text that the local copy will be replaced.
        final ArchiveInfo localArchiveInfo = this.presenter.getArchiveInfo();
        // Dismissing any dialog still showing keeps taps from stacking two download prompts.
        if ((this.downloadDialog != null) && (this.downloadDialog.isShowing())) {
            this.downloadDialog.dismiss();
        }
        // Arguments are title, local detail, remote detail, confirm and cancel labels, then the
        // listener. Each detail line is formatTime plus a space plus formatSize filled into a
        // template; the local line is passed as null when there is no local archive.
        this.downloadDialog = DialogUtils.createPromptDialog(getActivity(), String.format(getString(localArchiveInfo == null ? ResourceUtil.getStringId(getActivity(), "cs_archive_download_notify") : ResourceUtil.getStringId(getActivity(), "cs_archive_download_warning")), new Object[]{item.getArchiveTitle()}), localArchiveInfo != null ? String.format(getString(ResourceUtil.getStringId(getActivity(), "cs_archive_local_saved_time")), new Object[]{ArchiveFormatUtils.formatTime(localArchiveInfo.getArchiveTime()) + " " + ArchiveFormatUtils.formatSize(localArchiveInfo.getArchiveSize())}) : null, String.format(getString(ResourceUtil.getStringId(getActivity(), "cs_archive_remote_saved_time")), new Object[]{ArchiveFormatUtils.formatTime(item.getArchiveTime()) + " " + ArchiveFormatUtils.formatSize(item.getArchiveSize())}), getString(ResourceUtil.getStringId(getActivity(), "gs_confirm")), getString(ResourceUtil.getStringId(getActivity(), "gs_cancel")), new DialogUtils.PromptDialogClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNegativeClicked(Dialog dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 10781, new Class[]{Dialog.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                ArchiveManagerFragment.this.logEvent("remoteArchive", "downloadCancel");
                CloudArchiveTracker.reportDownloadCancelClick();
            }

            @Override
            public void onPositiveClicked(Dialog dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 10780, new Class[]{Dialog.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The download is started with the local info captured when the dialog was built,
                // not re-read at tap time, and the dialog is closed afterwards.
                ArchiveManagerFragment.this.presenter.downloadArchive(localArchiveInfo, item);
                dialog.dismiss();
                ArchiveManagerFragment.this.logEvent("remoteArchive", "downloadConfirm");
                CloudArchiveTracker.reportDownloadConfirmClick();
            }
        });
        // The dialog is built either way but only shown while the activity is not finishing; the
        // tracker still reports the prompt in both cases.
        if (!getActivity().isFinishing()) {
            this.downloadDialog.show();
        }
        CloudArchiveTracker.reportCoverInfoShow(item, localArchiveInfo);
    }

    /**
     * archiveInfo is read without a null check when building the local detail line, so callers
     * must pass a non-null local archive.
     */
    public void showUploadDialog(final ArchiveInfo archiveInfo, final CloudArchiveItemBean remoteInfo) {
        if (PatchProxy.proxy(new Object[]{archiveInfo, remoteInfo}, this, changeQuickRedirect, false, 10760, new Class[]{ArchiveInfo.class, CloudArchiveItemBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((this.uploadDialog != null) && (this.uploadDialog.isShowing())) {
            this.uploadDialog.dismiss();
        }
        // An empty remote slot picks the notify wording and leaves out the remote detail line
        // (null); a used slot picks the overwrite warning and adds the remote time and size. The
        // slot title is passed twice to fill the template.
        this.uploadDialog = DialogUtils.createPromptDialog(getActivity(), String.format(getString(remoteInfo.isEmptyID() ? ResourceUtil.getStringId(getActivity(), "cs_archive_upload_notify") : ResourceUtil.getStringId(getActivity(), "cs_archive_upload_warning")), new Object[]{remoteInfo.getArchiveTitle(), remoteInfo.getArchiveTitle()}), String.format(getString(ResourceUtil.getStringId(getActivity(), "cs_archive_local_saved_time")), new Object[]{ArchiveFormatUtils.formatTime(archiveInfo.getArchiveTime()) + " " + ArchiveFormatUtils.formatSize(archiveInfo.getArchiveSize())}), !remoteInfo.isEmptyID() ? String.format(getString(ResourceUtil.getStringId(getActivity(), "cs_archive_remote_saved_time"), ArchiveFormatUtils.formatTime(remoteInfo.getArchiveTime()) + " " + ArchiveFormatUtils.formatSize(remoteInfo.getArchiveSize()))) : null, getString(ResourceUtil.getStringId(getActivity(), "gs_confirm")), getString(ResourceUtil.getStringId(getActivity(), "gs_cancel")), new DialogUtils.PromptDialogClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNegativeClicked(Dialog dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 10779, new Class[]{Dialog.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                ArchiveManagerFragment.this.logEvent("localArchive", "uploadCancel");
                CloudArchiveTracker.reportCoverCancelClick();
            }

            @Override
            public void onPositiveClicked(Dialog dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 10778, new Class[]{Dialog.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Both values come from the method parameters captured when the dialog was
                // created.
                ArchiveManagerFragment.this.presenter.uploadArchive(archiveInfo, remoteInfo);
                dialog.dismiss();
                ArchiveManagerFragment.this.logEvent("localArchive", "uploadConfirm");
                CloudArchiveTracker.reportUploadClick();
            }
        });
        if (!getActivity().isFinishing()) {
            this.uploadDialog.show();
        }
        CloudArchiveTracker.reportCoverGearRemindShow(remoteInfo, archiveInfo);
    }

    public void showSelectArchiveDialog(List<CloudArchiveItemBean> archiveItems) {
        if (PatchProxy.proxy(new Object[]{archiveItems}, this, changeQuickRedirect, false, 10770, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((this.selectArchiveDialog != null) && (this.selectArchiveDialog.isShowing())) {
            this.selectArchiveDialog.dismiss();
        }
        // Entries 0 and 1 are read directly, so the list must hold at least two; both are captured
        // for the listener.
        final CloudArchiveItemBean itemBean0 = archiveItems.get(0);
        final CloudArchiveItemBean item1 = archiveItems.get(1);
        this.selectArchiveDialog = DialogUtils.createSelectArchiveDialog(getActivity(), itemBean0.getArchiveTitle(), ArchiveFormatUtils.formatSize(itemBean0.getArchiveSize()), ArchiveFormatUtils.formatTime(itemBean0.getArchiveTime()), item1.getArchiveTitle(), ArchiveFormatUtils.formatSize(item1.getArchiveSize()), ArchiveFormatUtils.formatTime(item1.getArchiveTime()), new DialogUtils.SelectArchiveDialogClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onArchiveClicked(Dialog dialog, int position) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(position)}, this, changeQuickRedirect, false, 10775, new Class[]{Dialog.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                // Position 0 picks the first slot and any other value picks the second, so a tap
                // on the second row (position 1) targets item1.
                CloudArchiveItemBean cloudArchiveItemBean = position == 0 ? itemBean0 : item1;
                CloudArchiveTracker.reportCoverGearClick(cloudArchiveItemBean, ArchiveManagerFragment.this.presenter.getArchiveInfo());
                // Choosing a slot does not upload directly; it opens the upload prompt, which
                // shows the overwrite warning for the chosen slot.
                ArchiveManagerFragment.this.showUploadDialog(ArchiveManagerFragment.this.presenter.getArchiveInfo(), cloudArchiveItemBean);
            }
        });
        if (!getActivity().isFinishing()) {
            this.selectArchiveDialog.show();
        }
    }

    public void showDeleteDialog(final CloudArchiveItemBean item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 10762, new Class[]{CloudArchiveItemBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((this.deleteDialog != null) && (this.deleteDialog.isShowing())) {
            this.deleteDialog.dismiss();
        }
        // The delete prompt has only a title built from the item's name, with both detail lines
        // null.
        this.deleteDialog = DialogUtils.createPromptDialog(getActivity(), String.format(getString(ResourceUtil.getStringId(getActivity(), "cs_archive_delete_notify")), new Object[]{item.getArchiveTitle()}), null, null, getString(ResourceUtil.getStringId(getActivity(), "gs_confirm")), getString(ResourceUtil.getStringId(getActivity(), "gs_cancel")), new DialogUtils.PromptDialogClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNegativeClicked(Dialog dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 10783, new Class[]{Dialog.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                ArchiveManagerFragment.this.logEvent("remoteArchive", "deleteCancel");
                CloudArchiveTracker.reportDeleteCancelClick();
            }

            @Override
            public void onPositiveClicked(Dialog dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 10782, new Class[]{Dialog.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The captured item is handed to the presenter before the dialog is dismissed.
                ArchiveManagerFragment.this.presenter.deleteArchive(item);
                dialog.dismiss();
                ArchiveManagerFragment.this.logEvent("remoteArchive", "deleteConfirm");
                CloudArchiveTracker.reportDeleteConfirmClick();
            }
        });
        if (!getActivity().isFinishing()) {
            this.deleteDialog.show();
        }
        CloudArchiveTracker.reportDeleteConfirmShow();
    }

    @Override
    public void showNotifyDialog(String title, String message, String confirmStr, DialogUtils.NotifyDialogClickListener listener) {
        if (PatchProxy.proxy(new Object[]{title, message, confirmStr, listener}, this, changeQuickRedirect, false, 10763, new Class[]{String.class, String.class, String.class, DialogUtils.NotifyDialogClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((this.notifyDialog != null) && (this.notifyDialog.isShowing())) {
            this.notifyDialog.dismiss();
        }
        // The caller's listener is passed straight through, so what the confirm button does is
        // decided by the presenter, not here.
        this.notifyDialog = DialogUtils.createNotifyDialog(getActivity(), title, message, confirmStr, listener);
        if (!getActivity().isFinishing()) {
            this.notifyDialog.show();
        }
    }

    @Override
    public void showRetryDownloadDialog(ArchiveInfo localArchiveInfo, final CloudArchiveItemBean item) {
        if (PatchProxy.proxy(new Object[]{localArchiveInfo, item}, this, changeQuickRedirect, false, 10764, new Class[]{ArchiveInfo.class, CloudArchiveItemBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((this.retryDownloadDialog != null) && (this.retryDownloadDialog.isShowing())) {
            this.retryDownloadDialog.dismiss();
        }
        // The parameter is copied into a final local so the anonymous listener below can capture
        // it.
        final ArchiveInfo archiveInfo = localArchiveInfo;
        this.retryDownloadDialog = DialogUtils.createPromptDialog(getActivity(), getString(ResourceUtil.getStringId(getActivity(), "cs_archive_download_failed_retry")), getString(ResourceUtil.getStringId(getActivity(), "cs_archive_retry_notify")), null, getString(ResourceUtil.getStringId(getActivity(), "gs_retry")), getString(ResourceUtil.getStringId(getActivity(), "gs_cancel")), new DialogUtils.PromptDialogClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNegativeClicked(Dialog dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 10785, new Class[]{Dialog.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                ArchiveManagerFragment.this.logEvent("remoteArchive", "retryDownloadCancel");
            }

            @Override
            public void onPositiveClicked(Dialog dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 10784, new Class[]{Dialog.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Retrying repeats the same download with the same local info and remote item that
                // failed.
                ArchiveManagerFragment.this.presenter.downloadArchive(archiveInfo, item);
                dialog.dismiss();
                ArchiveManagerFragment.this.logEvent("remoteArchive", "retryDownloadConfirm");
            }
        });
        if (!getActivity().isFinishing()) {
            this.retryDownloadDialog.show();
        }
    }

    @Override
    public void showRetryUploadDialog(ArchiveInfo localArchiveInfo, final CloudArchiveItemBean item) {
        if (PatchProxy.proxy(new Object[]{localArchiveInfo, item}, this, changeQuickRedirect, false, 10765, new Class[]{ArchiveInfo.class, CloudArchiveItemBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((this.retryUploadDialog != null) && (this.retryUploadDialog.isShowing())) {
            this.retryUploadDialog.dismiss();
        }
        final ArchiveInfo archiveInfo = localArchiveInfo;
        this.retryUploadDialog = DialogUtils.createPromptDialog(getActivity(), getString(ResourceUtil.getStringId(getActivity(), "cs_archive_upload_failed_retry")), getString(ResourceUtil.getStringId(getActivity(), "cs_archive_retry_notify")), null, getString(ResourceUtil.getStringId(getActivity(), "gs_retry")), getString(ResourceUtil.getStringId(getActivity(), "gs_cancel")), new DialogUtils.PromptDialogClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNegativeClicked(Dialog dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 10787, new Class[]{Dialog.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                ArchiveManagerFragment.this.logEvent("localArchive", "retryUploadCancel");
                CloudArchiveTracker.reportUploadCancelClick();
            }

            @Override
            public void onPositiveClicked(Dialog dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 10786, new Class[]{Dialog.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Retrying repeats the upload into the same slot that failed.
                ArchiveManagerFragment.this.presenter.uploadArchive(archiveInfo, item);
                dialog.dismiss();
                ArchiveManagerFragment.this.logEvent("localArchive", "retryUploadConfirm");
                CloudArchiveTracker.reportRetryClick();
            }
        });
        if (!getActivity().isFinishing()) {
            this.retryUploadDialog.show();
        }
    }

    @Override
    public void showFetchFailedDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10766, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ((this.fetchFailedDialog != null) && (this.fetchFailedDialog.isShowing())) {
            this.fetchFailedDialog.dismiss();
        }
        this.fetchFailedDialog = DialogUtils.createPromptDialog(getActivity(), getString(ResourceUtil.getStringId(getActivity(), "cs_archive_fetch_failed_retry")), getString(ResourceUtil.getStringId(getActivity(), "cs_archive_retry_notify")), null, getString(ResourceUtil.getStringId(getActivity(), "gs_retry")), getString(ResourceUtil.getStringId(getActivity(), "gs_cancel")), new DialogUtils.PromptDialogClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNegativeClicked(Dialog dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 10789, new Class[]{Dialog.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When no remote list has ever loaded there is nothing to manage, so cancelling
                // also finishes the activity; once a list exists, cancel only closes the dialog.
                if (ArchiveManagerFragment.this.presenter.getArchiveItems() == null) {
                    ArchiveManagerFragment.this.getActivity().finish();
                }
                dialog.dismiss();
            }

            @Override
            public void onPositiveClicked(Dialog dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 10788, new Class[]{Dialog.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Retry asks the presenter to fetch the remote slots again; the result comes back
                // through updateCloudItems or this dialog once more.
                ArchiveManagerFragment.this.presenter.loadRemoteArchives();
                dialog.dismiss();
            }
        });
        if (!getActivity().isFinishing()) {
            this.fetchFailedDialog.show();
        }
    }

    @Override
    public void showLocalArchiveInfo(ArchiveInfo localArchiveInfo) {
        if (PatchProxy.proxy(new Object[]{localArchiveInfo}, this, changeQuickRedirect, false, 10767, new Class[]{ArchiveInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null argument leaves the panel untouched; the empty look is applied separately by
        // showEmptyState.
        if (localArchiveInfo != null) {
            this.actionText.setVisibility(View.VISIBLE);
            this.sizeText.setVisibility(View.VISIBLE);
            this.sizeText.setText(ArchiveFormatUtils.formatSize(localArchiveInfo.getArchiveSize()));
            this.timeText.setText(ArchiveFormatUtils.formatTime(localArchiveInfo.getArchiveTime()));
            // Swapping backgrounds switches the panel from its empty style to its filled style.
            this.iconImage.setBackground(getResources().getDrawable(ResourceUtil.getDrawableId(getActivity(), "cs_bg_rect_corners9_white")));
            this.contentLayout.setBackground(getResources().getDrawable(ResourceUtil.getDrawableId(getActivity(), "cs_bg_round_corners_gray_f3f5f9")));
        }
    }

    @Override
    public void showEmptyState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10768, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The empty state reuses the time line for the empty-archive message and hides the upload
        // action and size.
        this.actionText.setVisibility(View.GONE);
        this.sizeText.setVisibility(View.GONE);
        this.timeText.setText(ResourceUtil.getStringId(getContext(), "cs_archive_empty_local_archive"));
        this.iconImage.setBackground(getResources().getDrawable(ResourceUtil.getDrawableId(getContext(), "cs_bg_rect_corners9_blue")));
        this.contentLayout.setBackground(getResources().getDrawable(ResourceUtil.getDrawableId(getContext(), "cs_bg_round_corners_stroke_light_gray_dbd4d8")));
    }

    @Override
    public void updateCloudItems(List<CloudArchiveItemBean> archiveItems) {
        if (PatchProxy.proxy(new Object[]{archiveItems}, this, changeQuickRedirect, false, 10769, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The manager label is refreshed first. A null list skips rebinding the slots, but the
        // tracker is still called, with the null list.
        refreshManagerButton();
        if (archiveItems != null) {
            // Index 0 and 1 are read directly, so a non-null list must hold at least two entries.
            this.remoteItemZero.bindArchiveItem(archiveItems.get(0));
            this.remoteItemOne.bindArchiveItem(archiveItems.get(1));
        }
        CloudArchiveTracker.reportCloudGearStatus(archiveItems, this.presenter.getArchiveInfo());
    }

    @Override
    public void refreshRemoteItem(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10771, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Visibility is recomputed on each call; only positions 0 and 1 rebind a slot, and any
        // other value just updates the manager visibility.
        this.managerText.setVisibility(this.presenter.hasRemoteItems() ? View.VISIBLE : View.GONE);
        if (position == 0) {
            this.remoteItemZero.bindArchiveItem(this.presenter.getArchiveItems().get(0));
        }
        if (position == 1) {
            this.remoteItemOne.bindArchiveItem(this.presenter.getArchiveItems().get(1));
        }
    }

    @Override
    public void setManagerEnabled(boolean isEnabled) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy, while the signature passed lists
        // it as a boolean.
        if (PatchProxy.proxy(new Object[]{new Byte(isEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10772, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.managerText.setEnabled(isEnabled);
    }

    /**
     * The label follows the presenter's loading flag, so after a rebind while delete mode is on,
     * the button still reads cancel. Example: hasRemoteItems true and loading false show the
     * delete label; hasRemoteItems false hides the button whatever the flag.
     */
    public final void refreshManagerButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10773, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.presenter.hasRemoteItems()) {
            this.managerText.setVisibility(View.VISIBLE);
            if (this.presenter.loading) {
                this.managerText.setText(ResourceUtil.getStringId(getActivity(), "gs_cancel"));
            } else {
                this.managerText.setText(ResourceUtil.getStringId(getActivity(), "cs_archive_delete_archive"));
            }
        } else {
            this.managerText.setVisibility(View.GONE);
        }
    }

    /**
     * Fixed tag string returned to the base class; unlike the other methods it has no proxy check.
     */
    @Override
    public String getFragmentTag() {
        return "ArchiveManagerFragment";
    }
}
