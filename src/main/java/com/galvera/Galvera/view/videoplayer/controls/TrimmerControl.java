/*
 * The editor's trimmer: a timeline whose handles set the start and the end of the part kept, with
 * the elapsed and remaining time. Trim writes that part as the session's trimmed screen file and
 * plays it; undo drops the trimmed file and plays the whole recording again.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavia.modou.cn.R;
import com.galvera.Galvera.session.MediaItemType;
import com.galvera.Galvera.session.TrimCompletionListener;
import com.galvera.Galvera.session.VideoTrimTask;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView.PlayerState;
import com.galvera.Galvera.view.videoplayer.GalveraRangeSlider;
import com.galvera.Galvera.view.videoplayer.PlaybackView;
import com.galvera.Galvera.view.videoplayer.VideoPlayerOverlay;

/**
 * Listens to its own range slider: a press stops progress updates from moving the thumb, and a
 * release seeks the player.
 */
public final class TrimmerControl extends VideoPlayerOverlay implements GalveraRangeSlider.SliderListener {
  /**
   * Values are fractions of the duration: the thumb follows position / duration, and the handles
   * run from 0 to 1.
   */
  GalveraRangeSlider rangeSlider;
  private final View root;
  private final TextView elapsedText;
  private final TextView leftText;
  private final View trimButton;
  private final View undoButton;
  /**
   * True from slider press to release, so playback progress leaves the thumb where the finger
   * holds it.
   */
  private boolean dragging;

  public TrimmerControl(Context context) {
    super(context);
    // Hidden while the player is in ERROR or IDLE, through the hiding states that PlayerOverlay
    // keeps.
    addState(PlayerState.ERROR);
    addState(PlayerState.IDLE);
    root = inflate(R.layout.galvera_editor_trimmer);
    rangeSlider = (GalveraRangeSlider) root.findViewById(R.id.editorRangeSlider);
    rangeSlider.trimHandles = true;
    rangeSlider.setListener(this);
    elapsedText = (TextView) root.findViewById(R.id.editorTimeElapsedTextView);
    leftText = (TextView) root.findViewById(R.id.editorTimeLeftTextView);
    trimButton = root.findViewById(R.id.editorTrimButton);
    undoButton = root.findViewById(R.id.editorUndoTrimButton);
    // Trim and undo are never visible together: a successful trim swaps them, and undo swaps them
    // back.
    undoButton.setVisibility(View.GONE);
    trimButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        trim();
      }
    });
    undoButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        undo();
      }
    });
  }

  private void trim() {
    final PlaybackView playback = (PlaybackView) editor;
    // Handle fractions scale to seconds: with a 30000 ms duration and handles at 0.2 and 0.8, the
    // task gets 6.0 and 24.0.
    double seconds = editor.getDuration() / 1000.0;
    editor.pause();
    new VideoTrimTask(playback.session, MediaItemType.SCREEN, MediaItemType.SCREEN_TRIMMED,
        rangeSlider.getMinValue() * seconds, rangeSlider.getMaxValue() * seconds, new TrimCompletionListener() {
          @Override
          public void onCompleted(MediaItemType type, String path) {
            // A null path leaves the handles and buttons as they were; only onFailed shows the
            // toast.
            if (path != null) {
              // The trimmed file is now the whole recording shown, so the handles go back to its
              // full 0 to 1 range.
              resetHandles();
              playback.showRecording(true);
              trimButton.setVisibility(View.GONE);
              undoButton.setVisibility(View.VISIBLE);
            }
          }

          @Override
          public void onFailed() {
            // The buttons stay as they were, so trim can be tried again.
            Toast.makeText(context, R.string.galvera_editor_trim_failed, Toast.LENGTH_LONG).show();
          }
        }).execute();
  }

  private void undo() {
    PlaybackView playback = (PlaybackView) editor;
    // The trimmed file is dropped before showRecording(false) plays the full recording again.
    playback.session.clearFiles(MediaItemType.SCREEN_TRIMMED);
    resetHandles();
    playback.showRecording(false);
    undoButton.setVisibility(View.GONE);
    trimButton.setVisibility(View.VISIBLE);
  }

  private void resetHandles() {
    rangeSlider.setMinValue(0);
    rangeSlider.setMaxValue(1);
  }

  /**
   * Unlike the base class, this leaves the root view's enabled flag alone and toggles only the
   * slider and the trim button; undo stays clickable.
   */
  @Override
  public void enable() {
    rangeSlider.enabled = true;
    trimButton.setEnabled(true);
  }

  @Override
  public void disable() {
    rangeSlider.enabled = false;
    trimButton.setEnabled(false);
  }

  /**
   * Pins the trimmer at full width to the bottom of the player's RelativeLayout.
   */
  @Override
  public void attachView(GalveraGenericVideoPlayerView view) {
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    root.setLayoutParams(params);
  }

  @Override
  public void onPlaybackProgress(GalveraGenericVideoPlayerView view, int position, int duration) {
    // A zero duration is skipped, since the float fraction would be NaN or infinite.
    if (!dragging && duration > 0) {
      rangeSlider.setValue(position / (float) duration);
    }
    // Minutes are not wrapped at the hour: 75500 ms gives 01:15, and 3725000 ms gives 62:05.
    elapsedText.setText(String.format("%02d:%02d", position / 60000, position / 1000 % 60));
    // Example: 90000 - 75500 = 14500 ms left, shown as -00:14.
    int left = duration - position;
    leftText.setText(String.format("-%02d:%02d", left / 60000, left / 1000 % 60));
  }

  @Override
  public void onSliderPressed(GalveraRangeSlider slider) {
    dragging = true;
  }

  /**
   * Moving does not seek; the seek waits for release.
   */
  @Override
  public void onSliderMoved(GalveraRangeSlider slider) {
  }

  @Override
  public void onSliderReleased(GalveraRangeSlider slider) {
    dragging = false;
    // Slider fraction times duration, truncated: 0.25 of 40000 ms seeks to 10000.
    editor.seekTo((int) (slider.getValue() * editor.getDuration()));
  }

  @Override
  public View getView() {
    return root;
  }

  @Override
  public String getName() {
    return "trimmer";
  }
}
