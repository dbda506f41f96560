/*
 * Minimal receiver that only logs each incoming message's group, command and payload size; it
 * sends nothing back.
 */
package com.dratavia.ptx.control.library;

import android.util.Log;

public class DemoControlMessageCenter extends AbstractControlMessageCenter {

    private static final String TAG = DemoControlMessageCenter.class.getName();

    @Override
    protected void onMessageReceived(short group, short cmd, long seq, byte[] content) {
        Log.d(TAG,"onMessageReceived:: group:"+group+" cmd:"+cmd+" content size:"+content.length);
    }
}
