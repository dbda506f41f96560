/*
 * The bridge between the SDK and its native side, the game's renderer and recorder plug-in: the
 * SDK's settings, kept in a ValueStore whose changes the native side hears; the calls into the
 * native side; and the SDK's start, which the game's plug-in calls.
 */
package com.galvera.Galvera.communication;

import android.app.Activity;

import com.galvera.Galvera.config.ClientCredentials;
import com.galvera.Galvera.config.DeviceInfo;
import com.galvera.Galvera.data.BuildValidator;
import com.galvera.Galvera.data.ValueStore;
import com.galvera.Galvera.download.CacheCleanerRunnable;
import com.galvera.Galvera.facecam.FaceCamController;
import com.galvera.Galvera.session.SessionRegistry;

public final class GalveraNativeBridge {
  private static final ValueStore settings = new ValueStore();
  /** The face cam, made by the start. */
  public static FaceCamController faceCam;

  /**
   * Starts the SDK for the game's Activity with the game's credentials: it registers the activity,
   * checks the credentials and the build's expiry, loads the saved recording sessions, starts the
   * cache cleaner, makes the face cam and marks the SDK ready. An expired build
   * shows the expired dialog and goes no further.
   */
  public static void start(Activity activity, String clientId, String clientSecret, String redirectUri) {
    ActivityBridge.setActivity(activity);
    ActivityBridge.setListener(new ActivityBridge.Listener() {
      @Override
      public void onActivityEvent(ActivityBridge.ActivityEvent event, Object[] args) {
        nativeDispatchEvent(event.name(), args);
      }
    });
    ClientCredentials.clientId = clientId;
    ClientCredentials.clientSecret = clientSecret;
    ClientCredentials.redirectUri = redirectUri;
    ClientCredentials.isConfigValid();
    if (BuildValidator.isExpired()) {
      BuildValidator.showExpiredDialog();
      return;
    }
    SessionRegistry.loadSessions();
    new CacheCleanerRunnable().run();
    faceCam = new FaceCamController();
    FaceCamController.active = true;
    DeviceInfo.state = DeviceInfo.State.READY;
  }

  public static String getString(String key, String defValue) {
    return settings.getString(key, defValue);
  }

  public static int getInt(String key, int defValue) {
    return settings.getInt(key, defValue);
  }

  public static boolean getBoolean(String key, boolean defValue) {
    return settings.getBoolean(key, defValue);
  }

  public static void setBoolean(String key, boolean value) {
    settings.setValue(key, value);
  }

  public static void setInt(String key, int value) {
    settings.setValue(key, value);
  }

  /**
   * Copies the setting into the array, which keeps its values when the setting is not there.
   */
  public static void getFloatArray(String key, float[] values) {
    float[] stored = settings.getFloatArray(key, null);
    if (stored != null) {
      System.arraycopy(stored, 0, values, 0, Math.min(stored.length, values.length));
    }
  }

  public static void setFloatArray(String key, float[] values) {
    settings.setValue(key, values);
  }

  public static int callStaticIntMethod(boolean onRenderThread, String method) {
    return nativeCallInt(onRenderThread, method);
  }

  public static boolean callStaticBooleanMethod(boolean onRenderThread, String method) {
    return nativeCallBoolean(onRenderThread, method);
  }

  /**
   * Whether the native side's recorder is ready.
   */
  public static boolean isReadyForRecording() {
    return nativeIsReadyForRecording();
  }

  /**
   * Calls the named function of the native side.
   */
  public static void callStaticVoidMethod(boolean onRenderThread, boolean waitForResult, String method) {
    nativeCallVoid(onRenderThread, waitForResult, method);
  }

  /**
   * Called by ValueStore for each changed setting.
   */
  public static void storeKeyChangedEvent(String key, Object value) {
    nativeStoreKeyChanged(key, value);
  }

  private static native int nativeCallInt(boolean onRenderThread, String method);

  private static native boolean nativeCallBoolean(boolean onRenderThread, String method);

  private static native boolean nativeIsReadyForRecording();

  private static native void nativeCallVoid(boolean onRenderThread, boolean waitForResult, String method);

  private static native void nativeStoreKeyChanged(String key, Object value);

  private static native void nativeDispatchEvent(String event, Object[] args);
}
