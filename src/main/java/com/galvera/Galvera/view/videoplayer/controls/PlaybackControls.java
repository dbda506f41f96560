/*
 * Centered play, pause and replay buttons for the editor player, placed below the editor buttons
 * overlay when that overlay has a view. onStateChanged shows at most one button for the current
 * player state, and hides all of them for the started-like states while RecordingState reports a
 * recording. All three buttons share onClick, which acts on the player's current state rather than
 * on the button pressed.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.dratavia.modou.cn.R;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView.PlayerState;
import com.galvera.Galvera.view.videoplayer.GalveraRangeSlider;
import com.galvera.Galvera.view.videoplayer.FaceCamListener;
import com.galvera.Galvera.view.videoplayer.PlaybackView;
import com.galvera.Galvera.view.videoplayer.PlayerOverlay;
import com.galvera.Galvera.view.videoplayer.RecordingState;
import com.galvera.Galvera.view.videoplayer.VideoPlayerOverlay;

public final class PlaybackControls extends VideoPlayerOverlay implements
		View.OnClickListener, FaceCamListener {

	private View playButton;
	private View pauseButton;
	private View replayButton;
	private View rootView;

	public PlaybackControls(Context context) {
		super(context);
		
		addState(PlayerState.ERROR);
		addState(PlayerState.IDLE);
		addState(PlayerState.INIT);
		
		rootView = inflate(R.layout.galvera_editor_playback_control);
		playButton = rootView.findViewById(R.id.galveraControlPlayButton);
		pauseButton = rootView.findViewById(R.id.galveraControlPauseButton);
		replayButton = rootView.findViewById(R.id.galveraControlReplayButton);
		
		playButton.setOnClickListener(this);
		pauseButton.setOnClickListener(this);
		replayButton.setOnClickListener(this);
		
		// All buttons start hidden and appear only after the first onStateChanged.
		playButton.setVisibility(View.GONE);
		pauseButton.setVisibility(View.GONE);
		replayButton.setVisibility(View.GONE);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		rootView.setLayoutParams(params);
	}

	@Override
	public void attachView(GalveraGenericVideoPlayerView view) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		
		// The RelativeLayout.BELOW rule needs the editor buttons view's id. Without that overlay
		// or its view, the controls fill the parent with no anchor.
		PlayerOverlay e = view.getOverlay("editorbuttons");
        if (e != null && e.getView() != null) {
        	params.addRule(RelativeLayout.BELOW, e.getView().getId());
        }
        
        rootView.setLayoutParams(params);
		
		// Layout params are replaced before delegating to super.attachView.
		super.attachView(view);
	}

	@Override
	public void onStateChanged(GalveraGenericVideoPlayerView view,
			PlayerState playerState) {

		// PAUSED, PREPARED and STOPPED show play, and COMPLETED shows replay. Other states leave
		// visibility unchanged.
		switch (playerState) {
		case PAUSED:
		case PREPARED:
		case STOPPED:
			playButton.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.GONE);
			replayButton.setVisibility(View.GONE);
			break;
		case IDLE:
		case INIT:
		case STARTED:
			// During a recording the controls stay hidden, so the user can't pause playback while
			// recording.
			if (!RecordingState.isRecording()) {
				playButton.setVisibility(View.GONE);
				pauseButton.setVisibility(View.VISIBLE);
				replayButton.setVisibility(View.GONE);
			} else {
				playButton.setVisibility(View.GONE);
				pauseButton.setVisibility(View.GONE);
				replayButton.setVisibility(View.GONE);
			}
			break;
		case COMPLETED:
			playButton.setVisibility(View.GONE);
			pauseButton.setVisibility(View.GONE);
			replayButton.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}

		super.onStateChanged(view, playerState);
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public String getName() {
		return "editor-playback-buttons";
	}

	@Override
	public void onClick(View view) {
		// The same handler serves every button, so pressing any visible button toggles the player
		// according to its state.
		switch (editor.getState()) {
		case STARTED:
			editor.pause();
			break;
		case PAUSED:
		case STOPPED:
		case PREPARED:
			editor.play();
			break;
		case COMPLETED:
			int position = 0;
			TrimmerControl trimmer = (TrimmerControl)editor.getOverlay("trimmer");
			// Without a trimmer overlay, a click on a completed video does nothing.
			if (trimmer != null) {
				GalveraRangeSlider rangeSlider = trimmer.rangeSlider;
				// Replay from the trim start unless the video is already trimmed
				if (rangeSlider != null && !((PlaybackView)editor).trimmed) {
					// Replay starts at the slider's minimum times the duration, e.g. 0.25 of 60000
					// ms is 15000. A trimmed video replays from 0.
					position = (int) (rangeSlider.getMinValue() * editor
							.getDuration());
				}
				
				editor.seekTo(position);
				if (!editor.isPlaying()) {
					editor.play();
				}
			}
		default:
			break;
		}
	}

}
