/*
 * Robolectric tests of SDK start-up and of cache cleaning. The first test starts the native bridge
 * with a live activity, a client id, a null client secret and a one-character redirect URI on a
 * debug-signed build. It then checks that the activity and a listener are registered, that both
 * credential warnings are logged, and that the expiry dialog shows. It also checks that a junk
 * cache folder is still there afterwards. The second test runs the cache cleaner directly and
 * checks which folders under the cache root it deletes and which it leaves.
 */
package com.galvera.Galvera.communication;

import android.app.Activity;
import android.os.Looper;

import com.galvera.Galvera.data.FileCache;
import com.galvera.Galvera.download.CacheCleanerRunnable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import testsupport.Await;
import testsupport.Galvera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalveraStartTest {
    @Test
    public void startRegistersActivityChecksCredentialsAndExpiryAndStopsWhenExpired() throws Exception {
        Galvera.server();
        Galvera.signDebug();
        File junk = new File(FileCache.getCacheRootDir(), "junk");
        assertTrue(junk.mkdirs());
        // setup() takes the activity through create, start and resume, so the bridge receives a
        // running activity rather than a bare instance.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        GalveraNativeBridge.start(activity, "client-1", null, "x");
        // Idling the main looper runs the work that start posted there, such as showing the
        // dialog, before the assertions read it.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity, ActivityBridge.getActivity());
        assertTrue(ActivityBridge.hasListener());
        // Each check matches the whole log message exactly, so a changed wording fails the test.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("Galvera clientSecret not set or invalid")));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("Galvera redirectUri not set or invalid")));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("This build has expired, please upgrade",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The sleep and second idle give any posted cleanup time to run, so the junk folder
        // surviving shows that the expired start went no further.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(junk.exists());
    }

    @Test
    public void cacheCleanerRemovesStaleFoldersAndKeepsGameData() throws Exception {
        Galvera.start();
        File junk = new File(FileCache.getCacheRootDir(), "junk");
        File empty = new File(FileCache.getCacheRootDir(), "com.example.old");
        File game = new File(FileCache.getCacheRootDir(), "com.example.game");
        File images = new File(FileCache.getCacheRootDir(), "images");
        assertTrue(junk.mkdirs() && empty.mkdirs() && game.mkdirs() && images.mkdirs());
        assertTrue(new File(game, "saved.bin").createNewFile() && new File(empty, "cache.json").createNewFile());

        new CacheCleanerRunnable().run();
        // The cleaner may finish deleting after run() returns, so the test polls instead of
        // asserting at once.
        Await.until(() -> !junk.exists() && !empty.exists());
        // Folders named like packages are kept only when they hold game data: the one with
        // saved.bin stays, and the one with only cache.json goes.
        assertTrue(game.exists() && images.exists());
    }
}
