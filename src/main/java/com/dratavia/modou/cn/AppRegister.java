/*
 * Broadcast receiver that, on any intent it receives, creates a WeChat OpenSDK API object and
 * registers the application's id with it.
 */
package com.dratavia.modou.cn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {  
    
    	// 将该app注册到微信
    	IWXAPI wxApi = WXAPIFactory.createWXAPI(context, null);
    	wxApi.registerApp("YOUR_WX_APP_ID");
    }
}
