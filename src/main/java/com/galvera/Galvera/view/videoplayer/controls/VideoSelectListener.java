package com.galvera.Galvera.view.videoplayer.controls;

import android.view.View;

import com.galvera.Galvera.communication.EventSender;
import com.galvera.Galvera.data.VideoData2;
import com.galvera.Galvera.device.Logger;
import com.galvera.Galvera.view.videoplayer.EditorPlayer;

import org.json.JSONObject;

final class VideoSelectListener implements View.OnClickListener {
    final VideoData2 video;
    final EndscreenView endscreen;

    VideoSelectListener(EndscreenView endscreen_, VideoData2 video_) {
        endscreen = endscreen_;
        video = video_;
    }

    @Override
    public final void onClick(View v) {
        if (endscreen.editor instanceof EditorPlayer) {
            ((EditorPlayer) endscreen.editor).setVideo(video);
        }

        if (endscreen.editor instanceof EditorPlayer) {
            JSONObject eventData = new JSONObject();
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
