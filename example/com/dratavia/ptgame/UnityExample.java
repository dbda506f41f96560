package com.dratavia.ptgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dratavia.ptchildpassport.ChildAccountCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The game's start: Robolectric plays Android and launches the app as Android does, and this example
 * plays Unity, making the calls that the game's C# scripts make. It prints what each call answers;
 * the Unity stand-in prints each UnitySendMessage. Run it with: mvn -q test -Dtest=UnityExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    @Test
    public void play() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MainActivity game = (MainActivity) launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        System.out.println("Android started " + game.getClass().getName());

        System.out.println("Unity: GetPTDeviceType() = " + MainActivity.GetPTDeviceType());
        System.out.println("Unity: IsEduVersion() = " + MainActivity.IsEduVersion());
        System.out.println("Unity: muteAudioFocus(true) = " + MainActivity.muteAudioFocus(game, true));
        game.hideDrataviaSplash();
        shadowOf(game.getMainLooper()).idle();
        System.out.println("Unity: hideDrataviaSplash()");
        System.out.println("Unity: muteAudioFocus(false) = " + MainActivity.muteAudioFocus(game, false));

        // Child sign-in: Unity opens the screen; the SDK's QR session arrives; the parent's app scans it.
        game.ShowPTAssist("8014", "device-1", "child-secret", "qr-public", "qr-secret", true, true, 0);
        Activity screen = startNext(game);
        System.out.println("Unity: ShowPTAssist(...) opened " + screen.getClass().getSimpleName());
        for (int i = 0; i < 500 && findExtra("sessionId") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("QR code shows session " + findExtra("sessionId"));
        new ChildAccountCallback().onAssistLoginInfo("{\"user\":{\"uid\":\"1001\",\"nickname\":\"Xiaoming\","
                + "\"avatar\":\"\",\"birthday\":\"2016/01/01\",\"gender\":\"1\"},\"token\":\"tk\",\"refresh_token\":\"rt\"}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Android starts the activity that the last one asked for. */
    private static Activity startNext(Activity from) throws ClassNotFoundException {
        return launch(shadowOf(from).getNextStartedActivity());
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String findExtra(String key) {
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (intent.hasExtra(key)) {
                return intent.getStringExtra(key);
            }
        }
        return null;
    }
}
