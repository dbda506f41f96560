package com.galvera.Galvera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The SDK's image view, for the images it loads: thumbnails and game icons.
 */
public class GalveraImageView extends ImageView {
  public GalveraImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
