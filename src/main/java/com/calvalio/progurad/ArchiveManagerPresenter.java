/*
 * Drives an archive manager view. It shows one local archive, built from the constructor's path,
 * description and time, and lists the cloud archives. It runs download, upload and delete through
 * the shared ArchiveManager. bindView loads the local state first and then the remote list. Each
 * operation hands the manager an ArchiveCallback whose hooks update the view, and every view
 * access is guarded by a getView() null check. The archiveInfo and archiveItems fields are the
 * state these callbacks share, and each action also sends a tracking event.
 */
package com.calvalio.progurad;

import android.text.TextUtils;

import com.base.commonlib.logger.Logger;
import com.base.trackingdata.Track;
import com.gs.base.mvp.BasePresenter;
import com.gs.base.mvp.IView;
import com.gs.base.utils.FileUtils;
import com.gs.base.utils.ResourceUtil;
import com.gs.cloudstorage.archive.ArchiveManager;
import com.gs.cloudstorage.model.ArchiveInfo;
import com.gs.cloudstorage.model.CloudArchiveItemBean;
import com.http.lib.exception.HttpException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArchiveManagerPresenter extends BasePresenter {
    /**
     * Together with description and archiveTime, this lets loadLocalArchive build an ArchiveInfo
     * when no archive info has been set yet.
     */
    public final String localPath;
    public final String description;
    public final long archiveTime;
    /**
     * Null until loadLocalArchive finds local data or a download succeeds; the size callback
     * writes into this same object.
     */
    public ArchiveInfo archiveInfo;
    public ArchiveManager archiveManager;
    /**
     * Null until the first remote fetch returns a list, so hasRemoteItems must only be called
     * after that.
     */
    public List<CloudArchiveItemBean> archiveItems;
    public boolean loading = false;

    /**
     * Points the ArchiveManager singleton at localPath; download and upload later read it back
     * through getArchivePath.
     */
    public ArchiveManagerPresenter(final String localPath, final String description, final long archiveTime) {
        this.localPath = localPath;
        this.description = description;
        this.archiveTime = archiveTime;
        this.archiveManager = ArchiveManager.getInstance();
        archiveManager.setArchivePath(localPath);
    }

    public void bindView(final ArchiveManagerView view) {
        // Calls the superclass directly because this class's attachView forwards to bindView, and
        // calling attachView here would recurse without end.
        super.attachView(view);
        loadLocalArchive();
        loadRemoteArchives();
    }

    @Override
    public void attachView(final IView view) {
        // The view must be an ArchiveManagerView, or the cast throws ClassCastException.
        bindView((ArchiveManagerView) view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public ArchiveInfo getArchiveInfo() {
        return archiveInfo;
    }

    public void setArchiveInfo(final ArchiveInfo archiveInfo) {
        this.archiveInfo = archiveInfo;
    }

    public List<CloudArchiveItemBean> getArchiveItems() {
        return archiveItems;
    }

    /**
     * Stops at the first item with a non-empty ID; an empty list gives false.
     */
    public boolean hasRemoteItems() {
        boolean hasRemote = false;
        for (CloudArchiveItemBean item: getArchiveItems()) {
            if (!item.isEmptyID()) {
                hasRemote = true;
                break;
            }
        }
        return  hasRemote;
    }

    public void loadLocalArchive() {
        // An archive is built only when none exists yet and the constructor supplied a non-empty
        // description and a positive time, for example description "save" with time 0 is skipped.
        if (archiveInfo == null && !TextUtils.isEmpty(description) && archiveTime > 0) {
            File file = new File(localPath);
            // A missing path or an empty directory leaves archiveInfo null, which the check below
            // turns into the empty state.
            if ((file.isDirectory() && !FileUtils.isDirEmpty(localPath)) || file.isFile()) {
                archiveInfo = new ArchiveInfo();
                archiveInfo.setArchiveDesc(description);
                archiveInfo.setArchiveTime(archiveTime);
            }
        }
        // Validates whatever archiveInfo now holds, including one set by a finished download, so
        // an empty description or a non-positive time still shows the empty state.
        if(archiveInfo == null || TextUtils.isEmpty(archiveInfo.getArchiveDesc()) || archiveInfo.getArchiveTime() <= 0) {
            if(getView() != null) {
               ((ArchiveManagerView) getView()).showEmptyState();
            }
        }else {
            // The size is measured asynchronously, and onSuccess expects a Long.
            archiveManager.getLocalArchiveSize(new ArchiveCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Object data) {
                    updateArchiveSize((Long) data);
                }

                public void updateArchiveSize(Long size) {
                    if(getView() != null) {
                        // Writes into the shared archiveInfo object itself, so later reads of the
                        // field see the measured size.
                        getArchiveInfoOf(ArchiveManagerPresenter.this).setArchiveSize(size);
                        ((ArchiveManagerView) getView()).showLocalArchiveInfo(getArchiveInfoOf(ArchiveManagerPresenter.this));
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onFailure(String code, String msg) {

                }

                @Override
                public void onFinish() {

                }
            });

        }
        // Reported whether or not a local archive was found.
        reportEvent("ArchiveManagerPresenter","updateLocal");
    }

    public void loadRemoteArchives() {
        archiveManager.fetchRemoteArchiveInfo(new ArchiveCallback() {
            @Override
            public void onStart() {
                if(getView() != null) {
                    ((ArchiveManagerView) getView()).showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(Object data) {
                // The data is cast unchecked to a list of ArchiveInfo.
                handleRemoteArchives((List<ArchiveInfo>)data);
            }

            public void handleRemoteArchives(List<ArchiveInfo> archives) {
                // A null list leaves the previous archiveItems and the view unchanged.
                if(archives != null) {
                    ArrayList<CloudArchiveItemBean> items = new ArrayList<>();
                    for (int i = 0; i < archives.size(); i++) {
                        ArchiveInfo archive = archives.get(i);
                        CloudArchiveItemBean item = new CloudArchiveItemBean();
                        item.initByArchiveInfo(archive);
                        // The index is the position in the server list, and refreshRemoteItem
                        // later uses it to redraw that row.
                        item.setIndex(i);
                        items.add(item);
                    }
                    loading = false;
                    // Replaces the field with a fresh list, so row states set on earlier items are
                    // dropped.
                    setArchiveItems(ArchiveManagerPresenter.this, items);
                    if (getView() != null) {
                        ((ArchiveManagerView) getView()).updateCloudItems(items);
                    }
                }
            }

            // Both error paths show the same dialog; onFinish hides the loading dialog.
            @Override
            public void onError(Throwable e) {
                if(getView() != null) {
                    ((ArchiveManagerView) getView()).showFetchFailedDialog();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if(getView() != null) {
                    ((ArchiveManagerView) getView()).showFetchFailedDialog();
                }
            }

            @Override
            public void onFinish() {
                if(getView() != null) {
                    ((ArchiveManagerView) getView()).hideLoadingDialog();
                }
            }
        });
        reportEvent("ArchiveManagerPresenter","updateRemote");
    }

    /**
     * Actions are disabled before the space check. A refusal turns them back on at once, the
     * download path in onFinish.
     */
    public void downloadArchive(final ArchiveInfo archive, final CloudArchiveItemBean item) {
        if(getView() != null) {
            ((ArchiveManagerView) getView()).setManagerEnabled(false);
        }
        // -1 stays when availableSpace throws, and the check below treats that as unknown.
        // Example: a 100 MB archive is refused with 270 MB free (300 > 270) and allowed with 300 MB
        // free (300 > 300 is false).
        long freeSpace = -1;
        try {
            freeSpace = FileUtils.availableSpace(localPath);
        } catch (Exception e) {
        }
        // refuse when the free space is unknown or below three times the archive size
        if (freeSpace < 0 || item.getArchiveSize() * 3 > freeSpace) {
            if(getView() != null) {
                ArchiveManagerView view = (ArchiveManagerView) getView();
                view.showNotifyDialog(view.getActivity().getString(ResourceUtil.getStringId(view.getActivity(), "cs_archive_download_failed")),
                        view.getActivity().getString(ResourceUtil.getStringId(view.getActivity(), "cs_archive_download_failed_no_enough_space")),
                        null, null);
                // Skipping the download also skips its onFinish, which is the other place the
                // manager is enabled again.
                view.setManagerEnabled(true);
            }
        }else {
            // Downloads into the path most recently set on the manager, which the constructor set
            // to localPath.
            archiveManager.downloadArchive(item.getArchiveId(), archiveManager.getArchivePath(), new ArchiveCallback() {
                @Override
                public void onStart() {
                    // Passing true marks the row's operation as a download, and setSuccessState in
                    // onFinish keeps the same flag.
                    updateLoadingState(ArchiveManagerPresenter.this, item, true);
                }

                @Override
                public void onSuccess(Object data) {
                    handleDownloadSuccess((Void) data);
                }

                public void handleDownloadSuccess(Void data) {
                    // Local info is rebuilt from the cloud item's metadata. The loadLocalArchive
                    // call in onFinish then finds it non-null, skips rebuilding, and overwrites
                    // the size with the measured one.
                    ArchiveInfo archiveInfo = new ArchiveInfo();
                    archiveInfo.setArchiveSize(item.getArchiveSize());
                    archiveInfo.setArchiveTime(item.getArchiveTime());
                    archiveInfo.setArchiveDesc(item.getArchiveDesc());
                    setArchiveInfo(archiveInfo);
                    if(getView() != null) {
                        ArchiveManagerView view = (ArchiveManagerView) getView();
                        view.showNotifyDialog(view.getActivity().getString(ResourceUtil.getStringId(view.getActivity(), "cs_archive_download_finished")),
                                view.getActivity().getString(ResourceUtil.getStringId(view.getActivity(), "cs_archive_download_finished_msg")),
                                null, null);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // notifyError logs only errors that are not HttpException.
                    notifyError(ArchiveManagerPresenter.this, e);
                    if(getView() != null) {
                        ((ArchiveManagerView) getView()).showRetryDownloadDialog(archive, item);
                    }
                }

                @Override
                public void onFailure(String code, String msg) {
                    // Shows a toast built from code and msg before offering a retry.
                    notifyFailure(ArchiveManagerPresenter.this, code, msg);
                    if(getView() != null) {
                        ((ArchiveManagerView) getView()).showRetryDownloadDialog(archive, item);
                    }
                }

                @Override
                public void onFinish() {
                    // onFinish runs this whether the download succeeded or not, so the row leaves
                    // its loading state either way before the local view is refreshed.
                    updateSuccessState(ArchiveManagerPresenter.this, item, true);
                    loadLocalArchive();
                    if(getView() != null) {
                        ((ArchiveManagerView) getView()).setManagerEnabled(true);
                    }
                }
            });
            reportEvent("ArchiveManagerPresenter","download");
        }
    }

    /**
     * Uploads the manager's path, using the local archive's description and time and the target
     * item's slot.
     */
    public void uploadArchive(final ArchiveInfo archive, final CloudArchiveItemBean item) {
        archiveManager.uploadArchive(archiveManager.getArchivePath(), archive.getArchiveDesc(),
                archive.getArchiveTime(), item.getArchiveSlot(), new ArchiveCallback() {
            @Override
            public void onStart() {
                // Passing false marks the row's operation as an upload. No success state is set
                // afterwards, because onFinish reloads the list and replaces the items.
                updateLoadingState(ArchiveManagerPresenter.this, item, false);
            }

            @Override
            public void onSuccess(Object data) {
                handleUploadSuccess((Void) data);
            }

            public void handleUploadSuccess(Void data) {
                if(getView() != null) {
                    ArchiveManagerView view = (ArchiveManagerView) getView();
                    view.showNotifyDialog(view.getActivity().getString(ResourceUtil.getStringId(view.getActivity(), "cs_archive_upload_finished")),
                            view.getActivity().getString(ResourceUtil.getStringId(view.getActivity(), "cs_archive_upload_finished_msg")),
                            null, null);
                    // Tracked only when a view is present to show the dialog.
                    CloudArchiveTracker.reportUploadSucceedShow();
                }
            }

            @Override
            public void onError(Throwable e) {
                notifyError(ArchiveManagerPresenter.this, e);
                if(getView() != null) {
                    ((ArchiveManagerView) getView()).showRetryUploadDialog(archive, item);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if(getView() != null) {
                    ArchiveManagerView view = (ArchiveManagerView) getView();
                    // "4201" is answered with the not-enough-space dialog
                    if("4201".equals(msg)) {
                        view.showNotifyDialog(view.getActivity().getString(ResourceUtil.getStringId(view.getActivity(), "cs_archive_upload_failed")),
                                view.getActivity().getString(ResourceUtil.getStringId(view.getActivity(), "cs_archive_upload_failed_no_enough_space")),
                                null, null);
                        CloudArchiveTracker.reportUploadFailShow();
                    }else {
                        // For other failures the toast shows code and msg, and a retry is offered.
                        notifyFailure(ArchiveManagerPresenter.this, code, msg);
                        view.showRetryUploadDialog(archive, item);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Reloading rebuilds archiveItems from the server, so the uploaded archive appears
                // with fresh row states.
                loadRemoteArchives();
            }
        });
        reportEvent("ArchiveManagerPresenter","upload");
    }

    public void deleteArchive(final CloudArchiveItemBean item) {
        archiveManager.deleteArchive(item.getArchiveId(), new ArchiveCallback() {
            @Override
            public void onStart() {
                if(getView() != null) {
                    ((ArchiveManagerView) getView()).showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(Object data) {
                handleDeleteSuccess((Void) data);
            }

            // Nothing is done here; onFinish refreshes the list.
            public void handleDeleteSuccess(Void data) {
            }

            @Override
            public void onError(Throwable e) {
                if(getView() != null) {
                    // Passes the localized text as the code with a null msg, so the toast shows
                    // that text alone.
                    notifyFailure(ArchiveManagerPresenter.this, ((ArchiveManagerView)getView()).getContext().getString(ResourceUtil.getStringId(((ArchiveManagerView)getView()).getContext(), "cs_archive_failed_to_delete")), null);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                notifyFailure(ArchiveManagerPresenter.this, code, msg);
            }

            @Override
            public void onFinish() {
                if(getView() != null) {
                    ((ArchiveManagerView) getView()).hideLoadingDialog();
                }
                // Runs after success and failure alike, so the list always reflects the server's
                // state after a delete attempt.
                loadRemoteArchives();
            }
        });
        reportEvent("ArchiveManagerPresenter","delete");
    }

    /**
     * The static wrappers below forward to instance members; the anonymous callbacks call them
     * with ArchiveManagerPresenter.this.
     */
    public static void updateLoadingState(ArchiveManagerPresenter presenter, CloudArchiveItemBean item, boolean checkingExisted) {
        presenter.setLoadingState(item, checkingExisted);
    }

    public static void updateSuccessState(ArchiveManagerPresenter presenter, CloudArchiveItemBean item, boolean checkingExisted) {
        presenter.setSuccessState(item, checkingExisted);
    }

    public static void notifyFailure(ArchiveManagerPresenter presenter, String code, String msg) {
        presenter.showToast(code, msg);
    }

    public static void notifyError(ArchiveManagerPresenter presenter, Throwable e) {
        presenter.logError(e);
    }

    public static ArchiveInfo getArchiveInfoOf(ArchiveManagerPresenter presenter) {
        return presenter.archiveInfo;
    }

    /**
     * Returns the list it assigned.
     */
    public static List setArchiveItems(ArchiveManagerPresenter presenter, List items) {
        return presenter.archiveItems = items;
    }

    /**
     * Stores the direction flag, sets the loading state, and redraws only the row at the item's
     * index.
     */
    public final void setLoadingState(CloudArchiveItemBean item, boolean checkingExisted) {
        item.setLoad(checkingExisted);
        item.setLoadingSate();
        if(getView() != null) {
            ((ArchiveManagerView) getView()).refreshRemoteItem(item.getIndex());
        }
    }

    public final void setSuccessState(CloudArchiveItemBean item, boolean checkingExisted) {
        item.setLoad(checkingExisted);
        item.setSuccessSate();
        if(getView() != null) {
            ((ArchiveManagerView) getView()).refreshRemoteItem(item.getIndex());
        }
    }

    public final void logError(Throwable e) {
        // HTTP exceptions are not logged, and nothing is logged without a view, since the message
        // text needs the view's context.
        if(!(e instanceof HttpException) && getView() != null) {
            Logger.e(e, ((ArchiveManagerView) getView()).getContext().getString(ResourceUtil.getStringId(((ArchiveManagerView) getView()).getContext(), "cs_archive_unknown_error")));
        }
    }

    public final void showToast(String title, String msg) {
        if(getView() != null) {
            ((ArchiveManagerView) getView()).showToastMessage(title + (TextUtils.isEmpty(msg)? "" : "\uff1a" + msg));
        }
    }

    public final void reportEvent(String tag, String event) {
        // Plain events carry no parameters.
        reportTrackEvent(tag, event, null);
    }

    public final void reportTrackEvent(final String tag, final String event, Map<String, String> params) {
        Track.getInstance().reportCustomEvent(true, "", event, tag, "1", params);
    }
}
