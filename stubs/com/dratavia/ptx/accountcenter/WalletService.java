/*
 * Stand-in for the wallet's balance service in the account center app (action
 * android.intent.action.wallet.BALANCE), a billing service that is not rebuilt here. It answers unpaid:
 * a zero balance with an error code.
 */
package com.dratavia.ptx.accountcenter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.dratavia.ptx.wallet.library.IBalanceCallback;
import com.dratavia.ptx.wallet.library.IWalletAPI;
import com.dratavia.ptx.wallet.library.model.BalanceRequest;
import com.dratavia.ptx.wallet.library.model.BalanceResponse;

public class WalletService extends Service {
    private final IWalletAPI.Stub api = new IWalletAPI.Stub() {
        @Override
        public boolean registerApp(String packageName, String appid) {
            return false;
        }

        @Override
        public boolean unregisterApp(String packageName, String appid) {
            return false;
        }

        @Override
        public void getBalance(BalanceRequest request, IBalanceCallback callback) throws RemoteException {
            BalanceResponse response = new BalanceResponse();
            response.errorCode = WalletActivity.NOT_PAID;
            response.payBalance = "0";
            callback.onResponse(response);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return api;
    }
}
