/*
 * Stand-in for the wallet in the account center app (com.dratavia.ptx.accountcenter), a billing service that
 * is not rebuilt here. It takes the game's pay request (dratavia://com.dratavia.ptx/wallet) and answers
 * unpaid, never with a success: it starts the callback Activity that the request's options name, with the
 * response's extras.
 */
package com.dratavia.ptx.accountcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dratavia.ptx.wallet.library.model.PayRequest;
import com.dratavia.ptx.wallet.library.model.PayResponse;

public class WalletActivity extends Activity {
    public static final String NOT_PAID = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayRequest request = new PayRequest();
        request.fromBundle(getIntent().getExtras());

        PayResponse response = new PayResponse();
        response.transactionNum = request.transactionNum;
        response.errorCode = NOT_PAID;
        Bundle extras = new Bundle();
        response.toBundle(extras);
        startActivity(new Intent()
                .setClassName(request.options.callbackPackage, request.options.callbackClassName)
                .putExtras(extras));
        finish();
    }
}
