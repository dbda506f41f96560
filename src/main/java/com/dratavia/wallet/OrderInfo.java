/*
 * Pairs a parsed pay request with the wallet app ID it is sent under.
 */
package com.dratavia.wallet;

import com.dratavia.ptx.wallet.library.model.PayRequest;

public class OrderInfo {
    public String AppId;
    public PayRequest PayRequest;
    public OrderInfo(String appId,PayRequest payRequest){
        AppId = appId;
        PayRequest = payRequest;
    }
}
