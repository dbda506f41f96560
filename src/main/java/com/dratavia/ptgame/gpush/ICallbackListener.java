package com.dratavia.ptgame.gpush;

public interface ICallbackListener {
	void GPushCallback(String situation, String key);

}
