/*
 * Bridges Java to two native push-client libraries. The native methods drive init, login,
 * registration, callback setup and heartbeat timing, and each returns an int status. Native code
 * calls PTGPushCallBack with pushed messages, which are passed on to the registered listener.
 */
package com.dratavia.ptgame.gpush;

public class GPushJNI {
	static {
		// Both libraries load, in this order, when the class is first initialized.
		System.loadLibrary("gpush_client");
		System.loadLibrary("PTGPush");
	}

	private ICallbackListener callbackListener;

	public void SetCallbackListener(ICallbackListener callbackListener) {
		this.callbackListener = callbackListener;
	}

	// Invoked from native code with pushed messages
	public void PTGPushCallBack(String appid, String content) {
		System.out.println("ronu PTGPushCallBack  PTGPushCallBackPTGPushCallBack" + appid + "  content:" + content);
		// A message that arrives while no listener is set is only printed, then dropped.
		if (callbackListener != null) {
			callbackListener.GPushCallback(appid, content);
		}
	}

	// GPUSH client api symbol
	public native int GPushInit(String http_url, String platform,String device_token);// 初始化gpush

	public native int GPushFinal();// 注销gpush

	public native int GPushRegister(String app_id);
	public native int GPushUnRegister(String app_id);

	public native int GPushLogin(String secret_key, String secret_token);

	public native int GPushSetCallback();// 设置gpush客户端回调函数

	public native int GPushReceiveMsg();

	public native int GPushModifyTimer(int seconds);// 修改心跳包发送时间

	public native int Add(int x, int y);// add two nums
}
