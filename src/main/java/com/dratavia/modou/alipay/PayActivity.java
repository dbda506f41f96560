/*
 * Runs an Alipay payment inside a blank white activity and reports the result back to Unity.
 * CreatePayActivityAndStartPay stores the Unity callback object name in a static field and
 * launches the activity with the order string as an extra. onCreate passes that string to payV2,
 * which runs the blocking PayTask on a worker thread and posts the result map to mHandler. The
 * handler shows a toast, forwards the result string to AlipayResponse on the callback object and
 * finishes the activity.
 */
package com.dratavia.modou.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

public class PayActivity extends Activity {
	
    /**
     * Static, so the most recent CreatePayActivityAndStartPay call decides which Unity object
     * receives the result; the default applies if the activity is started any other way.
     */
    public static String CallbackObjectName = "NetWorkController";
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    // The result string is sent on both success and failure; Unity must inspect it
                    // itself.
                    UnityPlayer.UnitySendMessage(CallbackObjectName, "AlipayResponse", resultInfo);
                    PayActivity.this.finish();
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout group = new LinearLayout(this);
        group.setBackgroundColor(Color.parseColor("#ffffff"));
        android.widget.LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
        	      LinearLayout.LayoutParams.MATCH_PARENT,
        	      LinearLayout.LayoutParams.WRAP_CONTENT);
        group.setLayoutParams(param);
        setContentView(group);
        
		Log.d("Unity", "PayDemoActivity onCreate");
        Bundle extra = getIntent().getExtras();
        // Without extras, no payment starts and the blank activity stays open.
        if(extra != null)
        {
    		String requestInfo = extra.getString("requestInfo");
    		Log.d("Unity", "PayDemoActivity onCreate 1");
            payV2(requestInfo);
        }
    }

    /**
     * 支付宝支付业务
     */
    public void payV2( final String orderInfo) {
        Log.d("Unity", "payV2 1");

        // 必须异步调用
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                Log.d("Unity", "payV2 2");
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result map from the worker thread to the main-thread handler under
                // SDK_PAY_FLAG.
                mHandler.sendMessage(msg);

                Log.d("Unity", "payV2 3");
            }
        };

        Log.d("Unity", "payV2 4");
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    
    /**
     * Shows the Alipay SDK version string as a short toast.
     */
    public void getSDKVersion() {
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
    }


    static public void CreatePayActivityAndStartPay(Activity mActivity, String requestInfo, String callbackObjectName)
    {
    	Log.d("Unity", "CreatePayActivityAndStartPay");
    	Log.d("Unity", requestInfo);
    	// Set before the activity starts, so the handler later reads this name.
    	PayActivity.CallbackObjectName = callbackObjectName;
		Intent intent = new Intent(mActivity, PayActivity.class);
		intent.putExtra("requestInfo", requestInfo);
		mActivity.startActivity(intent);
    }

}
