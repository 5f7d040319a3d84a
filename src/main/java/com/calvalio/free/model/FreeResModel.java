/*
 * A Parcelable response model that adds ip, pip, flag, product, mCode and target_url to the fields
 * it inherits from BaseResPayModel. writeToParcel writes thirteen values in a fixed order, and the
 * Parcel constructor reads them back in that same order. CREATOR's createFromParcel passes through
 * createModel to reach that constructor. Several methods first call PatchProxy; when it reports
 * the call as supported, they return its result instead of running their own body.
 */
package com.calvalio.free.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResPayModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class FreeResModel extends BaseResPayModel<FreeResModel> implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String ip;
    public String pip;
    public String flag;
    public String product;
    public String mCode;
    public String target_url;

    public FreeResModel() {
    }

    /**
     * Values are read back by position, so this order is the wire format. Adding, removing or
     * reordering a write here needs the same change in the Parcel constructor; otherwise every
     * later value lands in the wrong field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 14764, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.ip);
        dest.writeString(this.pip);
        dest.writeString(this.flag);
        dest.writeString(this.product);
        dest.writeString(this.mCode);
        dest.writeString(this.target_url);
        dest.writeString(this.trace_id);
        // The inherited data field is the only nested Parcelable. It is written with the caller's
        // flags and read back using FreeResModel's class loader.
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
    }

    public FreeResModel(Parcel in) {
        this.ip = in.readString();
        this.pip = in.readString();
        this.flag = in.readString();
        this.product = in.readString();
        this.mCode = in.readString();
        this.target_url = in.readString();
        this.trace_id = in.readString();
        this.data = in.readParcelable(FreeResModel.class.getClassLoader());
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }

    /**
     * Android finds this static CREATOR when it rebuilds the model from a Parcel. createFromParcel
     * hands off to createModel, which calls the Parcel constructor.
     */
    public static final Parcelable.Creator<FreeResModel> CREATOR = new Parcelable.Creator<FreeResModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public FreeResModel createModel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 14765, new Class[]{Parcel.class}, FreeResModel.class);
            if (proxy.isSupported) {
                return (FreeResModel) proxy.result;
            }
            return new FreeResModel(source);
        }

        public FreeResModel createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 14767, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return (FreeResModel) proxy.result;
            }
            return createModel(source);
        }

        public FreeResModel[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(size)}, this, changeQuickRedirect, false, 14766, new Class[]{Integer.TYPE}, Object[].class);
            // When the proxy does not handle the call, createArray returns an array of the
            // requested size with every slot null.
            return proxy.isSupported ? (FreeResModel[]) proxy.result : createArray(size);
        }

        public FreeResModel[] createArray(int size) {
            return new FreeResModel[size];
        }
    };

    /**
     * Returns 0, so the parcel is marked as holding no special contents.
     */
    public int describeContents() {
        return 0;
    }
}
