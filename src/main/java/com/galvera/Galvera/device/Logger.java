/*
 * The SDK's log: android.util.Log under one tag.
 */
package com.galvera.Galvera.device;

import android.util.Log;

/**
 * Sends the SDK's messages to the Android log at four levels, from debug to error.
 */
public final class Logger {
  /**
   * All four methods log under this one tag, so filtering logcat by it shows every message sent
   * through this class.
   */
  private static final String TAG = "Galvera";

  public static void log(String message) {
    Log.d(TAG, message);
  }

  public static void info(String message) {
    Log.i(TAG, message);
  }

  public static void warn(String message) {
    Log.w(TAG, message);
  }

  public static void error(String message) {
    Log.e(TAG, message);
  }
}
