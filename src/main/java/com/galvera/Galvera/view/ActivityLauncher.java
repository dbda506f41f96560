package com.galvera.Galvera.view;

import android.app.Activity;
import android.content.Intent;

import com.galvera.Galvera.communication.ActivityBridge;
import com.galvera.Galvera.communication.ShareCallback;

/**
 * Opens pages of the SDK's web app in its own activity.
 */
public final class ActivityLauncher {
  public enum ActivityMode {
    /** Shows the page in the SDK's activity if it is open, or in a new one. */
    OLD_OR_NEW_ACTIVITY
  }

  /**
   * Opens the page; the callback hears the activity's result once it closes.
   */
  public static void open(String path, ActivityMode mode, ShareCallback callback) {
    Activity current = ActivityBridge.getActivity();
    GalveraWebView.callback = callback;
    if (mode == ActivityMode.OLD_OR_NEW_ACTIVITY && current instanceof GalveraWebView
        && ((GalveraWebView) current).getWebView() != null) {
      ((GalveraWebView) current).load(path);
    } else {
      current.startActivity(new Intent(current, GalveraWebView.class).putExtra(GalveraWebView.EXTRA_PATH, path));
    }
  }
}
