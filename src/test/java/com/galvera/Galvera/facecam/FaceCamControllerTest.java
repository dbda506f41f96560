/*
 * Tests the face cam controller with Robolectric's camera, permission and media recorder shadows.
 * checkReadinessAndPermissions asks for camera and microphone together, and the user's answer
 * comes back to native code as a FACECAM_STATUS event. The status is 1 only when both are granted
 * and 0 otherwise. A started session opens the front camera with a 640 by 480 preview and reports
 * to native code. Recording writes into the current session's CAMERA file, and the static preview
 * settings read back as they were set. Each test records native events and calls in GalveraNative
 * lists, which setUp clears.
 */
package com.galvera.Galvera.facecam;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaRecorder;

import com.galvera.Galvera.GalveraFaceCamColor;
import com.galvera.Galvera.GalveraFaceCamPreviewOrigin;
import com.galvera.Galvera.communication.GalveraNativeBridge;
import com.galvera.Galvera.config.DeviceInfo;
import com.galvera.Galvera.session.MediaItemType;
import com.galvera.Galvera.session.Session;
import com.galvera.Galvera.session.SessionRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.util.Arrays;

import standin.GalveraNative;
import testsupport.Await;
import testsupport.Device;
import testsupport.Galvera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FaceCamControllerTest {
    /**
     * The order matters: the permission request is compared to this array element by element.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Galvera.start();
        // Behind the expiry check: this debug-signed build's start stops at the check and leaves the
        // state at STARTING, so the test sets READY to try the face cam
        DeviceInfo.state = DeviceInfo.State.READY;
        GalveraNative.events.clear();
        GalveraNative.calls.clear();
        // Camera 0 is registered as front-facing with orientation 270, so the controller has a
        // front camera to open.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
    }

    /**
     * Waits for the first native event, checks that it is FACECAM_STATUS, and returns its integer
     * payload.
     */
    private int status() {
        Await.until(() -> !GalveraNative.events.isEmpty());
        Object[] event = GalveraNative.events.get(0);
        assertEquals("FACECAM_STATUS", event[0]);
        return (Integer) event[1];
    }

    /** Android asks the user, who answers. */
    private void answer(int[] results) throws Exception {
        // The controller starts the system permission activity; the test waits for it, then
        // launches it to answer.
        Await.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity dialog = Device.startNext(app);
        assertArrayEquals(PERMISSIONS, shadowOf(dialog).getLastRequestedPermission().requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        // The app's permissions are granted only when both results are granted, so the shadow's
        // state matches the answer given.
        if (results.length == 2 && results[0] == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(PERMISSIONS);
        }
        // Request code 1 is passed back; an empty results array, with no permission names, mimics
        // a dialog closed without an answer.
        dialog.onRequestPermissionsResult(1, results.length == 0 ? new String[0] : PERMISSIONS, results);
    }

    /**
     * Grants both permissions first so no dialog appears, and marks the controller as supported
     * before starting a session.
     */
    private FaceCamController started() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        FaceCamController faceCam = new FaceCamController();
        faceCam.supported = true;
        faceCam.startSession(false);
        return faceCam;
    }

    @Test
    public void readinessAsksForCameraAndMicrophoneAndDispatchesStatus() throws Exception {
        new FaceCamController().checkReadinessAndPermissions();
        answer(new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Both permissions granted gives status 1.
        assertEquals(1, status());
    }

    @Test
    public void deniedOrCancelledPermissionDispatchesZero() throws Exception {
        new FaceCamController().checkReadinessAndPermissions();
        answer(new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        // A single denial is enough for status 0.
        assertEquals(0, status());

        GalveraNative.events.clear();
        new FaceCamController().checkReadinessAndPermissions();
        // A cancelled request, with no results, is also reported as 0.
        answer(new int[0]);
        assertEquals(0, status());
    }

    @Test
    public void sessionOpensFrontCameraPreviewAndStopReleasesIt() {
        FaceCamController faceCam = started();
        Await.until(() -> !GalveraNative.events.isEmpty());
        assertEquals("SESSION_STARTED", GalveraNative.events.get(0)[0]);
        Camera.Size preview = faceCam.camera.getParameters().getPreviewSize();
        // The preview is set to 640 by 480 on the opened camera.
        assertEquals(640, preview.width);
        assertEquals(480, preview.height);
        assertTrue(shadowOf(faceCam.camera).isPreviewing());
        // Starting a session asks native code for a texture id and tells it the session started.
        assertTrue(GalveraNative.calls.containsAll(Arrays.asList("faceCamGetTextureId", "faceCamStartSession")));

        // The camera is kept in a local because stopSession sets the field to null after releasing
        // it.
        Camera camera = faceCam.camera;
        faceCam.stopSession(false, false);
        Await.until(() -> GalveraNative.events.size() == 2);
        assertEquals("SESSION_STOPPED", GalveraNative.events.get(1)[0]);
        assertTrue(shadowOf(camera).isReleased());
        assertNull(faceCam.camera);
        assertTrue(GalveraNative.calls.contains("faceCamStopSession"));
    }

    @Test
    public void recordingWritesSessionCameraFileAndStops() {
        Session session = SessionRegistry.createSession();
        FaceCamController faceCam = started();
        // Before recording, the audio level sits at its floor of -100 dB.
        assertEquals(-100, faceCam.getAudioLevelDb(), 0);
        faceCam.startRecording(true);
        MediaRecorder recorder = faceCam.recorder;
        ShadowMediaRecorder shadow = shadowOf(recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        // The recorder writes to the CAMERA file of the session created before start, with the
        // camera as video source and the microphone as audio source.
        assertEquals(session.getFiles(MediaItemType.CAMERA).get(0), shadow.getOutputPath());
        assertEquals(MediaRecorder.VideoSource.CAMERA, shadow.getVideoSource());
        assertEquals(MediaRecorder.AudioSource.MIC, shadow.getAudioSource());
        // Robolectric's microphone is silent, which is the level's floor
        assertEquals(-100f, faceCam.getAudioLevelDb(), 0);

        faceCam.stopRecording(false);
        // stopRecording releases the recorder, clears the recording flag and returns the level to
        // the floor.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
        assertFalse(faceCam.recording);
        assertEquals(-100, faceCam.getAudioLevelDb(), 0);
    }

    @Test
    public void previewSettingsAreKeptAndOriginGoesToSession() {
        FaceCamController.setVisible(false);
        FaceCamController.setSideWidth(300);
        FaceCamController.setPositionX(12);
        FaceCamController.setPositionY(34);
        FaceCamController.setBorderWidth(5);
        FaceCamController.setBorderColor(new GalveraFaceCamColor(1, 0, 0, 0.5f));
        // An origin of 3 set through the native bridge reads back as BOTTOM_RIGHT.
        GalveraNativeBridge.setInt("faceCamPreviewOrigin", 3);
        assertFalse(FaceCamController.isVisible());
        assertEquals(300, FaceCamController.getSideWidth());
        assertEquals(12, FaceCamController.getPositionX());
        assertEquals(34, FaceCamController.getPositionY());
        assertEquals(5, FaceCamController.getBorderWidth());
        assertEquals(0.5f, FaceCamController.getBorderColor().a, 0);
        assertEquals(GalveraFaceCamPreviewOrigin.BOTTOM_RIGHT, FaceCamController.getOrigin());
        // Setting the side width also stores it in the native settings map.
        assertEquals(300, GalveraNative.settings.get("faceCamPreviewSideWidth"));

        Session session = SessionRegistry.createSession();
        // saveOrigin writes the origin into the session, and readOriginFromSession reads it back
        // from the current one.
        FaceCamController.saveOrigin(GalveraFaceCamPreviewOrigin.BOTTOM_LEFT, session);
        assertEquals(GalveraFaceCamPreviewOrigin.BOTTOM_LEFT, FaceCamController.readOriginFromSession());
    }
}
