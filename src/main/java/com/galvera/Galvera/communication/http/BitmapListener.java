/*
 * Handler type that HttpClient's type check pairs with Bitmap results.
 */
package com.galvera.Galvera.communication.http;

import android.graphics.Bitmap;

public interface BitmapListener extends ResponseHandler<Bitmap> {}
