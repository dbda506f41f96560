/*
 * Base adapter: OnCreate stores the Activity for subclasses, and the other lifecycle hooks do
 * nothing.
 */
package com.dratavia.ptgame.account;

import android.app.Activity;

public class AbstractPluginAdapter implements IPluginAdapter
{
	protected Activity m_Context = null;
	
	@Override
	public void OnCreate(Activity context)
	{
		m_Context = context;
	}
	
	@Override
	public void OnStart()
	{
		
	}
	
	@Override
	public void OnResume()
	{
		
	}
	
	@Override
	public void OnPause()
	{
		
	}
}
