/*
 * Starts another installed app, found by its package name, from the activity the SDK currently
 * works with.
 */
package com.galvera.Galvera.view;

import android.app.Activity;
import android.content.Intent;

import com.galvera.Galvera.communication.ActivityBridge;

public final class GameLauncher {
  /**
   * Starts the installed game with that package name.
   */
  public static void launch(String playId) {
    Activity activity = ActivityBridge.getActivity();
    Intent launch = activity.getPackageManager().getLaunchIntentForPackage(playId);
    // getLaunchIntentForPackage returns null when the package is not installed or has no launcher
    // activity, and nothing starts then.
    if (launch != null) {
      activity.startActivity(launch);
    }
  }
}
