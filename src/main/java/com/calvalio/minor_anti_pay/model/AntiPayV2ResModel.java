/*
 * Carries the newer can-pay response: whether paying is allowed, the limit type, and whether to
 * show a popup with its message. writeToParcel and the Parcel constructor share one fixed order
 * that mixes these fields with ones inherited from BaseResPayModel. CREATOR builds instances
 * through readModel.
 */
package com.calvalio.minor_anti_pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResPayModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 是否可以支付接口返回数据
 */
public class AntiPayV2ResModel extends BaseResPayModel<AntiPayV2ResModel> implements Parcelable {
    public boolean can_pay;
    public String limit_type;
    public String pop_msg;
    public boolean show_pop;

    public AntiPayV2ResModel() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 14990, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each flag is stored as byte 1 for true and 0 for false. The constructor turns any
        // non-zero byte back into true.
        parcel.writeByte(this.can_pay ? (byte)1 : (byte)0);
        parcel.writeString(this.limit_type);
        parcel.writeString(this.pop_msg);
        parcel.writeByte(this.show_pop ? (byte)1 : (byte)0);
        parcel.writeString(this.trace_id);
        // The nested data object is written with its class name so readParcelable can recreate it.
        // The same flags value i is passed on to it.
        parcel.writeParcelable(this.data, i);
        parcel.writeString(this.code);
        parcel.writeString(this.message);
        parcel.writeString(this.server_message);
        parcel.writeString(this.custom_message);
        parcel.writeString(this.timestamp);
    }

    /**
     * Reading must follow writeToParcel exactly: a byte, two strings, a byte, trace_id, the nested
     * data, then five strings. Changing the order on one side only would misread every later
     * value.
     */
    public AntiPayV2ResModel(Parcel parcel) {
        this.can_pay = parcel.readByte() != 0;
        this.limit_type = parcel.readString();
        this.pop_msg = parcel.readString();
        this.show_pop = parcel.readByte() != 0;
        this.trace_id = parcel.readString();
        // This class's loader is used to find the nested object's class. readParcelable returns
        // null if a null was written.
        this.data = parcel.readParcelable(AntiPayV2ResModel.class.getClassLoader());
        this.code = parcel.readString();
        this.message = parcel.readString();
        this.server_message = parcel.readString();
        this.custom_message = parcel.readString();
        this.timestamp = parcel.readString();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Creator<AntiPayV2ResModel> CREATOR = new Creator<AntiPayV2ResModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public AntiPayV2ResModel createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 14993, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return (AntiPayV2ResModel) proxy.result;
            }
            return readModel(parcel);
        }

        public AntiPayV2ResModel readModel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 14991, new Class[]{Parcel.class}, AntiPayV2ResModel.class);
            if (proxy.isSupported) {
                return (AntiPayV2ResModel) proxy.result;
            }
            return new AntiPayV2ResModel(parcel);
        }

        @Override
        public AntiPayV2ResModel[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 14992, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (AntiPayV2ResModel[]) proxy.result;
            }
            // Creates an array of the given size with every slot null.
            return new AntiPayV2ResModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
