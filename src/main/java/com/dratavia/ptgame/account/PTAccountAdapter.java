/*
 * Connects an account service to Unity. Static entry points forward to one lazily created
 * instance, which holds the account manager and the last authenticated Account. Calls must come in
 * the order SetContext, Init, StartAuth, because Init passes the stored Activity and StartAuth
 * uses the manager that Init creates. Auth results go to the Unity object PTAccountPlugin, and
 * GetAccountData turns the stored account into JSON. A broadcast receiver re-runs auth on login or
 * update and ends the process on logout.
 */
package com.dratavia.ptgame.account;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Process;
import android.util.Log;

import com.dratavia.ptx.authenticator.Account;
import com.dratavia.ptx.authenticator.AccountCallback;
import com.dratavia.ptx.authenticator.AccountManager;
import com.dratavia.ptx.authenticator.AccountStateChangedReceiver;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;

public class PTAccountAdapter extends AbstractPluginAdapter
{
    public static final String PARAM_FAILE = "0", PARAM_OK = "1";
	public static final String PLUGIN_MONO_CLASS = "PTAccountPlugin";
	public static final String METHOD_ON_AUTH_SUCCESS = "OnAuthSuccess";
	public static final String METHOD_ON_AUTH_FAILED = "OnAuthFailed";
	private static final String TAG = "AccountPluginAdapter";
	/**
	 * Created on the first GetInstance call and kept for the life of the process; every static
	 * method works on it.
	 */
	private static PTAccountAdapter s_Instance = null;
	
//******************************************************************************	
	private AccountManager m_AccountManager = null;
	/**
	 * Null until an auth succeeds with a non-null account, and replaced on each later success.
	 */
	private Account m_Account = null;
//******************************************************************************

	public static void KillProcess()
	{
	    Process.killProcess(Process.myPid());
	}
	
	public static PTAccountAdapter GetInstance()
	{
		if (s_Instance == null)
		{
			s_Instance = new PTAccountAdapter();
		}
		
		return s_Instance;
	}
	
	/**
	 * Method:SetContext
	 * 引入外部的Activity对象
	 * @param context   			Activity, 非空
	 */
	public static void SetContext(Activity context)
	{
	    // Overwrites the Activity field inherited from AbstractPluginAdapter; Init1 and the
	    // receiver register and unregister calls read it.
	    GetInstance().m_Context = context;
	}
	
	/**
	 * Method:Init
	 * 初始化
	 * @param appId 				String, 非空
	 */
	public static void Init(String appId)
	{
	    GetInstance().Init1(appId);
	}
	
	private void Init1(String appId)
	{
		// Only the first Init creates the manager; a later call with a different appId is ignored.
		if(m_AccountManager == null)
		{			
			m_AccountManager = AccountManager.init(m_Context, appId);
		}
	}
	
//******************************************************************************	
	
	/**
	 * Method:StartAuth
	 * Auth服务器
	 */
	public static void StartAuth()
	{
	    GetInstance().StartAuth1();
	}
	
	private void StartAuth1()
	{
		Log.i(TAG, "StartAuth");
		// Results arrive through the callback, so StartAuth returns before Unity hears of success
		// or failure.
		m_AccountManager.auth(new AccountCallback() {
			@Override
			public void onSuccess(Account account)
			{
				// A success with no account is reported to Unity as a failure with this message,
				// and m_Account keeps its earlier value.
				if (account == null)
				{
					Log.w(TAG, "Auth Success but get null account.");
					OnAuthFailed("Account is null.");
					return;
				}
				m_Account = account;
				
				//加载账号动作,调用到Unity		
				Log.e(TAG,"OnAuthSuccess start"+m_Account.toString());		
								
				OnAuthSuccess();
				
			}

			@Override
			public void onFailed(int errcode, String errMsg) {
				Log.w(TAG, String.format("Auth Failed: %d, Msg:%s", errcode, errMsg));
				OnAuthFailed(errMsg);
				Log.e(TAG,"onFailed end");
			}
		});
	}
//******************************************************************************
	/**
	 * Method:SetReceiverEnable
	 * 监听帐号状态改变广播
	 * @param enable 				boolean，必须
	 */
	public static void SetReceiverEnable(boolean enable)
	{
	    GetInstance().SetReceiverEnable1(enable);
	}
	
	private void SetReceiverEnable1(boolean enable)
	{
		// unregisterReceiver throws for a receiver that is not registered, so that case is caught
		// and logged.
		if (enable)
		{
			m_Context.registerReceiver(m_AccountReceiver, new IntentFilter("com.dratavia.ptx.accountcenter.ACCOUNT_STATE"));
		}
		else
		{
			try
			{
				m_Context.unregisterReceiver(m_AccountReceiver);
			}
			catch (Exception e)
			{
				Log.e(TAG, "unregisterReceiver Exception:" + e.toString());
			}
		}
	}
	
	/**
	 * Login and update both re-run auth, so Unity gets a fresh OnAuthSuccess or OnAuthFailed;
	 * logout ends the whole process instead.
	 */
	private BroadcastReceiver m_AccountReceiver = new AccountStateChangedReceiver()
	{
		@Override
		protected void onAccountLogin(String username)
		{
			Log.i(TAG, "有新账户登陆: " + username);
			StartAuth();			
		}
		
		@Override
		protected void onAccountLogout(String username)
		{
			Log.i(TAG, "账户登出: " + username);
			KillProcess();
		}
		
		@Override
		protected void onAccountUpdate(String username)
		{
			Log.i(TAG, "账户更新: " + username);
			StartAuth();
		}
	};

//******************************************************************************	
	public static String GetAccountData()
	{
		// Null when no auth has succeeded yet, so callers get null rather than JSON.
		Account _account = GetInstance().GetUserAccountData();
		if (_account == null)
		{
			return null;
		}
		
		JSONObject jsonObj = new JSONObject();
	    try {
	    	// The empty-string defaults are written into the stored Account itself, because
	    	// GetUserAccountData returns that same object; appId and sex get no default.
	    	if(_account.avatarUrl == null){_account.avatarUrl = "";}
	        if(_account.phone == null){_account.phone= "";}
	        if(_account.birthday == null){_account.birthday = "";}
	        if(_account.access_salt == null){_account.access_salt = "";}
	        if(_account.device_token == null){_account.device_token = "";}
	        if(_account.flavor == null){_account.flavor = "";}
	        if(_account.nickname == null){_account.nickname = "";}
	        if(_account.refresh_token == null){_account.refresh_token = "";}
	        if(_account.token == null){_account.token = "";}
	        if(_account.uid == null){_account.uid = "";}
	        if(_account.unionid == null){_account.unionid = "";}
	        if(_account.username == null){_account.username = "";}
	        if(_account.vip_level == null){_account.vip_level = "";}
	        if(_account.vip_auth_attrs == null){_account.vip_auth_attrs = "";}
	        if(_account.vip_validity_term == null){_account.vip_validity_term = "";}
	        
	        jsonObj.put("access_salt", _account.access_salt);
	        jsonObj.put("appId", _account.appId);
	        jsonObj.put("avatar", _account.avatarUrl);
	        jsonObj.put("birthday", _account.birthday);
	        jsonObj.put("device_token", _account.device_token);	        
	        jsonObj.put("flavor", _account.flavor);
	        jsonObj.put("nickname", _account.nickname);
	        jsonObj.put("phone", _account.phone);
	        jsonObj.put("refresh_token", _account.refresh_token);
	        jsonObj.put("sex", _account.sex);
	        jsonObj.put("token", _account.token);
	        jsonObj.put("uid", _account.uid);
	        jsonObj.put("unionid", _account.unionid);
	        jsonObj.put("username", _account.username);
	        jsonObj.put("vip_level", _account.vip_level);
	        jsonObj.put("vip_auth_attrs", _account.vip_auth_attrs);
	        jsonObj.put("vip_validity_term", _account.vip_validity_term);
	        // If reading role or classes throws, the catch below logs it and the returned JSON
	        // holds only the fields put before that point.
	        JSONObject jsonRoleObj = new JSONObject();
	        jsonRoleObj.put("id", _account.role.id);
	        jsonRoleObj.put("name", _account.role.name);
	        jsonObj.put("role", jsonRoleObj);
	        JSONArray jsonClassarray = new JSONArray();
	        
	        // Each class becomes an object with four keys, kept in list order; an empty list gives
	        // an empty array.
	        for(int i = 0;i<_account.classes.size();i++)
	        {
	        	JSONObject classObj = new JSONObject();
	        	classObj.put("class_id", _account.classes.get(i).classid);
	        	classObj.put("class_name", _account.classes.get(i).classname);
	        	classObj.put("school_id", _account.classes.get(i).schoolid);
	        	classObj.put("school_name", _account.classes.get(i).schoolname);
	        	jsonClassarray.put(classObj);
	        }
	        jsonObj.put("classes", jsonClassarray);
	    } catch (Exception e) {
	    	Log.e(TAG,e.toString());
	        
	    } finally {
	    	// Tokens and salts must not reach the log
	    	Log.e(TAG,"JsonObj____ uid:" + _account.uid);
	    }	    
		return jsonObj.toString();

	}
	
	private Account GetUserAccountData()
	{		
		if(m_Account == null)
		{
			Log.e(TAG," m_Account is null    !!!");
			return null;
		}
		else{
			return m_Account;
		}		
	}

	// unity回调
	private void OnAuthSuccess()
	{
		//成功
		UnityPlayer.UnitySendMessage(PLUGIN_MONO_CLASS, METHOD_ON_AUTH_SUCCESS, PARAM_OK);
	}
	
	/**
	 * The text goes to Unity as it is, either the service's errMsg or the null-account message.
	 */
	private void OnAuthFailed(String error)
	{
		UnityPlayer.UnitySendMessage(PLUGIN_MONO_CLASS, METHOD_ON_AUTH_FAILED, error);
	}
	

	//******************************************************************************		
	public void OnResume()
	{
		super.OnResume();
	}
	
	public void OnPause()
	{
		super.OnPause();
	}
}
