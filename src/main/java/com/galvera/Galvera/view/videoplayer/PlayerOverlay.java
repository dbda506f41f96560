/*
 * A control shown over a video player: it inflates its view, which the player adds beside itself,
 * hears the player, and shows or hides its view with the player's state.
 */
package com.galvera.Galvera.view.videoplayer;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView.PlayerState;

import java.util.EnumSet;
import java.util.Set;

public abstract class PlayerOverlay implements PlayerListener {
  protected final Context context;
  /** The player this overlay is on. */
  public GalveraGenericVideoPlayerView editor;
  /** The player states in which the overlay hides. */
  protected final Set<PlayerState> childViews = EnumSet.noneOf(PlayerState.class);
  private PlayerState playerState = PlayerState.IDLE;
  private boolean shown = true;

  public PlayerOverlay(Context context) {
    this.context = context;
  }

  public View inflate(int layoutId) {
    return LayoutInflater.from(context).inflate(layoutId, null);
  }

  public Resources getResources() {
    return context.getResources();
  }

  public abstract View getView();

  /** The overlay's key in its player. */
  public abstract String getName();

  /** Hides the overlay while the player is in the state. */
  protected void addState(PlayerState state) {
    childViews.add(state);
  }

  /** Shows the overlay only while the player is in the state. */
  protected void setState(PlayerState state) {
    childViews.addAll(EnumSet.complementOf(EnumSet.of(state)));
  }

  public void show() {
    shown = true;
    setupViews();
    onShow();
  }

  public void hide() {
    shown = false;
    setupViews();
    onHide();
  }

  public void onShow() {
  }

  public void onHide() {
  }

  public void enable() {
    getView().setEnabled(true);
  }

  public void disable() {
    getView().setEnabled(false);
  }

  /** Shows or hides the view as the player's state asks. */
  protected void setupViews() {
    View view = getView();
    if (view != null) {
      view.setVisibility(shown && !childViews.contains(playerState) ? View.VISIBLE : View.GONE);
    }
  }

  protected void refreshLayout() {
    if (getView() != null) {
      getView().requestLayout();
    }
  }

  /** Called once the overlay's view stands beside the player. */
  public void attachView(GalveraGenericVideoPlayerView player) {
  }

  /** Called once the overlay's view has left the player. */
  public void onDetached(GalveraGenericVideoPlayerView player) {
  }

  @Override
  public void onStateChanged(GalveraGenericVideoPlayerView player, PlayerState state) {
    playerState = state;
    setupViews();
  }

  @Override
  public void onLoadProgress(GalveraGenericVideoPlayerView player, int progress) {
  }

  @Override
  public void onPlaybackProgress(GalveraGenericVideoPlayerView player, int position, int duration) {
  }

  @Override
  public void onConfigurationChanged(GalveraGenericVideoPlayerView player, Configuration newConfig) {
  }

  @Override
  public void onSeek(int position) {
  }

  @Override
  public void onViewAttached(GalveraGenericVideoPlayerView player) {
  }

  @Override
  public void onViewDetached(GalveraGenericVideoPlayerView player) {
  }

  @Override
  public void onPlaybackEnded(GalveraGenericVideoPlayerView player) {
  }
}
