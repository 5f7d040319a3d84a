/*
 * Base event record shared by every event type. It holds ids, creation time, a filtered extension
 * map, a delivery policy, an optional public header, and bookkeeping set later: sequence number,
 * retry count, file path and priority. Constructors either take every value explicitly or build a
 * new event, stamping the current time and computing the policy from a force flag and the event
 * itself. Events cross processes as Parcelables, and subclasses append their own fields after this
 * layout, so writing and reading must stay in step on both sides.
 */
package com.bilibili.lib.neuron.internal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bilibili.lib.neuron.internal.policy.PolicyKt;
import com.bilibili.lib.neuron.model.CustomModel;
import com.bilibili.lib.neuron.model.material.PublicHeader;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;
import com.bilibili.lib.neuron.util.ParcelableHelper;

import java.util.HashMap;
import java.util.Map;

public class NeuronEvent implements Parcelable {

    /**
     * Stays 0 until setSn is called after construction.
     */
    private long mSn;
    /**
     * Not written to the parcel, so an event rebuilt from a parcel has 0 here until setSnGenTime
     * is called.
     */
    private long mSnGenTime;
    private final int mEventCategory;
    public final int mPageType;
    private boolean mHighPriority;

    /**
     * Public and non-final, so it can be changed after construction. New events get it from
     * PolicyKt.policy.
     */
    public int mPolicy;

    /**
     * True only when set through the inCurrentProcess constructor or restored from a parcel; false
     * otherwise.
     */
    public boolean mReportInCurrentProcess;

    public final String mEventId;
    public final String mLogId;

    public final long mCTime;

    /**
     * Every non-Parcel constructor builds this through removeNullString, so it is a new HashMap
     * without null keys or values, never the caller's map.
     */
    public final Map<String, String> mExtend;

    private int mRetry;
    /**
     * Starts empty rather than null, though setFilePath can still store null.
     */
    protected String mFilePath = "";

    /**
     * Null unless passed in explicitly, requested with privateType, or read from a parcel.
     */
    public PublicHeader mPublicHeader;

    /**
     * Takes every value as given, so neither the creation time nor the policy is recomputed.
     */
    public NeuronEvent(int policy, final String logId, final String eventId, final Map<String, String> extend,
                       final long CTime, final int eventCategory, PublicHeader publicHeader, int pageType) {
        this.mReportInCurrentProcess = false;
        this.mHighPriority = false;
        this.mPolicy = policy;
        this.mEventCategory = eventCategory;
        this.mLogId = logId;
        this.mEventId = eventId;
        this.mExtend = removeNullString(extend);
        this.mPageType = pageType;
        this.mPublicHeader = publicHeader;
        this.mCTime = CTime;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A change to one side must be
     * mirrored on the other and in every subclass that reads after super(in).
     */
    public NeuronEvent(Parcel in) {
        mReportInCurrentProcess = false;
        mHighPriority = false;
        mSn = in.readLong();
        mEventId = in.readString();
        mPolicy = in.readInt();
        mCTime = in.readLong();
        mLogId = in.readString();
        mExtend = new HashMap<>();
        ParcelableHelper.readMap(in, mExtend);
        mPublicHeader = in.readParcelable(PublicHeader.class.getClassLoader());
        mFilePath = in.readString();
        mRetry = in.readInt();
        mEventCategory = in.readInt();
        mPageType = in.readInt();
        mReportInCurrentProcess = in.readByte() != 0;
        mHighPriority = in.readByte() != 0;
    }

    protected NeuronEvent(boolean eventPolicy, int eventCategory, String logId, String eventId, Map<String, String> extend, int pageType) {
        this.mReportInCurrentProcess = false;
        this.mHighPriority = false;
        this.mEventCategory = eventCategory;
        this.mLogId = logId;
        this.mEventId = eventId;
        this.mExtend = removeNullString(extend);
        this.mPageType = pageType;
        // The creation time is the wall clock at construction.
        this.mCTime = System.currentTimeMillis();
        // Runs last, so the event handed to PolicyKt.policy already has its category, ids,
        // extension, page type and time set.
        this.mPolicy = PolicyKt.policy(eventPolicy, this);
    }

    protected NeuronEvent(boolean eventPolicy, int eventCategory, String logId, String eventId, Map<String, String> extend, int pageType, boolean privateType) {
        this.mReportInCurrentProcess = false;
        this.mHighPriority = false;
        this.mEventCategory = eventCategory;
        this.mLogId = logId;
        this.mEventId = eventId;
        this.mExtend = removeNullString(extend);
        this.mPageType = pageType;

        // The process-wide public header is attached only when privateType is true; otherwise the
        // field stays null.
        if (privateType) {
            this.mPublicHeader = NeuronRuntimeHelper.getInstance().getPublicHeader();
        }
        // The time and policy are set in the same order as the other constructors, with the policy
        // last.
        this.mCTime = System.currentTimeMillis();
        this.mPolicy = PolicyKt.policy(eventPolicy, this);
    }

    protected NeuronEvent(boolean eventPolicy, boolean inCurrentProcess, int eventCategory, String logId, String eventId, Map<String, String> extend, int pageType) {
        this.mHighPriority = false;
        this.mEventCategory = eventCategory;
        this.mReportInCurrentProcess = inCurrentProcess;
        this.mLogId = logId;
        this.mEventId = eventId;
        this.mExtend = removeNullString(extend);
        this.mPageType = pageType;
        this.mCTime = System.currentTimeMillis();
        this.mPolicy = PolicyKt.policy(eventPolicy, this);
    }

    public NeuronEvent(CustomModel model) {
        // Goes through the inCurrentProcess constructor, so model.inCurrentProcess is honoured but
        // no public header is attached.
        this(model.force, model.inCurrentProcess, model.eventCategory, model.logId, model.eventId, model.extension, model.pageType);
    }

    public NeuronEvent(CustomModel model, boolean withCommon) {
        // Goes through the privateType constructor with withCommon, so this path ignores
        // model.inCurrentProcess.
        this(model.force, model.eventCategory, model.logId, model.eventId, model.extension, model.pageType, withCommon);
    }

    public boolean isValid() {
        // Only the log id is checked: a null or empty log id makes the event invalid.
        return !TextUtils.isEmpty(mLogId);
    }

    public void setSn(long sn) {
        mSn = sn;
    }

    public NeuronEvent setSnGenTime(long snGenTime) {
        mSnGenTime = snGenTime;
        return this;
    }

    public void setRetry(int retry) {
        mRetry = retry;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public long getSn() {
        return mSn;
    }

    public long getSnGenTime() {
        return mSnGenTime;
    }

    public int getRetry() {
        return mRetry;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public int getEventCategory() {
        return mEventCategory;
    }

    public int getPageType() {
        return mPageType;
    }

    public boolean isHighPriority() {
        return mHighPriority;
    }

    public void setHighPriority(boolean b) {
        mHighPriority = b;
    }

    /**
     * Copies the map and drops any entry whose key or value is null, so {a=1, b=null} becomes
     * {a=1}. The input must not be null, or entrySet throws NullPointerException.
     */
    private Map<String, String> removeNullString(final Map<String, String> extend) {
        Map<String, String> filtedExtend = new HashMap<>();
        for (Map.Entry<String, String> entry : extend.entrySet()) {
            final String key = entry.getKey();
            final String value = entry.getValue();

            if (key != null && value != null) {
                filtedExtend.put(key, value);
            }
        }
        return filtedExtend;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes defines the parcel layout that every reader relies on;
        // mSnGenTime is not included.
        dest.writeLong(mSn);
        dest.writeString(mEventId);
        dest.writeInt(mPolicy);
        dest.writeLong(mCTime);
        dest.writeString(mLogId);
        ParcelableHelper.writeMap(dest, mExtend);
        dest.writeParcelable(mPublicHeader, flags);
        dest.writeString(mFilePath);
        dest.writeInt(mRetry);
        dest.writeInt(mEventCategory);
        dest.writeInt(mPageType);
        // Each boolean is written as a single byte, 1 for true and 0 for false, and read back with
        // != 0.
        dest.writeByte((byte) (mReportInCurrentProcess ? 1 : 0));
        dest.writeByte((byte) (mHighPriority ? 1 : 0));
    }

    @Override
    public String toString() {
        return "NeuronEvent{" +
            "mSn=" + mSn +
            ", mSnGenTime=" + mSnGenTime +
            ", mEventId='" + mEventId + '\'' +
            ", mPolicy=" + mPolicy +
            ", mCTime=" + mCTime +
            ", mLogId='" + mLogId + '\'' +
            ", mExtend=" + mExtend +
            ", mPublicHeader=" + mPublicHeader +
            ", mFilePath='" + mFilePath + '\'' +
            ", mRetry=" + mRetry +
            ", mEventCategory=" + mEventCategory +
            ", mPageType=" + mPageType +
            ", mReportInCurrentProcess=" + mReportInCurrentProcess +
            '}';
    }


    public static final Creator<NeuronEvent> CREATOR = new Creator<NeuronEvent>() {
        @Override
        public NeuronEvent createFromParcel(Parcel source) {
            return new NeuronEvent(source);
        }

        @Override
        public NeuronEvent[] newArray(int size) {
            return new NeuronEvent[size];
        }
    };
}
