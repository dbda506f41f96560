/*
 * Callback that receives an image's URL and its decoded Bitmap after a successful load.
 */
package com.galvera.Galvera.download;

import android.graphics.Bitmap;

public abstract interface ImageCallback
{
  public abstract void onImageLoaded(String url, Bitmap bitmap);
}
