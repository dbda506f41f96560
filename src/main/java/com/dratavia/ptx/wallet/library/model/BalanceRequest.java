/*
 * Empty balance query request that carries no fields: writeToParcel writes nothing and the Parcel
 * constructor reads nothing, so CREATOR just yields a fresh instance.
 */
package com.dratavia.ptx.wallet.library.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 查询余额的请求
 */
public class BalanceRequest implements Parcelable{
    public BalanceRequest() {
    }


    public BalanceRequest(Parcel in) {
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Required by Parcelable; the Parcel is left unread, matching the empty write.
     */
    public static final Creator<BalanceRequest> CREATOR = new Creator<BalanceRequest>() {
        @Override
        public BalanceRequest createFromParcel(Parcel in) {
            return new BalanceRequest(in);
        }

        @Override
        public BalanceRequest[] newArray(int size) {
            return new BalanceRequest[size];
        }
    };
}
