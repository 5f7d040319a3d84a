/*
 * Describes a log upload request: attached files, a date, and the task source and type. Instances
 * are only made through Builder.build, which calls the private constructor. newBuilder goes the
 * other way, seeding a builder from an existing request so a changed copy can be built without
 * touching the original's fields.
 */
package com.calvalio.lib.base.laser;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;
import java.util.List;

public class LaserUploadLogRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<File> attaches;
    public String date;
    public String taskFrom;
    public String taskType;

    public List<File> getAttaches() {
        return attaches;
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

    /**
     * Like the other methods here, it first asks PatchProxy for a replacement result and returns
     * it if supported; otherwise the four fields are copied. The attaches list is passed by
     * reference, so the copy and the original share one list.
     */
    public Builder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14803, new Class[]{}, Builder.class);
        if (proxyResult.isSupported) {
            return (Builder) proxyResult.result;
        }

        Builder builder = new Builder();
        builder.setDate(date);
        builder.setAttaches(attaches);
        builder.setTaskFrom(taskFrom);
        builder.setTaskType(taskType);

        return builder;
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<File> attaches;
        /**
         * Defaults to an empty string rather than null, so a request built without setDate still
         * has a non-null date; the other fields stay null.
         */
        public String date = "";
        public String taskFrom;
        public String taskType;

        public Builder() {
        }

        public LaserUploadLogRequest build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14804, new Class[]{}, LaserUploadLogRequest.class);
            if (proxyResult.isSupported) {
                return (LaserUploadLogRequest) proxyResult.result;
            }

            return new LaserUploadLogRequest(this);
        }

        public Builder setAttaches(List<File> attaches) {
            this.attaches = attaches;
            return this;
        }

        public Builder setDate(String date) {
            this.date = date;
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
    }

    /**
     * Private, so build is the only way to create a request; it reads the builder's fields at that
     * moment, and later setter calls on the builder don't affect it.
     */
    private LaserUploadLogRequest(Builder builder) {
        attaches = builder.attaches;
        date = builder.date;
        taskFrom = builder.taskFrom;
        taskType = builder.taskType;
    }
}
