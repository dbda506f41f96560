package com.dratavia.ptx.wallet.library;

import com.dratavia.ptx.wallet.library.model.PayResponse;
import com.dratavia.ptx.wallet.library.model.Request;

/**
 * Handle callback event.
 */
public interface EventHandler {

    /**
     * Called when Wallet send back the result.
     *
     * @param response response send back
     */
    void onResponse(PayResponse response);

    /**
     * Called when Wallet send request to your app.
     *
     * @param request request send to your app
     */
    void onRequest(Request request);

}
