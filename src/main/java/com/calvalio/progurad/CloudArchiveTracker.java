/*
 * Builds analytics events for the cloud archive screen and sends each through
 * Track.getInstance().reportProductEvent under the "cloud_archive" category, with an event id
 * naming the element and the action. Methods are independent static calls with no shared state
 * beyond the patch redirect handle. Methods that describe archives turn times and sizes into
 * string extras through ArchiveFormatUtils, reading them from CloudArchiveItemBean slots, the
 * local ArchiveInfo, or both. The remaining methods attach no details and pass null as extras.
 */
package com.calvalio.progurad;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.Track;
import com.gs.cloudstorage.model.ArchiveInfo;
import com.gs.cloudstorage.model.CloudArchiveItemBean;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudArchiveTracker {
    /**
     * Handle given to every PatchProxy.proxy call in this class; when that call's result is
     * supported, the method returns at once and reports nothing.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 上报云存档页面曝光及各档位状态
    public static void reportCloudGearStatus(List<CloudArchiveItemBean> cloudArchiveItemBeans, ArchiveInfo archiveInfo) {
        if (PatchProxy.proxy(new Object[]{cloudArchiveItemBeans, archiveInfo}, null, changeQuickRedirect, true, 10836, new Class[]{List.class, ArchiveInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Extras are string-valued, so booleans become "true" or "false" through String.valueOf
        // and times and sizes go through ArchiveFormatUtils.
        Map<String, String> extras = new HashMap<>();
        // A null list still reports both cloud gears, as "false", and sends only their status
        // keys, never time or volume.
        if (cloudArchiveItemBeans == null) {
            extras.put("cloud_gear1_status", String.valueOf(false));
            extras.put("cloud_gear2_status", String.valueOf(false));
        } else {
            // A non-null list must hold at least two entries, since get(0) and get(1) are read
            // unconditionally; a shorter list throws IndexOutOfBoundsException before anything is
            // reported.
            CloudArchiveItemBean item1 = cloudArchiveItemBeans.get(0);
            CloudArchiveItemBean item2 = cloudArchiveItemBeans.get(1);
            boolean item2Present = false;
            // A slot counts as present only if the bean is non-null and isEmptyID() is false, so a
            // placeholder bean for an empty slot reports "false".
            boolean item1Present = item1 != null && !item1.isEmptyID();
            extras.put("cloud_gear1_status", String.valueOf(item1Present));
            if (item1Present) {
                extras.put("cloud_gear1_time", ArchiveFormatUtils.formatTime(item1.getArchiveTime()));
                extras.put("cloud_gear1_volume", ArchiveFormatUtils.formatSize(item1.getArchiveSize()));
            }
            if (item2 != null && !item2.isEmptyID()) {
                item2Present = true;
            }
            // Example: list [filled bean, null] with a null archiveInfo gives cloud_gear1_status
            // "true" plus gear1 time and volume, cloud_gear2_status "false", and local_gear_status
            // "false".
            extras.put("cloud_gear2_status", String.valueOf(item2Present));
            if (item2Present) {
                extras.put("cloud_gear2_time", ArchiveFormatUtils.formatTime(item2.getArchiveTime()));
                extras.put("cloud_gear2_volume", ArchiveFormatUtils.formatSize(item2.getArchiveSize()));
            }
        }
        // The local gear counts as present whenever archiveInfo is non-null; unlike the cloud
        // beans, it gets no empty-ID check.
        if (archiveInfo != null) {
            extras.put("local_gear_status", String.valueOf(true));
            extras.put("local_gear_time", ArchiveFormatUtils.formatTime(archiveInfo.getArchiveTime()));
            extras.put("local_gear_volume", ArchiveFormatUtils.formatSize(archiveInfo.getArchiveSize()));
        } else {
            extras.put("local_gear_status", String.valueOf(false));
        }
        // The whole snapshot goes out as one view event, so the page view and all three gear
        // states are reported together.
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.0.view", extras);
    }

    // 上报本地档位覆盖提示显示
    public static void reportCoverInfoShow(CloudArchiveItemBean itemBean, ArchiveInfo archiveInfo) {
        if (PatchProxy.proxy(new Object[]{itemBean, archiveInfo}, null, changeQuickRedirect, true, 10841, new Class[]{CloudArchiveItemBean.class, ArchiveInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> extras = new HashMap<>();
        // archiveInfo may be null, and then only the cover_info keys are sent; itemBean is
        // dereferenced without a check and must be non-null.
        if (archiveInfo != null) {
            extras.put("covered_info_time", ArchiveFormatUtils.formatTime(archiveInfo.getArchiveTime()));
            extras.put("covered_info_volume", ArchiveFormatUtils.formatSize(archiveInfo.getArchiveSize()));
        }
        // In this event the cover_info keys come from the cloud bean and the covered_info keys
        // from the local archive.
        extras.put("cover_info_time", ArchiveFormatUtils.formatTime(itemBean.getArchiveTime()));
        extras.put("cover_info_volume", ArchiveFormatUtils.formatSize(itemBean.getArchiveSize()));
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.local_gear_cover.show", extras);
    }

    // 上报覆盖档位点击
    public static void reportCoverGearClick(CloudArchiveItemBean cloudArchiveItemBean, ArchiveInfo archiveInfo) {
        if (PatchProxy.proxy(new Object[]{cloudArchiveItemBean, archiveInfo}, null, changeQuickRedirect, true, 10839, new Class[]{CloudArchiveItemBean.class, ArchiveInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both arguments are dereferenced unconditionally, so neither may be null; select_gear
        // carries the bean's slot string.
        Map<String, String> extras = new HashMap<>();
        extras.put("select_gear", cloudArchiveItemBean.getArchiveSlot());
        // Here the mapping runs the other way from reportCoverInfoShow: the cover_info keys come
        // from the local archiveInfo and the covered_info keys from the cloud bean.
        extras.put("cover_info_time", ArchiveFormatUtils.formatTime(archiveInfo.getArchiveTime()));
        extras.put("cover_info_volume", ArchiveFormatUtils.formatSize(archiveInfo.getArchiveSize()));
        extras.put("covered_info_time", ArchiveFormatUtils.formatTime(cloudArchiveItemBean.getArchiveTime()));
        extras.put("covered_info_volume", ArchiveFormatUtils.formatSize(cloudArchiveItemBean.getArchiveSize()));
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.cover_gear.click", extras);
    }

    // 云存档-删除点击
    public static void reportDeleteClick() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10844, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No details are attached: null is passed as extras rather than an empty map, as in each
        // method that takes no arguments.
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.delete.click", null);
    }

    // 云存档-删除确认点击
    public static void reportDeleteConfirmClick() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10852, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The delete flow's click, confirm, exit and cancel steps each have their own event id and
        // method; the order in which they are reported is left to the caller.
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.delete_confirm.click", null);
    }

    // 云存档-删除确认显示
    public static void reportDeleteConfirmShow() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10856, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.delete_confirm.show", null);
    }

    // 云存档-删除退出点击
    public static void reportDeleteExitClick() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10847, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.delete_exit.click", null);
    }

    // 云存档-下载取消点击
    public static void reportDownloadCancelClick() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10851, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.download_cancel.click", null);
    }

    // 云存档-下载确认点击
    public static void reportDownloadConfirmClick() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10850, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.download_confirm.click", null);
    }

    // 云存档-重试点击
    public static void reportRetryClick() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10848, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.retry.click", null);
    }

    // 云存档-上传取消点击
    public static void reportUploadCancelClick() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10849, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.upload_cancel.click", null);
    }

    // 云存档-上传点击
    public static void reportUploadClick() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10845, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike reportLocalUploadClick, this upload click carries no archive details.
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.upload.click", null);
    }

    // 云存档-上传失败显示
    public static void reportUploadFailShow() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10855, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.upload_fail.show", null);
    }

    // 云存档-上传成功显示
    public static void reportUploadSucceedShow() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10854, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Upload success and failure are separate show events, one method each; nothing here
        // checks the outcome itself.
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.upload_succeed.show", null);
    }

    // 云存档-删除取消点击
    public static void reportDeleteCancelClick() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.delete_cancel.click", null);
    }

    // 云存档-删除选择档位点击
    public static void reportDeleteSelectClick(CloudArchiveItemBean cloudArchiveItemBean) {
        if (PatchProxy.proxy(new Object[]{cloudArchiveItemBean}, null, changeQuickRedirect, true, 10842, new Class[]{CloudArchiveItemBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The bean must be non-null; delete-select sends the same three keys as
        // reportDownloadClick and differs only in event id.
        Map<String, String> extras = new HashMap<>();
        extras.put("select_gear", cloudArchiveItemBean.getArchiveSlot());
        extras.put("gear_info_time", ArchiveFormatUtils.formatTime(cloudArchiveItemBean.getArchiveTime()));
        extras.put("gear_info_volume", ArchiveFormatUtils.formatSize(cloudArchiveItemBean.getArchiveSize()));
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.delete_select.click", extras);
    }

    // 云存档-覆盖取消点击
    public static void reportCoverCancelClick() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10846, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cover cancel sends no gear details, unlike reportCoverGearClick.
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.cover_cancel.click", null);
    }

    // 上报本地档位上传点击
    public static void reportLocalUploadClick(ArchiveInfo archiveInfo) {
        if (PatchProxy.proxy(new Object[]{archiveInfo}, null, changeQuickRedirect, true, 10837, new Class[]{ArchiveInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> extras = new HashMap<>();
        // archiveInfo is read without a null check, so this may only be called when a local
        // archive exists.
        extras.put("local_gear_info_time", ArchiveFormatUtils.formatTime(archiveInfo.getArchiveTime()));
        extras.put("local_gear_info_volume", ArchiveFormatUtils.formatSize(archiveInfo.getArchiveSize()));
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.local_upload.click", extras);
    }

    // 上报云档位下载点击
    public static void reportDownloadClick(CloudArchiveItemBean cloudArchiveItemBean) {
        if (PatchProxy.proxy(new Object[]{cloudArchiveItemBean}, null, changeQuickRedirect, true, 10838, new Class[]{CloudArchiveItemBean.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> extras = new HashMap<>();
        // Same key set as reportDeleteSelectClick.
        extras.put("select_gear", cloudArchiveItemBean.getArchiveSlot());
        extras.put("gear_info_time", ArchiveFormatUtils.formatTime(cloudArchiveItemBean.getArchiveTime()));
        extras.put("gear_info_volume", ArchiveFormatUtils.formatSize(cloudArchiveItemBean.getArchiveSize()));
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.download.click", extras);
    }

    // 云存档-覆盖档位提示框显示
    public static void reportCoverGearRemindShow(CloudArchiveItemBean gear1, ArchiveInfo newInfo) {
        if (PatchProxy.proxy(new Object[]{gear1, newInfo}, null, changeQuickRedirect, true, 10840, new Class[]{CloudArchiveItemBean.class, ArchiveInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> extras = new HashMap<>();
        // gear1 must be non-null because isEmptyID() is called on it directly; when that slot is
        // empty the covered_info keys are left out and only the cover_info pair from newInfo is
        // sent.
        if (!gear1.isEmptyID()) {
            extras.put("covered_info_time", ArchiveFormatUtils.formatTime(gear1.getArchiveTime()));
            extras.put("covered_info_volume", ArchiveFormatUtils.formatSize(gear1.getArchiveSize()));
        }
        extras.put("cover_info_time", ArchiveFormatUtils.formatTime(newInfo.getArchiveTime()));
        extras.put("cover_info_volume", ArchiveFormatUtils.formatSize(newInfo.getArchiveSize()));
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.cover_gear_remind.show", extras);
    }

    // 云存档-关闭点击
    public static void reportCloseClick() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10843, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Track.getInstance().reportProductEvent("cloud_archive", "cloud_archive.close.click", null);
    }
}
