/*
 * Plays a separate audio track from the video data's microphone URL in step with the editor's
 * video, inside a draggable overlay that shows the user's avatar. setVideo builds the MediaPlayer
 * and overlay view once, then snaps the overlay to the corner named in the data; invalid data
 * tears both down. Player state changes are mirrored onto the audio, and playback progress
 * re-seeks the audio when it drifts. seekPending and seekReady are shared by onSeek, seekPlayer
 * and onSeekComplete so that only one audio seek runs at a time, and tapping toggles enabled,
 * which gates all of this.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.dratavia.modou.cn.R;
import com.galvera.Galvera.data.VideoInfo;
import com.galvera.Galvera.facecam.FaceCamController;
import com.galvera.Galvera.view.GalveraImageButton;
import com.galvera.Galvera.view.videoplayer.EditorPlayer;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView.PlayerState;

import java.io.IOException;

public final class MicrophoneControl extends PreviewOriginControl implements MediaPlayer.OnSeekCompleteListener, EditorPlayer.Overlay {

	/* State */
	private VideoInfo microphoneData;
	private GalveraImageButton avatarButton;
	private View avatarPlaceholder;

  RelativeLayout microphoneView = null;
	MediaPlayer mediaPlayer = null;

	/**
	 * True from an audio seekTo until onSeekComplete; blocks drift re-seeks in the meantime.
	 */
	private boolean seekPending = false;
	/**
	 * Cleared by onSeek and restored only by onSeekComplete, so a second onSeek is ignored until
	 * the first seek finishes.
	 */
	private boolean seekReady = true;

	private RelativeLayout container;

	/**
	 * Flipped by onTapped; while false, state changes, drift checks and seeks leave the audio
	 * alone.
	 */
	private boolean enabled = true;

	public MicrophoneControl(Context context) {
		super(context);
		addState(PlayerState.COMPLETED);
		container = new RelativeLayout(context);
	}
	
  /**
   * Seeks only when no seek is pending and seekReady is false, which holds after onSeek has run
   * and before onSeekComplete.
   */
  private void seekPlayer(int position) {
    if(mediaPlayer != null && !seekPending && !seekReady){     
      mediaPlayer.seekTo(position);
      seekPending = true;
    }
  }

	@Override
	public final void setVideo(VideoInfo data) {
		microphoneData = data;

		// A null or empty URL counts as invalid and takes the teardown branch.
		boolean validData = (microphoneData.microphoneUrl != null && microphoneData.microphoneUrl.length() > 0);

		if(validData) {
		  show();

		  // The player and overlay are built only the first time; later valid calls only update
		  // the corner.
		  if(mediaPlayer == null) {
		    mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnSeekCompleteListener(this);

        try {
          mediaPlayer.setDataSource(context, Uri.parse(microphoneData.microphoneUrl));
          mediaPlayer.prepareAsync();
          // Once prepared, the overlay becomes visible and audio starts at once. Setup exceptions
          // are only printed, so the overlay below is still inflated.
          mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
              microphoneView.setVisibility(View.VISIBLE);
              mediaPlayer.start();
            }
          });
        } catch (IllegalArgumentException e) {
          e.printStackTrace();
        } catch (SecurityException e) {
          e.printStackTrace();
        } catch (IllegalStateException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        }

        // Inflated invisible and shown only when the audio is prepared.
        microphoneView = (RelativeLayout) inflate(R.layout.galvera_video_microphone);
        microphoneView.setVisibility(View.INVISIBLE);
        container.addView(microphoneView);

        setTarget(microphoneView);
        // With density 2, s is 20, so active padding is 20, 240, 20, 100 and default padding is 20
        // on every side; s is cast before multiplying.
        float s = context.getResources().getDisplayMetrics().density * 10f;

        activePadding = new Rect((int) s, (int) s * 12, (int) s, (int) s * 5);
        defaultPadding = new Rect((int) s, (int) s, (int) s, (int) s);
        this.target.setPadding(activePadding.left, activePadding.top, activePadding.right, activePadding.bottom);

        avatarButton = (GalveraImageButton) container.findViewById(R.id.galveraMicrophoneAvatar);
        avatarPlaceholder = container.findViewById(R.id.galveraShowMicrophoneAvatar);

        // Both avatar views act as drag handles because only one of them is visible at a time.
        this.enableDrag(avatarButton);
        this.enableDrag(avatarPlaceholder);
        
        avatarButton.setNormalStateUrl(microphoneData.user.avatarUrl);
		  }

		  // The corner is reapplied on every valid call, even when the player already exists.
		  setOrigin(FaceCamController.parseOrigin(data.cameraCornerName));
		} else {
		  // Nulling the player after release lets the next valid setVideo build a new one.
		  hide();
			container.removeAllViews();
      if(mediaPlayer != null) {
        mediaPlayer.release();
      }
      mediaPlayer = null;
		}
	}

	@Override
	public final void onViewDetached(GalveraGenericVideoPlayerView view) {
		super.onViewDetached(view);
		// After release the field is nulled, so every null-checked method skips the audio.
		if(mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = null;
	}

	@Override
	public final void attachView(GalveraGenericVideoPlayerView view) {
		// The container fills the player so the overlay can be placed in any corner.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.container.setLayoutParams(params);
	}

	@Override
	public final void onPlaybackProgress(GalveraGenericVideoPlayerView player, int pos, int dur) {
	  /*
	   * Re-sync audio when it drifts more than 300 ms from the video
	   */
	  if(mediaPlayer != null && !seekPending && enabled) {
	    if(mediaPlayer.isPlaying()) {
	      // For example, video at 10 000 ms and audio at 9 600 ms differ by 400, so the audio is
	      // sent to pos.
	      if(Math.abs(player.getCurrentPosition() - mediaPlayer.getCurrentPosition()) > 300) {
	        seekPlayer(pos);
	      }
	    }
	  }
	}

	@Override
	public final void onStateChanged(GalveraGenericVideoPlayerView player, PlayerState state) {
	  if(mediaPlayer != null && enabled) {
	    // States not listed here leave the audio as it is.
	    if(state == PlayerState.PAUSED) {
	      mediaPlayer.pause();
	    } else if(state == PlayerState.STARTED) {
	      mediaPlayer.start();
	    } else if(state == PlayerState.STOPPED) {
	      mediaPlayer.stop();
	    }
	  }
	  super.onStateChanged(player, state);
	}  
	
	/*
	 * Seek for sound and video are independent. When we seek sound, we do not interfere with video at all.
	 * 
	 * For this to work, seek has to be called only when the previous seek has completed.
	 */
	@Override
  public final void onSeek(int pos) {
	  // Ignored while disabled or while an earlier seek has not completed.
	  if(enabled && seekReady) {
	    seekReady = false;
	    seekPlayer(pos);
	  }
  }

  @Override
  public final void onSeekComplete(MediaPlayer mp) {
    // Clearing both flags reopens onSeek and the drift check.
    seekPending = false;
    seekReady = true;
  }

	@Override
	public final View getView() {
		return container;
	}

	@Override
	public final void onTapped(View view) {
	  super.onTapped(view);
	  
	  boolean enable = !enabled;
	  
	  // When enabling during playback, the audio is started and then moved to the editor's
	  // position. The flag is flipped only at the end.
	  if(enable) {
	    if(editor.isPlaying()) {
	      mediaPlayer.start();
	      mediaPlayer.seekTo(editor.getCurrentPosition());
	    }
	    avatarButton.setVisibility(View.VISIBLE);
	    avatarPlaceholder.setVisibility(View.GONE);
	  } else {
	    if(mediaPlayer.isPlaying()) {
	      mediaPlayer.pause();
	    }
      avatarButton.setVisibility(View.GONE);
      avatarPlaceholder.setVisibility(View.VISIBLE);
	  }
    // The avatar and placeholder swap can change the overlay's size, so layout is redone.
    container.requestLayout();
    container.invalidate();
	  enabled = enable;
	}

	@Override
	public final String getName() {
		return "microphone";
	}
}
