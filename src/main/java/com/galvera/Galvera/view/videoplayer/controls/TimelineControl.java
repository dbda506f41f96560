/*
 * Draws a bottom timeline with a range slider plus elapsed and remaining time labels, and turns
 * slider drags into editor seeks. Playback progress moves the slider unless the user is dragging
 * and refreshes the labels at most every updateIntervalMs. Pressing the slider pauses a playing
 * editor, moving it seeks through seekToFraction, and releasing it forces a final seek if the last
 * move's seek was refused, then resumes. lastSeekTime and seekInProgress throttle those seeks.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavia.modou.cn.R;
import com.galvera.Galvera.view.videoplayer.BaseControl;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView.PlayerState;
import com.galvera.Galvera.view.videoplayer.GalveraRangeSlider;

public final class TimelineControl extends BaseControl implements GalveraRangeSlider.SliderListener {

	private GalveraRangeSlider rangeSlider;
	private View root;

	TextView elapsedText;
	TextView leftText;

	private int updateIntervalMs = 500;
	private int seekCooldownMs = 220;

	/**
	 * lastUpdateTime is the earliest time the labels may refresh again; it starts at 0, so the
	 * first progress call updates them.
	 */
	private long lastSeekTime = 0;
	private long lastUpdateTime;

	private boolean resumeAfterDrag = false;

  /**
   * Set by every accepted seek. Apart from the constructor, only onPlaybackEnded clears it, and
   * while it is set only forced seeks pass.
   */
  private boolean seekInProgress;
  private boolean userDragging;

  /**
   * Holds whether the last slider move's seek was accepted.
   */
  private boolean seekAllowed;

	public TimelineControl(Context context) {
		super(context);
		addState(PlayerState.ERROR);
		addState(PlayerState.IDLE);

		root = inflate(R.layout.galvera_video_timeline);

		rangeSlider = (GalveraRangeSlider) root.findViewById(R.id.videoRangeSlider);
		rangeSlider.setListener(this);

		elapsedText = (TextView) root.findViewById(R.id.videoTimeElapsedTextView);
		leftText = (TextView) root.findViewById(R.id.videoTimeLeftTextView);

		seekInProgress = false;
		userDragging = false;
	}

	@Override
	public final void attachView(GalveraGenericVideoPlayerView view) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		root.setLayoutParams(params);
	}

	@Override
  public final void onLoadProgress(GalveraGenericVideoPlayerView player, int percentage) {
    super.onLoadProgress(player, percentage);
    // Load percent 0 to 100 maps to 0 to 1, for example 45 gives 0.45.
    rangeSlider.setStreamProgress((percentage / 100.0f));
  }

	@Override
	public final void onPlaybackProgress(final GalveraGenericVideoPlayerView player, final int position, final int duration) {
	  if(!userDragging) {
	    // For example, 30 000 of 120 000 ms puts the slider at 0.25.
	    rangeSlider.setValue(position / (float)duration);
	  }

		if(System.currentTimeMillis() >= lastUpdateTime) {
		  // Posted to root so the text is set from the view's queue, using the captured position
		  // and duration.
		  root.post(new Runnable() {
		    @Override
		    public void run() {
		      if(elapsedText != null) {
		        // 75 500 ms gives "01:15", and with a 120 000 ms duration the remaining 44 500 ms
		        // gives "-00:44". Minutes are not split into hours, so 3725 s shows as "62:05".
		        int s = position / 1000;
		        int minutes = s / 60;
		        int seconds = s % 60;

		        String elapsed = String.format("%02d:%02d", minutes, seconds);

		        elapsedText.setText(elapsed);
		      }
          if(leftText != null) {
            int s = (duration - position) / 1000;
            int minutes = s / 60;
            int seconds = s % 60;

            String left = String.format("-%02d:%02d", minutes, seconds);

            leftText.setText(left);
          }
		    }
		  });

			lastUpdateTime = System.currentTimeMillis() + updateIntervalMs;
		}
	}

  private boolean seekToFraction(float fraction, boolean forceSeek) {
    // A seek needs no seek in progress (or forceSeek) and seekCooldownMs since the last one; with
    // lastSeekTime 10 000 the next is allowed at 10 220. forceSeek skips only the in-progress
    // check, not the cooldown.
    if((!seekInProgress || forceSeek) && System.currentTimeMillis() >= (lastSeekTime + seekCooldownMs)) {
      seekInProgress = true;
      // For example, fraction 0.25 of a 120 000 ms duration seeks to 30 000.
      editor.seekTo((int) (editor.getDuration() * fraction));
      lastSeekTime = System.currentTimeMillis();

      return true;
    } else {
      return false;
    }
  }

	@Override
	public final View getView() {
		return root;
	}

  @Override
  public final void onPlaybackEnded(GalveraGenericVideoPlayerView player) {
    super.onPlaybackEnded(player);
    seekInProgress = false;
  }

	/*************************
	 * Implementation of SliderListener
	 * 
	 *************************/

	@Override
	public final void onSliderReleased(GalveraRangeSlider slider) {
	  // A refused last move means the editor is not at the slider's value, so a forced seek is
	  // tried; it can still fall inside the cooldown.
	  if(!seekAllowed) {
	    seekToFraction(slider.getValue(), true);
	  }
    // Resumes only if the editor was playing when the slider was pressed.
    if(resumeAfterDrag) {
      editor.play();
    }
    userDragging = false;
	}

	@Override
	public final void onSliderPressed(GalveraRangeSlider slider) {
	  if(editor.isPlaying()) {
      resumeAfterDrag = true;
      editor.pause();
	  } else {
	    resumeAfterDrag = false;
	  }
	  userDragging = true;
	}

	@Override
	public final void onSliderMoved(final GalveraRangeSlider slider) {
	  seekAllowed = seekToFraction(slider.getValue(), false);
	}
	

	@Override
	public final String getName() {
		return "timeline";
	}
}
