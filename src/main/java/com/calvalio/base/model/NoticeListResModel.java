/*
 * Notice response model: eight notice strings plus the inherited response fields, made Parcelable
 * so it can be passed between Android components. writeToParcel writes the notice fields first and
 * the inherited fields after them. The Parcel constructor reads them back in that order, so the
 * two lists must change together.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeListResModel extends BaseResModel implements Parcelable {

    public String open_login;
    public String has_notice;
    public String title;
    public String type;
    public String image_url;
    public String content;
    public String start_time;
    public String end_time;

    /**
     * flags is unused, and all fourteen values are strings, so null is written and read back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(open_login);
        dest.writeString(has_notice);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(image_url);
        dest.writeString(content);
        dest.writeString(start_time);
        dest.writeString(end_time);

        // The inherited response fields follow the notice fields here and must keep this position
        // in the Parcel constructor as well.
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);

        dest.writeString(timestamp);
        dest.writeString(requestId);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves every field null, since none has an initializer.
     */
    public NoticeListResModel() {
    }

    public NoticeListResModel(Parcel in) {
        open_login = in.readString();
        has_notice = in.readString();
        title = in.readString();
        type = in.readString();
        image_url = in.readString();
        content = in.readString();
        start_time = in.readString();
        end_time = in.readString();

        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();

        timestamp = in.readString();
        requestId = in.readString();
    }

    /**
     * The Android framework calls createFromParcel to rebuild an instance through the Parcel
     * constructor and newArray to allocate typed arrays.
     */
    public static final Creator<NoticeListResModel> CREATOR = new Creator<NoticeListResModel>() {
        @Override
        public NoticeListResModel createFromParcel(Parcel in) {
            return new NoticeListResModel(in);
        }

        @Override
        public NoticeListResModel[] newArray(int size) {
            return new NoticeListResModel[size];
        }
    };
}
