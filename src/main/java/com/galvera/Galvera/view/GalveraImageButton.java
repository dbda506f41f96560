/*
 * An image button that loads its picture from a URL: setNormalStateUrl starts an asynchronous
 * download through ImageLoader, and the callback sets the bitmap it is handed as the button's
 * image.
 */
package com.galvera.Galvera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.galvera.Galvera.download.ImageCallback;
import com.galvera.Galvera.download.ImageLoader;

/**
 * An image button whose image is loaded from a URL.
 */
public class GalveraImageButton extends ImageButton {
  public GalveraImageButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setNormalStateUrl(String url) {
    ImageLoader.downloadAsync(url, null, new ImageCallback() {
      @Override
      public void onImageLoaded(String loadedUrl, Bitmap image) {
        setImageBitmap(image);
      }
    });
  }
}
