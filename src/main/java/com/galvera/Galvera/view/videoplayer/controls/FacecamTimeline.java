/*
 * Shows a bottom-aligned timeline during facecam recording: a range slider tracks the playback
 * position and the stream progress, and two labels show elapsed and remaining time. The player
 * drives the display through onPlaybackProgress and onLoadProgress. onSliderValueChanged turns
 * slider changes into seeks on editor. Label refreshes are limited to one per updateIntervalMillis,
 * and seeks are gated by the seeking flag and seekDelayMillis. MicrophoneEditor reaches into
 * rootView to wire the stop button.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavia.modou.cn.R;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView.PlayerState;
import com.galvera.Galvera.view.videoplayer.GalveraRangeSlider;
import com.galvera.Galvera.view.videoplayer.VideoPlayerOverlay;

public final class FacecamTimeline extends VideoPlayerOverlay implements GalveraRangeSlider.SliderListener {
	View rootView;
	private GalveraRangeSlider rangeSlider;
	TextView elapsedTextView;
	TextView leftTextView;
	private boolean userDragging;
	/**
	 * Minimum gap between label refreshes; nextUpdateMillis holds the earliest time the next
	 * refresh may run.
	 */
	private int updateIntervalMillis = 500;
	private long nextUpdateMillis;
	/**
	 * Set when a seek is issued and cleared only by onPlaybackEnded, so after one seek every further
	 * slider change is refused until the playback ends.
	 */
	private boolean seeking;
	private boolean seekRequested;
	/**
	 * Minimum gap after lastSeekMillis before another seek is allowed, even when seeking is false.
	 */
	private int seekDelayMillis = 220;
	private long lastSeekMillis = 0;

	public FacecamTimeline(Context context) {
		super(context);
		
		addState(PlayerState.ERROR);
		addState(PlayerState.IDLE);
		addState(PlayerState.RECORDING);
		
		rootView = inflate(R.layout.galvera_facecam_timeline);
		rangeSlider = (GalveraRangeSlider) rootView.findViewById(R.id.videoRangeSlider);
		rangeSlider.enabled = false;
		elapsedTextView = (TextView) rootView.findViewById(R.id.videoTimeElapsedTextView);
		leftTextView = (TextView) rootView.findViewById(R.id.videoTimeLeftTextView);
		this.seeking = false;
		this.userDragging = false;
	}

	@Override
	public void onDetached(GalveraGenericVideoPlayerView view) {

	}

	@Override
	public void attachView(GalveraGenericVideoPlayerView view) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rootView.setLayoutParams(params);
	}

	@Override
  public void onLoadProgress(GalveraGenericVideoPlayerView playerView, int progress) {
	    super.onLoadProgress(playerView, progress);
	    
	    // Progress is scaled by 1/100 into the slider's fraction, so 50 becomes 0.5.
	    rangeSlider.setStreamProgress(progress / 100.0f);
	}

	@Override
	public View getView() {
		return rootView;
	}
	
	@Override
	public void onHide() {
		
	}

	@Override
	public void onShow() {
	}

	@Override
	public String getName() {
		return "facecamtimeline";
	}

	@Override
  public void onPlaybackProgress(GalveraGenericVideoPlayerView view, final int position, final int duration) {
		if (!userDragging) {
		  // Float division gives the played fraction, e.g. 30000 of 120000 ms is 0.25. A zero
		  // duration yields NaN or infinity rather than an exception.
		  rangeSlider.setValue((float) position / (float) duration);
		}
		
		// Update the time labels at most once per update interval
		if (System.currentTimeMillis() >= nextUpdateMillis) {
			// The labels are set from a runnable posted to rootView, so they change on the view's
			// message queue; position and duration are final so the runnable can capture them.
			rootView.post(new Runnable() {

				@Override
				public void run() {
					updateElapsedText(position, duration);
					updateLeftText(position, duration);
				}
			});

			nextUpdateMillis = System.currentTimeMillis() + updateIntervalMillis;
		}

	}

	private void updateLeftText(int position, int duration) {
		if (leftTextView != null) {
			// Remaining time is split into minutes and seconds with integer division, e.g.
			// duration 200000 and position 125000 leave 75000 ms, shown as "-01:15".
			int leftPosition = duration - position;
			int m = (leftPosition) / 1000 / 60;
			int s = (leftPosition) / 1000 % 60;
			String time = String.format("-%02d:%02d", m, s);
			leftTextView.setText(time);
		}
	}

	private void updateElapsedText(int position, int duration) {
		if (elapsedTextView != null) {
			// Elapsed time uses the same integer split, e.g. 125000 ms gives m=2, s=5 and shows
			// "02:05".
			int m = (position) / 1000 / 60;
			int s = (position) / 1000 % 60;
			String time = String.format("%02d:%02d", m, s);
			elapsedTextView.setText(time);
		}
	}

	@Override
	public void onSliderPressed(GalveraRangeSlider slider) {
	}
	
	@Override
  public void onPlaybackEnded(GalveraGenericVideoPlayerView view) {
	  super.onPlaybackEnded(view);
	  
	  seeking = false;
	}

	public void onDragStart(GalveraRangeSlider slider) {
		userDragging = false;
	}

	@Override
	public void onSliderReleased(GalveraRangeSlider slider) {
	}

	public void onDragCancel() {
		userDragging = false;
	}

	public void onSliderValueChanged(GalveraRangeSlider slider) {
		boolean valueChangesFrame = true;
		float value = slider.getValue();
    // A seek runs only if none is in flight and at least seekDelayMillis (220 ms) have passed
    // since the last one; otherwise the change is dropped.
    if (!seeking && System.currentTimeMillis() >= lastSeekMillis + seekDelayMillis) {
      seeking = true;
			// The slider fraction maps back to milliseconds, e.g. 0.5 of a 120000 ms video seeks
			// to 60000.
			editor.seekTo((int) (value * editor.getDuration()));
			
			lastSeekMillis = System.currentTimeMillis();
		} else {
			valueChangesFrame = false;
		}
		
		// Records whether this change produced a seek.
		seekRequested = valueChangesFrame;
	}

	@Override
	public void onSliderMoved(GalveraRangeSlider slider) {

	}
}
