/*
 * Abstract PlayerOverlay subtype with no members but the constructor.
 */
package com.galvera.Galvera.view.videoplayer;

import android.content.Context;

public abstract class VideoPlayerOverlay extends PlayerOverlay {
  public VideoPlayerOverlay(Context context) {
    super(context);
  }
}
