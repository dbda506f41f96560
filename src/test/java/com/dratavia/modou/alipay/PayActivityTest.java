/*
 * Robolectric test that starting a payment from the game opens PayActivity and that the payment
 * ends unpaid: the activity finishes, shows a failure toast and sends Unity an empty
 * AlipayResponse.
 */
package com.dratavia.modou.alipay;

import android.app.Activity;
import android.app.Application;

import com.dratavia.ptgame.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.Await;
import testsupport.Device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void paymentEndsUnpaidWithToastAndUnityResponse() throws Exception {
        UnityPlayer.messages.clear();
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second argument is the order string, and Shop is the Unity object that receives the
        // result.
        PayActivity.CreatePayActivityAndStartPay(game, "app_id=2021&biz_content=%7B%7D&sign=s", "Shop");
        Activity pay = Device.startNext(app);
        assertTrue(pay instanceof PayActivity);

        // Each message is object, method and payload; the empty payload is the unpaid answer, and
        // the toast text says the payment failed.
        assertArrayEquals(new String[]{"Shop", "AlipayResponse", ""}, Await.unityMessage("AlipayResponse", 1));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }
}
