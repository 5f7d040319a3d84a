/*
 * Carries the real-name verification reply and makes it Parcelable so it can be passed between
 * Android components. It holds friendly_reminder plus the code, message, server_message,
 * custom_message and timestamp fields it inherits from BaseResModel. writeToParcel and the Parcel
 * constructor must keep the same six-string order, with friendly_reminder first and timestamp
 * last, or every field read back shifts by one. The parcel-facing methods first ask PatchProxy,
 * and a supported result replaces their body.
 */
package com.calvalio.real.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class RealNameResModel extends BaseResModel implements Parcelable{
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 健康提示*/
    public String friendly_reminder;


    /**
     * createFromParcel goes through parseFromParcel to the Parcel constructor. newArray goes
     * through createArray, which returns an array of i null slots.
     */
    public static final Creator<RealNameResModel> CREATOR = new Creator<RealNameResModel>() {
        public RealNameResModel parseFromParcel(Parcel parcel) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { parcel }, this, changeQuickRedirect, false, 16487, new Class[] {Parcel.class}, RealNameResModel.class);
            if (proxyResult.isSupported) {
                return (RealNameResModel) proxyResult.result;
            }
            return new RealNameResModel(parcel);
        }

        @Override
        public RealNameResModel createFromParcel(Parcel parcel) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { parcel }, this, changeQuickRedirect, false, 16489, new Class[] {Parcel.class}, Object.class);
            if (proxyResult.isSupported) {
                return (RealNameResModel) proxyResult.result;
            }
            return parseFromParcel(parcel);
        }

        @Override
        public RealNameResModel[] newArray(int i) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { new Integer(i) }, this, changeQuickRedirect, false, 16488, new Class[] {Integer.TYPE}, Object[].class);
            if (proxyResult.isSupported) {
                return (RealNameResModel[]) proxyResult.result;
            }
            return createArray(i);
        }

        public RealNameResModel[] createArray(int i) {
            return new RealNameResModel[i];
        }


    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { parcel, new Integer(i)}, this, changeQuickRedirect, false, 16486, new Class[] {Parcel.class, Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // This write order is the read order of the Parcel constructor, so a new field has to be
        // added at the same position in both.
        parcel.writeString(friendly_reminder);
        parcel.writeString(code);
        parcel.writeString(message);
        parcel.writeString(server_message);
        parcel.writeString(custom_message);
        parcel.writeString(timestamp);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A null string written there
     * comes back as null here.
     */
    public RealNameResModel(Parcel parcel) {
        friendly_reminder = parcel.readString();
        code = parcel.readString();
        message = parcel.readString();
        server_message = parcel.readString();
        custom_message = parcel.readString();
        timestamp = parcel.readString();
    }



    /**
     * Used to build failure replies by hand in the presenter, and by Gson when it parses the
     * server JSON into this class.
     */
    public RealNameResModel() {
    }
}
