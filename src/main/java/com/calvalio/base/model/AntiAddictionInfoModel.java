package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * When the minor's play must stop: trigger_time in ms.
 */
public class AntiAddictionInfoModel implements Parcelable {
    public String trigger_time;

    public AntiAddictionInfoModel() {
    }

    protected AntiAddictionInfoModel(Parcel in) {
        trigger_time = in.readString();
    }

    public String getTriggerTime() {
        return trigger_time;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trigger_time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AntiAddictionInfoModel> CREATOR = new Creator<AntiAddictionInfoModel>() {
        @Override
        public AntiAddictionInfoModel createFromParcel(Parcel in) {
            return new AntiAddictionInfoModel(in);
        }

        @Override
        public AntiAddictionInfoModel[] newArray(int size) {
            return new AntiAddictionInfoModel[size];
        }
    };
}
