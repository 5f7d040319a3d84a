package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a captcha page answers: its type and token plus the solution of that type.
 */
public class CaptchaH5Model implements Parcelable {
    public String captcha_type, ctoken, code, challenge, validate, seccode, userid;

    public CaptchaH5Model() {
    }

    protected CaptchaH5Model(Parcel in) {
        captcha_type = in.readString();
        ctoken = in.readString();
        code = in.readString();
        challenge = in.readString();
        validate = in.readString();
        seccode = in.readString();
        userid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(captcha_type);
        dest.writeString(ctoken);
        dest.writeString(code);
        dest.writeString(challenge);
        dest.writeString(validate);
        dest.writeString(seccode);
        dest.writeString(userid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CaptchaH5Model> CREATOR = new Creator<CaptchaH5Model>() {
        @Override
        public CaptchaH5Model createFromParcel(Parcel in) {
            return new CaptchaH5Model(in);
        }

        @Override
        public CaptchaH5Model[] newArray(int size) {
            return new CaptchaH5Model[size];
        }
    };
}
