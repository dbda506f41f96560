/*
 * Checks that tracked analytics events are written to disk as JSON batch files and posted to
 * /analytics. While the endpoint fails, the batch stays on disk. Once the endpoint works again,
 * the old batch is resent with a tries count beside a fresh batch, and every file is removed after
 * a successful send.
 */
package com.galvera.Galvera.communication;

import com.galvera.Galvera.data.Event;
import com.galvera.Galvera.data.FileCache;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.GalveraServer;
import testsupport.Await;
import testsupport.Galvera;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SessionInfoTest {
    private static Event event(String name) {
        Event event = new Event();
        event.setProperty("name", name);
        return event;
    }

    /**
     * listFiles returns null when the analytics directory is missing or unreadable, and that case
     * counts as zero batches.
     */
    private static int keptBatches() {
        File[] files = new File(FileCache.getAnalyticsDir()).listFiles((dir, name) -> name.endsWith(".json"));
        return files == null ? 0 : files.length;
    }

    @Test
    public void trackedEventsAreBatchedKeptAndSentToAnalytics() throws Exception {
        Galvera.start();
        // Any request to a path in failing gets an error from the test server, so the first batch
        // cannot be delivered.
        GalveraServer.failing.add("/analytics");
        SessionInfo.trackEvent("event/play", event("first"));
        assertEquals(1, keptBatches());
        Await.until(() -> GalveraServer.requestsTo("/analytics").size() == 1);
        // The pause lets the failed send finish its handling; the batch file must still be present
        // afterwards.
        Thread.sleep(200);
        Await.until(() -> true);
        assertEquals(1, keptBatches());

        GalveraServer.failing.clear();
        SessionInfo.trackEvent("event/play", event("second"));
        SessionInfo.trackEvent("event/pause", event("third"));
        // Three posts are expected: the failed first one, the resend of the first batch, and the
        // new batch with the second and third events.
        Await.until(() -> GalveraServer.requestsTo("/analytics").size() == 3 && keptBatches() == 0);
        JSONObject resent = new JSONObject(GalveraServer.requestsTo("/analytics").get(1).body);
        JSONObject batch = new JSONObject(GalveraServer.requestsTo("/analytics").get(2).body);
        // The resend and the new batch can arrive in either order, so they are told apart by event
        // count: the new batch holds two events.
        if (resent.getJSONArray("events").length() == 2) {
            JSONObject swap = resent;
            resent = batch;
            batch = swap;
        }
        // A tries value of 2 shows that the resent batch records its earlier failed attempt.
        assertEquals(2, resent.getInt("tries"));
        assertEquals("first", resent.getJSONArray("events").getJSONObject(0).getString("name"));
        JSONArray events = batch.getJSONArray("events");
        assertEquals("second", events.getJSONObject(0).getString("name"));
        assertEquals("event/pause", events.getJSONObject(1).getString("type"));
        assertEquals(SessionInfo.getSessionKey(), events.getJSONObject(1).getString("session_key"));
        assertEquals("client-1", batch.getString("clientId"));
    }
}
