package com.obratix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/** The captcha the server asks for: its type ("geetest", "image" ...) and content. */
public class CaptchResultModel implements Parcelable {
    public final String type;
    public final String content;

    public CaptchResultModel(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(content);
    }

    public static final Creator<CaptchResultModel> CREATOR = new Creator<CaptchResultModel>() {
        @Override
        public CaptchResultModel createFromParcel(Parcel in) {
            return new CaptchResultModel(in.readString(), in.readString());
        }

        @Override
        public CaptchResultModel[] newArray(int size) {
            return new CaptchResultModel[size];
        }
    };
}
