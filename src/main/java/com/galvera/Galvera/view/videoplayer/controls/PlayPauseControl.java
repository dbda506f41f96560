/*
 * Shows a centered play or pause button over the player and forwards clicks to the editor. The
 * constructor inflates the button layout and wires both buttons to onClick. onStateChanged keeps
 * exactly one of the two visible according to the player state. Before acting, a click sends a
 * named event when the editor is an EditorPlayer.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.dratavia.modou.cn.R;
import com.galvera.Galvera.communication.EventSender;
import com.galvera.Galvera.view.videoplayer.BaseControl;
import com.galvera.Galvera.view.videoplayer.EditorPlayer;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView.PlayerState;

public final class PlayPauseControl extends BaseControl implements View.OnClickListener {

	private View controlView;
	private View playButton;
	private View pauseButton;
	private View replayButton;

	public PlayPauseControl(Context context) {
		super(context);
		addState(PlayerState.ERROR);
		addState(PlayerState.IDLE);
		addState(PlayerState.BUFFERING);
    addState(PlayerState.INIT);
		addState(PlayerState.COMPLETED);

		controlView = inflate(R.layout.galvera_video_control_buttons);
		playButton = controlView.findViewById(R.id.galveraControlPlayButton);
		pauseButton = controlView.findViewById(R.id.galveraControlPauseButton);
		replayButton = controlView.findViewById(R.id.galveraControlReplayButton);

		// The replay button is hidden and gets no click listener, so this class never handles it.
		replayButton.setVisibility(View.GONE);

		playButton.setOnClickListener(this);
		pauseButton.setOnClickListener(this);

		// Wrap-content size centered in the parent keeps the buttons in the middle of the video.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		controlView.setLayoutParams(params);
	}

	@Override
	public final void onStateChanged(GalveraGenericVideoPlayerView player, PlayerState state) {
		// Pause shows only while STARTED. PREPARED, PAUSED and STOPPED show play, and any other
		// state leaves the buttons as they were.
		switch (state) {
			case STARTED:
				pauseButton.setVisibility(View.VISIBLE);
				playButton.setVisibility(View.GONE);
				break;
			case PREPARED:
			case PAUSED:
			case STOPPED:
				pauseButton.setVisibility(View.GONE);
				playButton.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
		super.onStateChanged(player, state);
	}

	@Override
	public final View getView() {
		return controlView;
	}

	@Override
	public final String getName() {
		return "playpausebutton";
	}

	@Override
	public final void onClick(View v) {
		// Buttons are matched by identity. The event goes out before the editor call, and only
		// when the editor is an EditorPlayer.
		if(v == pauseButton)
		{
		  if(this.editor instanceof EditorPlayer)
      {
        EventSender.sendEvent((EditorPlayer) this.editor, "pauseButtonPressed", null);
      }

			editor.pause();
		}
		else if(v == playButton)
		{
      if(this.editor instanceof EditorPlayer)
      {
        EventSender.sendEvent((EditorPlayer) this.editor, "playButtonPressed", null);
      }

			editor.play();
		}
	}
}
