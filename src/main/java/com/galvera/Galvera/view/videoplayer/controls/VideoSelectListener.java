/*
 * Handles a tap on a suggested video tile: when the end screen is attached to an EditorPlayer, it
 * loads that video and reports a selection event carrying the source "endscreen" and the selected
 * id.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import android.view.View;

import com.galvera.Galvera.communication.EventSender;
import com.galvera.Galvera.data.VideoInfo;
import com.galvera.Galvera.device.Logger;
import com.galvera.Galvera.view.videoplayer.EditorPlayer;

import org.json.JSONObject;

final class VideoSelectListener implements View.OnClickListener {
    final VideoInfo video;
    final EndscreenView endscreen;

    VideoSelectListener(EndscreenView endscreen_, VideoInfo video_) {
        endscreen = endscreen_;
        video = video_;
    }

    @Override
    public final void onClick(View v) {
        // In editors of any other type the tap does nothing.
        if (endscreen.editor instanceof EditorPlayer) {
            ((EditorPlayer) endscreen.editor).setVideo(video);
        }

        if (endscreen.editor instanceof EditorPlayer) {
            JSONObject eventData = new JSONObject();
            // If building the event data fails, the error is logged and the event is still sent
            // with whatever fields were set.
            try {
                eventData.put("index", "endscreen");
                eventData.put("selectedVideoId", video.videoId);
            } catch (Exception e) {
                Logger.error("Error genrating eventData");
            }
            EventSender.sendEvent((EditorPlayer) endscreen.editor, "cfVideoSelect", eventData);
        }
    }
}
