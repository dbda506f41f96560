/*
 * What the SDK needs to know about the device: its make and model, its screen, and whether it is
 * rooted.
 */
package com.galvera.Galvera.device;

import android.app.Activity;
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
}
