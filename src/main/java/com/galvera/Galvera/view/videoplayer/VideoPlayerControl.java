/*
 * Abstract PlayerOverlay subclass that adds nothing beyond its constructor.
 */
package com.galvera.Galvera.view.videoplayer;

import android.content.Context;

public abstract class VideoPlayerControl extends PlayerOverlay {
  public VideoPlayerControl(Context context) {
    super(context);
  }
}
