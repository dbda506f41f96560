/*
 * Implements the client API. Pay requests go out as an ACTION_VIEW intent to the account center
 * app, and results come back through handleIntent. Balance queries go to a lazily bound IWalletAPI
 * service. getBalance binds if needed, then starts a worker thread that blocks in waitForAccess
 * until the ServiceConnection callbacks set mConnected under mLock and notify; only then does it
 * call the remote method. registerApp, unregisterApp and sendResponse throw instead of acting.
 */
package com.dratavia.ptx.wallet.library.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.dratavia.ptx.wallet.library.EventHandler;
import com.dratavia.ptx.wallet.library.IWalletAPI;
import com.dratavia.ptx.wallet.library.WalletAPI;
import com.dratavia.ptx.wallet.library.cb.BalanceCallback;
import com.dratavia.ptx.wallet.library.model.BalanceRequest;
import com.dratavia.ptx.wallet.library.model.BalanceResponse;
import com.dratavia.ptx.wallet.library.model.PayResponse;
import com.dratavia.ptx.wallet.library.model.Request;
import com.dratavia.ptx.wallet.library.model.Response;

public class WalletAPIClientImpl implements WalletAPI {
    private static final String TAG = WalletAPIClientImpl.class.getSimpleName();

    private Context mContext;
    /**
     * mConnected is set and read under mLock; mApi is assigned before the flag turns true, so a
     * thread released from waitForAccess finds the binder set.
     */
    private boolean mConnected;
    private IWalletAPI mApi;
    private String mAppid;
    private final Object mLock = new Object();

    public WalletAPIClientImpl(Context context, String appid) {
        mContext = context.getApplicationContext();
        mAppid = appid;
        mConnected = false;
    }

    /**
     * lazy bind
     *
     * @return false when the wallet service can't be bound
     */
    private boolean bindServiceIfNeeded() {
        // Returns true once connected; until onServiceConnected runs, each call issues a fresh
        // bindService.
        if (mConnected)
            return true;

        Intent intent = new Intent(Constants.WALLET_API_BALANCE_ACTION);
        intent.setPackage(Constants.WALLET_API_ACCOUNT_PACKAGE);

        // bindService reports only whether binding started; the binder arrives later in
        // onServiceConnected, which is why the workers wait in waitForAccess.
        return mContext.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mApi = IWalletAPI.Stub.asInterface(service);
                synchronized (mLock) {
                    mConnected = true;
                    mLock.notifyAll();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clearing the flag makes later getBalance workers wait again, and the next
                // bindServiceIfNeeded binds anew.
                mApi = null;
                synchronized (mLock) {
                    mConnected = false;
                    mLock.notifyAll();
                }
            }
        }, Context.BIND_AUTO_CREATE);
    }


    @Override
    public boolean unregisterApp() {
        throw new UnsupportedOperationException("not support");
    }

    @Override
    public boolean handleIntent(Intent intent, EventHandler eventHandler) {
        // A missing command yields -1, and BALANCE or any other value falls to default, so only
        // PAY results reach the handler.
        int command = intent.getIntExtra(Constants.WALLET_API_COMMAND, -1);

        switch (command) {
            case Constants.COMMAND.PAY:
                PayResponse response = new PayResponse();
                response.fromBundle(intent.getExtras());
                eventHandler.onResponse(response);
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean sendRequest(Request request) {
        // appId and packageName are filled in before toBundle so they travel in the extras.
        processRequest(request);

        Bundle bundle = new Bundle();
        request.toBundle(bundle);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // only the account center app may handle the request
        intent.setPackage(Constants.WALLET_API_ACCOUNT_PACKAGE);
        intent.setData(Uri.parse(Constants.WALLET_API_ACTION_PAY));
        intent.putExtras(bundle);
        // NEW_TASK is needed because mContext is an application context, not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return safeStartActivity(mContext, intent);
    }

    @Override
    @Deprecated
    public void getBalance(final BalanceRequest request, final BalanceCallback callback) {
        if (!bindServiceIfNeeded()) {
            answerUnbound(callback);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks this worker, not the caller, until the service is connected; a
                // RemoteException is only logged, so the callback may then never be called.
                waitForAccess();
                long start = System.currentTimeMillis();
                try {
                    mApi.getBalance(request, callback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "getBalance spent:" + (System.currentTimeMillis() - start));
            }
        }).start();
    }

    /**
     * Same flow as the deprecated overload, but it always sends a freshly built BalanceRequest
     * instead of one supplied by the caller.
     */
    @Override
    public void getBalance(final BalanceCallback callback) {
        if (!bindServiceIfNeeded()) {
            answerUnbound(callback);
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                waitForAccess();
                long start = System.currentTimeMillis();
                try {
                    BalanceRequest request = new BalanceRequest();
                    mApi.getBalance(request, callback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "getBalance spent:" + (System.currentTimeMillis() - start));
            }
        }).start();
    }

    @Override
    public boolean sendResponse(Response response) {
        throw new RuntimeException("client should not call this method");
    }

    private void waitForAccess() {
        long start = System.currentTimeMillis();
        synchronized (mLock) {
            // The loop rechecks mConnected after each wake-up, which covers notifies from a
            // disconnect; an interrupt is logged and waiting goes on, so this returns only once
            // connected.
            while (!mConnected) {
                try {
                    mLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.d(TAG, "waitForAccess spent:" + (System.currentTimeMillis() - start));
    }

    @Override
    public boolean registerApp(String appid) {
        throw new UnsupportedOperationException("not support");
    }

    private void processRequest(Request request) {
        // Overwrites any appId and packageName already on the request with this client's values
        // before the check.
        request.appId = mAppid;
        request.packageName = mContext.getPackageName();
        request.check(request);

    }

    private boolean safeStartActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Can not open Wallet!");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * When binding fails, the callback is answered at once on the calling thread with an error
     * code.
     */
    private static void answerUnbound(BalanceCallback callback) {
        BalanceResponse response = new BalanceResponse();
        response.errorCode = "can not bind wallet service";
        try {
            callback.onResponse(response);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
