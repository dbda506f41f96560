/*
 * Hosts the Unity player and covers it with a splash image until the game hides it. It also gives
 * the game methods that read the device type from the build serial and a system property, mute or
 * restore audio focus, start a child login flow and drive the dock motors. onCreate sets
 * hasRotatePower once, and that flag gates both motor methods.
 */
package com.dratavia.ptgame;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemProperties;
import android.os.dratavia.DockingManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dratavia.ptchildpassport.activity.ChildLoginActivity;
import com.dratavia.ptchildpassport.activity.ChildUserInfo;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity implements ChildUserInfo{
	private ImageView splashImgView;
	/**
	 * Becomes true only when a docking service exists, reports dock state 1, and the serial maps
	 * to the device-type string tested below; otherwise both motor methods do nothing.
	 */
	private boolean hasRotatePower = false;
	
	@Override protected void onCreate (Bundle savedInstanceState)
	{
		checkDockingManager();
		// The splash is added after super.onCreate because its parent, mUnityPlayer, is created
		// there.
		super.onCreate(savedInstanceState);
		showDrataviaSplash();
	}
 
	 DockingManager mDockingManager;
	 
	  private void checkDockingManager()
	  {
		  mDockingManager = (DockingManager)getSystemService("docking_service");
		  if (mDockingManager == null)
		  {
			  hasRotatePower = false;
		  }
		  else
		  {
			  int state = mDockingManager.getDockState();
			  if (state == 1)
			  {
				  String DeviceType = MainActivity.GetPTDeviceType();
				  if(DeviceType.equals("Paibot")){
					  hasRotatePower = true;
				  }
			  }else
			  {
				  hasRotatePower = false;
			  }
		  }
	  }
	  
	  /**
	   * Lays a full-size white view over the player showing a drawable looked up by name at run
	   * time; it stays until hideDrataviaSplash removes it.
	   */
	  private void showDrataviaSplash(){
		  //Set up dratavia logo image 
		  splashImgView=new ImageView(this);
		  splashImgView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
		  int splash_bg=getResources().getIdentifier("putaosplash", "drawable", getPackageName());
		  splashImgView.setImageResource(splash_bg);
		  splashImgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		  
		  RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
		            RelativeLayout.LayoutParams.MATCH_PARENT,
		            RelativeLayout.LayoutParams.MATCH_PARENT
		            );
		    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		      
		  mUnityPlayer.addView(splashImgView,layoutParams);
	  }
	  /**
	   * May be called off the UI thread, so the removal is posted to it, as view hierarchy changes
	   * must happen there.
	   */
	  public void hideDrataviaSplash(){
		  runOnUiThread(new Runnable() {
		   	  @Override
		   	  public void run() {
		   		  //删除
		   		  if(splashImgView!=null){
		   			   mUnityPlayer.removeView(splashImgView);
		   		  }
		   	  }
		 });
	  }
	  public void SetPaiBotAngleLeaveGame()
	  {
		  if (hasRotatePower)
		  {
			  mDockingManager.setAllMotor(new int[] { 0, 0, 150, 0 }, new int[] { 1, 0, 150, 0 }, 
				  new int[] { 1, 0, 150, 0 });
		  }
	  }
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * True only when the system property equals the given literal, serial character 0 is 'E' and
	 * character 2 is 'A', 'B' or 'C'; for example a serial starting "E1A" passes and one starting
	 * "P1A" fails.
	 */
	public static boolean IsEduVersion(){
		
		String  serial = Build.SERIAL;
    	Boolean result=false;
    	if(SystemProperties.get("ro.bamboo.license").equals("dratavia")
    			&&serial.charAt(0)=='E'
    			&&(serial.charAt(2)=='A'||serial.charAt(2)=='B'||serial.charAt(2)=='C')
    			){
    		result = true;
    	}
    	if(result){
    		return true;
    	}
    	return false;
	}
	/**
	 * Uses the same checks as IsEduVersion, except character 0 may also be 'P'. If they pass,
	 * character 1 chooses the result: '2' or '1' each map to a type, anything else gives
	 * "unknown". For "P1B..." the result is the string that checkDockingManager tests for.
	 */
	public static String GetPTDeviceType(){
		
		String  serial = Build.SERIAL;
    	Boolean result=false;
    	if(SystemProperties.get("ro.bamboo.license").equals("dratavia")
    			&&(serial.charAt(0)=='E'||serial.charAt(0)=='P')
    			&&(serial.charAt(2)=='A'||serial.charAt(2)=='B'||serial.charAt(2)=='C')
    			){
    		result = true;
    	}
    	if(result){
    		//判断Device型号
    		char DeviceTypeKey = serial.charAt(1);
    		if('2'==DeviceTypeKey){
    			return "Paipad";
    		}
    		if('1' == DeviceTypeKey){
    			return "Paibot";
    		}
    	}
    	return "unknown";
	}
    
	/**
	 * Maps enviroment 0 to development, 1 to test and any other value to production. It then
	 * starts the login flow on the UI thread, passing this activity as both the context and the
	 * ChildUserInfo callback.
	 */
	public void ShowPTAssist(final String gameid,final String deviceId,final String childSecretkey,final String qrcodePublicKey,final String qrcodeSecretKey,final boolean showbtn,final boolean showsuccess,final int enviroment){
		runOnUiThread(new Runnable() {
             public void run() {
            	 int netenv = ChildLoginActivity.DrataviaAssistNetworkEnviromentProduce;
            	 if(enviroment==0){
            		 netenv = ChildLoginActivity.DrataviaAssistNetworkEnviromentDevelopment;
            	 }
            	 else if(enviroment==1){
            		 netenv = ChildLoginActivity.DrataviaAssistNetworkEnviromentTest;
            	 }
            	 ChildLoginActivity.init(MainActivity.this,netenv,deviceId,gameid,childSecretkey,qrcodePublicKey,qrcodeSecretKey,showbtn,showsuccess,MainActivity.this);
             }
         });
	}
	/**
	 * ChildUserInfo callback: a non-null result goes unchanged to the named Unity object and
	 * method, and a null result is dropped.
	 */
	public void getUserInfo(String userInfo) {
		if(userInfo!=null){
			UnityPlayer.UnitySendMessage("PTUGame", "AssistCallback", userInfo);
		}
	}
	
	/**
	 * Returns false at once for a null context or API level below 8. Muting requests music-stream
	 * focus with each type in order and stops at the first grant; unmuting abandons focus. An
	 * exception is printed, and the last granted value is returned.
	 */
	public static boolean muteAudioFocus(Context context , boolean bMute)
	{
		if (context == null)
		{

			return false;
		}
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
		{

			return false; 
		}

		boolean granted = false; 
		try
		{
			AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

			if (bMute)
			{

				int[] focusTypes = {AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_GAIN};
				for (int type:focusTypes)
				{
					if (am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, type) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
						granted = true;
					else
						granted = false; 
					if (granted)
						break;
				}
			}
			else
			{
				int result = am.abandonAudioFocus(null);
				if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
					granted = true;
				else
					granted = false; 
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return granted;
	}

	/**
	 * Does its work on a background thread after a 1 s wait, so the caller returns at once. If the
	 * first motor angle is 3 or more, it sends one command and starts a poller; otherwise it sends
	 * the final command directly.
	 */
	public void SetPaiBotAngleForGame()
	{
		if (hasRotatePower)
		{
			new Thread(new Runnable() {

				public void run() {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					int[] angle = mDockingManager.getMotorAngle();
					if(angle[0] >= 3)
					{
						mDockingManager.setAllMotor(new int[] { 1, 0, 150, 0 }, new int[] { 0, 0, 0, 0 }, 
					  			new int[] { 0, 0, 150, 0 });
						new Thread(new Runnable(){
							public void run() {
								//循环等待
								long starttime = System.currentTimeMillis();
								// Checks every 100 ms until the first motor reports status 1 with
								// an angle of at most 3, then sends the final command. After 5000
								// ms, about 50 checks, it stops without sending it.
								while(true)
								{
									int[] status = mDockingManager.getMotorStatus();
									int[] angle = mDockingManager.getMotorAngle();
									
									if(status[0] == 1 && angle[0] <= 3)
									{
										//变为开始位置
										mDockingManager.setAllMotor(new int[] { 0, 0, 150, 0 }, new int[] { 1, 0, 100, 90}, 
												new int[] { 1, 0, 150, 0 });
										break;
									}else if(System.currentTimeMillis()-starttime > 5000)
									{
										break;
									}
									try {
										Thread.sleep(100);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							}
						}).start();
					}
					else
					{
						mDockingManager.setAllMotor(new int[] { 0, 0, 150, 0 }, new int[] { 1, 0, 150, 90}, 
					  			new int[] { 1, 0, 150, 0 });
					}
				}
			}).start();

		}
	}
}
