/*
 * The device's identifiers: Android's id, and an OpenUDID-style random id kept in the app's
 * preferences.
 */
package com.galvera.Galvera.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.galvera.Galvera.communication.ActivityBridge;

import java.util.UUID;

public final class DeviceIds {
  public static String getDeviceId() {
    Context context = ActivityBridge.getContext();
    return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  /**
   * Made once, at the first call, and the same from then on.
   */
  public static synchronized String getOpenUdid() {
    Context context = ActivityBridge.getContext();
    if (context == null) {
      return null;
    }
    SharedPreferences preferences = context.getSharedPreferences("galvera", Context.MODE_PRIVATE);
    String openUdid = preferences.getString("openudid", null);
    if (openUdid == null) {
      openUdid = UUID.randomUUID().toString();
      preferences.edit().putString("openudid", openUdid).apply();
    }
    return openUdid;
  }
}
