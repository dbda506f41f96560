/*
 * Lifecycle hooks that an Activity-bound plugin adapter receives.
 */
package com.dratavia.ptgame.account;

import android.app.Activity;

public interface IPluginAdapter
{
	public void OnCreate(Activity context);
	public void OnStart();
	public void OnResume();
	public void OnPause();
}
