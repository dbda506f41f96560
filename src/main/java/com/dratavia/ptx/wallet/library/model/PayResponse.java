/*
 * Pay result that extends Response with a transaction number. It is carried both in a Bundle and
 * in a Parcel, and each time the base class handles its own fields before this class adds
 * transactionNum. It reports the pay command as its type and passes its check unconditionally.
 */
package com.dratavia.ptx.wallet.library.model;

import android.os.Bundle;
import android.os.Parcel;

import com.dratavia.ptx.wallet.library.internal.Constants;

/**
 * 钱包对支付请求的应答
 */
public class PayResponse extends Response {
    public String transactionNum; // 商户系统内部的订单号

    @Override
    protected int getType() {
        return Constants.COMMAND.PAY;
    }

    @Override
    protected boolean check() {
        return true;
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString(Constants.WALLET_API_TRANSACTION_NUM, transactionNum);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
        // Bundle.getString gives null when the key is absent.
        transactionNum = bundle.getString(Constants.WALLET_API_TRANSACTION_NUM);
    }

    @Override
    public String toString() {
        // Includes only transactionNum and the inherited errorCode.
        return "PayResponse{" +
                "transactionNum='" + transactionNum + '\'' +
                ", errorCode='" + errorCode + '\'' +
                '}';
    }

    public PayResponse() {
    }

    /**
     * Base fields are read first and transactionNum last, the same order writeToParcel writes
     * them.
     */
    protected PayResponse(Parcel in) {
        super(in);
        transactionNum = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its fields first, and the subclass field must stay last to match
        // the reading constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(transactionNum);
    }

    public static final Creator<PayResponse> CREATOR = new Creator<PayResponse>() {
        @Override
        public PayResponse createFromParcel(Parcel source) {
            return new PayResponse(source);
        }

        @Override
        public PayResponse[] newArray(int size) {
            return new PayResponse[size];
        }
    };
}
