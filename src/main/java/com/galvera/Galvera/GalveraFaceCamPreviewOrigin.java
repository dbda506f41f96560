package com.galvera.Galvera;

/**
 * The screen corner the face-cam preview is placed from.
 */
public enum GalveraFaceCamPreviewOrigin {
  TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
}
