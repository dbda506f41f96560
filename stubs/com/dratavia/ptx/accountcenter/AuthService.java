/*
 * Stand-in for the account center app (package com.dratavia.ptx.accountcenter), another app and a sign-in
 * service that is not rebuilt here. Its auth service answers the game's IAccountAPI calls with the account
 * signed in on the device, or with an error when nobody is; signIn, update and signOut change that account
 * and send the center's ACCOUNT_STATE broadcasts.
 */
package com.dratavia.ptx.accountcenter;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.dratavia.ptx.authenticator.Account;
import com.dratavia.ptx.authenticator.AccountStateChangedReceiver;
import com.dratavia.ptx.authenticator.IAccountAPI;
import com.dratavia.ptx.authenticator.IAccountCallback;
import com.dratavia.ptx.authenticator.internal.model.Request;
import com.dratavia.ptx.authenticator.internal.model.Response;

public class AuthService extends Service {
    public static final int ERROR_NOT_SIGNED_IN = 1;
    public static final String MESSAGE_NOT_SIGNED_IN = "no account is signed in";

    private static volatile Account signedIn;

    public static void signIn(Context context, Account account) {
        signedIn = account;
        broadcast(context, AccountStateChangedReceiver.STATE_LOGIN, account.username);
    }

    public static void update(Context context, Account account) {
        signedIn = account;
        broadcast(context, AccountStateChangedReceiver.STATE_UPDATE, account.username);
    }

    public static void signOut(Context context) {
        Account account = signedIn;
        signedIn = null;
        broadcast(context, AccountStateChangedReceiver.STATE_LOGOUT, account != null ? account.username : null);
    }

    private static void broadcast(Context context, String state, String username) {
        context.sendBroadcast(new Intent(AccountStateChangedReceiver.ACTION_ACCOUNT_STATE)
                .putExtra(AccountStateChangedReceiver.EXTRA_STATE, state)
                .putExtra(AccountStateChangedReceiver.EXTRA_USERNAME, username));
    }

    private static Response answer(Request request) {
        Response response = new Response();
        Account account = forApp(request);
        if (account == null) {
            response.code = ERROR_NOT_SIGNED_IN;
            response.message = MESSAGE_NOT_SIGNED_IN;
        } else {
            response.account = account;
        }
        return response;
    }

    /** The signed-in account as the asking app sees it, or null. */
    private static Account forApp(Request request) {
        Account account = signedIn;
        if (account != null) {
            account.appId = request.appid;
        }
        return account;
    }

    private final IAccountAPI.Stub api = new IAccountAPI.Stub() {
        @Override
        public void auth(Request request, IAccountCallback callback) throws RemoteException {
            callback.onResponse(answer(request));
        }

        @Override
        public void forceAuth(Request request, IAccountCallback callback) throws RemoteException {
            callback.onResponse(answer(request));
        }

        @Override
        public Account forceAuthSync(Request request) {
            return forApp(request);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return api;
    }
}
