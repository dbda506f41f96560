/*
 * Holds the game's Activity for the SDK, and the listener that hears the SDK's events.
 */
package com.galvera.Galvera.communication;

import android.app.Activity;
import android.content.Context;

public final class ActivityBridge {
  public enum ActivityEvent {
    SESSION_STARTED, SESSION_STOPPED, FACECAM_STATUS
  }

  public interface Listener {
    void onActivityEvent(ActivityEvent event, Object[] args);
  }

  private static Activity activity;
  private static Listener listener;

  /** The activity on screen: the game's, or the SDK's own while it shows. */
  public static void setActivity(Activity current) {
    activity = current;
  }

  public static void setListener(Listener eventListener) {
    listener = eventListener;
  }

  public static Activity getActivity() {
    return activity;
  }

  public static Context getContext() {
    return activity;
  }

  public static boolean hasListener() {
    return listener != null;
  }

  public static void dispatchEvent(ActivityEvent event, Object[] args) {
    if (listener != null) {
      listener.onActivityEvent(event, args);
    }
  }
}
