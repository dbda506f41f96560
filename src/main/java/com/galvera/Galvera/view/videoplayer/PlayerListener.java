/*
 * Callbacks a player view makes to the objects that hear it: load and playback progress, state and
 * configuration changes, seeks, the view's attach and detach, and the end of playback. Only onSeek
 * carries no view.
 */
package com.galvera.Galvera.view.videoplayer;

import android.content.res.Configuration;

/**
 * Hears what a video player does.
 */
public interface PlayerListener {
  void onLoadProgress(GalveraGenericVideoPlayerView view, int progress);

  void onPlaybackProgress(GalveraGenericVideoPlayerView view, int currentPosition, int duration);

  void onConfigurationChanged(GalveraGenericVideoPlayerView view, Configuration newConfig);

  void onStateChanged(GalveraGenericVideoPlayerView view, GalveraGenericVideoPlayerView.PlayerState newState);

  void onSeek(int targetPosition);

  void onViewAttached(GalveraGenericVideoPlayerView view);

  void onViewDetached(GalveraGenericVideoPlayerView view);

  void onPlaybackEnded(GalveraGenericVideoPlayerView view);
}
