/*
 * Holds the result of a one-time code send request, adding captcha_key to the base response
 * fields, and can be written to and rebuilt from an Android Parcel. writeToParcel and the Parcel
 * constructor must handle the same six strings in the same order, or rebuilt objects get shifted
 * values.
 */
package com.calvalio.three_no_account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvalio.base.model.BaseResModel;

/**
 * 短信验证码发送结果
 */
public class SmsResModel extends BaseResModel implements Parcelable{
    /**
     * Filled by Gson from the JSON key of the same name when the presenter parses a send response.
     */
    public String captcha_key;

    public SmsResModel() {
    }

    public static final Creator<SmsResModel> CREATOR = new Creator<SmsResModel>() {
        @Override
        public SmsResModel createFromParcel(Parcel in) {
            return new SmsResModel(in);
        }

        @Override
        public SmsResModel[] newArray(int size) {
            return new SmsResModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: captcha_key, code, message, server_message, custom_message, timestamp; a
        // new field must go into both this method and the Parcel constructor at the same position.
        dest.writeString(this.captcha_key);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
    }

    public SmsResModel(Parcel in) {
        // Used by CREATOR; reads in exactly the order writeToParcel wrote.
        this.captcha_key = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }
}
