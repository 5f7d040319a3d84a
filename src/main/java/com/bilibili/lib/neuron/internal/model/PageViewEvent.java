/*
 * Page view event (category 1) that adds a source event id, load type, duration, and start and end
 * times to the base event. The model constructor fills these from a PageViewModel, while the
 * explicit constructor leaves them at null or 0 for the setters to fill. setStart and setEnd
 * return the event so calls can be chained, and the extra fields travel after the base fields in
 * the parcel.
 */
package com.bilibili.lib.neuron.internal.model;

import android.os.Parcel;

import com.bilibili.lib.neuron.internal.ReportLogIds;
import com.bilibili.lib.neuron.model.PageViewModel;
import com.bilibili.lib.neuron.model.material.PublicHeader;

import java.util.Map;

public final class PageViewEvent extends NeuronEvent {

    private String mEventIdFrom;
    private int mLoadType;
    private long mDuration;
    private long mStart;
    private long mEnd;

    public PageViewEvent(PageViewModel model) {
        // The policy and creation time are computed in the base constructor, and the log id comes
        // from ReportLogIds rather than the model.
        super(model.force, 1, ReportLogIds.INSTANCE.getUbtId(), model.eventId, model.extension, model.pageType);
        this.mEventIdFrom = model.eventIdFrom;
        this.mLoadType = model.loadType;
        this.mDuration = model.duration;
        this.mStart = model.start;
        this.mEnd = model.end;
    }

    public PageViewEvent(int policy, String logId, String eventId, Map<String, String> extension, long CTime,
                         int eventCategory, PublicHeader publicHeader, int pageType) {
        // The five page-view fields stay at null and 0 here and must be filled through the setters
        // if they are needed.
        super(policy, logId, eventId, extension, CTime, eventCategory, publicHeader, pageType);
    }

    public String getEventIdFrom() {
        return mEventIdFrom;
    }

    public int getLoadType() {
        return mLoadType;
    }

    public long getDuration() {
        return mDuration;
    }

    public long getStart() {
        return mStart;
    }

    public long getEnd() {
        return mEnd;
    }


    public void setEventIdFrom(String eventIdFrom) {
        mEventIdFrom = eventIdFrom;
    }

    public void setLoadType(int loadType) {
        mLoadType = loadType;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    /**
     * Returns this so calls can be chained, as in event.setStart(s).setEnd(e). The other setters
     * return void.
     */
    public PageViewEvent setStart(long start) {
        mStart = start;
        return this;
    }

    public PageViewEvent setEnd(long end) {
        mEnd = end;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Appends the five page-view fields after the base layout, in the order the Parcel
        // constructor reads them.
        dest.writeString(mEventIdFrom);
        dest.writeInt(mLoadType);
        dest.writeLong(mDuration);
        dest.writeLong(mStart);
        dest.writeLong(mEnd);
    }

    public PageViewEvent(Parcel in) {
        super(in);
        // Read only after super(in) has consumed the base fields, and in exactly the order
        // writeToParcel uses.
        mEventIdFrom = in.readString();
        mLoadType = in.readInt();
        mDuration = in.readLong();
        mStart = in.readLong();
        mEnd = in.readLong();
    }

    @Override
    public String toString() {
        // Leaves out mSn, mSnGenTime, mRetry and the category, which NeuronEvent's own toString
        // would show.
        return "PageViewEvent{" +
            "mEventIdFrom='" + mEventIdFrom + '\'' +
            ", mLoadType=" + mLoadType +
            ", mDuration=" + mDuration +
            ", mStart=" + mStart +
            ", mEnd=" + mEnd +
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

    public static final Creator<PageViewEvent> CREATOR = new Creator<PageViewEvent>() {
        @Override
        public PageViewEvent createFromParcel(Parcel source) {
            return new PageViewEvent(source);
        }

        @Override
        public PageViewEvent[] newArray(int size) {
            return new PageViewEvent[size];
        }
    };
}
