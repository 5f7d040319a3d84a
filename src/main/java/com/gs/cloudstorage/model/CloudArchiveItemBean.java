/*
 * Represents one archive slot in a list; it is filled from an ArchiveInfo and carries a display
 * state. initByArchiveInfo sets the state to EMPTY or SUCCESS based on the id. setLoadingSate and
 * setSuccessSate force LOADING or SUCCESS, and the two try methods move only between SUCCESS and
 * DELETE. index and load are plain values set and read by callers.
 */
package com.gs.cloudstorage.model;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.Serializable;

public class CloudArchiveItemBean implements Serializable {

    /**
     * The state codes are plain ints starting at 2000. The field state starts at 0, which matches
     * none of them until initByArchiveInfo or a setter runs.
     */
    public static final int STATE_SUCCESS = 2000;
    public static final int STATE_EMPTY = 2001;
    public static final int STATE_LOADING = 2002;
    public static final int STATE_DELETE = 2003;


    public static ChangeQuickRedirect changeQuickRedirect;
    public String archiveDesc;
    public String archiveId;
    public long archiveSize;
    public String archiveSlot;
    public long archiveTime;
    public String archiveTitle;
    public boolean load = false;
    public int index;
    public int state;

    public String getArchiveDesc() {
        return archiveDesc;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public long getArchiveSize() {
        return archiveSize;
    }

    public String getArchiveSlot() {
        return archiveSlot;
    }

    public long getArchiveTime() {
        return archiveTime;
    }

    public String getArchiveTitle() {
        return archiveTitle;
    }

    public int getIndex() {
        return index;
    }

    public int getState() {
        return state;
    }

    /**
     * Copies id, description, size, time, slot and title, but not the archive name or game
     * version. A null archiveInfo throws NullPointerException on the first getter call.
     */
    public void initByArchiveInfo(ArchiveInfo archiveInfo) {
        if (PatchProxy.proxy(new Object[]{archiveInfo}, this, changeQuickRedirect, false, 10834, new Class[]{ArchiveInfo.class}, void.class).isSupported) {
            return;
        }
        this.archiveId = archiveInfo.getId();
        this.archiveDesc = archiveInfo.getArchiveDesc();
        this.archiveSize = archiveInfo.getArchiveSize();
        this.archiveTime = archiveInfo.getArchiveTime();
        this.archiveSlot = archiveInfo.getArchiveSlot();
        this.archiveTitle = archiveInfo.getArchiveTitle();
        // Example: an id of "-1", "" or null gives STATE_EMPTY, while "42" gives STATE_SUCCESS.
        this.state = isEmptyID() ? STATE_EMPTY : STATE_SUCCESS;
    }

    public boolean isEmptyID() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10835, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // TextUtils.isEmpty treats null and "" alike, and the literal "-1" is the only other id
        // counted as empty.
        return TextUtils.isEmpty(archiveId) || TextUtils.equals("-1", archiveId);
    }

    public boolean isLoad() {
        return load;
    }

    public void setArchiveDesc(String archiveDesc) {
        this.archiveDesc = archiveDesc;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setArchiveSize(long archiveSize) {
        this.archiveSize = archiveSize;
    }

    public void setArchiveSlot(String archiveSlot) {
        this.archiveSlot = archiveSlot;
    }

    public void setArchiveTime(long archiveTime) {
        this.archiveTime = archiveTime;
    }

    public void setArchiveTitle(String archiveTitle) {
        this.archiveTitle = archiveTitle;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLoad(boolean load) {
        this.load = load;
    }

    public void setLoadingSate() {
        this.state = STATE_LOADING;
    }

    public void setSuccessSate() {
        this.state = STATE_SUCCESS;
    }

    /**
     * Only DELETE goes back to SUCCESS; an item in EMPTY or LOADING keeps its state.
     */
    public void tryCloseDelete() {
        if (this.state == STATE_DELETE) {
            this.state = STATE_SUCCESS;
        }
    }

    /**
     * Only a SUCCESS item can enter DELETE, so this call never puts an empty or loading slot into
     * the delete state.
     */
    public void tryOpenDelete() {
        if (this.state == STATE_SUCCESS) {
            this.state = STATE_DELETE;
        }
    }
}
