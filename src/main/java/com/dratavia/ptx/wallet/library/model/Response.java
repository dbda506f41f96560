/*
 * Base for wallet answers, holding an error code and command type. Subclasses supply getType and
 * check and add their own Bundle keys and Parcel fields; in the Parcel the base writes errorCode
 * then type, and subclasses must read them in that order.
 */
package com.dratavia.ptx.wallet.library.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class Response implements Parcelable {
    public int type;
    public String errorCode;

    protected abstract boolean check();
    protected abstract int getType();

    public void toBundle(Bundle bundle){
        bundle.putString("wallet_api_message", errorCode);
        // The Bundle gets getType(), while writeToParcel writes the type field, which stays 0
        // until read from a Bundle or Parcel.
        bundle.putInt("wallet_api_command_type",getType());
    }
    public void fromBundle(Bundle bundle) {

        errorCode = bundle.getString("wallet_api_message");
        type = bundle.getInt("wallet_api_command_type");
    }

    public Response() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.errorCode);
        dest.writeInt(this.type);
    }

    protected Response(Parcel in) {
        this.errorCode = in.readString();
        this.type = in.readInt();
    }

    @Override
    public String toString() {
        return "Response{" +
                "type=" + type +
                ", errorCode='" + errorCode + '\'' +
                '}';
    }
}
