/*
 * Request sent to the account service, holding the caller's app id, package name, version and a
 * type. It is flattened to a parcel for binder calls and rebuilt through CREATOR.
 */
package com.dratavia.ptx.authenticator.internal.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 和账号中心交互的请求model
 */
public class Request implements Parcelable {
    public String appid;
    public String packageName;
    public int versionCode;
    public String versionName;
    public int type;

    public Request() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. Changing one side without the
     * other shifts every later field.
     */
    protected Request(Parcel in) {
        appid = in.readString();
        packageName = in.readString();
        versionCode = in.readInt();
        versionName = in.readString();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // String fields may be null, and writeString and readString carry null through.
        dest.writeString(appid);
        dest.writeString(packageName);
        dest.writeInt(versionCode);
        dest.writeString(versionName);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Request> CREATOR = new Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel source) {
            return new Request(source);
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };
}
