/*
 * Bridge between a Unity game and the wallet: Unity calls startPay with order JSON plus a C#
 * object and method name, the JSON becomes a PayRequest that is sent, and the result returns to
 * that C# method as a string. The wallet API and callback names are static fields shared by
 * startPay and this Activity, so startPay must run first in the process. The Activity then
 * receives the wallet's answer through onCreate or onNewIntent and hands it to the wallet API with
 * itself as event handler.
 */
package com.dratavia.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dratavia.ptx.wallet.library.EventHandler;
import com.dratavia.ptx.wallet.library.WalletAPI;
import com.dratavia.ptx.wallet.library.WalletAPIFactory;
import com.dratavia.ptx.wallet.library.model.PayRequest;
import com.dratavia.ptx.wallet.library.model.PayResponse;
import com.dratavia.ptx.wallet.library.model.Request;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class PTWallet extends Activity implements EventHandler{
    /**
     * Created on the first order that parses, with that order's appid, and reused by later orders.
     */
    private static WalletAPI 	walletAPI;

    private static String callCSharpObjName;
    private static String callCSharpMethodName;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Log.d("Unity","PTWallet onCreate");
        super.onCreate( savedInstanceState );
        processResult(getIntent());

    }
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        processResult(intent);
    }

    private void processResult(Intent data){
        // Stored so getIntent returns the newest intent when onNewIntent delivers one.
        setIntent(data);
        Log.d("Unity","PTWallet procressResult");
        if (walletAPI == null) {
            // no payment of this run waits for the answer
            finish();
        } else if(getIntent() != null){
            walletAPI.handleIntent(getIntent(), this);
        }
    }


    @Override
    public void onResponse(PayResponse response) {
        Log.d("Unity","DrataviaPayActivity onResponse");
        // Unity gets transactionNum and errorCode joined by #, e.g. "A1" and "0" become "A1#0".
        String retArg = response.transactionNum + "#" + response.errorCode;
        UnityPlayer.UnitySendMessage(callCSharpObjName, callCSharpMethodName, retArg);
        finish();
    }

    public static void startPay(Activity context, String orderInfo, String objName, String methodName)
    {
        callCSharpObjName = objName;
        callCSharpMethodName = methodName;

        sendRequest(context, orderInfo);
    }

    private static void sendRequest(Activity context, String orderInfoJson)
    {
        // 处理orderInfoJson,转换成PayReq
        OrderInfo orderInfo = CreateOrderInfo(orderInfoJson);
        if (orderInfo != null){
            if (walletAPI == null) {
                walletAPI = WalletAPIFactory.createWalletAPI(context, orderInfo.AppId);
            }

            // the wallet answers to the callback Activity in this app's package
            orderInfo.PayRequest.options.callbackPackage = context.getPackageName();
            // A false return from the wallet API is reported to Unity as an empty string, the same
            // signal as unparseable JSON.
            if (!walletAPI.sendRequest(orderInfo.PayRequest)) {
                UnityPlayer.UnitySendMessage(callCSharpObjName, callCSharpMethodName, "");
            }
        } else {
            UnityPlayer.UnitySendMessage(callCSharpObjName, callCSharpMethodName, "");
        }
    }

    /**
     * Any missing key makes getString throw, which is logged and turned into null, so every listed
     * key is required; icon_url and appid are spelled differently from the other keys.
     */
    public static OrderInfo CreateOrderInfo(String orderInfoJson)
    {
        // 从json把字符串型参数解析出来，没有int
        try {
            JSONObject objOrderInfo = new JSONObject(orderInfoJson);
            PayRequest payReq = new PayRequest();
            payReq.partnerId = objOrderInfo.getString("partnerId");
            payReq.callbackServer = objOrderInfo.getString("callbackServer");
            payReq.transactionNum = objOrderInfo.getString("transactionNum");
            payReq.description = objOrderInfo.getString("description");
            payReq.totalFee = objOrderInfo.getString("totalFee");
            payReq.itemNum = objOrderInfo.getString("itemNum");
            payReq.iconUrl = objOrderInfo.getString("icon_url");
            payReq.introduction=objOrderInfo.getString("introduction");
            payReq.options = new PayRequest.Options();
            // This package is replaced in sendRequest with the calling app's package, while the
            // class name stays PTWallet.
            payReq.options.callbackPackage = "com.dratavia.wallet";
            payReq.options.callbackClassName = "com.dratavia.wallet.PTWallet";

            String appId = objOrderInfo.getString("appid");

            return new OrderInfo(appId,payReq);

        } catch (JSONException e) {
            Log.e("Unity", "order data error! " + e.getMessage());
            return null;
        }
    }

    @Override
    public void onRequest(Request req) {

    }
}
