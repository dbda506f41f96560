package com.galvera.Galvera;

/**
 * A colour as red, green, blue and alpha from 0 to 1.
 */
public final class GalveraFaceCamColor {
  public final float r;
  public final float g;
  public final float b;
  public final float a;

  public GalveraFaceCamColor(float r, float g, float b, float a) {
    this.r = r;
    this.g = g;
    this.b = b;
    this.a = a;
  }
}
