/*
 * Exposure event (category 3) that adds a list of ExposureContent items to the base event. The
 * list goes into the parcel after the base fields, so writeToParcel and the Parcel constructor
 * must keep the same order. The model constructor shares the model's list rather than copying it.
 */
package com.bilibili.lib.neuron.internal.model;

import android.os.Parcel;

import com.bilibili.lib.neuron.internal.ReportLogIds;
import com.bilibili.lib.neuron.model.ExposureModel;
import com.bilibili.lib.neuron.model.biz.ExposureContent;
import com.bilibili.lib.neuron.model.material.PublicHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ExposureEvent extends NeuronEvent {

    /**
     * The reference is final, but the list itself stays mutable and may be the caller's own list.
     */
    private final List<ExposureContent> mContent;

    public ExposureEvent(ExposureModel model) {
        super(model.force, 3, ReportLogIds.INSTANCE.getUbtId(), model.eventId, model.extension, model.pageType);
        // This is a plain reference assignment, so later changes to model.content are visible
        // through this event.
        mContent = model.content;
    }

    public ExposureEvent(final int policy, final String logId, final String eventId, final Map<String, String> extension,
                         final long CTime, final int eventCategory, final PublicHeader publicHeader,
                         final List<ExposureContent> content, final int pageType) {
        super(policy, logId, eventId, extension, CTime, eventCategory, publicHeader, pageType);
        // May be null; nothing here checks it.
        mContent = content;
    }

    public List<ExposureContent> getContent() {
        return mContent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after all base fields, so the Parcel constructor can read it once super(in) has
        // consumed them.
        dest.writeList(mContent);
    }

    public ExposureEvent(Parcel in) {
        super(in);
        // A fresh ArrayList is needed because readList adds into an existing list. The class
        // loader lets the items be rebuilt as ExposureContent.
        mContent = new ArrayList<>();
        in.readList(mContent, ExposureContent.class.getClassLoader());
    }

    @Override
    public String toString() {
        // Shows the content and most base fields, but leaves out mSn, mSnGenTime, mRetry and the
        // category.
        return "ExposureEvent{" +
            "mContent=" + mContent +
            ", mEventId='" + mEventId + '\'' +
            ", mPolicy=" + mPolicy +
            ", mCTime=" + mCTime +
            ", mLogId='" + mLogId + '\'' +
            ", mExtend=" + mExtend +
            ", mPublicHeader=" + mPublicHeader +
            ", mFilePath='" + mFilePath + '\'' +
            ", mPageType=" + mPageType +
            ", mReportInCurrentProcess=" + mReportInCurrentProcess +
            '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExposureEvent> CREATOR = new Creator<ExposureEvent>() {
        @Override
        public ExposureEvent createFromParcel(Parcel source) {
            return new ExposureEvent(source);
        }

        @Override
        public ExposureEvent[] newArray(int newSize) {
            return new ExposureEvent[newSize];
        }
    };
}
