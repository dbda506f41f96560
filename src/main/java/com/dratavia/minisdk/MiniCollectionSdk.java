/*
 * Forwards app lifecycle, page, level, event and store records to a bound remote service through a
 * Messenger. bindService connects to a fixed component. When the connection arrives, the remote
 * Messenger is saved, a bind-success message goes to the callback Handler, and the listener is
 * told. Each public recording method stamps the current time in whole seconds, reads the app id
 * from the launch record, and sends a Bundle only when isReady holds. That means the service is
 * connected and both setDataInfo and a connected didFinishLaunched have run. Calls made earlier
 * are dropped without error, and exit clears the state so the whole setup sequence must be
 * repeated.
 */
package com.dratavia.minisdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MiniCollectionSdk
{
	public static String TAG = "MiniCollectionSdk";
	/**
	 * Single shared instance, created lazily by getInstance while holding the class lock.
	 */
	private static MiniCollectionSdk instance = null;

	private Context mContext = null;

	/**
	 * Receives the bind-success message. The default Handler binds to the Looper of the thread
	 * that runs the constructor, so the first getInstance call needs a thread with a Looper or
	 * construction throws.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Set as replyTo on every outgoing message so the service can answer; answers are delivered to
	 * mClientHandler.
	 */
	private Messenger mClientMessenger;
	/**
	 * Null until onServiceConnected runs, and every send method skips sending while it is null.
	 */
	private Messenger mRemoteMessenger = null;

	private ClientHandler mClientHandler;
	private DataInfo mDataInfo = null;
	private LaunchInfo mLaunchInfo = null;

	/**
	 * What codes for messages to the remote service, so both sides must agree on these numbers.
	 * 101 is never sent remotely; it is only posted locally to mHandler.
	 */
	private static final int MSG_REMOTE_BIND_SUCCESS = 101;
	private static final int MSG_REMOTE_FINISH_LAUNCH = 0;
	private static final int MSG_REMOTE_END_APP = 1;
	private static final int MSG_REMOTE_START_PAGE = 2;
	private static final int MSG_REMOTE_END_PAGE = 3;
	private static final int MSG_REMOTE_LEVEL_START = 4;
	private static final int MSG_REMOTE_LEVEL_END = 5;
	private static final int MSG_REMOTE_CATCH_EVENT = 6;
	private static final int MSG_REMOTE_RECORD_STORE_INFO = 7;
	private static final int MSG_REMOTE_ADD_OPEN_INFO = 8;
	private static final int MSG_REMOTE_ENTER_BACKGROUND = 9;
	private static final int MSG_REMOTE_ENTER_FOREGROUND = 10;

	private static final int MSG_REMOTE_ADD_SLS_INFO = 1001;

	private boolean mServiceConnected = false;
	/**
	 * Bit set of setup steps. setDataInfo sets 0x01, and didFinishLaunched sets 0x10 only when it
	 * reached a connected service. isReady needs exactly 0x11.
	 */
	private int mClientState = 0;

	private OnBindChangedListener mListener;

	/**
	 * Replaces the handler that gets the bind-success message; passing null stops that message
	 * from being posted at all.
	 */
	public void setCallback(Handler handler) {
		mHandler = handler;
	}

	public void setOnBindChangedListener(OnBindChangedListener bindlistener) {
		mListener = bindlistener;
	}

	/**
	 * Keeps the application context rather than the caller's, so an activity passed here is not
	 * retained. Later calls ignore their context argument.
	 */
	public static synchronized MiniCollectionSdk getInstance(Context context)
	{
		if(instance == null) {
			instance = new MiniCollectionSdk(context.getApplicationContext());
		}
		return instance;
	}

	public void bindService() {
		bindBuriedService();
	}

	private ServiceConnection mConnection = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mRemoteMessenger = new Messenger(service);
			mServiceConnected = true;
			// what 101 with arg1 set to 1 tells the callback handler that binding succeeded. It is
			// posted with zero delay, so it is handled on a later turn of that handler's Looper
			// rather than inline.
			Message message = Message.obtain(null, MSG_REMOTE_BIND_SUCCESS, 1, 0);
			if(mHandler != null) {
				mHandler.sendMessageDelayed(message, 0);
			}

			if(mListener != null) {
				  mListener.onBindSuccess(); // 绑定成功回调
			}
			Log.d(TAG, "onServiceConnected");
		}
		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.d(TAG, "onServiceDisconnected");
			// Only the connected flag is cleared. mClientState keeps its bits, so when the system
			// reconnects and onServiceConnected runs again, isReady is true again without
			// repeating setup.
			mServiceConnected = false;
		}
	};

	/**
	 * Receives replies sent to mClientMessenger. No what code has its own case, so every reply
	 * falls through to the base Handler.
	 */
	private class ClientHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				default:
					break;
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Both info holders start non-null, so setDataInfo and didFinishLaunched normally take their
	 * non-null branch.
	 */
	private MiniCollectionSdk(Context context) {
		mContext = context;
		mClientHandler = new ClientHandler();
		mClientMessenger = new Messenger(mClientHandler);
		mDataInfo = new DataInfo();
		mLaunchInfo = new LaunchInfo();
	}

	public void setTestServerEnabled(boolean enabled) {

	}

	public void setBackgroundTimeEnd(int timeend) {

	}

	public void setLogEnabled(boolean enabled) {

	}

	public void networkChanged(boolean net_active) {

	}

	public void setLogPath(String path) {

	}

	@SuppressWarnings("static-access")
	public void setDataInfo(String Package_name, String App_version,String apptype )
	{
		if(mDataInfo == null) {
			mDataInfo = new DataInfo();
		}

		mDataInfo.Package_name = Package_name;
		mDataInfo.App_version  = App_version;
		mDataInfo.apptype = apptype;
		mDataInfo.user_id = "";

		mClientState = mClientState | 0x01;

		Log.d(TAG, "setDataInfo....now...mClientState = " + mClientState);
	}

	@SuppressWarnings("static-access")
	public void setDeviceId(String Devid) {
		
	}

	@SuppressWarnings("static-access")
	public void setAppType(String apptype) {
	
	}

	@SuppressWarnings("static-access")
	public void setUserId(String Usrid) {
	
	}

	public void setChannel(String channel) {

	}

	/**
	 * Requires both bits and nothing else: 0x01 | 0x10 is 0x11, so a state of 0x01 alone or 0x10
	 * alone gives false.
	 */
	private boolean isReady() {
		return ((mServiceConnected == true) && (mClientState == (0x01 | 0x10)));
	}

	/**
	 * Unbinds and resets the state to zero. unbindService throws IllegalArgumentException when the
	 * connection is not bound, and the catch resets the same fields, so calling exit twice leaves
	 * the same state. Afterwards bindService, setDataInfo and a connected didFinishLaunched must
	 * all run again before any record is sent.
	 */
	public void exit() {
		try {
			if(mConnection != null) {
				mContext.unbindService(mConnection);
				mServiceConnected = false;
				mClientState = 0;
			}
		} catch(IllegalArgumentException e) {
			e.printStackTrace();
			mServiceConnected = false;
			mClientState = 0;
		}
	}
	/**
	 * Binds by explicit component in another package, and BIND_AUTO_CREATE starts the service if
	 * it is not running. bindService returns at once and onServiceConnected arrives later, so
	 * recording calls made right after it are still dropped.
	 */
	private void bindBuriedService() {
		Intent intent = new Intent();
		ComponentName componentName = new ComponentName("com.android.systembury", "com.android.systembury.SystemBuriedService");
		intent.setComponent(componentName);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
	}
	public void test()
	{
		Log.d(TAG, "enter minisdk now..." );
	}

	/**
	 * Builds the launch record and sends it only if already connected, then sets bit 0x10. If this
	 * runs before the connection, the record is filled but nothing is sent and the bit stays
	 * clear, so isReady stays false until this is called again.
	 */
	public void didFinishLaunched(String app_id, String app_secret)
	{
		if(mLaunchInfo == null) {
			mLaunchInfo = new LaunchInfo();
		}

		// Shares the DataInfo object rather than copying it, so a later setDataInfo changes what a
		// repeated launch call sends.
		mLaunchInfo.mdata = mDataInfo;
		mLaunchInfo.app_id = app_id;
		mLaunchInfo.app_secret = app_secret;
		long ms = System.currentTimeMillis();
		// Epoch milliseconds are divided by 1000 and cast to int. For example, 12345 ms gives 12,
		// which is sent as the string "12". Every timestamped recording method uses this same
		// conversion.
		int sec = (int)(ms/1000);
		mLaunchInfo.launch_time = sec+"";

		Log.d(TAG, "before didFinishLaunched....mServiceConnected = " + mServiceConnected + ",mClientState = " + mClientState );
		if(mServiceConnected == true)
		{
			sendFinishLaunchedMessageToService(mLaunchInfo);
			mClientState = mClientState | 0x10;
		}

		Log.d(TAG, "after didFinishLaunched...now...mClientState = " + mClientState);
	}

	public boolean filterString(String strVal, String favlist) { return false; }
	
	/**
	 * Reports the end time. Unlike the other event messages, its Bundle keys are app_id and
	 * endtime, so the service must read these exact names here.
	 */
	public void endApp() {
		long ms = System.currentTimeMillis();
		int sec = (int)(ms/1000);

		String endtime = sec+"";
		Log.d(TAG, "endtime = " + endtime);
		String appid = "";
		// With no launch record the app id stays empty; the same fallback is repeated in each
		// recording method.
		if(mLaunchInfo != null) {
			appid = mLaunchInfo.app_id;
		}

		if(isReady())
		{
		  sendEndAppMessageToService(appid, endtime);
		}

	}

	private void sendEndAppMessageToService(String app_id, String end_time) {
		Message message = Message.obtain();
		message.what = MSG_REMOTE_END_APP;
		Bundle data = new Bundle();
		data.putCharSequence("app_id", app_id);
		data.putCharSequence("endtime", end_time);
		// A Bundle goes in obj because a Message crossing processes can carry only a Parcelable
		// framework class there; the same pattern is used by each send method.
		message.obj = data;
		message.replyTo = mClientMessenger;
		try {
			Log.d(TAG, "sendEndAppMessageToService");
			if(mRemoteMessenger != null) {
				mRemoteMessenger.send(message);
			}
		} catch(RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Flattens the launch record and its DataInfo into one Bundle. launch_info.mdata must be
	 * non-null, and any field never set is sent as null.
	 */
	private Bundle setValuetoBundle(LaunchInfo launch_info){
		Bundle data = new Bundle();
		data.putCharSequence("app_id", launch_info.app_id);
		data.putCharSequence("app_secret", launch_info.app_secret);
		data.putCharSequence("launch_time", launch_info.launch_time);
		data.putCharSequence("Package_name", launch_info.mdata.Package_name);
		data.putCharSequence("App_version", launch_info.mdata.App_version);
		data.putCharSequence("apptype", launch_info.mdata.apptype);
		data.putCharSequence("user_id", launch_info.mdata.user_id);

		return data;
	}

	/**
	 * Carries what 0 with the full launch record. A RemoteException is only printed, and the
	 * caller still sets bit 0x10 afterwards.
	 */
	private void sendFinishLaunchedMessageToService(LaunchInfo launch_info) {
		Message message = Message.obtain();
		message.what = MSG_REMOTE_FINISH_LAUNCH;
		Bundle data = setValuetoBundle(launch_info);
		message.obj = data;
		message.replyTo = mClientMessenger;
		try {
			Log.d(TAG, "sendFinishLaunchedMessageToService");
			if(mRemoteMessenger != null) {
				mRemoteMessenger.send(message);
			}
		} catch(RemoteException e) {
			e.printStackTrace();
		}
	}

	private String getSystemTime()
	{
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}

	/**
	 * Follows the same gate and timestamp as endApp but uses keys appid and time. The foreground
	 * message uses the same keys and differs only by its what code.
	 */
	public void didEnterBackground() {
		long ms = System.currentTimeMillis();
		int sec = (int)(ms/1000);
		String time_background = sec+"";
		String appid = "";

		if(mLaunchInfo != null) {
			appid = mLaunchInfo.app_id;
		}

		if(isReady())
		{
		  sendEnterBackgroundMessageToService(appid, time_background);
		}
	}

	private void sendEnterBackgroundMessageToService(String app_id, String time_background) {
		Message message = Message.obtain();
		message.what = MSG_REMOTE_ENTER_BACKGROUND;
		Bundle data = new Bundle();
		data.putCharSequence("appid", app_id);
		data.putCharSequence("time", time_background);
		message.obj = data;
		message.replyTo = mClientMessenger;
		try {
		  Log.d(TAG, "sendEnterBackgroundMessageToService");
		  if(mRemoteMessenger != null) {
			  mRemoteMessenger.send(message);
		  }
		} catch(RemoteException e) {
		  e.printStackTrace();
		}
	}

	public void willEnterForeground() {
		long ms = System.currentTimeMillis();
		int sec = (int)(ms/1000);

		String time_forground = sec+"";
		String appid = "";
		if(mLaunchInfo != null) {
			appid = mLaunchInfo.app_id;
		}

		if(isReady())
		{
		  sendEnterForegroundMessageToService(appid, time_forground);
		}
	}

	private void sendEnterForegroundMessageToService(String app_id, String time_forground) {
		Message message = Message.obtain();
		message.what = MSG_REMOTE_ENTER_FOREGROUND;
		Bundle data = new Bundle();
		data.putCharSequence("appid", app_id);
		data.putCharSequence("time", time_forground);
		message.obj = data;
		message.replyTo = mClientMessenger;
		try {
		  Log.d(TAG, "sendEnterForegroundMessageToService");
		  if(mRemoteMessenger != null) {
			  mRemoteMessenger.send(message);
		  }
		} catch(RemoteException e) {
		  e.printStackTrace();
		}
	}

	public void levelStart(String level_id) {		
		long ms = System.currentTimeMillis();
		int sec = (int)(ms/1000);

		String stagestarttime = sec+"";
		String appid = "";
		if(mLaunchInfo != null) {
			appid = mLaunchInfo.app_id;
		}

		if(isReady())
		{
		  sendLevelStartMessageToService(level_id, appid, stagestarttime);
		}
	}

	/**
	 * The level id is sent under stageid, and the level end message reuses that key so the service
	 * can pair the two.
	 */
	private void sendLevelStartMessageToService(String level_id, String app_id, String stagestarttime) {
		Message message = Message.obtain();
		message.what = MSG_REMOTE_LEVEL_START;
		Bundle data = new Bundle();
		data.putCharSequence("stageid", level_id);
		data.putCharSequence("appid", app_id);
		data.putCharSequence("stagestarttime", stagestarttime);
		message.obj = data;
		message.replyTo = mClientMessenger;
		try {
		  Log.d(TAG, "sendLevelStartMessageToService");
		  if(mRemoteMessenger != null) {
			  mRemoteMessenger.send(message);
		  }
		} catch(RemoteException e) {
		  e.printStackTrace();
		}
	}

	/**
	 * success travels as the boolean isSuccess alongside the end time.
	 */
	public void levelOver(String level_id, boolean success) {
		long ms = System.currentTimeMillis();
		int sec = (int)(ms/1000);

		String stageendtime = sec+"";
		String appid = "";
		if(mLaunchInfo != null) {
			appid = mLaunchInfo.app_id;
		}

		if(isReady())
		{
		  sendLevelEndMessageToService(level_id, appid, stageendtime, success);
		}
	}

	private void sendLevelEndMessageToService(String level_id, String app_id, String stageendtime, boolean success) {
		Message message = Message.obtain();
		message.what = MSG_REMOTE_LEVEL_END;
		Bundle data = new Bundle();
		data.putCharSequence("stageid", level_id);
		data.putCharSequence("appid", app_id);
		data.putCharSequence("stageendtime", stageendtime);
		data.putBoolean("isSuccess", success);
		message.obj = data;
		message.replyTo = mClientMessenger;
		try {
		  Log.d(TAG, "sendLevelEndMessageToService");
		  if(mRemoteMessenger != null) {
			  mRemoteMessenger.send(message);
		  }
		} catch(RemoteException e) {
		  e.printStackTrace();
		}
	}

	/**
	 * pagename is passed through unchanged. startPage and endPage put the time under different
	 * keys, pagestartTime and pageendTime.
	 */
	public void startPage(String pagename) {
		long ms = System.currentTimeMillis();
		int sec = (int)(ms/1000);

		String pagestartTime = sec+"";
		String appid = "";
		if(mLaunchInfo != null) {
			appid = mLaunchInfo.app_id;
		}

		if(isReady())
		{
		  sendStartPageMessageToService(pagename, appid, pagestartTime);
		}
	}

	private void sendStartPageMessageToService(String pagename, String app_id, String pagestartTime) {
		Message message = Message.obtain();
		message.what = MSG_REMOTE_START_PAGE;
		Bundle data = new Bundle();
		data.putCharSequence("pagename", pagename);
		data.putCharSequence("appid", app_id);
		data.putCharSequence("pagestartTime", pagestartTime);
		message.obj = data;
		message.replyTo = mClientMessenger;
		try {
		  Log.d(TAG, "sendStartPageMessageToService");
		  if(mRemoteMessenger != null) {
			  mRemoteMessenger.send(message);
		  }
		} catch(RemoteException e) {
		  e.printStackTrace();
		}
	}

	public void endPage(String pagename) {
		long ms = System.currentTimeMillis();
		int sec = (int)(ms/1000);

		String pageendTime = sec+"";
		String appid = "";
		if(mLaunchInfo != null) {
			appid = mLaunchInfo.app_id;
		}

		if(isReady())
		{
		  sendEndPageMessageToService(pagename, appid, pageendTime);
		}
	}

	private void sendEndPageMessageToService(String pagename, String app_id, String pageendTime) {
		Message message = Message.obtain();
		message.what = MSG_REMOTE_END_PAGE;
		Bundle data = new Bundle();
		data.putCharSequence("pagename", pagename);
		data.putCharSequence("appid", app_id);
		data.putCharSequence("pageendTime", pageendTime);
		message.obj = data;
		message.replyTo = mClientMessenger;
		try {
		  Log.d(TAG, "sendEndPageMessageToService");
		  if(mRemoteMessenger != null) {
			  mRemoteMessenger.send(message);
		  }
		} catch(RemoteException e) {
		  e.printStackTrace();
		}
	}

	/**
	 * eventparamstring is sent as given under key eventparam. The log line records the flag and
	 * state, which shows why a call was dropped when isReady is false.
	 */
	public void catchEvent(String eventid, String eventname, String eventparamstring)
	{
		long ms = System.currentTimeMillis();
		int sec = (int)(ms/1000);

		String eventtime = sec+"";
		String appid = "";
		if(mLaunchInfo != null) {
			appid = mLaunchInfo.app_id;
		}
		Log.d(TAG, "catchEvent now ...mServiceConnected = " + mServiceConnected + ",mClientState = " + mClientState );
		if(isReady())
		{
			sendCatchEventMessageToService(eventid, eventname, appid, eventtime,eventparamstring);
		}
	}

	private void sendCatchEventMessageToService(String eventid, String eventname, String app_id, String eventtime, String eventparamstring) {
		Message message = Message.obtain();
		message.what = MSG_REMOTE_CATCH_EVENT;
		Bundle data = new Bundle();
		data.putCharSequence("eventid", eventid);
		data.putCharSequence("eventname", eventname);
		data.putCharSequence("eventparam", eventparamstring);
		data.putCharSequence("appid", app_id);
		data.putCharSequence("eventtime", eventtime);
		message.obj = data;
		message.replyTo = mClientMessenger;
		try {
			Log.d(TAG, "sendCatchEventMessageToService");
			if(mRemoteMessenger != null) {
				mRemoteMessenger.send(message);
			}
		} catch(RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the other recorders, this one adds no timestamp. It sends the JSON string under
	 * strjson with what 1001.
	 */
	public void addSLSInfo(String strjson){
		String appid = "";
		if(mLaunchInfo != null) {
			appid = mLaunchInfo.app_id;
		}
		Log.d(TAG, "addSLSInfo now ...mServiceConnected = " + mServiceConnected + ",mClientState = " + mClientState );
		if(isReady())
		{
			sendAddSLSInfoMessageToService(appid, strjson);
		}
	}

	private void sendAddSLSInfoMessageToService(String app_id, String strjson){
		Message message = Message.obtain();
		message.what = MSG_REMOTE_ADD_SLS_INFO;
		Bundle data = new Bundle();
		data.putCharSequence("appid", app_id);
		data.putCharSequence("strjson", strjson);
		message.obj = data;
		message.replyTo = mClientMessenger;
		try {
			Log.d(TAG, "sendAddSLSInfoMessageToService");
			if(mRemoteMessenger != null) {
				mRemoteMessenger.send(message);
			}
		} catch(RemoteException e) {
			e.printStackTrace();
		}

	}

	/**
	 * recordStoreInfo and addOpenInfo both put the time under storetime, but differ in their
	 * payload key: store_table versus opendata.
	 */
	public void recordStoreInfo(String store_table)
	{
		long ms = System.currentTimeMillis();
		int sec = (int)(ms/1000);
		String storetime = sec+"";
		String appid = "";
		if(mLaunchInfo != null) {
			appid = mLaunchInfo.app_id;
		}

		if(isReady())
		{
			sendRecordStoreInfoMessageToService(store_table, appid, storetime);
		}
	}

	private void sendRecordStoreInfoMessageToService(String store_table, String app_id, String storetime) {
		Message message = Message.obtain();
		message.what = MSG_REMOTE_RECORD_STORE_INFO;
		Bundle data = new Bundle();
		data.putCharSequence("store_table", store_table);
		data.putCharSequence("appid", app_id);
		data.putCharSequence("storetime", storetime);
		message.obj = data;
		message.replyTo = mClientMessenger;
		try {
			Log.d(TAG, "sendRecordStoreInfoMessageToService");
			if(mRemoteMessenger != null) {
				mRemoteMessenger.send(message);
			}
		} catch(RemoteException e) {
			e.printStackTrace();
		}
	}

	public void addOpenInfo(String open_info) {
		long ms = System.currentTimeMillis();
		int sec = (int)(ms/1000);

		String storetime = sec+"";
		String appid = "";
		if(mLaunchInfo != null) {
			appid = mLaunchInfo.app_id;
		}

		if(isReady())
		{
			sendAddOpenInfoMessageToService(open_info, appid, storetime);
		}
	}
	private void sendAddOpenInfoMessageToService(String open_info, String app_id, String storetime) {
		Message message = Message.obtain();
		message.what = MSG_REMOTE_ADD_OPEN_INFO;
		Bundle data = new Bundle();
		data.putCharSequence("opendata", open_info);
		data.putCharSequence("appid", app_id);
		data.putCharSequence("storetime", storetime);
		message.obj = data;
		message.replyTo = mClientMessenger;
		try {
			Log.d(TAG, "sendAddOpenInfoMessageToService");
			if(mRemoteMessenger != null) {
				mRemoteMessenger.send(message);
			}
		} catch(RemoteException e) {
			e.printStackTrace();
		}
	}

	public void reset() {

	}
	private class DataInfo {
		public String Package_name;
		public String App_version;
		public String apptype;
		public String user_id;
	}
	
	/**
	 * Holds the most recent launch record; recording calls after launch read only app_id from it.
	 */
	private class LaunchInfo {
		public DataInfo mdata;
		public String app_id;
		public String app_secret;
		public String launch_time;
	}
	
	/**
	 * Called after each successful connection, once the bind-success message has been posted.
	 */
	public interface OnBindChangedListener {
		public void onBindSuccess();
	}

}
