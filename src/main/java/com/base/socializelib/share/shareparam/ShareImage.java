package com.base.socializelib.share.shareparam;

import java.io.File;

/**
 * An image to share: a local file or a network URL.
 */
public class ShareImage {
    private final File localFile;
    private final String netImageUrl;

    public ShareImage(File localFile) {
        this.localFile = localFile;
        this.netImageUrl = null;
    }

    public ShareImage(String netImageUrl) {
        this.localFile = null;
        this.netImageUrl = netImageUrl;
    }

    public boolean isLocalImage() { return localFile != null; }
    public boolean isNetImage() { return netImageUrl != null; }
    public File getLocalFile() { return localFile; }
    public String getLocalPath() { return localFile == null ? null : localFile.getAbsolutePath(); }
    public String getNetImageUrl() { return netImageUrl; }
}
