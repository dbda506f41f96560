/*
 * Runs on the UI thread after the post, wrapping the bitmap in a drawable built with the end
 * screen's resources and putting it into the install button icon the callback holds.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class InstallIconRunnable implements Runnable {
    final Bitmap bitmap;
    final InstallIconCallback callback;

    InstallIconRunnable(InstallIconCallback callback_, Bitmap bitmap_) {
        callback = callback_;
        bitmap = bitmap_;
    }

    @Override
    public final void run() {
        BitmapDrawable image = new BitmapDrawable(callback.endscreen.getResources(), bitmap);
        callback.icon.setImageDrawable(image);
    }
}
