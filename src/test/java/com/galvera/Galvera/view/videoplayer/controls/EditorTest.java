/*
 * Robolectric tests for the recording editor. Each test writes screen segments with ScreenRecorder
 * and registers their length with ShadowMediaPlayer through decodes. It then opens GalveraWebView
 * in editor mode and drives the PlaybackView through its overlays, clicks and touch events. setUp
 * makes a fresh Session, and its id forms the directory decodes builds paths in, so decodes only
 * works after setUp and before the player prepares that file. Time moves only through idle, which
 * advances the paused main looper, or Await.until, which polls work on other threads while idling.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dratavia.modou.cn.R;
import com.galvera.Galvera.communication.GalveraNativeBridge;
import com.galvera.Galvera.data.FileCache;
import com.galvera.Galvera.session.MediaItemType;
import com.galvera.Galvera.session.Session;
import com.galvera.Galvera.session.SessionRegistry;
import com.galvera.Galvera.view.GalveraWebView;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView.PlayerState;
import com.galvera.Galvera.view.videoplayer.GalveraRangeSlider;
import com.galvera.Galvera.view.videoplayer.PlaybackView;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.ScreenRecorder;
import testsupport.Await;
import testsupport.Galvera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Session session;
    /**
     * Parent of the editor, set by openEditor; views added beside the editor, such as countDown
     * and vuMeter, are found here, not in the editor.
     */
    private View screen;
    /**
     * Kept so a test can drive the activity lifecycle, as the voice-over test does with pause().
     */
    private ActivityController<GalveraWebView> web;

    @Before
    public void setUp() {
        Galvera.start();
        GalveraNativeBridge.setInt("maxRecordingSecondsLength", 0);
        session = SessionRegistry.createSession();
    }

    /** The device decodes the session's file of that name, that many seconds long. */
    private void decodes(String name, int seconds) {
        // ShadowMediaPlayer gives a duration only to registered data sources, so the Uri must
        // match the path the editor opens: sessions dir, session id, then the file name. MediaInfo
        // takes the duration in milliseconds and a preparation delay of 0; 6 seconds gives 6000
        // ms, the value the undo test expects from getDuration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(FileCache.getSessionsDir() + "/" + session.sessionId + "/" + name)),
                new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
    }

    private PlaybackView openEditor() {
        Intent intent = new Intent(app, GalveraWebView.class).putExtra(GalveraWebView.EXTRA_EDITOR, true);
        // setup() takes the activity through create, start and resume, so the editor view exists
        // and is attached when this returns.
        web = Robolectric.buildActivity(GalveraWebView.class, intent).setup();
        screen = (View) web.get().getEditor().getParent();
        return web.get().getEditor();
    }

    private PlaybackView openEditorOnRecording(int seconds) throws Exception {
        // The segment is written and registered before the editor opens, so the player finds both
        // the file and its duration when it prepares.
        ScreenRecorder.segment(seconds);
        decodes("screen-0.mp4", seconds);
        PlaybackView editor = openEditor();
        // Preparation can finish off the main thread, so this polls instead of idling once.
        Await.until(() -> editor.isPrepared());
        return editor;
    }

    private static void idle(long millis) {
        // Runs every main-looper task due within millis of simulated time; idle(0) runs only the
        // tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now; the event is recycled after dispatch because
        // obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private View button(PlaybackView editor, int id) {
        // The search is limited to this overlay, so ids that other overlays also use (the replay
        // button is also in the player's end screen) resolve to the editor's own button.
        return editor.getOverlay("editor-playback-buttons").getView().findViewById(id);
    }

    @Test
    public void editorPlaysLastRecordingPausesAndReplaysFromTrimStart() throws Exception {
        PlaybackView editor = openEditorOnRecording(6);
        button(editor, R.id.galveraControlPlayButton).performClick();
        assertEquals(PlayerState.STARTED, editor.getState());
        button(editor, R.id.galveraControlPauseButton).performClick();
        assertEquals(PlayerState.PAUSED, editor.getState());

        ((TrimmerControl) editor.getOverlay("trimmer")).rangeSlider.setMinValue(0.5f);
        editor.play();
        // 7000 ms is past the 6000 ms duration, so playback reaches COMPLETED.
        idle(7000);
        assertEquals(PlayerState.COMPLETED, editor.getState());
        button(editor, R.id.galveraControlReplayButton).performClick();
        idle(0);
        assertEquals(PlayerState.STARTED, editor.getState());
        // Replay starts at the trim start, not at 0; the 100 ms tolerance allows for the slider's
        // float conversion.
        assertEquals(3000, editor.getCurrentPosition(), 100);
    }

    @Test
    public void trimmerHandlesTrimTheRecordingAndUndoRestoresIt() throws Exception {
        PlaybackView editor = openEditorOnRecording(6);
        // The trim output is registered as 3 s before the trim runs, so the editor can prepare the
        // new file once it is written.
        decodes("screen-trimmed-0.mp4", 3);
        editor.seekTo(3000);
        editor.play();
        // Playback is left running from 3000 ms, so the handles are dragged while the video plays.
        idle(300);
        TrimmerControl trimmer = (TrimmerControl) editor.getOverlay("trimmer");
        GalveraRangeSlider slider = trimmer.rangeSlider;
        // A down and up near each end moves the closer handle to that point: 15% sets the minimum
        // and 85% sets the maximum.
        touch(slider, MotionEvent.ACTION_DOWN, slider.getWidth() * 0.15f, 5);
        touch(slider, MotionEvent.ACTION_UP, slider.getWidth() * 0.15f, 5);
        touch(slider, MotionEvent.ACTION_DOWN, slider.getWidth() * 0.85f, 5);
        touch(slider, MotionEvent.ACTION_UP, slider.getWidth() * 0.85f, 5);
        assertEquals(0.15f, slider.getMinValue(), 0.01f);
        assertEquals(0.85f, slider.getMaxValue(), 0.01f);

        trimmer.getView().findViewById(R.id.editorTrimButton).performClick();
        Await.until(() -> editor.trimmed && editor.isPrepared());
        File trimmed = new File(session.getFiles(MediaItemType.SCREEN_TRIMMED).get(0));
        // The trimmed file must be non-empty and smaller than the full screen recording.
        assertTrue(trimmed.length() > 0 && trimmed.length() < new File(session.getFiles(MediaItemType.SCREEN).get(0)).length());

        trimmer.getView().findViewById(R.id.editorUndoTrimButton).performClick();
        // The flag clears and the file is deleted before the click returns; only the
        // re-preparation needs waiting for.
        assertFalse(editor.trimmed);
        assertFalse(trimmed.exists());
        Await.until(editor::isPrepared);
        // The duration is back to the full 6000 ms registered for screen-0.mp4.
        assertEquals(6000, editor.getDuration());
    }

    @Test
    public void trimToOneSecondWritesItsFramesReadably() throws Exception {
        PlaybackView editor = openEditorOnRecording(3);
        TrimmerControl trimmer = (TrimmerControl) editor.getOverlay("trimmer");
        trimmer.rangeSlider.setMinValue(0.34f);
        trimmer.getView().findViewById(R.id.editorTrimButton).performClick();
        Await.until(() -> editor.trimmed);
        Movie trimmed = MovieCreator.build(session.getFiles(MediaItemType.SCREEN_TRIMMED).get(0));
        // Parsing with MovieCreator shows the file is readable; track 0 must hold exactly one
        // second of frames at ScreenRecorder's rate.
        assertEquals(ScreenRecorder.FRAMES_PER_SECOND, trimmed.getTracks().get(0).getSamples().size());
    }

    @Test
    public void trimNarrowerThanTheKeyFramesTellsTheUserAndKeepsTheRecording() throws Exception {
        PlaybackView editor = openEditorOnRecording(6);
        TrimmerControl trimmer = (TrimmerControl) editor.getOverlay("trimmer");
        // 0.35 to 0.4 of 6 s leaves a 300 ms window.
        trimmer.rangeSlider.setMaxValue(0.4f);
        trimmer.rangeSlider.setMinValue(0.35f);
        View trim = trimmer.getView().findViewById(R.id.editorTrimButton);
        trim.performClick();
        // The failure arrives as a toast after background work, so the test waits for it.
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.galvera_editor_trim_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.trimmed);
        assertTrue(session.getFiles(MediaItemType.SCREEN_TRIMMED).isEmpty());
        // The trim button stays visible, so the user can try again.
        assertEquals(View.VISIBLE, trim.getVisibility());
    }

    @Test
    public void faceCamPlaysInStepMovesToCornerAndTrashRemovesIt() throws Exception {
        String camera = session.createFilePath(MediaItemType.CAMERA);
        // The camera file must exist and be registered before the editor opens, so the face cam
        // overlay can prepare its own player at once.
        ScreenRecorder.writeMp4(camera, 180);
        decodes("camera-0.mp4", 6);
        PlaybackView editor = openEditorOnRecording(6);
        FaceCamView faceCam = (FaceCamView) editor.getOverlay("facecam");
        GalveraGenericVideoPlayerView pip = faceCam.getView().findViewById(R.id.galveraFaceCamVideoPlayer);
        Await.until(pip::isPrepared);
        assertEquals(View.VISIBLE, pip.getVisibility());
        // the game's sound goes down under the face cam
        assertEquals(0.3f, shadowOf(editor.getMediaPlayer()).getLeftVolume(), 0.01f);
        editor.play();
        // Starting the editor also starts the face cam player.
        assertTrue(pip.isPlaying());
        editor.seekTo(4000);
        idle(0);
        assertEquals(4000, pip.getCurrentPosition(), 100);
        // the face cam follows each later seek too
        idle(500);
        editor.seekTo(1000);
        idle(0);
        assertEquals(1000, pip.getCurrentPosition(), 100);

        // Dragging from (0,0) to (1000,1000) moves the face cam into the lower right; the chosen
        // corner is saved in the session's client metadata.
        faceCam.onTouch(pip, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        faceCam.onTouch(pip, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1000, 1000, 0));
        faceCam.onTouch(pip, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1000, 1000, 0));
        assertEquals("BottomRight", session.clientMetadata.getString("camera_corner"));

        // The frame that is moved is the pip's grandparent when the pip sits inside a parent view;
        // its centre is used to aim the drag.
        View target = pip.getParent() instanceof View ? (View) pip.getParent().getParent() : pip;
        faceCam.onTouch(pip, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle(50);
        View container = faceCam.getView();
        // Offset from the frame's centre to the container's centre, so the drop lands in the
        // middle of the container.
        float dx = container.getWidth() / 2f - (target.getX() + target.getWidth() / 2f);
        float dy = container.getHeight() / 2f - (target.getY() + target.getHeight() / 2f);
        faceCam.onTouch(pip, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, dx, dy, 0));
        faceCam.onTouch(pip, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, dx, dy, 0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remove Commentary track?", shadowOf(dialog).getMessage().toString());
        // Confirming the dialog removes the commentary track from the session and deletes its
        // file.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(session.getFiles(MediaItemType.CAMERA).isEmpty());
        assertFalse(new File(camera).exists());
    }

    @Test
    public void voiceOverCountsDownRecordsWithMeterAndStopsToTrimming() throws Exception {
        PlaybackView editor = openEditorOnRecording(6);
        // Tapping the microphone button opens the microphone overlay and starts a countdown before
        // recording.
        editor.getOverlay("editorbuttons").getView().findViewById(R.id.galveraShowMicrophoneAvatar).performClick();
        MicrophoneEditor microphone = (MicrophoneEditor) editor.getOverlay("microphone");
        TextView countDown = screen.findViewById(R.id.countDown);
        idle(1100);
        // After 1.1 s the countdown shows 3.
        assertEquals("3", countDown.getText().toString());
        idle(3000);
        // Once the countdown ends, its view is removed, playback starts and the recorder runs with
        // the mic as source, writing to the session's first microphone file.
        assertNull(screen.findViewById(R.id.countDown));
        assertEquals(PlayerState.STARTED, editor.getState());
        ShadowMediaRecorder recorder = shadowOf(microphone.recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        assertEquals(session.getFiles(MediaItemType.MICROPHONE).get(0), recorder.getOutputPath());
        assertNotNull(screen.findViewById(R.id.vuMeter));

        // Stopping releases the recorder and swaps overlays: the success, trimmer and processing
        // views are attached and the microphone overlay is detached.
        microphone.stopButtonView.performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertNotNull(editor.successOverlay.getView().getParent());
        assertNotNull(editor.trimmer.getView().getParent());
        assertNotNull(editor.processingView.getView().getParent());
        assertNull(microphone.getView().getParent());
    }

    @Test
    public void voiceOverEndsInItsCountdownWhenTheScreenPauses() throws Exception {
        PlaybackView editor = openEditorOnRecording(6);
        editor.getOverlay("editorbuttons").getView().findViewById(R.id.galveraShowMicrophoneAvatar).performClick();
        // Volume before the countdown, which must be restored after the countdown is cut short.
        float volume = shadowOf(editor.getMediaPlayer()).getLeftVolume();
        idle(1100);
        // The activity pauses 1.1 s into the countdown.
        web.pause();
        idle(4000);
        assertNull(screen.findViewById(R.id.countDown));
        assertEquals(volume, shadowOf(editor.getMediaPlayer()).getLeftVolume(), 0.01f);
    }

    @Test
    public void processingViewShowsWhileTheRecordingIsMade() throws Exception {
        ScreenRecorder.segment(2);
        ScreenRecorder.segment(2);
        // Two 2 s segments are registered as one 4 s screen-0.mp4.
        decodes("screen-0.mp4", 4);
        List<Runnable> merging = new ArrayList<>();
        // AsyncTasks are collected instead of run, which holds the work back so the processing
        // view can be checked while it is pending.
        ShadowPausedAsyncTask.overrideExecutor(merging::add);
        PlaybackView editor = openEditor();
        View processing = editor.processingView.getView();
        assertEquals(View.VISIBLE, processing.getVisibility());
        // Running the held tasks lets the editor prepare, after which the processing view is
        // hidden.
        merging.forEach(Runnable::run);
        Await.until(editor::isPrepared);
        assertEquals(View.GONE, processing.getVisibility());
    }
}
