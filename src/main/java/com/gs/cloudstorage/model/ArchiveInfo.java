/*
 * Holds one cloud save archive's metadata as a Serializable object whose fields map to JSON keys
 * through Gson's SerializedName, so it can be parsed from a server response and passed between
 * components. Every field is public and also has a plain getter and setter.
 * CloudArchiveItemBean.initByArchiveInfo copies most of these fields into a list item.
 */
package com.gs.cloudstorage.model;

import com.base.autopathbase.ChangeQuickRedirect;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArchiveInfo implements Serializable {
    public static final String DEFAULT_ARCHIVE_NAME = "archive.zip";

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("archiveDesc")
    public String archiveDesc;
    @SerializedName("archiveName")
    public String archiveName;
    /**
     * The JSON key "archiveId" lands in the field id, so its accessors are getId and setId rather
     * than getArchiveId.
     */
    @SerializedName("archiveId")
    public String id;
    /**
     * Gson leaves keys missing from the JSON at their defaults, so the numeric fields read 0 and
     * the string fields read null when the server omits them.
     */
    @SerializedName("archiveSize")
    public long archiveSize;
    @SerializedName("archiveSlot")
    public String archiveSlot;
    @SerializedName("archiveTime")
    public long archiveTime;
    @SerializedName("archiveTitle")
    public String archiveTitle;
    /**
     * gameVersion and archiveName are not among the fields that
     * CloudArchiveItemBean.initByArchiveInfo copies.
     */
    @SerializedName("gameVersion")
    public String gameVersion;

    public String getArchiveDesc() {
        return archiveDesc;
    }

    public String getArchiveName() {
        return archiveName;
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

    public String getGameVersion() {
        return gameVersion;
    }

    public String getId() {
        return id;
    }

    public void setArchiveDesc(String archiveDesc) {
        this.archiveDesc = archiveDesc;
    }

    public void setArchiveName(String archiveName) {
        this.archiveName = archiveName;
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

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setId(String id) {
        this.id = id;
    }
}
