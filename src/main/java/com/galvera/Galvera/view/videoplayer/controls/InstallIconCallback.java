/*
 * Receives the downloaded game icon and posts it to the end screen's container so that
 * InstallIconRunnable sets it on the UI thread.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import android.graphics.Bitmap;

import com.galvera.Galvera.download.ImageCallback;
import com.galvera.Galvera.view.GalveraImageView;

final class InstallIconCallback implements ImageCallback {
    final EndscreenView endscreen;
    final GalveraImageView icon;

    InstallIconCallback(EndscreenView endscreen_, GalveraImageView icon_) {
        endscreen = endscreen_;
        icon = icon_;
    }

    @Override
    public final void onImageLoaded(String path, final Bitmap icon) {
        // View.post defers the image change to the UI thread.
        endscreen.container.post(new InstallIconRunnable(this, icon));
    }
}
