/*
 * Receives a suggested video's thumbnail bitmap and shows it in that tile's image view.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.galvera.Galvera.download.ImageCallback;
import com.galvera.Galvera.view.GalveraImageView;

final class ThumbnailCallback implements ImageCallback {
    final EndscreenView endscreen;
    final GalveraImageView thumbnail;

    ThumbnailCallback(EndscreenView endscreen_, GalveraImageView thumbnail_) {
        endscreen = endscreen_;
        thumbnail = thumbnail_;
    }

    @Override
    public final void onImageLoaded(String path, final Bitmap icon) {
        // Posting to the end screen's container runs the drawable creation and the image update on
        // the UI thread, whatever thread the loader calls back on.
        endscreen.container.post(new Runnable() {
            @Override
            public final void run() {
                BitmapDrawable image = new BitmapDrawable(endscreen.getResources(), icon);
                thumbnail.setImageDrawable(image);
            }
        });
    }
}
