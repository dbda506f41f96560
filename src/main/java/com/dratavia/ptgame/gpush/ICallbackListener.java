/*
 * Receives each pushed message as an app id and a content string.
 */
package com.dratavia.ptgame.gpush;

public interface ICallbackListener {
	void GPushCallback(String appid, String content);

}
