package com.galvera.Galvera.communication;

/**
 * Tells the game, through the SDK's native side, what happened to its recordings.
 */
public final class Notifier {
  /**
   * A recording that made a screen file has stopped.
   */
  public static void sendStop() {
    GalveraNativeBridge.callStaticVoidMethod(false, false, "recordingStopped");
  }
}
