/*
 * Binder interface through which a wallet service sends a BalanceResponse back to the caller. The
 * Proxy on the sending side writes a presence flag and the response, then transacts one-way. The
 * Stub on the receiving side decodes the same layout in onTransact and calls the subclass's
 * onResponse.
 */
package com.dratavia.ptx.wallet.library;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dratavia.ptx.wallet.library.model.BalanceResponse;

public interface IBalanceCallback extends IInterface {
    void onResponse(BalanceResponse response) throws RemoteException;

    /**
     * Receiving-side base: a subclass implements onResponse, and its binder is handed to the
     * wallet service.
     */
    public abstract static class Stub extends Binder implements IBalanceCallback {
        private static final String DESCRIPTOR = "com.dratavia.ptx.wallet.library.IBalanceCallback";
        static final int TRANSACTION_onResponse = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. It returns the local Stub when one is in the same
         * process, and otherwise wraps the binder in a Proxy.
         */
        public static IBalanceCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IBalanceCallback)
                return (IBalanceCallback) iin;

            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onResponse: {
                    // Throws SecurityException when the parcel's interface token is not this
                    // descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    // A flag of 1 means the response's fields follow, and 0 yields a null
                    // response.
                    BalanceResponse response = 0 != data.readInt() ? BalanceResponse.CREATOR.createFromParcel(data) : null;
                    // Nothing is written to the reply, because the proxy sends one-way.
                    this.onResponse(response);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IBalanceCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onResponse(BalanceResponse response) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the flag before the fields, matching the read order in onTransact.
                    if (null != response) {
                        _data.writeInt(1);
                        response.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY returns as soon as the parcel is sent, so no reply parcel is
                    // needed.
                    mRemote.transact(TRANSACTION_onResponse, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycled in finally so the parcel goes back to the pool on failure too.
                    _data.recycle();
                }
            }
        }
    }
}
