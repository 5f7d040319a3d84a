/*
 * Parcelable pair of an event id and a string map, used as one item inside an exposure event. The
 * parcel holds the id first, then the map as written by ParcelableHelper, and the reading
 * constructor must consume them in that same order.
 */
package com.bilibili.lib.neuron.model.biz;

import android.os.Parcel;
import android.os.Parcelable;

import com.bilibili.lib.neuron.util.ParcelableHelper;

import java.util.HashMap;
import java.util.Map;

public final class ExposureContent implements Parcelable {
    private final String mEventId;
    private Map<String, String> mExtension;

    public ExposureContent(String eventId, Map<String, String> extension) {
        this.mEventId = eventId;
        this.mExtension = extension;
    }

    public String getEventId() {
        return mEventId;
    }

    public Map<String, String> getExtension() {
        return mExtension;
    }

    protected ExposureContent(Parcel in) {
        mEventId = in.readString();
        // Unparcelled instances always get a fresh HashMap filled from the parcel. The public
        // constructor instead keeps whatever map the caller passed, including its type.
        mExtension = new HashMap<>();
        ParcelableHelper.readMap(in, mExtension);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mEventId);
        ParcelableHelper.writeMap(dest, mExtension);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExposureContent> CREATOR = new Creator<ExposureContent>() {
        @Override
        public ExposureContent createFromParcel(Parcel in) {
            return new ExposureContent(in);
        }

        @Override
        public ExposureContent[] newArray(int size) {
            return new ExposureContent[size];
        }
    };
}
