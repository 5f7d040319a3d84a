/*
 * Holds the reply to a request for an SMS code: captcha_key plus the inherited response fields. It
 * is Parcelable, so it can be passed between Android components.
 */
package com.calvalio.tourist.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvalio.base.model.BaseResModel;

public class SmsResModel extends BaseResModel implements Parcelable {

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
	public String captcha_key;

	public SmsResModel() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The six strings are written in a fixed order, and the Parcel constructor must read them
		// back in the same order or the values shift into the wrong fields.
		dest.writeString(this.captcha_key);
		dest.writeString(this.code);
		dest.writeString(this.message);
		dest.writeString(this.server_message);
		dest.writeString(this.custom_message);
		dest.writeString(this.timestamp);

	}

	public SmsResModel(Parcel in) {
		this.captcha_key = in.readString();
		this.code = in.readString();
		this.message = in.readString();
		this.server_message = in.readString();
		this.custom_message = in.readString();
		this.timestamp = in.readString();

	}
}
