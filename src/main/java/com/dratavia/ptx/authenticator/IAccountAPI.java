/*
 * Binder interface for the account service. Stub is the receiving side: its onTransact decodes
 * each parcel and calls the subclass's implementation. Proxy is the calling side: it writes the
 * same layout and transacts. auth and forceAuth are sent one-way and give their result later
 * through an IAccountCallback, while forceAuthSync blocks and reads an Account from the reply.
 * Both sides must agree on the descriptor, the transaction codes and the order of fields.
 */
package com.dratavia.ptx.authenticator;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dratavia.ptx.authenticator.internal.model.Request;

public interface IAccountAPI extends IInterface {
    void auth(Request request, IAccountCallback callback) throws RemoteException;

    void forceAuth(Request request, IAccountCallback callback) throws RemoteException;

    Account forceAuthSync(Request request) throws RemoteException;

    /**
     * Service-side base. A subclass implements the three methods, and the binder framework
     * delivers incoming calls to onTransact.
     */
    public abstract static class Stub extends Binder implements IAccountAPI {
        private static final String DESCRIPTOR = "com.dratavia.ptx.authenticator.IAccountAPI";
        /**
         * The proxy sends these codes and onTransact switches on them, so both sides must use the
         * same values.
         */
        static final int TRANSACTION_auth = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_forceAuth = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_forceAuthSync = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object to callers in
            // the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IAccountAPI asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            // When the binder is a local Stub, calls go to it directly. Otherwise a Proxy marshals
            // each call across processes.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IAccountAPI)
                return (IAccountAPI) iin;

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
                case TRANSACTION_auth:
                case TRANSACTION_forceAuth: {
                    // Checks the token written by writeInterfaceToken, and throws
                    // SecurityException when it differs.
                    data.enforceInterface(DESCRIPTOR);
                    // A leading 1 means a Request follows and 0 means null, as writeRequest writes
                    // it.
                    Request request = 0 != data.readInt() ? Request.CREATOR.createFromParcel(data) : null;
                    // A null binder gives a null callback, which is passed on as is.
                    IAccountCallback callback = IAccountCallback.Stub.asInterface(data.readStrongBinder());
                    // The two codes share their decoding. Neither writes to the reply, because the
                    // proxy sends them one-way.
                    if (code == TRANSACTION_auth)
                        this.auth(request, callback);
                    else
                        this.forceAuth(request, callback);
                    return true;
                }
                case TRANSACTION_forceAuthSync: {
                    data.enforceInterface(DESCRIPTOR);
                    Request request = 0 != data.readInt() ? Request.CREATOR.createFromParcel(data) : null;
                    Account account = this.forceAuthSync(request);
                    // Written before the result flag, because the proxy calls readException before
                    // readInt.
                    reply.writeNoException();
                    if (null != account) {
                        reply.writeInt(1);
                        account.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                default:
                    // Codes not handled here get Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IAccountAPI {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Shared by auth and forceAuth. A one-way transact returns without waiting, so no
             * reply parcel is used and the result arrives later through the callback.
             */
            private void send(int code, Request request, IAccountCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    writeRequest(_data, request);
                    // A null callback is written as a null binder.
                    _data.writeStrongBinder(null != callback ? callback.asBinder() : null);
                    mRemote.transact(code, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Runs in finally so the pooled parcel is returned even when transact throws.
                    _data.recycle();
                }
            }

            /**
             * Writes a 1 before the request's fields, or a lone 0 for null, matching the reads in
             * onTransact.
             */
            private static void writeRequest(Parcel data, Request request) {
                if (null != request) {
                    data.writeInt(1);
                    request.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
            }

            @Override
            public void auth(Request request, IAccountCallback callback) throws RemoteException {
                send(TRANSACTION_auth, request, callback);
            }

            @Override
            public void forceAuth(Request request, IAccountCallback callback) throws RemoteException {
                send(TRANSACTION_forceAuth, request, callback);
            }

            @Override
            public Account forceAuthSync(Request request) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    writeRequest(_data, request);
                    // Flags of 0 make this call block until the service has written its reply.
                    mRemote.transact(TRANSACTION_forceAuthSync, _data, _reply, 0);
                    // Rethrows an exception the service side wrote, before any result is read.
                    _reply.readException();
                    // A reply of 1 followed by the account's fields gives an Account, and 0 gives
                    // null.
                    return 0 != _reply.readInt() ? Account.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
