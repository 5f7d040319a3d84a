/*
 * Holds the cipher response that RsaCipherHelper parses with Gson. Its own fields are the server
 * hash, the PEM cipher key and a backup server; the code and message fields come from
 * BaseResModel. It implements Parcelable by writing its eight strings in one fixed order and
 * reading them back in the same order through the Parcel constructor, which CREATOR calls.
 */
package com.calvalio.security.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class CipherResModel extends BaseResModel implements Parcelable {

    public static final Parcelable.Creator<CipherResModel> CREATOR;
    public static ChangeQuickRedirect changeQuickRedirect;
    public String backup_server;
    public String cipher_key;
    public String hash;

    static {
        // createFromParcel and newArray delegate to the typed helpers createModel and
        // newModelArray. Each returns a plain model or array unless the patch proxy answers first.
        CREATOR = new Parcelable.Creator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public CipherResModel createModel(Parcel source) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 16772, new Class[]{Parcel.class}, CipherResModel.class);
                if (result.isSupported) {
                    return (CipherResModel) result.result;
                }
                return new CipherResModel(source);
            }

            public CipherResModel[] newModelArray(int size) {
                // Elements of the new array start out null.
                return new CipherResModel[size];
            }

            @Override
            public Object createFromParcel(Parcel obj) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 16774, new Class[]{Parcel.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                return createModel(obj);
            }

            @Override
            public Object[] newArray(int size) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 16773, new Class[]{Integer.TYPE}, Object[].class);
                if (result.isSupported) {
                    return (Object[]) result.result;
                }
                return newModelArray(size);
            }
        };
    }

    /**
     * Gson uses this no-argument constructor when it builds the model from JSON.
     */
    public CipherResModel() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 16771, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This order is a contract with CipherResModel(Parcel): the three own fields come first,
        // then the five inherited ones. Adding or moving a field in one place but not the other
        // shifts every later value.
        dest.writeString(this.hash);
        dest.writeString(this.cipher_key);
        dest.writeString(this.backup_server);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
    }

    public CipherResModel(Parcel in) {
        // readString returns null for a string that was written as null, so null fields survive
        // the round trip.
        this.hash = in.readString();
        this.cipher_key = in.readString();
        this.backup_server = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }
}
