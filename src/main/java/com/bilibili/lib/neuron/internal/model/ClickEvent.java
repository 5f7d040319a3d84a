/*
 * Click event type that tags each event with category 2. All storage and parcel handling is left
 * to NeuronEvent, and no fields are added.
 */
package com.bilibili.lib.neuron.internal.model;

import android.os.Parcel;

import com.bilibili.lib.neuron.internal.ReportLogIds;
import com.bilibili.lib.neuron.model.ClickModel;
import com.bilibili.lib.neuron.model.material.PublicHeader;

import java.util.Map;

public final class ClickEvent extends NeuronEvent {

    public ClickEvent(ClickModel model) {
        // The log id comes from ReportLogIds rather than the model. The policy is derived from
        // model.force inside the base constructor, which also stamps the current time.
        super(model.force, 2, ReportLogIds.INSTANCE.getUbtId(), model.eventId, model.extension, model.pageType);
    }

    public ClickEvent(int policy, String logId, String eventId, Map<String, String> extension, long CTime, int eventCategory, PublicHeader publicHeader, int pageType) {
        // Keeps the given policy and creation time instead of computing them again.
        super(policy, logId, eventId, extension, CTime, eventCategory, publicHeader, pageType);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public ClickEvent(Parcel in) {
        // Reads only the base fields, because writeToParcel adds nothing after the base layout.
        super(in);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClickEvent> CREATOR = new Creator<ClickEvent>() {
        @Override
        public ClickEvent createFromParcel(Parcel source) {
            return new ClickEvent(source);
        }

        @Override
        public ClickEvent[] newArray(int size) {
            return new ClickEvent[size];
        }
    };
}
