/*
 * Checks PTGPushInterface. Before the push service is bound every call returns -1; once bound, the
 * calls return 0 and their arguments reach the push SDK, and a pushed message is forwarded to
 * Unity. A bind counts as done only when the GPushCallbackServiceReadyAndroid message has arrived.
 */
package com.dratavia.ptgame.gpush;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.GPushSdk;
import testsupport.Await;
import testsupport.Device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PTGPushInterfaceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PTGPushInterface push;

    /**
     * Clears the singleton and the recorded messages, and registers GPushService for its action so
     * the bind can resolve.
     */
    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(PTGPushInterface.class, "m_instance", null);
        UnityPlayer.messages.clear();
        Device.installService(app, new Intent(app, GPushService.class)
                .setAction("com.dratavia.ptgame.gpush.GPushService"), GPushService.class);
        push = PTGPushInterface.GetInstance();
        push.SetContext(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private void bind() {
        push.BindGPushService();
        Await.unityMessage("GPushCallbackServiceReadyAndroid", 1);
    }

    @Test
    public void boundServiceForwardsCallsToSdkAndUnbinds() {
        // Called before BindGPushService, so each call fails with -1.
        assertEquals(-1, push.GPushInit("http://push", "android", "token"));
        assertEquals(-1, push.GPushLogin("key", "secret"));
        assertEquals(-1, push.GPushRegister("xiaoming"));

        bind();
        assertEquals(0, push.GPushInit("http://push", "android", "token"));
        assertEquals("http://push", GPushSdk.httpUrl);
        assertEquals("token", GPushSdk.deviceToken);
        assertEquals(0, push.GPushLogin("key", "secret"));
        assertEquals("secret", GPushSdk.secretToken);
        assertEquals(0, push.GPushRegister("xiaoming"));
        // GPushRegister's argument ends up in the SDK's appId.
        assertEquals("xiaoming", GPushSdk.appId);
        push.GPushModifyTime(45);
        assertEquals(45, GPushSdk.timerSeconds);
        push.GPushSetCallback();
        // Once the callback is set, a push is accepted and push returns true.
        assertEquals(true, GPushSdk.push("8014", "x"));

        // Unbinding is confirmed through the unbound connections the shadow application records.
        push.UnBindGPushService();
        assertFalse(shadowOf(app).getUnboundServiceConnections().isEmpty());
    }

    @Test
    public void pushedMessageReachesUnity() {
        bind();
        push.GPushInit("http://push", "android", "token");
        push.GPushSetCallback();
        GPushSdk.push("8014", "hello");
        // The app id and the message are joined with & as the argument sent to PTUGame.
        assertArrayEquals(new String[]{"PTUGame", "GPushCallBackFromAndroid", "8014&hello"},
                Await.lastUnityMessage("GPushCallBackFromAndroid"));
    }
}
