/*
 * Static entry points that forward to ControlCenter, plus RebootGame, which schedules the app's
 * launch intent and then kills the current process.
 */
package com.dratavia.control;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

public class ControlCenterActivity extends Activity {
	/**
	 * Passing true releases every message ControlCenter has queued.
	 */
	public static void ControlCenterReady(boolean isReady){
		Log.i("ControlCenterReady", "isReady:"+isReady);
		ControlCenter.changeCenterState(isReady);
	}
	
	/**
	 * Delays are clamped to at least 200 ms, so 50 becomes 200. An RTC alarm fires the launch
	 * intent that long after now, and the process is killed right after the alarm is set, so the
	 * restart relies on that alarm.
	 */
	public static void RebootGame(Context context,int ms){
		if (ms < 200){
			ms = 200;
		}
		Log.d("Unity", "========restart "+ms);
		PackageManager pm = context.getPackageManager();
		Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC,System.currentTimeMillis() + ms,pendingIntent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	//Game Specific Below
	public static void SendGameMessage(Context context,String content,String GameID){
		ControlCenter.SendGameMessage(context, content, GameID);
	};
	
	public static void RelpyGameMessage(Context context,long seq,String content,String GameID){
		ControlCenter.RelpyGameMessage(context, seq, content, GameID);
	};
	
	public static void LockPadButtons(Context context){
		ControlCenter.LockPadButtons(context);
	};
	
	public static void UnlockPadButtons(Context context){
		ControlCenter.UnlockPadButtons(context);
	};
}
