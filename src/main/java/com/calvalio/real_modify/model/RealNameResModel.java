/*
 * Carries the server's reply to a real-name check and moves it through an Android Parcel. The
 * reply is the inherited code, message, server_message, custom_message and timestamp strings plus
 * friendly_reminder. writeToParcel and the Parcel constructor must handle the same six strings in
 * the same order, and CREATOR ties that constructor to Android's unmarshalling.
 */
package com.calvalio.real_modify.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 实名验证结果
 */
public class RealNameResModel extends BaseResModel implements Parcelable {
    /**
     * Static hook read by each PatchProxy.proxy call in this class; when that call reports
     * isSupported, the method returns the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 提示语
     */
    public String friendly_reminder;

    public RealNameResModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 16546, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Write order here must match the read order in RealNameResModel(Parcel); swapping any two
        // lines would load values into the wrong fields.
        dest.writeString(friendly_reminder);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
    }

    public RealNameResModel(Parcel in) {
        friendly_reminder = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances; newArray only allocates, leaving every slot
     * null.
     */
    public static final Parcelable.Creator<RealNameResModel> CREATOR = new Creator<RealNameResModel>() {

        @Override
        public RealNameResModel createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 16547, new Class[]{Parcel.class}, RealNameResModel.class);
            if (result.isSupported) {
                return (RealNameResModel) result.result;
            }
            return new RealNameResModel(source);
        }

        @Override
        public RealNameResModel[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 16548, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (RealNameResModel[]) result.result;
            }
            return new RealNameResModel[size];
        }
    };
}
