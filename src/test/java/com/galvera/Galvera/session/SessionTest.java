/*
 * Tests the session registry and sessions. Creating a session makes its folder and data.json and
 * makes it current; it closes the previous session and also cleans it unless it was marked
 * persist. loadSessions registers session folders found on disk. Screen segments land in the
 * session folder, and stopping a recording tells the game and the listeners. requestFile merges
 * segments and trims them to the configured maximum at key frames. The last two tests cover the
 * details JSON, merged client metadata, and an upload that reports progress and ends as uploaded
 * or as an error. One registry listener per test records events in order.
 */
package com.galvera.Galvera.session;

import com.galvera.Galvera.communication.GalveraNativeBridge;
import com.galvera.Galvera.data.FileCache;
import com.galvera.Galvera.encoding.Encoder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import standin.GalveraNative;
import standin.GalveraServer;
import standin.ScreenRecorder;
import testsupport.Await;
import testsupport.Galvera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /** What a session listener heard, as "event:sessionId". */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        // The listener is added to the registry after start, so it hears every open, close, clean
        // and recording event in this test.
        Galvera.start();
        SessionRegistry.addListener(new SessionListener() {
            public void onUpdate(Session s) { }
            public void onOpen(Session s) { heard.add("open:" + s.sessionId); }
            public void onClose(Session s) { heard.add("close:" + s.sessionId); }
            public void onClean(Session s) { heard.add("clean:" + s.sessionId); }
            public void onRecordingStarted(Session s) { heard.add("started:" + s.sessionId); }
            public void onRecordingStopped(Session s) { heard.add("stopped:" + s.sessionId); }
        });
    }

    private static File dir(Session session) {
        return new File(session.getSessionDir());
    }

    /**
     * Length in seconds is the movie header's duration divided by its timescale; for example, 4000
     * at a timescale of 1000 gives 4.0.
     */
    private static double seconds(String path) throws Exception {
        try (Mp4File mp4 = new Mp4File(path)) {
            return (double) mp4.getMovieBox().getMovieHeaderBox().getDuration()
                    / mp4.getMovieBox().getMovieHeaderBox().getTimescale();
        }
    }

    /**
     * Blocks until requestFile reports either the saved path or an error, and returns whichever
     * came.
     */
    private static Object request(Session session, MediaItemType type) {
        AtomicReference<Object> result = new AtomicReference<>();
        session.requestFile(type, new TrimResultListener() {
            public void onSaved(MediaItemType t, String path) { result.set(path); }
            public void onError(MediaItemType t, Exception error) { result.set(error); }
        });
        Await.until(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void createSessionMakesCurrentFolderAndCleansPreviousUnlessPersisting() {
        Session first = SessionRegistry.createSession();
        // A new session writes data.json into its folder at once and becomes the current session.
        assertTrue(new File(dir(first), "data.json").exists());
        assertSame(first, SessionRegistry.getCurrentSession());
        // Creating a second session closes the first and cleans it: the folder is deleted and the
        // id no longer resolves.
        Session second = SessionRegistry.createSession();
        assertFalse(dir(first).exists());
        assertNull(SessionRegistry.getSession(first.sessionId));
        // With persist set, the second session is closed but not cleaned, so its folder stays.
        second.persist = true;
        Session third = SessionRegistry.createSession();
        assertTrue(dir(second).exists());
        assertSame(third, SessionRegistry.getActiveSession());
        // No clean event appears for the persisted second session, and the third session is only
        // opened.
        assertEquals(List.of("open:" + first.sessionId, "close:" + first.sessionId, "clean:" + first.sessionId,
                "open:" + second.sessionId, "close:" + second.sessionId, "open:" + third.sessionId), heard);

        File saved = new File(FileCache.getSessionsDir(), "saved-recording");
        assertTrue(saved.mkdirs());
        // Loading registers the folder under its name; the persisted second session's folder is
        // gone afterwards.
        SessionRegistry.loadSessions();
        assertNotNull(SessionRegistry.getSession("saved-recording"));
        assertFalse(dir(second).exists());
    }

    @Test
    public void recordingLandsInSessionAndStopTellsTheGame() throws Exception {
        Session session = SessionRegistry.createSession();
        Encoder encoder = ScreenRecorder.start();
        // ScreenRecorder.segment writes a 2-second segment, which becomes the session's first
        // SCREEN file, screen-0.mp4.
        String segment = ScreenRecorder.segment(2);
        assertEquals(List.of(segment), session.getFiles(MediaItemType.SCREEN));
        assertEquals(new File(dir(session), "screen-0.mp4").getPath(), segment);
        assertTrue(heard.contains("started:" + session.sessionId));

        // Stopping sets the session to STOPPED and the encoder to STOPPING and calls
        // recordingStopped on native code. The stopped event and the cleared encoder come only
        // after the encoder finishes.
        session.stopRecording();
        assertEquals(Session.SessionStatus.STOPPED, session.status);
        assertEquals(Encoder.EncoderState.STOPPING, encoder.state.status);
        assertTrue(GalveraNative.calls.contains("recordingStopped"));
        ScreenRecorder.stop(encoder);
        assertTrue(heard.contains("stopped:" + session.sessionId));
        assertNull(session.encoder);
        JSONObject saved = new JSONObject(FileCache.readFile(dir(session) + "/data.json", false));
        // data.json stores segment file names relative to the session folder.
        assertEquals("screen-0.mp4", saved.getJSONObject("items").getJSONArray("SCREEN").getString(0));
    }

    @Test
    public void requestFileMergesSegmentsAndTrimsToTheLastSecondsAtKeyFrame() throws Exception {
        // The trim limit is read from this native setting, here 4 seconds.
        GalveraNativeBridge.setInt("maxRecordingSecondsLength", 4);
        Session session = SessionRegistry.createSession();
        ScreenRecorder.segment(2);
        ScreenRecorder.segment(2);
        ScreenRecorder.segment(2.5);
        String path = (String) request(session, MediaItemType.SCREEN);
        // The trimmed file replaces the segments as the session's only SCREEN file.
        assertEquals(List.of(path), session.getFiles(MediaItemType.SCREEN));
        // 6.5 s merged; the last 4 s start at 2.5 s, cut back to the key frame at 2 s, and end at the last key frame
        assertEquals(4, seconds(path), 0.05);

        Session single = SessionRegistry.createSession();
        ScreenRecorder.segment(3);
        // A single 3-second segment is within the 4-second limit and is returned whole.
        assertEquals(3, seconds((String) request(single, MediaItemType.SCREEN)), 0.05);
        GalveraNativeBridge.setInt("maxRecordingSecondsLength", 2);
        // the last 2 s start at the key frame at 1 s and end at the last key frame, at 2 s
        assertEquals(1, seconds((String) request(single, MediaItemType.SCREEN)), 0.05);

        Session broken = SessionRegistry.createSession();
        // Two empty files cannot be merged, so the request ends in an error instead of a path.
        assertTrue(new File(broken.createFilePath(MediaItemType.SCREEN)).createNewFile());
        assertTrue(new File(broken.createFilePath(MediaItemType.SCREEN)).createNewFile());
        assertTrue(request(broken, MediaItemType.SCREEN) instanceof Exception);
        // a type with nothing recorded answers without a file
        AtomicBoolean answered = new AtomicBoolean();
        broken.requestFile(MediaItemType.SCREEN_TRIMMED, new TrimResultListener() {
            public void onSaved(MediaItemType t, String path) { answered.set(path == null); }
            public void onError(MediaItemType t, Exception error) { }
        });
        // Checked without waiting: for a type with no files, onSaved with a null path runs before
        // requestFile returns.
        assertTrue(answered.get());
    }

    @Test
    public void detailsDescribeSessionAndClientMetadataMerges() throws Exception {
        Session session = SessionRegistry.createSession();
        // The second merge overwrites camera_corner and keeps level from the first merge.
        session.mergeClientMetadata(new JSONObject().put("camera_corner", "TopLeft").put("level", 3));
        session.mergeClientMetadata(new JSONObject().put("camera_corner", "BottomRight"));
        JSONObject details = session.toDetailsJson();
        assertEquals(session.sessionId, details.getString("id"));
        // Before any upload, the details show idle and 0 percent.
        assertFalse(details.getBoolean("uploading"));
        JSONObject data = details.getJSONObject("data");
        assertEquals("idle", data.getString("upload_status"));
        assertEquals(0, data.getInt("upload_percentage"));
        assertEquals("BottomRight", data.getJSONObject("client_metadata").getString("camera_corner"));
        assertEquals(3, data.getJSONObject("client_metadata").getInt("level"));
    }

    @Test
    public void uploadSendsFilesWithProgressThenMarksUploadedOrError() throws Exception {
        Session session = SessionRegistry.createSession();
        ScreenRecorder.segment(3);
        // The segment's size on disk is what the upload must report and the server must receive.
        long size = new File(session.getFiles(MediaItemType.SCREEN).get(0)).length();
        List<Session.SessionStatus> statuses = new ArrayList<>();
        // This listener is on the session itself and records the status at each update; the first
        // update is UPLOADING.
        session.addListener(new SessionListener() {
            public void onUpdate(Session s) { statuses.add(s.status); }
            public void onOpen(Session s) { }
            public void onClose(Session s) { }
            public void onClean(Session s) { }
            public void onRecordingStarted(Session s) { }
            public void onRecordingStopped(Session s) { }
        });
        session.upload.start();
        Await.until(() -> session.status == Session.SessionStatus.UPLOADED);
        assertEquals(Session.SessionStatus.UPLOADING, statuses.get(0));
        // A finished upload reports progress 1.0 and a byte total equal to the file size, and the
        // server stored that many bytes at the item's URL path.
        assertTrue(session.upload.getProgress() == 1.0 && session.upload.getBytesTotal() == size);
        assertEquals(Long.valueOf(size), GalveraServer.uploaded.get(new java.net.URL(session.upload.items.get(0).url).getPath()));
        JSONObject data = session.toDetailsJson().getJSONObject("data");
        assertEquals(100, data.getInt("upload_percentage"));
        // Per-file upload state is keyed by screen.mp4, and the server's video id is saved in the
        // details.
        assertEquals("completed", data.getJSONObject("upload_metadata").getJSONObject("screen.mp4").getString("upload_status"));
        assertTrue(data.getJSONObject("video").getInt("id") > 0);
        // The final status is also written to data.json.
        assertEquals("UPLOADED", new JSONObject(FileCache.readFile(dir(session) + "/data.json", false)).getString("status"));

        // A second upload with uploads failing ends in ERROR, and the exception's toString is kept
        // as upload_error.
        GalveraServer.failing.add("/uploads/");
        session.upload.start();
        Await.until(() -> session.status == Session.SessionStatus.ERROR);
        assertEquals("java.lang.Exception: Server error", session.toDetailsJson().getJSONObject("data").getString("upload_error"));
    }
}
