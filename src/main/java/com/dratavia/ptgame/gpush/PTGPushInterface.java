/*
 * Singleton that Unity code calls to run the push client. After SetContext supplies an activity,
 * BindGPushService binds GPushService. Once the connection delivers the service instance, Unity
 * gets a ready message, and init, login, register, callback and timer calls reach the native
 * bridge; before that they do nothing or return -1. Pushed messages come back through
 * GPushCallback and reach Unity as one string.
 */
package com.dratavia.ptgame.gpush;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class PTGPushInterface implements ICallbackListener {
	private static PTGPushInterface m_instance = null;
	private Activity activity;
	/**
	 * Set in onServiceConnected; every forwarding method checks it for null.
	 */
	private GPushService  myService;
	
	public static PTGPushInterface GetInstance() {
		System.out.println(" ronu PTGPushInterface GetInstance");
		if (m_instance == null)
			m_instance = new PTGPushInterface();
		return m_instance;
	}

	public PTGPushInterface() {
		System.out.println(" ronu PTGPushInterface init");
	}

	public void SetContext(Activity _context) {
		activity = _context;
	}

	// 测试GPush
	public void GPushTest() {
		System.out.println("ronu GPushTest from unity 111122 " + activity);
		System.out.println("ronu GPushTest from unity 111133 " + this);
	}
	private ServiceConnection sc = new ServiceConnection(){

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast holds because GPushService.onBind returns its LocalBinder.
			myService = ((GPushService.LocalBinder)service).getService();
	    	String recStr = ((GPushService.LocalBinder)service).stringToSend;
	    	Log.i("TAG", "The String is : "+recStr);
	    	Log.i("TAG", "onServiceConnected : myService ---> "+myService);
	    	// After a native round trip, Unity's PTUGame object is told the service is ready, so
	    	// calls made from then on are forwarded.
	    	System.out.println( myService.GetTestResult()+"*******get test result ronu *******");
	    	// service已经连接
	    	UnityPlayer.UnitySendMessage("PTUGame", "GPushCallbackServiceReadyAndroid",
					"");
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.i("TAG","onServiceDisconnected : ServiceConnection --->"+this);
			
		}
		
	};
	// 初始化gpush
	public int GPushInit(String http_url, String platform, String device_token) {
		System.out.println("ronu GPushInit from unity 1111 " + activity);
		if(myService != null)
		{
			// The listener is registered before the native init, so messages pushed right after
			// init already reach GPushCallback.
			myService.gpushJNI.SetCallbackListener(this);
			System.out.println("ronu GPushInit from unity ");
			return myService.gpushJNI.GPushInit(http_url, platform, device_token);
		}
		
		return -1;
		
	}

	public int GPushLogin(String secret_key, String secret_token) {
		if(myService != null)
		{
			System.out.println("ronu GPushLogin from unity ");
			return myService.gpushJNI.GPushLogin(secret_key, secret_token);
		}
		
		return -1;
	}

	public int GPushRegister(String user_name) {
		if(myService != null)
		{
			System.out.println("ronu GPushRegister from unity ");
			// The user name is passed as the native register argument.
			return myService.gpushJNI.GPushRegister(user_name);
		}
		return -1;
	}
	
	public void GPushSetCallback()
	{
		if(myService != null)
		{
			System.out.println("ronu GPushSetCallback from unity ");
			myService.gpushJNI.GPushSetCallback();
		}
	}
	
	public void GPushModifyTime(int time)
	{
		if(myService != null)
		{
			System.out.println("ronu GPushModifyTime from unity ");
			myService.gpushJNI.GPushModifyTimer(time);
		}
	}
	
	public void BindGPushService()
	{
		System.out.println("ronu BindGPushService");
		// Without an activity from SetContext, nothing is bound and the service never connects.
		if(activity != null)
		{
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					final Intent intent = new Intent(activity,
							GPushService.class);
					intent.setAction("com.dratavia.ptgame.gpush.GPushService");
					// BIND_AUTO_CREATE starts the service if it is not running; the result arrives
					// later through sc.
					activity.bindService(intent, sc, Context.BIND_AUTO_CREATE);
				}
			});
		}
	}

	public void UnBindGPushService()
	{
		System.out.println("ronu UnBindGPushService");
		if (myService != null && myService.gpushJNI != null) {
			// Clearing the listener first stops pushed messages from reaching Unity even before
			// the posted unbind runs.
			myService.gpushJNI.SetCallbackListener(null);
		}

		if(activity != null)
		{
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					activity.unbindService(sc);
				}
			});
		}
	}
	@Override
	public void GPushCallback(final String appid, final String content) {

		// Unity receives one string that joins the two values with &, so app id a1 and content hi
		// arrive as a1&hi.
		UnityPlayer.UnitySendMessage("PTUGame", "GPushCallBackFromAndroid",
				appid + "&" + content);

	}
}
