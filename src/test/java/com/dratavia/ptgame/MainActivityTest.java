/*
 * Drives MainActivity under Robolectric and checks what the game sees: a white splash over the
 * Unity view and its removal, a device type and edu flag that depend on a system property and the
 * serial, audio focus requests, and robot motor moves around a game. Serial and property are set
 * through reflection and shadows inside each test. Robot docks are installed on the application
 * before the activity is built, so the activity finds them at setup.
 */
package com.dratavia.ptgame;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import standin.RobotDock;
import testsupport.Await;
import testsupport.Device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The Unity view is taken as the first child of the content frame, and the splash, when shown,
     * as that view's first child.
     */
    private static ViewGroup unityView(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(0);
    }

    /**
     * Build.SERIAL is a static final field, so it is overwritten by reflection; the value stays
     * until set again, which lets one test step through several serials.
     */
    private static void setSerial(String serial) {
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", serial);
    }

    @Test
    public void startShowsWhiteSplashOverUnityView() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView splash = (ImageView) unityView(activity).getChildAt(0);
        assertEquals(Color.WHITE, ((ColorDrawable) splash.getBackground()).getColor());
        // Checks which resource the splash image was created from, not just that some image is
        // set.
        assertEquals(com.dratavia.modou.cn.R.drawable.putaosplash,
                shadowOf(splash.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void hideDrataviaSplashRemovesIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.hideDrataviaSplash();
        // Runs the main looper's queue so any removal queued on the main thread has run before the
        // children are counted.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(0, unityView(activity).getChildCount());
    }

    @Test
    public void deviceTypeAndEduVersionFollowLicenceAndSerial() {
        // Without the licence property, this serial answers unknown and not edu.
        setSerial("E1A0001");
        assertEquals("unknown", MainActivity.GetPTDeviceType());
        assertFalse(MainActivity.IsEduVersion());

        // With the licence set, E1A0001 answers Paibot and edu, P2B0001 answers Paipad but not
        // edu, and E2D0001 still answers unknown, so the type depends on both the property and the
        // serial.
        ShadowSystemProperties.override("ro.bamboo.license", "dratavia");
        assertEquals("Paibot", MainActivity.GetPTDeviceType());
        assertTrue(MainActivity.IsEduVersion());
        setSerial("P2B0001");
        assertEquals("Paipad", MainActivity.GetPTDeviceType());
        assertFalse(MainActivity.IsEduVersion());
        setSerial("E2D0001");
        assertEquals("unknown", MainActivity.GetPTDeviceType());
        assertFalse(MainActivity.IsEduVersion());
    }

    @Test
    public void muteAudioFocusRequestsAndAbandons() {
        Context context = Robolectric.buildActivity(MainActivity.class).setup().get();
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(MainActivity.muteAudioFocus(context, true));
        // Muting asks for transient focus; unmuting also returns true, and a null context returns
        // false.
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, shadowOf(am).getLastAudioFocusRequest().durationHint);
        assertTrue(MainActivity.muteAudioFocus(context, false));
        assertFalse(MainActivity.muteAudioFocus(null, true));
    }

    @Test
    public void robotDockTurnsMotorsForGameAndBackOnlyOnRobot() throws Exception {
        // The dock starts with motor angles 30, 0, 0. SetPaiBotAngleForGame must end at 0, 90, 0,
        // and leaving the game brings the second motor back to 0.
        RobotDock dock = Device.installRobotDock(RuntimeEnvironment.getApplication(), "E1A0001", 30, 0, 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        long called = System.nanoTime();
        activity.SetPaiBotAngleForGame();
        // the game's second of waiting keeps off the main thread
        assertTrue(System.nanoTime() - called < 500_000_000L);
        // Waits on the second motor because the turn finishes after the call has already returned.
        Await.until(() -> dock.getMotorAngle()[1] == 90);
        assertArrayEquals(new int[]{0, 90, 0}, dock.getMotorAngle());
        activity.SetPaiBotAngleLeaveGame();
        Await.until(() -> dock.getMotorAngle()[1] == 0);
        assertArrayEquals(new int[]{1, 1, 1}, dock.getMotorStatus());

        // With serial E2A0001 the same calls must leave the motors untouched, so the starting
        // angles 30, 0, 0 are still read after the game.
        RobotDock pad = Device.installRobotDock(RuntimeEnvironment.getApplication(), "E2A0001", 30, 0, 0);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.SetPaiBotAngleForGame();
        // a robot's motors would stand at their angles by now: the game waits a second, then they turn at their speed
        Thread.sleep(1500);
        activity.SetPaiBotAngleLeaveGame();
        assertArrayEquals(new int[]{30, 0, 0}, pad.getMotorAngle());
    }
}
