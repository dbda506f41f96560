/*
 * Handles the "No" button of the remove-commentary dialog and changes nothing, so the commentary
 * track and its placement stay as they were.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import android.content.DialogInterface;

final class CommentaryCancelListener implements DialogInterface.OnClickListener {
    final FaceCamView faceCamView;

    CommentaryCancelListener(FaceCamView faceCamView_) {
        faceCamView = faceCamView_;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
