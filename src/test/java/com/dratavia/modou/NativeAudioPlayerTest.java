/*
 * Robolectric tests of NativeAudioPlayer over ShadowMediaPlayer. They cover playing, pausing,
 * seeking and stopping, the state flags each step leaves, the OnPlaying and OnCompleted messages
 * sent to Unity, a source that fails to load, and that repeated seeks keep a single position
 * timer.
 */
package com.dratavia.modou;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

import testsupport.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NativeAudioPlayerTest {
    private static final String SONG = "/sdcard/song.mp3";

    /**
     * Advances the main looper clock by millis and runs whatever falls due, which also moves
     * ShadowMediaPlayer's playback; 0 only runs pending tasks.
     */
    private static void play(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playPauseSeekStopAndCallbacksFollowThePlayer() throws Exception {
        UnityPlayer.messages.clear();
        // MediaInfo gives a 4000 ms track with no preparation delay, so play reaches the playing
        // state at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(4000, 0));
        NativeAudioPlayer player = new NativeAudioPlayer("Audio", "OnPlaying", "OnCompleted");

        player.play(SONG);
        assertTrue(player.isPlaying());
        assertFalse(player.isPause());
        assertFalse(player.isStop());
        assertEquals(4000, player.duration());
        Await.unityMessage("OnPlaying", 1);

        play(1000);
        player.pause();
        assertTrue(player.isPause());
        assertFalse(player.isPlaying());
        player.resume();
        assertTrue(player.isPlaying());
        // seekTo takes a fraction of the duration: 0.5 of 4000 ms is 2000, which progress reports
        // once play(0) has run the seek.
        player.seekTo(0.5f);
        play(0);
        assertEquals(2000, player.progress());
        // 2000 + 2500 passes the 4000 ms end, so completion fires with the duration as its payload
        // and the player counts as stopped.
        play(2500);
        assertEquals("4000", Await.unityMessage("OnCompleted", 1)[2]);
        assertTrue(player.isStop());
        player.seekTo(0.5f);

        // playAtTime starts from 1000 ms, so after 100 ms progress is at least that.
        player.playAtTime(SONG, 1000);
        play(100);
        assertTrue(player.isPlaying());
        assertFalse(player.isPause());
        assertTrue(player.progress() >= 1000);
        player.pause();
        player.stop();
        assertTrue(player.isStop());
        assertFalse(player.isPause());
    }

    @Test
    public void aSongThatCannotLoadLeavesThePlayerStopped() throws Exception {
        String missing = "/sdcard/missing.mp3";
        // setDataSource throws IOException for this path, and both entry points must end stopped
        // rather than throw.
        ShadowMediaPlayer.addException(DataSource.toDataSource(missing), new IOException("no such file"));
        NativeAudioPlayer player = new NativeAudioPlayer("Audio", "OnPlaying", "OnCompleted");
        player.play(missing);
        assertTrue(player.isStop());
        player.playAtTime(missing, 1000);
        assertTrue(player.isStop());
    }

    @Test
    public void seeksKeepOneTimerSendingThePosition() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(60000, 0));
        NativeAudioPlayer player = new NativeAudioPlayer("Audio", "OnPlaying", "OnCompleted");
        player.playAtTime(SONG, 1000);
        for (int i = 0; i < 3; i++) {
            play(100);
            player.seekTo(0.5f);
        }
        play(100);
        UnityPlayer.messages.clear();
        // A real second passes here while the main looper is not advanced.
        Thread.sleep(1000);
        player.stop();
        // one timer sends about five a second; each timer left running adds as many again
        long playing = UnityPlayer.messages.stream().filter(m -> m[1].equals("OnPlaying")).count();
        assertTrue(playing + " playing messages", playing >= 1 && playing <= 8);
    }
}
