/*
 * A video surface over a MediaPlayer. It moves through its PlayerState as it loads, plays, pauses,
 * ends or fails, tells its listeners of each change and of the position while it plays, and holds
 * its overlays by name. The overlays' views go beside it in its parent, a RelativeLayout.
 */
package com.galvera.Galvera.view.videoplayer;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GalveraGenericVideoPlayerView extends SurfaceView implements SurfaceHolder.Callback,
    MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
    MediaPlayer.OnBufferingUpdateListener {
  /**
   * This class itself sets IDLE, INIT, PREPARED, STARTED, PAUSED, STOPPED, COMPLETED and ERROR;
   * BUFFERING and RECORDING are never set here, only through setState from a subclass.
   */
  public enum PlayerState {
    IDLE, INIT, BUFFERING, PREPARED, STARTED, PAUSED, STOPPED, COMPLETED, ERROR, RECORDING
  }

  /**
   * While STARTED, listeners get about four onPlaybackProgress calls a second.
   */
  private static final int PROGRESS_INTERVAL_MS = 250;

  /**
   * Replaced on each setVideoPath and released when the view leaves its window, so it is null
   * before the first load and after a release.
   */
  private MediaPlayer mediaPlayer;
  private SurfaceHolder surface;
  private PlayerState state = PlayerState.IDLE;
  /**
   * True only between onPrepared and a stop, an error or a release; position, duration, play,
   * pause, stop, seek and track calls check it first, so before the player is ready they do
   * nothing or return 0.
   */
  private boolean prepared;
  /**
   * setVideoPath stores this and startPosition, and onPrepared reads them, because the player can
   * neither seek nor start until prepareAsync has finished.
   */
  private boolean autoStart;
  private int startPosition;
  /** The volume asked for, applied to each MediaPlayer the view makes. */
  private float leftVolume = 1;
  private float rightVolume = 1;
  /**
   * Copy-on-write, so a listener can add or remove listeners, such as an overlay removing itself,
   * while a notification loop runs.
   */
  private final List<PlayerListener> listeners = new CopyOnWriteArrayList<PlayerListener>();
  /**
   * Keyed by getName and kept in insertion order, so getOverlays yields them in the order they
   * were added; an overlay with a name already present replaces the earlier one in the map.
   */
  private final LinkedHashMap<String, PlayerOverlay> overlays = new LinkedHashMap<String, PlayerOverlay>();
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable progress = new Runnable() {
    @Override
    public void run() {
      // The tick posts itself again only while STARTED, so any other state ends the loop, and
      // setState starts it again on the next STARTED.
      if (state == PlayerState.STARTED) {
        for (PlayerListener listener : listeners) {
          listener.onPlaybackProgress(GalveraGenericVideoPlayerView.this, getCurrentPosition(), getDuration());
        }
        handler.postDelayed(this, PROGRESS_INTERVAL_MS);
      }
    }
  };

  public GalveraGenericVideoPlayerView(Context context) {
    this(context, null);
  }

  public GalveraGenericVideoPlayerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    getHolder().addCallback(this);
  }

  /**
   * Loads the video; once it is prepared it starts at startPosition ms, and plays if autoStart.
   */
  public void setVideoPath(String path, boolean autoStart, int startPosition) {
    // Releases the previous player first, so the view holds at most one MediaPlayer, and prepared
    // stays false until the new one is ready.
    releasePlayer();
    this.autoStart = autoStart;
    this.startPosition = startPosition;
    mediaPlayer = new MediaPlayer();
    mediaPlayer.setOnPreparedListener(this);
    mediaPlayer.setOnCompletionListener(this);
    mediaPlayer.setOnErrorListener(this);
    mediaPlayer.setOnBufferingUpdateListener(this);
    // Carries the volume last given to setVolume over to the new player.
    mediaPlayer.setVolume(leftVolume, rightVolume);
    try {
      mediaPlayer.setDataSource(getContext(), Uri.parse(path));
      // If the surface does not exist yet, surfaceCreated attaches it later.
      if (surface != null) {
        mediaPlayer.setDisplay(surface);
      }
      setState(PlayerState.INIT);
      mediaPlayer.prepareAsync();
    } catch (Exception e) {
      setState(PlayerState.ERROR);
    }
  }

  private void releasePlayer() {
    prepared = false;
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  protected void setState(PlayerState newState) {
    state = newState;
    for (PlayerListener listener : listeners) {
      listener.onStateChanged(this, newState);
    }
    // Removing any pending tick before posting one means that entering STARTED again never runs
    // two progress loops at once.
    if (newState == PlayerState.STARTED) {
      handler.removeCallbacks(progress);
      handler.post(progress);
    }
  }

  public PlayerState getState() {
    return state;
  }

  public MediaPlayer getMediaPlayer() {
    return mediaPlayer;
  }

  public boolean isPrepared() {
    return prepared;
  }

  public boolean isPlaying() {
    return prepared && mediaPlayer.isPlaying();
  }

  public int getCurrentPosition() {
    return prepared ? mediaPlayer.getCurrentPosition() : 0;
  }

  public int getDuration() {
    return prepared ? mediaPlayer.getDuration() : 0;
  }

  public void play() {
    if (prepared) {
      mediaPlayer.start();
      setState(PlayerState.STARTED);
    }
  }

  public void pause() {
    if (isPlaying()) {
      mediaPlayer.pause();
      setState(PlayerState.PAUSED);
    }
  }

  /**
   * A stopped MediaPlayer must be prepared again before it can play, so prepared is cleared, and
   * play does nothing until setVideoPath loads the video again.
   */
  public void stop() {
    if (prepared) {
      mediaPlayer.stop();
      prepared = false;
      setState(PlayerState.STOPPED);
    }
  }

  public void seekTo(int position) {
    if (prepared) {
      mediaPlayer.seekTo(position);
      // Listeners hear onSeek at once, with the position asked for, not when the player has
      // finished seeking.
      for (PlayerListener listener : listeners) {
        listener.onSeek(position);
      }
    }
  }

  public void setVolume(float left, float right) {
    leftVolume = left;
    rightVolume = right;
    if (mediaPlayer != null) {
      mediaPlayer.setVolume(left, right);
    }
  }

  public void selectTrack(int index) {
    if (prepared) {
      mediaPlayer.selectTrack(index);
    }
  }

  /**
   * A user touched a control; the overlays stay shown, so there is nothing to restart.
   */
  public void onUserInteraction() {
  }

  public void addListener(PlayerListener listener) {
    listeners.add(listener);
  }

  /**
   * Puts the overlay's view beside the player, lets it lay itself out and hear the player.
   */
  public void addOverlay(PlayerOverlay overlay) {
    // The check looks at listeners, not at overlays, so an overlay taken away with removeOverlay
    // can be added again.
    if (listeners.contains(overlay)) {
      return;
    }
    overlays.put(overlay.getName(), overlay);
    overlay.editor = this;
    View view = overlay.getView();
    // The view goes into the player's parent only if it has no parent yet and the player already
    // has one; an overlay added before the player has a parent gets no view placed here.
    if (view != null && view.getParent() == null && getParent() != null) {
      ((ViewGroup) getParent()).addView(view);
    }
    overlay.attachView(this);
    listeners.add(overlay);
    // The overlay hears the current state at once, so one added late starts in step with the
    // player.
    overlay.onStateChanged(this, state);
    if (isAttachedToWindow()) {
      overlay.onViewAttached(this);
    }
  }

  /**
   * Takes the overlay's view away; the overlay stays known by its name.
   */
  public void removeOverlay(PlayerOverlay overlay) {
    listeners.remove(overlay);
    View view = overlay.getView();
    if (view != null && view.getParent() != null) {
      ((ViewGroup) view.getParent()).removeView(view);
    }
    overlay.onViewDetached(this);
    overlay.onDetached(this);
  }

  public PlayerOverlay getOverlay(String name) {
    return overlays.get(name);
  }

  protected Iterable<PlayerOverlay> getOverlays() {
    return overlays.values();
  }

  @Override
  public void onPrepared(MediaPlayer player) {
    // prepared is set before PREPARED is announced, so listeners reacting to it can read the
    // duration; the stored position and autoStart are applied afterwards.
    prepared = true;
    setState(PlayerState.PREPARED);
    // A startPosition of 0 skips the seek. When EditorPlayer switches quality at 12000 ms while
    // playing, the new player seeks to 12000 and then plays.
    if (startPosition > 0) {
      player.seekTo(startPosition);
    }
    if (autoStart) {
      play();
    }
  }

  @Override
  public void onCompletion(MediaPlayer player) {
    // COMPLETED is announced before onPlaybackEnded, so listeners see the state change first.
    setState(PlayerState.COMPLETED);
    for (PlayerListener listener : listeners) {
      listener.onPlaybackEnded(this);
    }
  }

  @Override
  public boolean onError(MediaPlayer player, int what, int extra) {
    prepared = false;
    setState(PlayerState.ERROR);
    // Returning true tells MediaPlayer that the error was handled, so it does not also call
    // onCompletion.
    return true;
  }

  @Override
  public void onBufferingUpdate(MediaPlayer player, int percent) {
    for (PlayerListener listener : listeners) {
      listener.onLoadProgress(this, percent);
    }
  }

  @Override
  protected void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    for (PlayerListener listener : listeners) {
      listener.onConfigurationChanged(this, newConfig);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    for (PlayerListener listener : listeners) {
      listener.onViewAttached(this);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stops the progress loop before the player is released, so no tick is left pending once the
    // view has left its window.
    handler.removeCallbacks(progress);
    for (PlayerListener listener : listeners) {
      listener.onViewDetached(this);
    }
    // After this, a view attached again shows nothing until setVideoPath is called.
    releasePlayer();
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // Kept so that a player made later can be given the surface in setVideoPath.
    surface = holder;
    if (mediaPlayer != null) {
      mediaPlayer.setDisplay(holder);
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // The player is detached from the surface as it goes away, and a later surfaceCreated attaches
    // it again.
    surface = null;
    if (mediaPlayer != null) {
      mediaPlayer.setDisplay(null);
    }
  }
}
