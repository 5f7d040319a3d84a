package com.bilibili.lib.neuron.internal.monitor.tracker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Outcome of one neuron upload request: destination, body size, HTTP code (-1 when none), start
 * time, duration and the failure, if any.
 */
public class TrackerEvent implements Parcelable {
    public final String url;
    public final int reqBodySize;
    public final int httpCode;
    public final long requestTime;
    public final long timeUsed;
    public final String exception;

    private TrackerEvent(Builder b) {
        url = b.url;
        reqBodySize = b.reqBodySize;
        httpCode = b.httpCode;
        requestTime = b.requestTime;
        timeUsed = b.timeUsed;
        exception = b.exception;
    }

    protected TrackerEvent(Parcel in) {
        url = in.readString();
        reqBodySize = in.readInt();
        httpCode = in.readInt();
        requestTime = in.readLong();
        timeUsed = in.readLong();
        exception = in.readString();
    }

    public boolean isError() {
        return httpCode != 200;
    }

    public Map<String, String> asExtension() {
        Map<String, String> map = new HashMap<>();
        map.put("url", String.valueOf(url));
        map.put("req_body_size", String.valueOf(reqBodySize));
        map.put("http_code", String.valueOf(httpCode));
        map.put("request_time", String.valueOf(requestTime));
        map.put("time_used", String.valueOf(timeUsed));
        if (exception != null) {
            map.put("exception", exception);
        }
        return map;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(reqBodySize);
        dest.writeInt(httpCode);
        dest.writeLong(requestTime);
        dest.writeLong(timeUsed);
        dest.writeString(exception);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "TrackerEvent" + asExtension();
    }

    public static final Creator<TrackerEvent> CREATOR = new Creator<TrackerEvent>() {
        @Override
        public TrackerEvent createFromParcel(Parcel in) {
            return new TrackerEvent(in);
        }

        @Override
        public TrackerEvent[] newArray(int size) {
            return new TrackerEvent[size];
        }
    };

    public static class Builder {
        private final String url;
        private int reqBodySize;
        private int httpCode = -1;
        private long requestTime;
        private long timeUsed;
        private String exception;

        public Builder(String url) {
            this.url = url;
        }

        public Builder setReqBodySize(int size) {
            reqBodySize = size;
            return this;
        }

        public Builder setHttpcode(int code) {
            httpCode = code;
            return this;
        }

        public Builder setRequestTime(long time) {
            requestTime = time;
            return this;
        }

        public Builder setTimeused(long time) {
            timeUsed = time;
            return this;
        }

        public Builder setException(Throwable t) {
            exception = t == null ? null : t.toString();
            return this;
        }

        public TrackerEvent build() {
            return new TrackerEvent(this);
        }
    }
}
