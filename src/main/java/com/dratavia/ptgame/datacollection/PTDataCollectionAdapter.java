/*
 * Wraps one shared collection SDK instance behind static entry points that report launches, pages,
 * levels, events, store and open data, and app lifecycle changes. SetContext must run first: it
 * stores the context and credentials, creates the SDK once and binds its service, and the bind
 * callback then reports the launch. Each static method fetches the shared instance and hands off
 * to its instance twin, which forwards straight to the SDK.
 */
package com.dratavia.ptgame.datacollection;

import android.content.Context;
import android.util.Log;

import com.dratavia.minisdk.MiniCollectionSdk;

import java.util.Calendar;
import java.util.Locale;

public class PTDataCollectionAdapter {
    private static final String TAG = "PTDataCollectionAdapter";
    private Context m_Context;
    /**
     * Shared instance, created lazily by GetInstance with no locking.
     */
    private static PTDataCollectionAdapter s_Instance;
    /**
     * Stays null until SetContext1 runs, and every tracking method dereferences it, so SetContext
     * must be called before any of them.
     */
    private MiniCollectionSdk m_CollectionSdk;
    /**
     * These three values are kept so the bind callback can report the launch with whatever was
     * stored last.
     */
    String appsecret;
    String appid;
    String appVersion;

    public static final String PLUGIN_MONO_CLASS = "PTDataCollectionPlugin";
    public static final String METHOD_ON_AUTH_SUCCESS = "OnAuthSuccess";
    public static final String METHOD_ON_AUTH_FAILED = "OnAuthFailed";
    public static final String PARAM_OK = "1";
    public static final String PARAM_FAILE = "0";

    public static PTDataCollectionAdapter GetInstance()
	{
		if(s_Instance == null)
			s_Instance = new PTDataCollectionAdapter();
		return s_Instance;
	}

	public static void SetContext(Context _context, String _appid,String _appSecret, String _appVersion)
	{
		GetInstance().SetContext1(_context,_appid,_appSecret,_appVersion);
	}

	/**
	 * Later calls replace the context and credentials, but because the SDK already exists they
	 * neither recreate it nor bind again. The launch is reported only when the SDK signals that
	 * the bind succeeded.
	 */
	public void SetContext1(Context _context, String _appid, String _appSecret, String _appVersion)
	{
		m_Context = _context;

        appsecret = _appSecret;
        appid = _appid;
        appVersion = _appVersion;

        if(m_CollectionSdk == null) {
            m_CollectionSdk = MiniCollectionSdk.getInstance(m_Context);
            // The listener reads the fields when it fires, not these arguments, so a
            // TrackFinishLaunch call made before the bind completes changes what gets reported
            // here.
            m_CollectionSdk.setOnBindChangedListener(new MiniCollectionSdk.OnBindChangedListener() {
                @Override
                public void onBindSuccess() {
                    Log.d(TAG, "onBindSuccess....");
                    TrackFinishLaunch1(appid,appsecret,appVersion);

                    Log.d(TAG, "onBindSuccess1....");

                }
            });
            m_CollectionSdk.bindService();
        }
	}

    /**
     * Returns the standard zone offset in whole hours, which leaves out daylight saving because
     * ZONE_OFFSET excludes it. Integer division truncates toward zero, so +5:30 (19,800,000 ms)
     * gives 5 and -3:30 gives -3.
     */
    public static int  GetTimeZone()
    {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        int zoneOffset = calendar.get(java.util.Calendar.ZONE_OFFSET);
        int hour = zoneOffset/60/60/1000;

        return hour;
    }

	public static void TrackFinishLaunch(String _appid,String _appSecret, String _appVersion)
	{
		GetInstance().TrackFinishLaunch1(_appid,_appSecret,_appVersion);
	}

	public  void TrackFinishLaunch1(String _appid,String _appSecret, String _appVersion)
	{
        // The package name comes from the stored context, so this method also needs SetContext
        // first. The new credentials are saved for any later bind callback.
        String packageName = m_Context.getPackageName();
        appsecret = _appSecret;
        appid =_appid;
        appVersion =_appVersion;
        // The package name and version go to the SDK before the launch call that carries the
        // credentials.
        m_CollectionSdk.setDataInfo(packageName,_appVersion,"app");
        m_CollectionSdk.didFinishLaunched(_appid,_appSecret);
	}

	public static void TrackPageStart(String _page_name)
	{
		GetInstance().TrackPageStart1( _page_name);
	}
	
	public void TrackPageStart1(String _page_name)
	{
		m_CollectionSdk.startPage(_page_name);
	}
	
	public static void TrackPageEnd(String _page_name)
	{
		GetInstance().TrackPageEnd1(_page_name);
	}
	
	public void TrackPageEnd1(String _page_name)
	{
        m_CollectionSdk.endPage(_page_name);
	}

	public static void TrackLevelStart(String levelId)
	{
		GetInstance().TrackLevelStart1(levelId);
	}
	
	public void TrackLevelStart1(String levelId)
	{
        // The paired error-level logs bracket the SDK call and show whether it returned.
        Log.e(TAG, "TrackLevelStart1 _1");
		m_CollectionSdk.levelStart(levelId);
        Log.e(TAG, "TrackLevelStart1 _2");
	}

	public static void TrackLevelOver(String levelId, boolean success)
	{
		GetInstance().TrackLevelOver1(levelId,success);
	}
	
	public void TrackLevelOver1(String levelId, boolean success)
	{
        Log.e(TAG, "TrackLevelOver1 _1");
		m_CollectionSdk.levelOver(levelId, success);
        Log.e(TAG, "TrackLevelOver1 _2");
	}

	public static void TrackEvent(String key, String label, String event1)
	{
		GetInstance().TrackEvent1(key, label, event1);
	}
	
	public void TrackEvent1(String key, String label, String event1)
	{
        Log.e(TAG, "TrackEvent1 _1");
		m_CollectionSdk.catchEvent(key, label, event1);
        Log.e(TAG, "TrackEvent1 _2");
	}

	public static void TrackRecordStoreInfo(String data)
	{
		GetInstance().TrackRecordStoreInfo1(data);
	}
	
	public void TrackRecordStoreInfo1(String data)
	{
        Log.e(TAG, "TrackRecordStoreInfo1 _1");
		m_CollectionSdk.recordStoreInfo(data);
        Log.e(TAG, "TrackRecordStoreInfo1 _2");
	}

	public static void TrackOpenInfo(String data)
	{
		GetInstance().TrackOpenInfo1(data);
	}
	
	public void TrackOpenInfo1(String openData)
	{
        Log.e(TAG, "TrackOpenInfo1 _1");
		m_CollectionSdk.addOpenInfo(openData);
        Log.e(TAG, "TrackOpenInfo1 _2");
	}

    public static void TrackAddSLSInfo(String strjson)
    {
        GetInstance().TrackAddSLSInfo1(strjson);
    }
    public void TrackAddSLSInfo1(String strjson)
    {
        Log.d(TAG, "onSLsStart.... strjson:" + strjson);
        m_CollectionSdk.addSLSInfo(strjson);
        Log.d(TAG, "onSlsSuccess....");
    }
	
	public static void TrackAppEnd()
	{
		GetInstance().TrackAppEnd1();
	}
	
	public void TrackAppEnd1()
	{
		m_CollectionSdk.endApp();
	}
	 

	public static void TrackAppExit()
	{
		GetInstance().TrackAppExit1();
	}
	
	/**
	 * Private, so it can only be reached through the static TrackAppExit.
	 */
	private void TrackAppExit1()
	{
		m_CollectionSdk.exit();
	}
	
	public static void TrackEnterBackground()
	{
		GetInstance().TrackEnterBackground1();
	}
	
	public void TrackEnterBackground1()
	{
		m_CollectionSdk.didEnterBackground();
	}
	
	public static void TrackEnterForeground()
	{
		GetInstance().TrackEnterForeground1();
	}
	
	public void TrackEnterForeground1()
	{
		m_CollectionSdk.willEnterForeground();
	}

    
}
