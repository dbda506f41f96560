package com.dratavia.ptx.wallet.library;

import android.content.Context;

import com.dratavia.ptx.wallet.library.internal.WalletAPIClientImpl;

/**
 * Factory for {@link WalletAPI}.
 */
public class WalletAPIFactory {
    private WalletAPIFactory() {
        throw new RuntimeException("should not be instantiated");
    }

    /**
     * Create {@link WalletAPI} instance.
     *
     * @param context application context
     * @param appid   appid that registered in dratavia platform
     * @return instance of {@link WalletAPI}
     */
    public static WalletAPI createWalletAPI(Context context, String appid) {
        return new WalletAPIClientImpl(context, appid);
    }
}
