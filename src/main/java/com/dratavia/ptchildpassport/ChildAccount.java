/*
 * Java face of native account code: every method is native and implemented in the account_sdk and
 * childsdk libraries, which the static block loads when the class is first initialised, so calls
 * work only after both loads succeed.
 */
package com.dratavia.ptchildpassport;

public class ChildAccount {

	public native void setAppId(String appid);

	public native void setDeviceId(String deviceid);

	public native void setSecretKey(String key);

	public native void setHostServer(String uname, String host);

	public native UserInfo login(String username, String password);
	
	public native String register(String uname, String appId, String secertKey, String deviceId, String sessionId);

	public native void request2DBarCode(String format, String phone, String trade, String studentAge, String productCode, String extra);

	public native void changeTimeout(int time);

	static {
		System.loadLibrary("account_sdk");
		System.loadLibrary("childsdk");
	}
}
