/*
 * What the SDK needs to know about the device: its make and model, its screen, and whether it is
 * rooted.
 */
package com.galvera.Galvera.device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.util.DisplayMetrics;

import com.galvera.Galvera.communication.ActivityBridge;

import java.io.File;

public final class GalveraDevice {
  public static String getManufacturer() {
    return Build.MANUFACTURER;
  }

  public static String getModel() {
    return Build.MODEL;
  }

  /**
   * A device whose smallest width is 600 dp or more counts as a tablet.
   */
  public static boolean isTablet() {
    Activity activity = ActivityBridge.getActivity();
    return activity != null && activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
  }

  /**
   * Rooted: a build signed with test keys, or an su binary in one of the usual places.
   */
  public static boolean isJailbroken() {
    if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
      return true;
    }
    for (String su : new String[] {"/system/bin/su", "/system/xbin/su", "/sbin/su"}) {
      if (new File(su).exists()) {
        return true;
      }
    }
    return false;
  }

  /**
   * The screen's diagonal in inches, or 0 when no activity is registered.
   */
  public static double getScreenSizeInches() {
    Activity activity = ActivityBridge.getActivity();
    if (activity == null) {
      return 0;
    }
    DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
    return Math.hypot(metrics.widthPixels / metrics.xdpi, metrics.heightPixels / metrics.ydpi);
  }

  /**
   * Whether a name has the form of a Java package name, such as com.example.game.
   */
  public static boolean isPackageName(String name) {
    return name.matches("[A-Za-z_]\\w*(\\.[A-Za-z_]\\w*)+");
  }

  /**
   * The face cam needs Android 4.3 or later, for recording from a camera into a file.
   */
  public static boolean isDeviceSupported() {
    return Build.VERSION.SDK_INT >= 18;
  }

  public static boolean hasFrontCamera() {
    Camera.CameraInfo info = new Camera.CameraInfo();
    for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
      Camera.getCameraInfo(i, info);
      if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
        return true;
      }
    }
    return false;
  }

  /**
   * Whether the face cam can work on this device.
   */
  public static boolean isEnabled() {
    return isDeviceSupported() && hasFrontCamera();
  }

  /**
   * The camera may be used: Android has granted its permission.
   */
  public static boolean hasCamera() {
    return isGranted(Manifest.permission.CAMERA);
  }

  /**
   * The microphone may be used: Android has granted its permission.
   */
  public static boolean hasMicrophone() {
    return isGranted(Manifest.permission.RECORD_AUDIO);
  }

  private static boolean isGranted(String permission) {
    Context context = ActivityBridge.getContext();
    return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Asks Android for the permissions; the answer comes as a local broadcast of the action, with the
   * extras permissions, result and callingFunction.
   */
  public static void requestPermissions(String action, String callingFunction, String[] permissions) {
    Activity activity = ActivityBridge.getActivity();
    activity.startActivity(new Intent(activity, PermissionActivity.class)
        .putExtra(PermissionActivity.EXTRA_ACTION, action)
        .putExtra(PermissionActivity.EXTRA_CALLING_FUNCTION, callingFunction)
        .putExtra(PermissionActivity.EXTRA_PERMISSIONS, permissions));
  }

  public static boolean isInstalled(String packageName) {
    try {
      ActivityBridge.getContext().getPackageManager().getPackageInfo(packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }
}
