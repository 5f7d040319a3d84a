/*
 * Carries a server reply that holds a captcha key next to the base reply fields, and lets it
 * travel between Android components as a Parcel. writeToParcel and the Parcel constructor handle
 * the same six strings in the same order, and CREATOR sends system unparceling to that
 * constructor. Each patchable method first asks PatchProxy, and when the result reports
 * isSupported, that result replaces the method's own body.
 */
package com.calvalio.login_failure.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class SmsResModel extends BaseResModel implements Parcelable {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Key returned with the SMS reply; it is the first string written to and read from the parcel.
	 */
	public String captcha_key;

	/**
	 * Parcelable requires this static field: the system uses it to rebuild single instances and
	 * typed arrays.
	 */
	public static final Parcelable.Creator<SmsResModel> CREATOR = new Parcelable.Creator() {
		public static ChangeQuickRedirect changeQuickRedirect;

		public SmsResModel parseParcel(Parcel parcel) {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 14866, new Class[]{Parcel.class}, SmsResModel.class);
	        if (proxy.isSupported) {
	            return (SmsResModel) proxy.result;
	        }
			return new SmsResModel(parcel);
		}

		public Object createFromParcel(Parcel parcel) {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 14868, new Class[]{Parcel.class}, Object.class);
	        if (proxy.isSupported) {
	            return proxy.result;
	        }
			// Goes through parseParcel, which builds the object with the Parcel constructor below.
			return this.parseParcel(parcel);
		}

		public Object[] newArray(int size) {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 14867, new Class[]{Integer.TYPE}, Object[].class);
	        if (proxy.isSupported) {
	            return (Object[]) proxy.result;
	        }
			return this.newSmsResModelArray(size);
		}

		public SmsResModel[] newSmsResModelArray(int size) {
			return new SmsResModel[size];
		}
	};

	public SmsResModel() {
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Field order here must match the Parcel constructor exactly. Parcel strings are read back by
	 * position, so swapping two lines would shift every later value into the wrong field.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		if (PatchProxy.proxy(new Object[]{parcel, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 14865, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
		parcel.writeString(this.captcha_key);
		parcel.writeString(this.code);
		parcel.writeString(this.message);
		parcel.writeString(this.server_message);
		parcel.writeString(this.custom_message);
		parcel.writeString(this.timestamp);
	}

	public SmsResModel(Parcel parcel) {
		this.captcha_key = parcel.readString();
		this.code = parcel.readString();
		this.message = parcel.readString();
		this.server_message = parcel.readString();
		this.custom_message = parcel.readString();
		this.timestamp = parcel.readString();
	}
}
