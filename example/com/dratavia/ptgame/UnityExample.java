package com.dratavia.ptgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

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
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        MainActivity game = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Android started " + game.getClass().getName());

        System.out.println("Unity: GetPTDeviceType() = " + MainActivity.GetPTDeviceType());
        System.out.println("Unity: IsEduVersion() = " + MainActivity.IsEduVersion());
        System.out.println("Unity: muteAudioFocus(true) = " + MainActivity.muteAudioFocus(game, true));
        game.hideDrataviaSplash();
        shadowOf(game.getMainLooper()).idle();
        System.out.println("Unity: hideDrataviaSplash()");
        System.out.println("Unity: muteAudioFocus(false) = " + MainActivity.muteAudioFocus(game, false));
    }
}
