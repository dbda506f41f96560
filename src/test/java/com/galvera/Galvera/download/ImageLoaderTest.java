/*
 * Tests ImageLoader against the test server. A named download fetches the bitmap once and saves it
 * in the images directory. A repeat of that download is served from the file without a second GET.
 * An unnamed async download saves nothing. Credentials in one image URL go on that request as
 * Basic auth and are not left behind for other hosts.
 */
package com.galvera.Galvera.download;

import android.graphics.Bitmap;

import com.galvera.Galvera.data.FileCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.Authenticator;
import java.util.concurrent.atomic.AtomicReference;

import standin.GalveraServer;
import testsupport.Await;
import testsupport.Galvera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private static Bitmap load(String url, String fileName) {
        AtomicReference<Bitmap> loaded = new AtomicReference<>();
        ImageCallback callback = (loadedUrl, bitmap) -> loaded.set(bitmap);
        if (fileName == null) {
            ImageLoader.downloadAsync(url, null, callback);
        } else {
            ImageLoader.download(url, callback);
        }
        Await.until(() -> loaded.get() != null);
        return loaded.get();
    }

    /**
     * Counts only GET requests to the path.
     */
    private static long gets(String path) {
        return GalveraServer.requestsTo(path).stream().filter(r -> r.method.equals("GET")).count();
    }

    @Test
    public void downloadHandsBitmapToCallbackFromCacheWhenThere() {
        Galvera.start();
        String base = Galvera.server();
        String path = "/images/icon@2x.png";
        assertEquals(16, load(base + path, "icon@2x.png").getWidth());
        assertTrue(new File(FileCache.getImagesDir(), "icon@2x.png").exists());
        assertEquals(1, gets(path));

        // The second load is answered from the cached file, so the GET count stays at 1.
        assertEquals(16, load(base + path, "icon@2x.png").getHeight());
        assertEquals(1, gets(path));

        String other = "/images/banner.png";
        assertEquals(16, load(base + other, null).getWidth());
        // The unnamed async download leaves no file in the images directory.
        assertFalse(new File(FileCache.getImagesDir(), "banner.png").exists());

        // credentials in an image's URL go with its own request alone
        assertEquals(16, load(base.replace("://", "://kid:secret@") + "/images/avatar.png", null).getWidth());
        // The user info in the URL is sent as a Basic Authorization header on that request.
        assertEquals("Basic a2lkOnNlY3JldA==", GalveraServer.requestsTo("/images/avatar.png").get(0).authorization);
        // Authenticator.requestPasswordAuthentication returns null when no default Authenticator
        // supplies credentials, so none are left installed for other hosts.
        assertNull(Authenticator.requestPasswordAuthentication("other.example", null, 80, "http", "", "basic"));
    }
}
