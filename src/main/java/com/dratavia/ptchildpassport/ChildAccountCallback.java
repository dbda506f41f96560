/*
 * Relays session-id and login-result strings as broadcasts with action MESSAGE_RECEIVED_ACTION,
 * under the extra keys sessionId and loginResult. mContext is static and must be set before either
 * method is called, because both use it.
 */
package com.dratavia.ptchildpassport;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ChildAccountCallback {
    public static Context mContext = null;

    public void onRequstSessionId(String data) {
        Log.d("back_onRequstSessionId", data);
        Intent intent = new Intent();
        intent.setAction("MESSAGE_RECEIVED_ACTION");
        intent.putExtra("sessionId", data);
        // Restricts delivery to receivers inside this app's own package.
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    public void onAssistLoginInfo(String data) {
        Log.d("back_onAssistLoginInfo", data);
        Intent intent = new Intent();
        intent.setAction("MESSAGE_RECEIVED_ACTION");
        intent.putExtra("loginResult", data);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

}
