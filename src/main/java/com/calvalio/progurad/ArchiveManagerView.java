package com.calvalio.progurad;

import android.app.Activity;
import android.content.Context;

import com.gs.base.mvp.IView;
import com.gs.base.utils.DialogUtils;
import com.gs.cloudstorage.model.ArchiveInfo;
import com.gs.cloudstorage.model.CloudArchiveItemBean;

import java.util.List;

/** The cloud-archive screen as ArchiveManagerPresenter drives it. */
public interface ArchiveManagerView extends IView {
    Context getContext();

    Activity getActivity();

    void showLoadingDialog();

    void hideLoadingDialog();

    void showToastMessage(String message);

    void showNotifyDialog(String title, String message, String confirmStr, DialogUtils.NotifyDialogClickListener listener);

    void showRetryDownloadDialog(ArchiveInfo localArchiveInfo, CloudArchiveItemBean item);

    void showRetryUploadDialog(ArchiveInfo localArchiveInfo, CloudArchiveItemBean item);

    void showFetchFailedDialog();

    void showLocalArchiveInfo(ArchiveInfo localArchiveInfo);

    void showEmptyState();

    void updateCloudItems(List<CloudArchiveItemBean> archiveItems);

    void refreshRemoteItem(int position);

    void setManagerEnabled(boolean isEnabled);
}
