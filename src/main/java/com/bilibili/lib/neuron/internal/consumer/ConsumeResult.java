/*
 * Holds the outcome of one delivery attempt: the events involved, the request body size, an HTTP
 * status or a negative internal error code, and an optional tracking event. Senders create it
 * after posting or after refusing to post. Readers classify it with isSucceed, isTried and
 * isCongestion. It is Parcelable, so writeToParcel and the Parcel constructor must keep the same
 * field order, with the event list written as a count followed by each event.
 */
package com.bilibili.lib.neuron.internal.consumer;

import android.os.Parcel;
import android.os.Parcelable;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.monitor.tracker.TrackerEvent;

import java.util.ArrayList;
import java.util.List;

public class ConsumeResult implements Parcelable {
    /**
     * 成功
     */
    private static final int CODE_SUCCEED = 200;

    /**
     * Treated as congestion by isCongestion even though it is below the 500 threshold.
     */
    private static final int CODE_SERVICE_ERRORS_STRICT = 449;

    /**
     * 服务器拥塞
     */
    private static final int CODE_SERVICE_ERRORS = 500;

    public static final int CONTENT_LENGTH_WHEN_ERROR = 0;

    /**
     * 内部异常，之后需要细化内部异常原因
     */
    public static final int ERROR_INTERNAL = -1;

    /**
     * 没有设备 buvid，非法
     */
    public static final int ERROR_NO_BUVID = -2;

    /**
     * 空的上报事件列表
     */
    public static final int ERROR_EMPTY_EVENTS = -3;

    /**
     * 无法连接到服务器
     */
    public static final int ERROR_NO_CONNECTION = -4;

    /**
     * 发送包袭击传输过程中，发生 IO 错误
     */
    public static final int ERROR_CONNECTION_IOE = -5;

    /**
     * 构建封包时，发生 OOM
     */
    public static final int ERROR_INTERNAL_OOM = -6;

    /**
     * 本次没有发射消费
     */
    public static final int ERROR_NOT_CONTINUE = -7;

    /**
     * Used for outcomes where nothing was sent: content length is 0 and there is no tracking
     * event.
     */
    public ConsumeResult(List<NeuronEvent> events, int status) {
        this(events, CONTENT_LENGTH_WHEN_ERROR, status, null);
    }

    public ConsumeResult(List<NeuronEvent> events, int contentLength, int status, TrackerEvent trackerEvent) {
        mEvents = events;
        mContentLength = contentLength;
        mStatusCode = status;
        mTrackerEvent = trackerEvent;
    }

    /**
     * 消费的事件列表
     */
    private final List<NeuronEvent> mEvents;

    /**
     * 报文大小，异常情况下为0
     */
    private final int mContentLength;

    /**
     * Http Code
     * 异常情况下定义一些 内部异常 Code
     */
    private final int mStatusCode;

    private final TrackerEvent mTrackerEvent;

    /**
     * 对应的策略
     */
    public int policy() {
        // Only the first event is read; an empty list gives 0.
        if (mEvents.size() > 0) {
            return mEvents.get(0).mPolicy;
        }
        return 0;
    }

    /**
     * 是否成功
     */
    public boolean isSucceed() {
        // Only exactly 200 counts; other 2xx codes do not.
        return CODE_SUCCEED == mStatusCode;
    }

    /**
     * 任务是否被尝试
     */
    public boolean isTried() {
        // Only ERROR_NOT_CONTINUE (-7) counts as untried; other internal errors such as -2 or -5
        // still count as tried.
        return ERROR_NOT_CONTINUE != mStatusCode;
    }

    /**
     * 是否遭遇阻塞
     *
     * 阻塞将导致上报效率低下，Consumer 应当调整上报策略以提供上报成功率
     */
    public boolean isCongestion() {
        // Negative internal codes never count; for example 503 and 449 do, while 404 and -4 do
        // not.
        return mStatusCode >= CODE_SERVICE_ERRORS || CODE_SERVICE_ERRORS_STRICT == mStatusCode;
    }

    public int getStatus() {
        return mStatusCode;
    }

    public int getContentLength() {
        return mContentLength;
    }

    public List<NeuronEvent> getEvents() {
        return mEvents;
    }

    public int getEventCount() {
        return mEvents.size();
    }

    /**
     * 获取跟踪事件，用于跟踪统计结果，请注意此事件只在 Http 消费接口中有效
     */
    public TrackerEvent getTrackerEvent() {
        return mTrackerEvent;
    }

    @Override
    public String toString() {
        return "ConsumeResult{" +
                "mEvents=" + mEvents +
                ", mContentLength=" + mContentLength +
                ", mStatusCode=" + mStatusCode +
                ", mTrackerEvent=" + mTrackerEvent +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeEvents(dest, flags, mEvents);
        dest.writeInt(mContentLength);
        dest.writeInt(mStatusCode);
        dest.writeParcelable(mTrackerEvent, flags);
    }

    /**
     * The count is written first and then each event, so createEvents knows how many to read back.
     */
    private static void writeEvents(Parcel dest, int flags, List<NeuronEvent> events) {
        int size = events.size();
        dest.writeInt(size);
        for (int i = 0; i < size; i++) {
            dest.writeParcelable(events.get(i), flags);
        }
    }

    private static List<NeuronEvent> createEvents(Parcel in) {
        int size = in.readInt();
        List<NeuronEvent> eventList = new ArrayList<>(size);
        // Reads exactly the count that writeEvents wrote; a count of 0 or less gives an empty
        // list.
        while (size > 0) {
            NeuronEvent event = in.readParcelable(NeuronEvent.class.getClassLoader());
            eventList.add(event);
            size--;
        }
        return eventList;
    }

    /**
     * Reads fields in the order writeToParcel wrote them; changing either order corrupts the
     * other.
     */
    protected ConsumeResult(Parcel in) {
        mEvents = createEvents(in);
        mContentLength = in.readInt();
        mStatusCode = in.readInt();
        mTrackerEvent = in.readParcelable(TrackerEvent.class.getClassLoader());
    }

    /**
     * Parcelable entry point that delegates to the protected Parcel constructor.
     */
    public static final Creator<ConsumeResult> CREATOR = new Creator<ConsumeResult>() {
        @Override
        public ConsumeResult createFromParcel(Parcel in) {
            return new ConsumeResult(in);
        }

        @Override
        public ConsumeResult[] newArray(int size) {
            return new ConsumeResult[size];
        }
    };
}
