package com.calvalio.cobbler.download;

import java.util.concurrent.atomic.AtomicLong;

/** One file to fetch: url into filePath/fileName. */
public class DownloadRequest {
    private static final AtomicLong IDS = new AtomicLong();
    public final long taskId = IDS.incrementAndGet();
    public final String url;
    public final String fileName;
    public final String filePath;

    DownloadRequest(Builder b) {
        url = b.url;
        fileName = b.fileName;
        filePath = b.filePath;
    }

    public static class Builder {
        private String url;
        private String fileName;
        private String filePath;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
