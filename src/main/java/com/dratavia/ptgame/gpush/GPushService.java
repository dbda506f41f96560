/*
 * Bound service that owns the JNI bridge. It creates the bridge in onCreate, hands itself to
 * same-process clients through its binder, and shuts the native client down in onDestroy.
 */
package com.dratavia.ptgame.gpush;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

public class GPushService extends Service{

	private final IBinder mBinder = new LocalBinder();
	public GPushJNI gpushJNI;

	public class LocalBinder extends Binder{
    	public String stringToSend = "I'm the test String";
    	/**
    	 * Returns the outer service object directly, which lets clients in the same process reach
    	 * gpushJNI without IPC.
    	 */
    	public GPushService getService(){
    		Log.i("TAG", " ronu getService ---> "+GPushService.this);
    		return GPushService.this;
    	}
    }
	
	public int testResult = 0;

		@Override
	    public IBinder onBind(Intent intent) {
		 Log.i("TAG", " ronu onBind~~~~~~~~~~~~");
		 return mBinder;
	    }
		
		public int GetTestResult()
		{
			// A round trip through the native Add with the fixed inputs 1 and 3; the result is
			// stored in testResult.
			this.testResult = gpushJNI.Add(1, 3);
			return this.testResult;
		}
	
	    @Override
	    public void onCreate() {
	    	super.onCreate();
	    	gpushJNI = new GPushJNI();
	    	Log.i("TAG", " ronu onCreate~~~~~~~~~~");
	    }
	   
	    @Override
	    public void onDestroy() {
	    	super.onDestroy();
	    	// gpushJNI is set in onCreate, which runs before onDestroy, so it is not null here.
	    	gpushJNI.GPushFinal();
	    	Log.i("TAG", " ronu onDestroy~~~~~~~~~~~");
	    }
	    
	    @Override
	    public int onStartCommand(Intent intent, int flags, int startId) {
	        Log.i("TAG", " ronu onStartCommand~~~~~~~~~~~~");
	        return super.onStartCommand(intent, flags, startId);
	    }

	   
	    @Override
	    public boolean onUnbind(Intent intent) {
	        Log.i("TAG", " ronu onUnbind~~~~~~~~~~~~~~~~");
	        return super.onUnbind(intent);
	    }
	    
		
}
