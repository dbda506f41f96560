/*
 * Balance and limit answer, carried either as Bundle entries or in a Parcel. Five string amounts
 * sit alongside the error code and command type inherited from Response. toBundle and fromBundle
 * pass through the base class first, then handle the five keys. In the Parcel the five amounts
 * come first and the base fields last, and the Parcel constructor mirrors that order by reading
 * errorCode and type itself instead of calling the base constructor.
 */
package com.dratavia.ptx.wallet.library.model;

import android.os.Bundle;
import android.os.Parcel;

public class BalanceResponse extends Response{
    public String payBalance;//账户余额
    public String dayLimit;// 日限额
    public String monthLimit;                 // 月限额
    public String dayLimitBalance;           // 日剩余限额
    public String monthLimitBalance;         // 月剩余限额

    @Override
    protected int getType() {
        // Command type 1, written under wallet_api_command_type by Response.toBundle; PayRequest
        // uses 0.
        return 1;
    }

    @Override
    protected boolean check() {
        // No field is validated; any combination, including all nulls, passes.
        return true;
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString("wallet_api_pay_balance",payBalance);
        bundle.putString("wallet_day_limit",dayLimit);
        bundle.putString("wallet_month_limit",monthLimit);
        bundle.putString("wallet_day_limit_balance",dayLimitBalance);
        bundle.putString("wallet_month_limit_balance",monthLimitBalance);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
        // Bundle.getString gives null for an absent key, so a missing limit stays null rather than
        // failing.
        payBalance = bundle.getString("wallet_api_pay_balance");
        dayLimit   = bundle.getString("wallet_day_limit");
        monthLimit = bundle.getString("wallet_month_limit");
        dayLimitBalance = bundle.getString("wallet_day_limit_balance");
        monthLimitBalance = bundle.getString("wallet_month_limit_balance");
    }

    @Override
    public String toString() {
        return "BalanceResponse{" +
                "payBalance='" + payBalance + '\'' +
                ", dayLimit='" + dayLimit + '\'' +
                ", monthLimit='" + monthLimit + '\'' +
                ", dayLimitBalance='" + dayLimitBalance + '\'' +
                ", monthLimitBalance='" + monthLimitBalance + '\'' +
                '}';
    }

    public BalanceResponse() {
    }

    /**
     * Order must match writeToParcel: five amounts, then errorCode and type as Response writes
     * them; reading out of order would shift every value.
     */
    protected BalanceResponse(Parcel in) {
        payBalance = in.readString();
        dayLimit = in.readString();
        monthLimit = in.readString();
        dayLimitBalance = in.readString();
        monthLimitBalance = in.readString();
        errorCode = in.readString();
        type = in.readInt();
    }

    public static final Creator<BalanceResponse> CREATOR = new Creator<BalanceResponse>() {
        @Override
        public BalanceResponse createFromParcel(Parcel source) {
            return new BalanceResponse(source);
        }

        @Override
        public BalanceResponse[] newArray(int size) {
            return new BalanceResponse[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payBalance);
        dest.writeString(dayLimit);
        dest.writeString(monthLimit);
        dest.writeString(dayLimitBalance);
        dest.writeString(monthLimitBalance);
        super.writeToParcel(dest,flags);
    }
}
