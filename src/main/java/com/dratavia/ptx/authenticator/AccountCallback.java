/*
 * Callback that receives either an account or an error code with a message.
 */
package com.dratavia.ptx.authenticator;

public interface AccountCallback {
    void onSuccess(Account account);

    void onFailed(int errcode, String errMsg);
}
