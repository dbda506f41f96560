package com.galvera.Galvera;

/**
 * Where the face cam shows: over the game, full screen, or not at all.
 */
public final class FaceCamModes {
  public static final int OFF = 0;
  public static final int OVERLAY = 1;
  public static final int FULL = 2;
}
