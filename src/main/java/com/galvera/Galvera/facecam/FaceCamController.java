/*
 * Runs a front-camera face cam whose frames feed a texture owned by the native side, and records
 * those frames, optionally with microphone audio, to an MP4 file through MediaRecorder.
 * checkReadinessAndPermissions runs first, on a background thread; it sets supported, either
 * directly or through PermissionReceiver after a runtime permission request. startSession then
 * opens the camera only if supported is true and no session is running. startRecording needs a
 * started session, and stopSession stops any recording before releasing the camera. On each new
 * frame, onFrameAvailable notifies the native side, which calls updateTexture on its GL thread.
 * Preview appearance settings are stored and read through GalveraNativeBridge keys.
 */
package com.galvera.Galvera.facecam;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Surface;

import com.galvera.Galvera.GalveraFaceCamColor;
import com.galvera.Galvera.GalveraFaceCamPreviewOrigin;
import com.galvera.Galvera.FaceCamModes;
import com.galvera.Galvera.communication.ActivityBridge;
import com.galvera.Galvera.communication.GalveraNativeBridge;
import com.galvera.Galvera.session.MediaItemType;
import com.galvera.Galvera.session.Session;
import com.galvera.Galvera.session.SessionRegistry;
import com.galvera.Galvera.device.GalveraDevice;
import com.galvera.Galvera.device.Logger;
import com.galvera.Galvera.config.DeviceInfo;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(14)
public final class FaceCamController implements SurfaceTexture.OnFrameAvailableListener
{
    /**
     * Rotation in degrees passed to setDisplayOrientation; for the front camera it has the mirror
     * correction applied.
     */
    private int displayRotation;
    /**
     * Filled by CameraHelper.openFrontCamera, so after a successful open it describes the opened
     * camera.
     */
    private Camera.CameraInfo cameraInfo;
    /**
     * False until the readiness check or the permission result sets it; startCamera does nothing
     * while it is false.
     */
    public boolean supported;
    /**
     * 4x4 transform for sampling the camera texture, refreshed in updateTexture.
     */
    public float textureMatrix[];
    /**
     * Null means no permission result has been received; otherwise it holds whether the permission
     * was granted.
     */
    Boolean cameraPermission;
    Boolean audioPermission;
    public Activity activity;
    /**
     * True while a permission request is outstanding. While true, the readiness check holds back
     * its FACECAM_STATUS event.
     */
    boolean permissionPending;
    /**
     * Makes sure the receiver is registered and permission requested only once, on API 23 and
     * above.
     */
    boolean permissionRequested;

    public Session metadata;
    /**
     * Orientation before mirroring, used as the recorder's orientation hint.
     */
    public int orientation;
    public Camera.Size cameraSize;
    public Camera.Size videoSize;
    /**
     * Preview mode chosen by startCamera from mode, cameraDisabled and device support.
     */
    public int position;
    public int mode;
    public boolean micEnabled;
    public boolean cameraDisabled;
    public boolean sessionStarted;
    public Camera camera;
    public SurfaceTexture surfaceTexture;
    public MediaRecorder recorder;
    public boolean recording;
    public String outputPath;

    /**
     * Static flag shared by all instances; within this class it is only cleared, by stopSession
     * with disable set.
     */
    public static boolean active = false;

    /**
     * The front camera and camera-plus-microphone checks must all pass, on top of the general
     * device support check.
     */
    public static boolean isFaceCamSupported()
    {
        if(GalveraDevice.isDeviceSupported() && GalveraDevice.hasFrontCamera() && hasDeviceCapability())
            return true;
        return false;
    }

    public static boolean isEnabledOnDevice()
    {
        return GalveraDevice.isEnabled();
    }

    public static boolean hasDeviceCapability()
    {
        return GalveraDevice.hasCamera() && GalveraDevice.hasMicrophone();
    }

    /**
     * Indices 0, 1 and 2 map to FULL, OVERLAY and OFF; any other index falls back to OVERLAY,
     * which is also the constructor default.
     */
    public static int modeFromIndex(int index)
    {
        switch(index)
        {
            case 0:
                return FaceCamModes.FULL;
            case 1:
                return FaceCamModes.OVERLAY;
            case 2:
                return FaceCamModes.OFF;
            default:
                return FaceCamModes.OVERLAY;
        }
    }

    /**
     * fill gives long side over short side, otherwise short over long. For 1280x720 that is 1.777
     * or 0.5625. A zero side gives Infinity, 0 or NaN, as float division does.
     */
    public static float aspectRatio(int width, int height, boolean fill)
    {
        if(fill)
            return(float)Math.max(width, height) / (float)Math.min(width, height);
        else
            return(float)Math.min(width, height) / (float)Math.max(width, height);
    }

    /**
     * Codes 0 to 3 for TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT and BOTTOM_RIGHT; originFromCode reverses
     * the mapping.
     */
    public static int originToCode(GalveraFaceCamPreviewOrigin origin)
    {
        switch(origin)
        {
            case TOP_RIGHT:
                return 1;
            case BOTTOM_LEFT:
                return 2;
            case BOTTOM_RIGHT:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Any unknown code decodes to TOP_LEFT, matching the default code 0 used by getOrigin.
     */
    public static GalveraFaceCamPreviewOrigin originFromCode(int mode)
    {
        switch(mode)
        {
            case 1:
                return GalveraFaceCamPreviewOrigin.TOP_RIGHT;
            case 2:
                return GalveraFaceCamPreviewOrigin.BOTTOM_LEFT;
            case 3:
                return GalveraFaceCamPreviewOrigin.BOTTOM_RIGHT;
            default:
                return GalveraFaceCamPreviewOrigin.TOP_LEFT;
        }
    }

    /**
     * Matches the exact, case-sensitive corner names written by saveOrigin; null or unrecognised
     * names give TOP_LEFT.
     */
    public static GalveraFaceCamPreviewOrigin parseOrigin(String name)
    {
        GalveraFaceCamPreviewOrigin surface = GalveraFaceCamPreviewOrigin.TOP_LEFT;
        if(name != null)
        {
            if(name.equals("BottomLeft"))
                surface = GalveraFaceCamPreviewOrigin.BOTTOM_LEFT;
            else if(name.equals("BottomRight"))
                surface = GalveraFaceCamPreviewOrigin.BOTTOM_RIGHT;
            else if(name.equals("TopLeft"))
                surface = GalveraFaceCamPreviewOrigin.TOP_LEFT;
            else if(name.equals("TopRight"))
                surface = GalveraFaceCamPreviewOrigin.TOP_RIGHT;
        }
        return surface;
    }

    /**
     * Reads the corner stored by saveOrigin in the active session's client metadata. A missing
     * session, missing metadata or missing key, or a JSONException, leaves TOP_LEFT.
     */
    public static GalveraFaceCamPreviewOrigin readOriginFromSession()
    {
        GalveraFaceCamPreviewOrigin startPosition = GalveraFaceCamPreviewOrigin.TOP_LEFT;
        Session session = SessionRegistry.getActiveSession();
        if(session != null && session.clientMetadata != null && session.clientMetadata.has("camera_corner"))
        {
            String cameraCorner = null;
            try
            {
                cameraCorner = (String) session.clientMetadata.get("camera_corner");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            if(cameraCorner != null)
                startPosition = parseOrigin(cameraCorner);
        }
        return startPosition;
    }

    /**
     * Getters from here on read preview settings through GalveraNativeBridge under fixed keys,
     * each passing the fallback value given as the second argument.
     */
    public static boolean isVisible()
    {
        return GalveraNativeBridge.getBoolean("faceCamPreviewVisible", true);
    }

    public static int getSideWidth()
    {
        return GalveraNativeBridge.getInt("faceCamPreviewSideWidth", 256);
    }

    public static int getPositionX()
    {
        return GalveraNativeBridge.getInt("faceCamPreviewPositionX", 64);
    }

    public static int getPositionY()
    {
        return GalveraNativeBridge.getInt("faceCamPreviewPositionY", 64);
    }

    public static int getBorderWidth()
    {
        return GalveraNativeBridge.getInt("faceCamPreviewBorderWidth", 2);
    }

    public static GalveraFaceCamPreviewOrigin getOrigin()
    {
        return originFromCode(GalveraNativeBridge.getInt("faceCamPreviewOrigin", 0));
    }

    /**
     * rgba starts as opaque white and is handed to the bridge to fill in. The color is built from
     * whatever the array holds afterwards.
     */
    public static GalveraFaceCamColor getBorderColor()
    {
        float rgba[] = { 1.0F, 1.0F, 1.0F, 1.0F };
        GalveraNativeBridge.getFloatArray("faceCamPreviewBorderColor", rgba);
        return new GalveraFaceCamColor(rgba[0], rgba[1], rgba[2], rgba[3]);
    }

    /**
     * Setters from here on write the same keys the getters read, so they must be kept in sync with
     * them.
     */
    public static void setVisible(boolean visible)
    {
        GalveraNativeBridge.setBoolean("faceCamPreviewVisible", visible);
    }

    public static void setSideWidth(int width)
    {
        GalveraNativeBridge.setInt("faceCamPreviewSideWidth", width);
    }

    public static void setPositionX(int x)
    {
        GalveraNativeBridge.setInt("faceCamPreviewPositionX", x);
    }

    public static void setPositionY(int y)
    {
        GalveraNativeBridge.setInt("faceCamPreviewPositionY", y);
    }

    public static void setBorderWidth(int width)
    {
        GalveraNativeBridge.setInt("faceCamPreviewBorderWidth", width);
    }

    public static void setBorderColor(GalveraFaceCamColor color)
    {
        GalveraNativeBridge.setFloatArray("faceCamPreviewBorderColor", new float[] { color.r, color.g, color.b, color.a });
    }

    /**
     * Texture id and dimensions of the render target the face cam draws into, as stored for the
     * native side.
     */
    public static void setTextureId(int textureId)
    {
        GalveraNativeBridge.setInt("faceCamTargetTextureId", textureId);
    }

    public static void setTextureWidth(int width)
    {
        GalveraNativeBridge.setInt("faceCamTargetTextureWidth", width);
    }

    public static void setTextureHeight(int height)
    {
        GalveraNativeBridge.setInt("faceCamTargetTextureHeight", height);
    }

    // Clears the pending permission request flag.
    static boolean clearPermissionPending(FaceCamController controller)
    {
        // Called by PermissionReceiver, which is in the same package, once a permission result
        // arrives.
        controller.permissionPending = false;
        // Always returns false; the caller ignores the value.
        return false;
    }

    public FaceCamController()
    {
        // Starts unsupported, so startCamera is a no-op until checkReadinessAndPermissions or
        // PermissionReceiver turns supported on.
        this.supported = false;

        this.cameraPermission = null;
        this.audioPermission = null;
        this.activity = null;
        this.permissionPending = false;
        this.permissionRequested = false;
        this.metadata = null;
        this.micEnabled = false;
        this.cameraDisabled = false;
        this.camera = null;
        this.cameraInfo = null;
        this.surfaceTexture = null;
        this.sessionStarted = false;
        this.recorder = null;
        this.recording = false;
        this.mode = FaceCamModes.OVERLAY;
        this.cameraDisabled = false;
        // Sixteen floats receive the 4x4 matrix from SurfaceTexture.getTransformMatrix.
        this.textureMatrix = new float[16];
    }

    /**
     * Opens the front camera onto a SurfaceTexture bound to the native texture id and starts its
     * preview. It then announces the session to the native side and, on the UI thread, to activity
     * listeners. It runs only once per session and only when supported.
     */
    private void startCamera()
    {
        if(!this.sessionStarted && this.supported)
        {
            this.activity = ActivityBridge.getActivity();
            this.position = FaceCamModes.OFF;
            // OVERLAY is chosen only when the camera is enabled, mode is OVERLAY and the full
            // support check passes. Otherwise FULL is chosen when mode is not OFF and the device
            // has a camera and microphone, and OFF is the fallback. Example: mode OVERLAY with
            // cameraDisabled set on a capable device gives FULL.
            if(this.cameraDisabled || this.mode != FaceCamModes.OVERLAY || !isFaceCamSupported())
            {
                if(this.mode != FaceCamModes.OFF && hasDeviceCapability())
                    this.position = FaceCamModes.FULL;
            }
            else
                this.position = FaceCamModes.OVERLAY;
            // With the camera disabled, nothing is opened, but the session still counts as started
            // so the start notifications go out.
            if(!this.cameraDisabled)
            {
                int fcTextureId = GalveraNativeBridge.callStaticIntMethod(false, "faceCamGetTextureId");
                // A texture id of zero or less means the native side has no target, so no camera
                // is opened and the session stays unstarted.
                if(fcTextureId > 0)
                {
                    this.cameraInfo = new Camera.CameraInfo();
                    this.camera = CameraHelper.openFrontCamera(this.cameraInfo);
                    try
                    {
                        if(this.camera != null)
                        {
                            Camera.Parameters cameraParameters = this.camera.getParameters();
                            // If no preview size qualifies this is null. The next line then
                            // throws, the outer catch swallows it, and the camera is released
                            // further down.
                            Camera.Size previewSize = CameraHelper.pickPreviewSize(this.camera, true);
                            // May be null, in which case startRecording refuses to record.
                            this.videoSize = CameraHelper.pickPreviewSize(this.camera, false);
                            cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
                            this.camera.setParameters(cameraParameters);
                            if(this.activity != null)
                            {
                                try
                                {
                                    int degrees = 0;
                                    switch(this.activity.getWindowManager().getDefaultDisplay().getRotation())
                                    {
                                        case Surface.ROTATION_0:
                                            degrees = 0;
                                            break;
                                        case Surface.ROTATION_90:
                                            degrees = 90;
                                            break;
                                        case Surface.ROTATION_180:
                                            degrees = 180;
                                            break;
                                        case Surface.ROTATION_270:
                                            degrees = 270;
                                            break;
                                    }
                                    if(this.cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                                    {
                                        // Front-camera example: display rotation 0 with sensor
                                        // orientation 270 gives 270, which is kept as the
                                        // recording orientation. The display then uses (360 - 270)
                                        // % 360 = 90 to undo the front preview's mirroring.
                                        this.displayRotation = (degrees + this.cameraInfo.orientation) % 360;
                                        this.orientation = this.displayRotation;
                                        // front camera preview is mirrored
                                        this.displayRotation = (360 - this.displayRotation) % 360;
                                    }
                                    else
                                    {
                                        // Non-front formula, e.g. sensor 90 and display 90 give
                                        // (90 - 90 + 360) % 360 = 0; adding 360 keeps the result
                                        // non-negative.
                                        this.displayRotation = (this.cameraInfo.orientation - degrees + 360) % 360;
                                        this.orientation = this.displayRotation;
                                    }
                                    // A RuntimeException here or in the rotation query is
                                    // swallowed, so the preview still starts with the camera's
                                    // default orientation.
                                    this.camera.setDisplayOrientation(this.displayRotation);
                                }
                                catch (RuntimeException re)
                                {
                                }
                            }
                            // An existing SurfaceTexture is reused, so its frame listener is
                            // registered only once.
                            if(this.surfaceTexture == null)
                            {
                                this.surfaceTexture = new SurfaceTexture(fcTextureId);
                                this.surfaceTexture.setOnFrameAvailableListener(this);
                            }
                        }
                    }
                    catch(Exception e)
                    {
                    }
                    if(this.camera != null && this.surfaceTexture != null)
                    {
                        try
                        {
                            this.camera.setPreviewTexture(this.surfaceTexture);
                            this.camera.startPreview();
                            // Only set once startPreview returns without throwing.
                            this.sessionStarted = true;
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    // A camera that opened but failed to start its preview is released, so it is
                    // not left held.
                    if(this.camera != null && !this.sessionStarted)
                    {
                        this.camera.release();
                        this.camera = null;
                    }
                }
            }
            else
                this.sessionStarted = true;
            if(this.sessionStarted)
            {
                // The native side is told first; the UI event is posted because listeners are
                // dispatched on the UI thread.
                GalveraNativeBridge.callStaticVoidMethod(false, true, "faceCamStartSession");
                (ActivityBridge.getActivity()).runOnUiThread(new Runnable()
                {
                    @Override
                    public final void run()
                    {
                        ActivityBridge.dispatchEvent(ActivityBridge.ActivityEvent.SESSION_STARTED, new Object[0]);
                    }
                });
            }
        }
    }

    /**
     * Stops the preview, detaches the texture and releases both camera and SurfaceTexture. The
     * stop notifications are sent even when no camera was open.
     */
    private void releaseCamera()
    {
        if(this.camera != null)
        {
            this.camera.stopPreview();
            try
            {
                this.camera.setPreviewTexture(null);
            }
            catch (IOException e)
            {
            }
            if(this.camera != null)
            {
                this.camera.release();
                this.camera = null;
            }
        }
        if(this.surfaceTexture != null)
            this.surfaceTexture.release();
        this.surfaceTexture = null;
        GalveraNativeBridge.callStaticVoidMethod(false, true, "faceCamStopSession");
        (ActivityBridge.getActivity()).runOnUiThread(new Runnable()
        {
            @Override
            public final void run()
            {
                ActivityBridge.dispatchEvent(ActivityBridge.ActivityEvent.SESSION_STOPPED, new Object[0]);
            }
        });
    }

    /**
     * On a failed stop, the partly written output file is deleted. Reset and release each get
     * their own try, so one failure does not skip the next step. The recorder and output path are
     * always cleared, so another recording can start.
     */
    private void releaseRecorder()
    {
        if(this.recorder != null)
        {
            try
            {
                this.recorder.stop();
            }
            catch (Exception e)
            {
                File file = new File(this.outputPath);
                if(file.exists())
                    file.delete();
                Logger.log("Live FaceCam stop failed : " + e.getLocalizedMessage());
            }
            try
            {
                this.recorder.reset();
            }
            catch (Exception e)
            {
                Logger.log("Live FaceCam reset failed : " + e.getLocalizedMessage());
            }
            try
            {
                this.recorder.release();
            }
            catch (Exception e)
            {
                Logger.log("Release failed : " + e.getLocalizedMessage());
            }
            this.recorder = null;
            this.outputPath = null;
        }
    }

    public final float getAudioLevelDb()
    {
        // Level in dB relative to full scale, with -100 as the floor. An amplitude of 32767 gives
        // 0 dB, 3277 gives about -20 dB, and 0 gives negative infinity, which is clamped to -100.
        float db = -100.0F;
        if(this.micEnabled && this.recorder != null && this.recording)
            db = Math.max(db, (float)(Math.log10(this.recorder.getMaxAmplitude() / 32767.0) * 20.0));
        return db;
    }

    /**
     * With init set, the camera is started on the UI thread; otherwise it starts on the calling
     * thread.
     */
    public final void startSession(boolean init)
    {
        if(init)
        {
            (ActivityBridge.getActivity()).runOnUiThread(new Runnable()
            {
                @Override
                public final void run()
                {
                    FaceCamController.this.startCamera();
                }
            });
        }
        else
            this.startCamera();
    }

    public final void stopSession(boolean disable, final boolean dispatch)
    {
        if(this.sessionStarted)
        {
            // The flag is cleared first, so a second call while release is still pending does
            // nothing.
            this.sessionStarted = false;
            if(disable)
            {
                active = false;
                this.activity = null;
            }
            // Recording is stopped before the camera is released, because the recorder is using
            // the camera. Both releases go through runOnUiThread in that order when dispatch is
            // set, so the order holds either way.
            this.stopRecording(dispatch);
            if(dispatch)
            {
                (ActivityBridge.getActivity()).runOnUiThread(new Runnable()
                {
                    @Override
                    public final void run()
                    {
                        FaceCamController.this.releaseCamera();
                    }
                });
            }
            else
                this.releaseCamera();
        }
    }

    public final void stopRecording(final boolean dispatch)
    {
        if(this.recording)
        {
            // Cleared at once, so getAudioLevelDb and repeat calls stop even while releaseRecorder
            // is deferred to the UI thread.
            this.recording = false;
            if(dispatch)
            {
                (ActivityBridge.getActivity()).runOnUiThread(new Runnable()
                {
                    @Override
                    public final void run()
                    {
                        FaceCamController.this.releaseRecorder();
                    }
                });
            }
            else
                this.releaseRecorder();
        }
    }

    /**
     * On a new thread, waits up to about ten seconds, polling once a second, for DeviceInfo to
     * report READY. With a camera and microphone present, it then waits up to ten more seconds for
     * the bridge to report recording readiness and asks native code whether the face cam is
     * supported. Otherwise it requests camera and audio permissions once. Unless a request is
     * outstanding, it reports FACECAM_STATUS 1 or 0 on the UI thread.
     */
    public final void checkReadinessAndPermissions()
    {
        (new Thread(new Runnable()
        {
            @Override
            public final void run()
            {
                boolean isReady = false;
                boolean polling = false;
                float timeStart = SystemClock.uptimeMillis();
                isReady = DeviceInfo.state == DeviceInfo.State.READY;
                try
                {
                    // An interrupted sleep lands in the catch, which ends the wait with the last
                    // isReady value.
                    while(!isReady && SystemClock.uptimeMillis() - timeStart < 10000.0F)
                    {
                        Thread.sleep(1000L);
                        isReady = DeviceInfo.state == DeviceInfo.State.READY;
                    }
                }
                catch (Exception e)
                {
                }
                if(isReady)
                {
                    timeStart = SystemClock.uptimeMillis();
                    polling = GalveraNativeBridge.isReadyForRecording();
                    if(FaceCamController.hasDeviceCapability())
                    {
                        try
                        {
                            // The wait only ends early once recording is ready. supported is
                            // queried from native code whether or not readiness was reached.
                            while(!polling && SystemClock.uptimeMillis() - timeStart < 10000.0F)
                            {
                                Thread.sleep(1000L);
                                polling = GalveraNativeBridge.isReadyForRecording();
                            }
                        }
                        catch (Exception e)
                        {
                        }
                        FaceCamController.this.supported = GalveraNativeBridge.callStaticBooleanMethod(false, "isFaceCamNativeSupported");
                    }
                    else if(!FaceCamController.this.permissionRequested)
                    {
                        // The receiver re-runs this check after the permission result, and by then
                        // permissionRequested blocks a second request.
                        LocalBroadcastManager.getInstance(ActivityBridge.getActivity()).registerReceiver(new PermissionReceiver(FaceCamController.this), new IntentFilter("GalveraLiveFacecam"));
                        if(Build.VERSION.SDK_INT >= 23 && !FaceCamController.this.permissionRequested)
                        {
                            // Set before the request, so this run skips the status event.
                            // PermissionReceiver clears it and triggers the next run, which
                            // reports the status.
                            FaceCamController.this.permissionPending = true;
                            FaceCamController.this.permissionRequested = true;
                            GalveraDevice.requestPermissions("GalveraLiveFacecam", "livefacecamVideo", new String[]
                                    {
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.RECORD_AUDIO
                                    });
                        }
                    }
                }
                if(!FaceCamController.this.permissionPending)
                {
                    (ActivityBridge.getActivity()).runOnUiThread(new Runnable()
                    {
                        @Override
                        public final void run()
                        {
                            // Status 1 means supported and 0 means unsupported.
                            ActivityBridge.dispatchEvent(ActivityBridge.ActivityEvent.FACECAM_STATUS, new Object[]{
                                    new Integer(!FaceCamController.this.supported ? 0 : 1)
                            });
                        }
                    });
                }
            }
        })).start();
    }

    /**
     * Records the camera, and the microphone when asked, into the active session's camera file.
     */
    public final void startRecording(boolean withMicrophone)
    {
        // Needs a started session, an open camera and a chosen video size, and must not already be
        // recording; otherwise the call is ignored.
        if(this.sessionStarted && !this.recording && this.camera != null && this.videoSize != null)
        {
            this.micEnabled = withMicrophone;
            this.outputPath = SessionRegistry.getFilePath(MediaItemType.CAMERA);
            try
            {
                // The camera must be unlocked before MediaRecorder can take it over with
                // setCamera.
                this.camera.unlock();
                this.recorder = new MediaRecorder();
                this.recorder.setCamera(this.camera);
                // Sources are set before the output format, and encoders after it, as
                // MediaRecorder's state order requires. The audio source and audio encoder are
                // both skipped when the microphone is off.
                if(this.micEnabled)
                    this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                this.recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                this.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                if(this.micEnabled)
                    this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                this.recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                this.recorder.setVideoSize(this.videoSize.width, this.videoSize.height);
                this.recorder.setOrientationHint(this.orientation);
                this.recorder.setOutputFile(this.outputPath);
                this.recorder.prepare();
                this.recorder.start();
                // Set only after start succeeds. Any failure is logged, and releaseRecorder tears
                // the recorder down and deletes a partial file.
                this.recording = true;
            }
            catch (Exception e)
            {
                Logger.log("Live FaceCam record failed : " + e.getLocalizedMessage());
                this.releaseRecorder();
            }
        }
    }

    /**
     * Called by the renderer on its GL thread after faceCamTextureReady: takes the camera's latest frame
     * into the preview texture.
     */
    public final void updateTexture()
    {
        if(this.surfaceTexture != null)
        {
            this.surfaceTexture.updateTexImage();
            // The renderer samples the camera texture through this matrix.
            this.surfaceTexture.getTransformMatrix(this.textureMatrix);
        }
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surface)
    {
        // Only notifies the native side; the frame is taken into the texture in updateTexture, on
        // the renderer's GL thread.
        if(this.surfaceTexture != null)
            GalveraNativeBridge.callStaticVoidMethod(false, true, "faceCamTextureReady");
    }

    /**
     * Stores the corner as the same string parseOrigin reads, merged under camera_corner into the
     * session's client metadata. A null session is ignored, and merge failures are swallowed.
     */
    public static void saveOrigin(GalveraFaceCamPreviewOrigin origin, Session s)
    {
        if(s != null)
        {
            String corner = null;
            switch(origin)
            {
                case TOP_LEFT:
                    corner = "TopLeft";
                    break;
                case TOP_RIGHT:
                    corner = "TopRight";
                    break;
                case BOTTOM_LEFT:
                    corner = "BottomLeft";
                    break;
                case BOTTOM_RIGHT:
                    corner = "BottomRight";
                    break;
            }
            if(corner != null)
            {
                try
                {
                    JSONObject metadata = new JSONObject();
                    metadata.put("camera_corner", corner);
                    s.mergeClientMetadata(metadata);
                }
                catch (Exception e)
                {
                }
            }
        }
    }
}
