/*
 * Holds the can-pay check result that the presenter parses from JSON, and lets it be passed as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the eight string fields in the
 * same order, because a Parcel is read back strictly by position. CREATOR routes unparceling
 * through readModel to that constructor.
 */
package com.calvalio.minor_anti_pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class AntiPayResModel extends BaseResModel implements Parcelable {
    public String is_adult;
    public String limit_message;

    public AntiPayResModel() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // When the PatchProxy call reports isSupported, the write is skipped and nothing from this
        // object goes into the parcel.
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 14986, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeString(this.is_adult);
        parcel.writeString(this.limit_message);
        // The last six fields are inherited from BaseResModel. A field added here needs a matching
        // read at the same position in the Parcel constructor.
        parcel.writeString(this.code);
        parcel.writeString(this.message);
        parcel.writeString(this.server_message);
        parcel.writeString(this.custom_message);
        parcel.writeString(this.timestamp);
        parcel.writeString(this.requestId);
    }

    /**
     * Reads the values back in the order writeToParcel wrote them. A mismatch would shift every
     * later value into the wrong field.
     */
    public AntiPayResModel(Parcel parcel) {
        this.is_adult = parcel.readString();
        this.limit_message = parcel.readString();
        this.code = parcel.readString();
        this.message = parcel.readString();
        this.server_message = parcel.readString();
        this.custom_message = parcel.readString();
        this.timestamp = parcel.readString();
        this.requestId = parcel.readString();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Parcelable.Creator<AntiPayResModel> CREATOR = new Parcelable.Creator<AntiPayResModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public AntiPayResModel createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 14989, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return (AntiPayResModel) proxy.result;
            }
            // Hands off to readModel, which builds the object through the Parcel constructor
            // unless its own patch hook returns a result.
            return readModel(parcel);
        }

        public AntiPayResModel readModel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 14987, new Class[]{Parcel.class}, AntiPayResModel.class);
            if (proxy.isSupported) {
                return (AntiPayResModel) proxy.result;
            }
            return new AntiPayResModel(parcel);
        }

        @Override
        public AntiPayResModel[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 14988, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (AntiPayResModel[]) proxy.result;
            }
            return new AntiPayResModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
