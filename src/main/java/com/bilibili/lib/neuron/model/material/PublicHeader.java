/*
 * Parcelable header of fields shared by reported events: mid and oid strings, the app version name
 * and code, a network type, and abtest and ff strings. Every field is final except net, which
 * callers may update after construction. The sdk value is fixed at construction but read back from
 * the parcel, so an unparcelled copy keeps whatever the sender wrote.
 */
package com.bilibili.lib.neuron.model.material;

import android.os.Parcel;
import android.os.Parcelable;

public final class PublicHeader implements Parcelable {
    public final String mid;
    public final String version;
    public final int versionCode;
    public int net;
    public final String oid;
    public final String sdk;
    public final String ffVersion;
    public final String abtest;

    public PublicHeader(String mid, String version, int versionCode, int netType, String oid,
                        String abtest, String ffReg) {
        this.mid = mid;
        this.version = version;
        this.versionCode = versionCode;
        this.net = netType;
        this.oid = oid;
        // Constant SDK version string, not taken from any constructor argument.
        this.sdk = "1.0.0";
        this.abtest = abtest;
        this.ffVersion = ffReg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mid);
        dest.writeString(version);
        dest.writeInt(versionCode);
        dest.writeInt(net);
        dest.writeString(oid);
        dest.writeString(sdk);
        // abtest is written before ffVersion even though it is declared after it. The Parcel
        // constructor reads in this same order, so any change here must be mirrored there or the
        // two fields will be swapped.
        dest.writeString(abtest);
        dest.writeString(ffVersion);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PublicHeader(Parcel in) {
        mid = in.readString();
        version = in.readString();
        versionCode = in.readInt();
        net = in.readInt();
        oid = in.readString();
        sdk = in.readString();
        abtest = in.readString();
        ffVersion = in.readString();
    }

    public static final Parcelable.Creator<PublicHeader> CREATOR = new Parcelable.Creator<PublicHeader>() {
        @Override
        public PublicHeader createFromParcel(Parcel source) {
            return new PublicHeader(source);
        }

        @Override
        public PublicHeader[] newArray(int size) {
            return new PublicHeader[size];
        }
    };
}
