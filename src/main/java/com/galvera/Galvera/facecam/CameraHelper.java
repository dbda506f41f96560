/*
 * Helpers for the legacy android.hardware.Camera API used by the face cam. One opens the first
 * front-facing camera that will open, and fills the caller's CameraInfo along the way. The other
 * picks a mid-sized resolution from the camera's supported preview or video sizes.
 * FaceCamController calls both when it starts a session, and relies on the CameraInfo left behind
 * to compute the display and recording orientation.
 */
package com.galvera.Galvera.facecam;

import android.annotation.TargetApi;
import android.hardware.Camera;

import java.util.Iterator;
import java.util.List;

public final class CameraHelper
{
    /**
     * Returns null when the camera is null or no listed size qualifies, so callers must check
     * before reading width or height.
     */
    public static Camera.Size pickPreviewSize(Camera camera, boolean requireDouble)
    {
        List<Camera.Size> sizes;
        Camera.Size preview = null;
        if(camera != null)
        {
            if(requireDouble)
                sizes = camera.getParameters().getSupportedPreviewSizes();
            else
            {
                // Video sizes are used when requireDouble is false, falling back to preview sizes
                // when the camera reports no separate video list.
                sizes = camera.getParameters().getSupportedVideoSizes();
                if(sizes == null)
                    sizes = camera.getParameters().getSupportedPreviewSizes();
            }
            Iterator<Camera.Size> i = sizes.iterator();
            while(i.hasNext())
            {
                Camera.Size size = i.next();
                // An exact 640x480 wins at once. Otherwise the last size seen with a width
                // strictly between 320 and 720 is kept. For example, [1280x720, 640x360, 352x288]
                // yields 352x288, because the later match overwrites the earlier one.
                if(size.width == 640 && size.height == 480)
                {
                    preview = size;
                    break;
                }
                else if(size.width > 320 && size.width < 720)
                    preview = size;
            }
        }
        return preview;
    }

    @TargetApi(9)
    public static Camera openFrontCamera(Camera.CameraInfo cameraInfo)
    {
        try
        {
            // The info of each camera queried is written into cameraInfo. When a camera is
            // returned, cameraInfo therefore describes that camera.
            for(int i = 0; i < Camera.getNumberOfCameras(); i++)
            {
                Camera.getCameraInfo(i, cameraInfo);
                if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                {
                    try
                    {
                        // A RuntimeException from open, for example when the camera is in use,
                        // moves the loop on to the next front camera instead of giving up.
                        return Camera.open(i);
                    }
                    catch (final RuntimeException exception)
                    {
                    }
                }
            }
        }
        catch(Exception e)
        {
        }
        // Reached when there is no front camera, none would open, or querying the cameras threw.
        return null;
    }
}
