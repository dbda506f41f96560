/*
 * Base for wallet requests, holding the caller's app ID, package and API version next to a command
 * type. Subclasses supply getType and check and extend the Bundle and Parcel forms with their own
 * fields after these base ones.
 */
package com.dratavia.ptx.wallet.library.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 和putaowallet交互的请求model
 */
public abstract class Request implements Parcelable,BundleConverter{
    /**
     * Filled only when reading from a Bundle or Parcel; on writing, getType() is emitted instead,
     * so a request built in code leaves this at 0.
     */
    public        int    type;
    public        String appId; // 应用ID
    public        String packageName;
    /**
     * Defaults are sent unless a caller changes them; reading a Bundle or Parcel overwrites them
     * with whatever was sent.
     */
    public        String versionName = "0.3.3";  // wallet api版本号
    public        int    versionCode = 5;   //wallet api版本号

    public abstract boolean check(Request request);
    protected abstract int getType();

    public Request() {
    }

    protected Request(Parcel in) {
        this.type = in.readInt();
        this.appId = in.readString();
        this.packageName = in.readString();
        this.versionName = in.readString();
        this.versionCode = in.readInt();
    }

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putInt("wallet_api_command_type",getType());
        bundle.putString("wallet_api_id",appId);
        bundle.putString("wallet_api_package",packageName);
        bundle.putString("wallet_api_version_name",versionName);
        bundle.putInt("wallet_api_version_code",versionCode);
    }
    @Override
    public void fromBundle(Bundle bundle) {
        // Bundle.getInt yields 0 for a missing key, so an absent command type reads as 0, the same
        // value PayRequest returns.
        type = bundle.getInt("wallet_api_command_type");
        appId = bundle.getString("wallet_api_id");
        packageName = bundle.getString("wallet_api_package");
        versionName = bundle.getString("wallet_api_version_name");
        versionCode = bundle.getInt("wallet_api_version_code");
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.getType());
        dest.writeString(this.appId);
        dest.writeString(this.packageName);
        dest.writeString(this.versionName);
        dest.writeInt(this.versionCode);
    }

    @Override
    public String toString() {
        return "Request{" +
                "type=" + type +
                ", appId='" + appId + '\'' +
                ", packageName='" + packageName + '\'' +
                ", versionName='" + versionName + '\'' +
                ", versionCode=" + versionCode +
                '}';
    }
}
