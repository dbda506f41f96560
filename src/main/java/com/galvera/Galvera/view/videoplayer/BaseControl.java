/*
 * The abstract base of player controls; it adds nothing to PlayerOverlay beyond its constructor.
 */
package com.galvera.Galvera.view.videoplayer;

import android.content.Context;

public abstract class BaseControl extends PlayerOverlay {
  public BaseControl(Context context) {
    super(context);
  }
}
