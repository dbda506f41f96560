/*
 * Reply from the account service holding a code, a message and an account. It is flattened to a
 * parcel and rebuilt through CREATOR when sent back across the binder.
 */
package com.dratavia.ptx.authenticator.internal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratavia.ptx.authenticator.Account;

/**
 * 账号中心的应答：code为0时带account，否则带message
 */
public class Response implements Parcelable {
    public int code;
    public String message;
    public Account account;

    public Response() {
    }

    /**
     * Order must match writeToParcel: code, message, then account.
     */
    protected Response(Parcel in) {
        code = in.readInt();
        message = in.readString();
        // Account's class loader is used so the nested parcelable can be found. writeParcelable
        // and readParcelable handle a null account themselves.
        account = in.readParcelable(Account.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeParcelable(account, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Response> CREATOR = new Creator<Response>() {
        @Override
        public Response createFromParcel(Parcel source) {
            return new Response(source);
        }

        @Override
        public Response[] newArray(int size) {
            return new Response[size];
        }
    };
}
