/*
 * Base broadcast receiver that reads the state and username extras from each intent. It calls one
 * of three abstract hooks, chosen by the state string, which a subclass implements.
 */
package com.dratavia.ptx.authenticator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 账号中心的账号状态广播：登录、登出、更新
 */
public abstract class AccountStateChangedReceiver extends BroadcastReceiver {
    public static final String ACTION_ACCOUNT_STATE = "com.dratavia.ptx.accountcenter.ACCOUNT_STATE";
    public static final String EXTRA_STATE = "state";
    public static final String EXTRA_USERNAME = "username";
    public static final String STATE_LOGIN = "login";
    public static final String STATE_LOGOUT = "logout";
    public static final String STATE_UPDATE = "update";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The username is null when the extra is absent, and it is handed to the hook unchanged.
        String username = intent.getStringExtra(EXTRA_USERNAME);
        String state = intent.getStringExtra(EXTRA_STATE);
        // The constant is the receiver of equals, so a null state is handled. A missing or unknown
        // state matches none of the three constants and no hook runs.
        if (STATE_LOGIN.equals(state)) {
            onAccountLogin(username);
        } else if (STATE_LOGOUT.equals(state)) {
            onAccountLogout(username);
        } else if (STATE_UPDATE.equals(state)) {
            onAccountUpdate(username);
        }
    }

    protected abstract void onAccountLogin(String username);

    protected abstract void onAccountLogout(String username);

    protected abstract void onAccountUpdate(String username);
}
