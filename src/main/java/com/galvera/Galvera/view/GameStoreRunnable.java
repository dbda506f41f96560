package com.galvera.Galvera.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.galvera.Galvera.communication.ActivityBridge;
import com.galvera.Galvera.data.VideoData;

/**
 * Opens the game's page in the store, or on the store's web site where no store app is there.
 */
public final class GameStoreRunnable implements Runnable {
  private final VideoData game;

  public GameStoreRunnable(VideoData game) {
    this.game = game;
  }

  @Override
  public void run() {
    try {
      ActivityBridge.getActivity().startActivity(
          new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + game.playId)));
    } catch (ActivityNotFoundException e) {
      ActivityBridge.getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("https://play.google.com/store/apps/details?id=" + game.playId)));
    }
  }
}
