/*
 * Tests prefetching of web files. Refresh downloads the files the server lists into the prefetch
 * cache directory. It reports each file's key with an updated flag that is true only when the
 * content changed. getWebResponse then serves a cached file to a WebView, looked up by the epkey
 * query parameter. A second refresh after the ready flag is cleared shows that the directory left
 * by an earlier run is reused.
 */
package com.galvera.Galvera.communication.prefetch;

import android.webkit.WebResourceResponse;

import com.galvera.Galvera.data.FileCache;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import standin.GalveraServer;
import testsupport.Await;
import testsupport.Galvera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrefetchTest {
    /**
     * Turns the asynchronous refresh into a blocking call; an error becomes an AssertionError
     * instead of a result.
     */
    private static JSONArray refresh() {
        AtomicReference<JSONArray> done = new AtomicReference<>();
        Prefetch.refresh(new PrefetchListener() {
            @Override
            public void onComplete(JSONArray result) {
                done.set(result);
            }

            @Override
            public void onError(Exception exception) {
                throw new AssertionError(exception);
            }
        });
        Await.until(() -> done.get() != null);
        return done.get();
    }

    /**
     * Finds the entry whose file.k equals the name and returns its updated flag; an absent file
     * fails the test.
     */
    private static boolean updated(JSONArray result, String file) throws Exception {
        for (int i = 0; i < result.length(); i++) {
            if (result.getJSONObject(i).getJSONObject("file").getString("k").equals(file)) {
                return result.getJSONObject(i).getBoolean("updated");
            }
        }
        throw new AssertionError("no " + file);
    }

    @Test
    public void refreshDownloadsChangedFilesAndServesThemByKey() throws Exception {
        Galvera.start();
        GalveraServer.webFiles.put("style.css", "body { color: #222; }\n");
        JSONArray first = refresh();
        // The server lists two files, app.js and style.css; on a first run both are new.
        assertEquals(2, first.length());
        assertEquals(true, updated(first, "style.css"));
        File cached = new File(FileCache.getPrefetchCacheDir(), "style.css");
        assertEquals("body { color: #222; }\n", new String(Files.readAllBytes(cached.toPath()), "UTF-8"));

        GalveraServer.webFiles.put("style.css", "body { color: #333; }\n");
        // the game starts again and finds the prefetch directory of its last run
        ReflectionHelpers.setStaticField(FileCache.class, "prefetchReady", false);
        JSONArray second = refresh();
        assertTrue(FileCache.isPrefetchReady());
        // Only the file whose content changed on the server is reported as updated.
        assertEquals(false, updated(second, "app.js"));
        assertEquals(true, updated(second, "style.css"));

        // The epkey value selects the cached file; the MIME type comes from the .css name, and the
        // body is the latest download.
        WebResourceResponse response = Prefetch.getWebResponse("https://m.galvera.com/feed/style.css?v=2&epkey=style.css");
        assertEquals("text/css", response.getMimeType());
        assertEquals("body { color: #333; }\n", new String(response.getData().readAllBytes(), "UTF-8"));
        // A key with no cached file gives null. Extra query parameters such as debug do not affect
        // the lookup.
        assertNull(Prefetch.getWebResponse("https://m.galvera.com/feed/other.css?epkey=other.css"));
        assertEquals("text/css", Prefetch.getWebResponse("https://m.galvera.com/feed/style.css?debug&epkey=style.css").getMimeType());
    }
}
