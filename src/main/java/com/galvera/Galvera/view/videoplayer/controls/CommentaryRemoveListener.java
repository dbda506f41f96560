/*
 * Handles the "Yes" button of the remove-commentary dialog by deleting the session's camera files
 * and then tearing down the commentary view.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import android.content.DialogInterface;

import com.galvera.Galvera.session.MediaItemType;
import com.galvera.Galvera.view.videoplayer.PlaybackView;

final class CommentaryRemoveListener implements DialogInterface.OnClickListener {
    final FaceCamView faceCamView;

    CommentaryRemoveListener(FaceCamView faceCamView_) {
        faceCamView = faceCamView_;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The editor's trimmed flag picks which file set is deleted, matching the set attachView
        // loaded the commentary from.
        if (((PlaybackView) faceCamView.editor).trimmed) {
            faceCamView.cameraTrack.clearFiles(MediaItemType.CAMERA_TRIMMED);
        } else {
            faceCamView.cameraTrack.clearFiles(MediaItemType.CAMERA);
        }
        // Clears the container, drops the inner player and restores full editor volume.
        faceCamView.reset();
    }
}
