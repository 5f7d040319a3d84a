/*
 * Carries the inputs of a trigger: user identity (mid, access key, buvid), attachment files, an
 * upload callback, task origin and type, a date and the ignore-log-files flag. Instances can only
 * be made through Builder, since the constructor is private, and are read through getters or the
 * package-private fields. newBuilder copies every field back into a fresh Builder, so a modified
 * request can be derived from an existing one.
 */
package com.common.bili.laser.api;

import com.common.bili.laser.internal.LaserUposCallback;

import java.io.File;
import java.util.List;

public class TriggerRequest {

    long mid;

    String accesskey;

    String buvid;

    /**
     * Held by reference: the constructor and newBuilder pass the same list along, so changes to it
     * show in every request and builder sharing it.
     */
    List<File> attaches;

    LaserUposCallback laserUposCallback;

    boolean ignoreLogFiles;

    String taskFrom;

    String taskType;

    String date;

    /**
     * Copies each builder field, so later setter calls on the same builder do not alter this
     * request.
     */
    private TriggerRequest(Builder builder) {
        mid = builder.mid;
        accesskey = builder.accesskey;
        buvid = builder.buvid;
        attaches = builder.attaches;
        laserUposCallback = builder.laserUposCallback;
        ignoreLogFiles = builder.ignoreLogFiles;
        date = builder.date;
        taskFrom = builder.taskFrom;
        taskType = builder.taskType;
    }

    /**
     * Copies all nine fields; a field added to the class must be copied here too, or requests
     * derived through this builder will lose it.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.setMid(mid);
        builder.setAccesskey(accesskey);
        builder.setBuvid(buvid);
        builder.setDate(date);
        builder.setAttaches(attaches);
        builder.setTaskFrom(taskFrom);
        builder.setTaskType(taskType);
        builder.setIgnoreLogFiles(ignoreLogFiles);
        builder.setLaserUposCallback(laserUposCallback);
        return builder;
    }

    public long getMid() {
        return mid;
    }

    public String getAccesskey() {
        return accesskey;
    }

    public String getBuvid() {
        return buvid;
    }

    public List<File> getAttaches() {
        return attaches;
    }

    public LaserUposCallback getLaserUposCallback() {
        return laserUposCallback;
    }

    public boolean isIgnoreLogFiles() {
        return ignoreLogFiles;
    }

    public String getDate() {
        return date;
    }

    public String getTaskFrom() {
        return taskFrom;
    }

    public String getTaskType() {
        return taskType;
    }

    public static class Builder {
        private long mid;
        private String accesskey;
        private String buvid;
        private List<File> attaches;
        LaserUposCallback laserUposCallback;
        String taskFrom;
        String taskType;
        /**
         * Only ignoreLogFiles and date get explicit starting values; the other references start
         * null and mid starts at 0.
         */
        boolean ignoreLogFiles = false;
        String date = "";

        public Builder setMid(long mid) {
            this.mid = mid;
            return this;
        }

        public Builder setAccesskey(String accesskey) {
            this.accesskey = accesskey;
            return this;
        }

        public Builder setBuvid(String buvid) {
            this.buvid = buvid;
            return this;
        }

        public Builder setAttaches(List<File> attaches) {
            this.attaches = attaches;
            return this;
        }

        public Builder setLaserUposCallback(LaserUposCallback laserUposCallback) {
            this.laserUposCallback = laserUposCallback;
            return this;
        }

        public Builder setTaskFrom(String taskFrom) {
            this.taskFrom = taskFrom;
            return this;
        }

        public Builder setTaskType(String taskType) {
            this.taskType = taskType;
            return this;
        }

        @Deprecated
        public Builder setIgnoreLogFiles(boolean ignoreLogFiles) {
            this.ignoreLogFiles = ignoreLogFiles;
            return this;
        }

        public Builder setDate(String date) {
            this.date = date;
            return this;
        }

        /**
         * No validation is done, so any field never set keeps its default in the built request.
         */
        public TriggerRequest build() {
            return new TriggerRequest(this);
        }
    }
}
