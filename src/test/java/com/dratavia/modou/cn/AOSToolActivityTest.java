/*
 * Robolectric test of AOSToolActivity's static device helpers: the media scan broadcast, opening a
 * URL, the gyroscope check, the device model, the storage path, adding a video to the media store
 * and closing the game. Each is checked through recorded intents, package features, the content
 * resolver and process state.
 */
package com.dratavia.modou.cn;

import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AOSToolActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deviceToolsAnswerAndAct() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AOSToolActivity.ScanSDCardFile("/sdcard/clip.mp4", game);
        // The scan request is the test's first broadcast and carries a file URI for the path.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(new File("/sdcard/clip.mp4")), scan.getData());

        AOSToolActivity.openUrl(game, "https://example.com/help");
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("https://example.com/help"), open.getData());

        assertFalse(AOSToolActivity.isSupportGyro(game));
        // Gyroscope support follows the package manager feature: false until the test declares it.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE, true);
        assertTrue(AOSToolActivity.isSupportGyro(game));
        assertEquals(Build.MODEL, AOSToolActivity.GetDeviceModel());
        assertEquals(Environment.getExternalStorageDirectory().getPath(), AOSToolActivity.getInnerSDCardPath());

        File clip = File.createTempFile("clip", ".mp4");
        // A 1234-byte file, so the SIZE column and the bytes read back can both be checked against
        // that count.
        Files.write(clip.toPath(), new byte[1234]);
        // In seconds, like the date columns; the checks allow 2 s of drift between this value and
        // the insert.
        long now = System.currentTimeMillis() / 1000;
        AOSToolActivity.insertIntoMediaStore(game, clip.getPath());
        ShadowContentResolver.InsertStatement insert = shadowOf(game.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        ContentValues row = insert.getContentValues();
        assertEquals(clip.getName(), row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals(1234L, (long) row.getAsLong(MediaStore.MediaColumns.SIZE));
        // The MIME type is fixed, whatever the file's .mp4 suffix.
        assertEquals("video/3gpp", row.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals(now, row.getAsLong(MediaStore.MediaColumns.DATE_ADDED), 2);
        assertEquals(now, row.getAsLong(MediaStore.MediaColumns.DATE_MODIFIED), 2);
        // Reading the row at id 1 yields all 1234 bytes, so the helper wrote the file's content to
        // the new row, not only its columns.
        try (InputStream in = game.getContentResolver().openInputStream(
                ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1))) {
            assertEquals(1234, in.readAllBytes().length);
        }

        SecurityManager previous = System.getSecurityManager();
        // checkPermission allows everything, so only exit is stopped; checkExit throws, which
        // turns System.exit into an exception that ends CloseGame and reports the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            AOSToolActivity.CloseGame();
            fail("CloseGame returned");
        } catch (SecurityException exit) {
            // The kill is recorded even though exit threw, so CloseGame kills its own process
            // before calling System.exit(0).
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // The previous manager is restored even on failure, so later code can exit normally.
            System.setSecurityManager(previous);
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
