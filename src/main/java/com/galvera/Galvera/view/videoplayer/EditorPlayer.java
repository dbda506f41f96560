/*
 * The viewer: plays a video's file in the chosen quality, hands the video to its overlays and tells
 * them when the quality changes. Once it stands in its layout it adds the viewer's overlays.
 */
package com.galvera.Galvera.view.videoplayer;

import android.content.Context;

import com.galvera.Galvera.data.VideoInfo;
import com.galvera.Galvera.view.videoplayer.controls.BottomBarView;
import com.galvera.Galvera.view.videoplayer.controls.EndscreenView;
import com.galvera.Galvera.view.videoplayer.controls.ErrorView;
import com.galvera.Galvera.view.videoplayer.controls.MicrophoneControl;
import com.galvera.Galvera.view.videoplayer.controls.PlayPauseControl;
import com.galvera.Galvera.view.videoplayer.controls.TimelineControl;

public class EditorPlayer extends GalveraGenericVideoPlayerView {
  public static final VideoInfo.VideoFileType HIGH_QUALITY = VideoInfo.VideoFileType.HIGH;
  public static final VideoInfo.VideoFileType LOW_QUALITY = VideoInfo.VideoFileType.LOW;

  /** An overlay that shows the video being played. */
  public interface Overlay {
    void setVideo(VideoInfo video);
  }

  public interface QualityListener {
    void onQualityChanged(VideoInfo.VideoFileType quality);
  }

  private VideoInfo video;
  private VideoInfo.VideoFileType quality = LOW_QUALITY;

  public EditorPlayer(Context context) {
    super(context);
  }

  @Override
  protected void onAttachedToWindow() {
    if (getOverlay("bottombar") == null) {
      addOverlay(new BottomBarView(getContext()));
      addOverlay(new TimelineControl(getContext()));
      addOverlay(new PlayPauseControl(getContext()));
      addOverlay(new EndscreenView(getContext()));
      addOverlay(new ErrorView(getContext()));
      addOverlay(new MicrophoneControl(getContext()));
      if (video != null) {
        showVideo();
      }
    }
    super.onAttachedToWindow();
  }

  public VideoInfo getVideo() {
    return video;
  }

  public VideoInfo.VideoFileType getQuality() {
    return quality;
  }

  /** Plays the video's file in that quality from where it was. */
  public void setQuality(VideoInfo.VideoFileType newQuality) {
    quality = newQuality;
    for (PlayerOverlay overlay : getOverlays()) {
      if (overlay instanceof QualityListener) {
        ((QualityListener) overlay).onQualityChanged(quality);
      }
    }
    if (video != null) {
      setVideoPath(videoFile(), isPlaying(), getCurrentPosition());
    }
  }

  /** Plays the video from its start. */
  public void setVideo(VideoInfo newVideo) {
    video = newVideo;
    showVideo();
    setVideoPath(videoFile(), true, 0);
  }

  private void showVideo() {
    for (PlayerOverlay overlay : getOverlays()) {
      if (overlay instanceof Overlay) {
        ((Overlay) overlay).setVideo(video);
      }
    }
  }

  /** The file in the chosen quality, or the low-quality one where the video has no other. */
  private String videoFile() {
    String file = video.getVideoFile(quality);
    return file != null ? file : video.getVideoFile(LOW_QUALITY);
  }
}
