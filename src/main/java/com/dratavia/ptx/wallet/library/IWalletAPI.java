/*
 * Defines the binder contract between this library and the wallet service: register or unregister
 * an app by package name and appid, and ask for a balance that comes back later through a callback
 * binder. Stub is the service side; onTransact unpacks each incoming Parcel and calls the matching
 * abstract method. Proxy is the client side, handed out by asInterface for a remote binder. Each
 * Proxy method writes its arguments in the order onTransact reads them, so changing a code, the
 * descriptor or the argument order on one side alone breaks the exchange.
 */
package com.dratavia.ptx.wallet.library;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dratavia.ptx.wallet.library.model.BalanceRequest;

public interface IWalletAPI extends IInterface {
    boolean registerApp(String packageName, String appid) throws RemoteException;

    boolean unregisterApp(String packageName, String appid) throws RemoteException;

    void getBalance(BalanceRequest request, IBalanceCallback callback) throws RemoteException;

    public abstract static class Stub extends Binder implements IWalletAPI {
        /**
         * The proxy writes this as the interface token and enforceInterface checks it in
         * onTransact, so both processes must use this exact string.
         */
        private static final String DESCRIPTOR = "com.dratavia.ptx.wallet.library.IWalletAPI";
        /**
         * Each code selects one branch in onTransact and must be the same number in the remote
         * service.
         */
        static final int TRANSACTION_registerApp = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unregisterApp
                = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getBalance
                = IBinder.FIRST_CALL_TRANSACTION + 2;


        public Stub() {
            // Registers this object as the local implementation, so queryLocalInterface on it
            // returns the object itself.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IWalletAPI asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            // When the binder lives in this process the object itself is returned and calls skip
            // parceling; otherwise a Proxy wraps the remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IWalletAPI)
                return (IWalletAPI) iin;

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
                case TRANSACTION_registerApp: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    String appid = data.readString();
                    boolean res = this.registerApp(packageName, appid);
                    // writeNoException must come before the result because the proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(res ? 1 : 0);
                    return true;
                }
                case TRANSACTION_unregisterApp: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    String appid = data.readString();
                    boolean res = this.unregisterApp(packageName, appid);
                    reply.writeNoException();
                    reply.writeInt(res ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getBalance: {
                    data.enforceInterface(DESCRIPTOR);
                    // A leading int says whether a BalanceRequest follows: non-zero means one is
                    // parceled next, zero means null; Proxy.getBalance writes the same marker.
                    BalanceRequest request;
                    if (0 != data.readInt())
                        request = BalanceRequest.CREATOR.createFromParcel(data);
                    else
                        request = null;
                    IBalanceCallback callback = IBalanceCallback.Stub.asInterface(data.readStrongBinder());
                    this.getBalance(request, callback);
                    // No reply is written, matching the one-way call the proxy makes with a null
                    // reply parcel.
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }


        /**
         * Client-side implementation that turns each call into a transact on the remote binder.
         */
        private static class Proxy implements IWalletAPI {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean registerApp(String packageName, String appid) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally; a RemoteException
                // from transact or readException propagates instead of returning the initial
                // false.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeString(appid);

                    mRemote.transact(TRANSACTION_registerApp, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int decodes as true, mirroring the 1 or 0 written by
                    // onTransact.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean unregisterApp(String packageName, String appid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeString(appid);

                    mRemote.transact(TRANSACTION_unregisterApp, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void getBalance(BalanceRequest request, IBalanceCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (null != request) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(null != callback ? callback.asBinder() : null);
                    // FLAG_ONEWAY makes transact return without waiting for the service, so the
                    // balance arrives only through the callback binder.
                    mRemote.transact(TRANSACTION_getBalance, _data, null, IBinder.FLAG_ONEWAY);

                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
