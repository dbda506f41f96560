/*
 * Receives the permission result broadcast for the face cam permission request. It records whether
 * camera and audio access were granted and marks the face cam supported only if both were. It then
 * clears the pending flag and runs the controller's readiness check again, so the status event
 * deferred during the request finally goes out.
 */
package com.galvera.Galvera.facecam;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

final class PermissionReceiver extends BroadcastReceiver
{
    final FaceCamController controller;

    PermissionReceiver(FaceCamController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String permissions[] = intent.getExtras().getStringArray("permissions");
        int result[] = intent.getExtras().getIntArray("result");
        String callingFunction = intent.getStringExtra("callingFunction");
        // Reset first, so a permission missing from this result counts as not granted.
        this.controller.cameraPermission = null;
        this.controller.audioPermission = null;
        for(int i = 0; i < permissions.length; i++)
        {
            // permissions and result are read as parallel arrays, with result[i] holding the grant
            // outcome for permissions[i].
            if(permissions[i].contains("android.permission.CAMERA"))
                this.controller.cameraPermission = (result[i] == PackageManager.PERMISSION_GRANTED);
            if(permissions[i].contains("android.permission.RECORD_AUDIO"))
                this.controller.audioPermission = (result[i] == PackageManager.PERMISSION_GRANTED);
        }
        // Both must be exactly TRUE; a null, meaning no result for that permission, counts as
        // unsupported.
        this.controller.supported = Boolean.TRUE.equals(this.controller.cameraPermission) && Boolean.TRUE.equals(this.controller.audioPermission);
        FaceCamController.clearPermissionPending(this.controller);
        // The pending flag must be cleared before this call, or the re-run would again hold back
        // the FACECAM_STATUS event.
        this.controller.checkReadinessAndPermissions();
    }
}
