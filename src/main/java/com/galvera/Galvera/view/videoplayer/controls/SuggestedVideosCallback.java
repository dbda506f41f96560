/*
 * Turns the suggestion response into clickable tiles in the end screen's video row. Each array
 * element becomes a VideoInfo and a tile; the tile's thumbnail is requested through
 * ThumbnailCallback, and a VideoSelectListener loads that video on tap. loadedCount counts the
 * tiles added, and loading is cleared once the loop ends.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import android.widget.RelativeLayout;

import com.dratavia.modou.cn.R;
import com.galvera.Galvera.communication.http.JsonCallback;
import com.galvera.Galvera.data.VideoInfo;
import com.galvera.Galvera.download.ImageLoader;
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
    public final void onSuccess(JSONArray json) {
        JSONArray array = (JSONArray) json;
        for (int i = 0; i < array.length(); i++) {
            // An element that fails to parse is skipped, and the remaining ones are still added.
            try {
                JSONObject videoJson = array.getJSONObject(i);
                VideoInfo video = new VideoInfo(videoJson);

                final RelativeLayout layout = (RelativeLayout) endscreen.inflate(R.layout.galvera_video_endscreen_video);
                final GalveraImageView thumbnail = (GalveraImageView) layout.findViewById(R.id.endscreenThumb);
                VideoInfo.ThumbnailQuality size = VideoInfo.ThumbnailQuality.MEDIUM;
                // Uses the medium thumbnail, formed as baseUrl plus its file name; with no
                // thumbnail map or no medium entry the URL is null and is passed on as such.
                String url = video.thumbnailFiles != null && video.thumbnailFiles.containsKey(size)
                        ? video.baseUrl + video.thumbnailFiles.get(size) : null;
                ImageLoader.downloadAsync(url, null, new ThumbnailCallback(endscreen, thumbnail));

                layout.setOnClickListener(new VideoSelectListener(endscreen, video));
                endscreen.videoContainer.addView(layout);
                endscreen.loadedCount++;
            } catch (JSONException e) {
            }
        }
        // Cleared only here, after a successful response.
        endscreen.loading = false;
    }
}
