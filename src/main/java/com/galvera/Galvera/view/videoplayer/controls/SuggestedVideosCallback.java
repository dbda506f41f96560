package com.galvera.Galvera.view.videoplayer.controls;

import android.widget.RelativeLayout;

import com.galvera.Galvera.R;
import com.galvera.Galvera.communication.http.JsonCallback;
import com.galvera.Galvera.data.VideoData2;
import com.galvera.Galvera.image.ImageLoader;
import com.galvera.Galvera.view.GalveraImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SuggestedVideosCallback implements JsonCallback {
    final EndscreenView endscreen;

    SuggestedVideosCallback(EndscreenView endscreen_) {
        endscreen = endscreen_;
    }

    @Override
    public final void onProgress(long progress) {
    }

    @Override
    public final void onError(Exception exception) {
    }

    @Override
    public final void onSuccess(Object json) {
        JSONArray array = (JSONArray) json;
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject videoJson = array.getJSONObject(i);
                VideoData2 video = new VideoData2(videoJson);

                final RelativeLayout layout = (RelativeLayout) endscreen.inflate(R.layout.galvera_video_endscreen_video);
                final GalveraImageView thumbnail = (GalveraImageView) layout.findViewById(R.id.endscreenThumb);
                VideoData2.ThumbnailSize size = VideoData2.ThumbnailSize.MEDIUM;
                String url = video.thumbnails != null && video.thumbnails.containsKey(size)
                        ? video.thumbnailBaseUrl + (String) video.thumbnails.get(size) : null;
                ImageLoader.load(url, null, new ThumbnailCallback(endscreen, thumbnail));

                layout.setOnClickListener(new VideoSelectListener(endscreen, video));
                endscreen.videoContainer.addView(layout);
                endscreen.loadedCount++;
            } catch (JSONException e) {
            }
        }
        endscreen.loading = false;
    }
}
