package com.dratavia.ptx.wallet.library;

import android.content.Intent;

import com.dratavia.ptx.wallet.library.cb.BalanceCallback;
import com.dratavia.ptx.wallet.library.model.BalanceRequest;
import com.dratavia.ptx.wallet.library.model.Request;
import com.dratavia.ptx.wallet.library.model.Response;

/**
 * Provide API for app to use.
 */
public interface WalletAPI {

    /**
     * Register your appId with WalletAPI.
     *
     * @param appid your appid registered in DrataVia platform
     * @return true means register OK, false means exception
     */
    boolean registerApp(String appid);

    /**
     * Unregister your appId with WalletAPI.
     *
     * @return true means unregister OK, false means exception
     */
    boolean unregisterApp();

    /**
     * Handle Intent.
     *
     * @param intent       Intent data
     * @param eventHandler handle for callback event
     * @return indicate handle the intent or not
     * @see EventHandler
     */
    boolean handleIntent(Intent intent, EventHandler eventHandler);


    /**
     * Send Wallet request.
     * <br/><br/>
     * For app, this method is used to redirect Dratavia App and open Wallet.
     * <br/><br/>
     * This method redirects to Dratavia App, and only in Dratavia App, the function of Wallet works.
     * In a sense, this method should NEVER be called anywhere throughout the app,
     * except in a function trigger rather than a function responder.
     * For example, use it in onClick rather than onResume, onCreate of a view;
     * and use it in tap gesture rather than pinch gesture of a view.
     *
     * @param request request to send
     * @return indicate request has been sent or not
     * @see Request
     */
    boolean sendRequest(Request request);

    /**
     * Send WalletAPI response.
     *
     * @param response response to send back
     * @return indicate response has been sent or not
     * @see Response
     */
    boolean sendResponse(Response response);


    @Deprecated
    void getBalance(BalanceRequest balanceRequest, BalanceCallback callback);

    void getBalance(BalanceCallback callback);
}
