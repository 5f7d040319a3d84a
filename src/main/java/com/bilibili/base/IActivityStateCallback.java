/*
 * Defines a Binder IPC callback that reports a name and an int state, in the standard AIDL layout.
 * Stub is the receiving side: onTransact checks the interface token, reads the string and then the
 * int, and calls onChanged. Proxy is the sending side and writes the token, string and int in that
 * same order before a synchronous transact, so both sides must keep this order. asInterface
 * returns the local object when the binder lives in this process and a Proxy otherwise; Default
 * does nothing.
 */
package com.bilibili.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IActivityStateCallback extends IInterface {
    String DESCRIPTOR = "com.bilibili.base.IActivityStateCallback";

    void onChanged(String name, int state) throws RemoteException;

    public static abstract class Stub extends Binder implements IActivityStateCallback {
        /**
         * Transaction code used by both Proxy and onTransact; the two must agree.
         */
        static final int TRANSACTION_onChanged = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IActivityStateCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // In the same process the object is used directly, with no parcel round trip;
                // otherwise calls are marshalled through a Proxy.
                return (iin != null && iin instanceof IActivityStateCallback ? (IActivityStateCallback) iin : new IActivityStateCallback.Stub.Proxy(obj));
            }
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes from FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION (1 to 0xFFFFFF) must
            // carry DESCRIPTOR as their token. System codes such as INTERFACE_TRANSACTION skip the
            // check.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }

            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onChanged:
                    // Argument order mirrors Proxy.onChanged: the string first, then the int.
                    this.onChanged(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IActivityStateCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public void onChanged(String class_name, int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(class_name);
                    _data.writeInt(state);
                    this.mRemote.transact(TRANSACTION_onChanged, _data, _reply, 0);
                    // Rethrows here any exception the remote side wrote into the reply instead of
                    // writeNoException.
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }
        }
    }

    public static class Default implements IActivityStateCallback {
        @Override
        public void onChanged(String class_name, int state) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            // No binder backs this no-op implementation.
            return null;
        }
    }
}
