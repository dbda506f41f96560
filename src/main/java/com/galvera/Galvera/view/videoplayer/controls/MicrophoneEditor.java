/*
 * Records a microphone voice-over while the video plays. attachView clears the previous track
 * files and sets up a MediaRecorder that writes to a session file path. It then shows a draggable
 * VU meter and a four-second countdown, and only after that starts the recorder and playback
 * together. stopRecording is the single teardown path: it is reached from the stop button, from
 * playback completion, from a paused activity or from a start failure. It releases the recorder
 * and rebuilds the player's overlays for the trimming stage. The recording flag, levelHandler and
 * recorder are shared by the level poller, the timer and teardown, and the recording state is
 * mirrored into the static RecordingState.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavia.modou.cn.R;
import com.galvera.Galvera.communication.ActivityBridge;
import com.galvera.Galvera.facecam.FaceCamController;
import com.galvera.Galvera.session.MediaItemType;
import com.galvera.Galvera.session.Session;
import com.galvera.Galvera.session.SessionRegistry;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView.PlayerState;
import com.galvera.Galvera.view.videoplayer.FaceCamListener;
import com.galvera.Galvera.view.videoplayer.PlaybackView;
import com.galvera.Galvera.view.videoplayer.PlayerOverlay;
import com.galvera.Galvera.view.videoplayer.RecordingState;

@SuppressLint("NewApi")
public final class MicrophoneEditor extends PreviewOriginControl implements Application.ActivityLifecycleCallbacks, FaceCamListener {
	MediaRecorder recorder = null;
	private Activity hostActivity = null;
	private Application application = null;
  private RelativeLayout containerLayout;
  /**
   * Read once when the editor is created; if it is null, attachView creates no recorder.
   */
  private Session trackController = SessionRegistry.getActiveSession();
	private Handler levelHandler;
	private ClipDrawable vuMeterDrawable = null;
	private boolean recording = false;
	private View vuMetersView;
	boolean trimmed = false;
	View stopButtonView;
	
	private RelativeLayout editorLayout = null;
	private RelativeLayout countdownLayout = null;
	private CountDownTimer timer = null;

	public MicrophoneEditor(Context context, Boolean trimmed) {
		super(context);
		
		this.trimmed = trimmed;
		containerLayout = new RelativeLayout(context);
	}

	/**
	 * Reschedules itself every 100 ms while recording is true, setting the clip drawable's level
	 * from the recorder's maximum amplitude since the previous poll. It stops once recording is
	 * false or its callbacks are removed.
	 */
	private Runnable levelPoller = new Runnable() {
		@Override
		public void run() {
			if (recording) {
				int amplitude = recorder.getMaxAmplitude();
				vuMeterDrawable.setLevel(amplitude);
				levelHandler.postDelayed(this, 100);
			}
		}
	};
	
	final void stopRecording() {
	  // Cleared before the state is set to STARTED below, because PlaybackControls hides every
	  // button for STARTED while RecordingState reports a recording.
	  RecordingState.setRecording(false);
	  
    if (application != null) {
      // Unregistering keeps onActivityPaused from calling this method again after teardown.
      application.unregisterActivityLifecycleCallbacks(this);
    }
    
    if (recorder != null) {
      // MediaRecorder.stop can throw, for example when start never ran. The success flag is set
      // only if stop returns, and the recorder is released either way.
      try {
        recorder.stop();
        RecordingState.setSuccessRecording(true);
      } catch (Exception err) {
      }
      
      recorder.release();
      recorder = null;
    }
    
    recording = false;
    
    // A countdown still running ends here with the recording stage.
    if (timer != null) {
      timer.cancel();
    }

    RelativeLayout parent = (RelativeLayout) containerLayout.getParent();
    if (parent != null) {
      parent.removeView(vuMetersView);
      parent.removeView(countdownLayout);
    }
    
    // Removing pending callbacks and dropping the handler ends the level poller.
    if (levelHandler != null) {
      levelHandler.removeCallbacks(levelPoller);
      levelHandler = null;
    }
    
    if (editor != null) {
      editor.pause();
      editor.seekTo(0);
      
      // The player is cast to PlaybackView. The overlay changes below move the UI from the
      // recording stage to the trimming stage.
      PlaybackView playbackView = (PlaybackView)editor;
      
      playbackView.removeOverlay(playbackView.editorButtons);
      playbackView.removeOverlay(playbackView.microphoneEditor);

      // attachView resets this flag to false at each start, so the success overlay appears only
      // after this recording stopped cleanly.
      if (RecordingState.getSuccessRecoding()) {
        playbackView.successOverlay = new SuccessOverlay(playbackView.getContext());
        playbackView.addOverlay(playbackView.successOverlay);
      }

      playbackView.stateMachine.setState(PlayerState.STARTED);
	  playbackView.addOverlay(playbackView.trimmer);
	  playbackView.addOverlay(playbackView.processingView);

      playbackView.seekTo(1);
      
      editor.getOverlay("editorbuttons").hide();
      editor.getOverlay("editor-playback-buttons").hide();
      editor.getOverlay("trimmer").disable();
    }
  }

	@Override
	protected void onTouchUp(MotionEvent event) {
		super.onTouchUp(event);
		
		// When a drag of the preview ends, the current origin is saved with the active session.
		FaceCamController.saveOrigin(origin, trackController);
	}

	@Override
	public void attachView(GalveraGenericVideoPlayerView view) {
		super.attachView(view);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		containerLayout.setLayoutParams(params);

		final RelativeLayout parent = (RelativeLayout) containerLayout.getParent();
		// Setup runs only when the container already sits in a parent layout; otherwise this
		// method only sets layout params.
		if (parent != null) {
			// The file types follow the player's trimmed flag, while the constructor's trimmed
			// argument only decides muting in onFinish.
			if (trackController == null) {
				// without a session no recorder is made below
			} else if (((PlaybackView)editor).trimmed) {
				trackController.clearFiles(MediaItemType.MICROPHONE_TRIMMED);
				trackController.clearFiles(MediaItemType.CAMERA_TRIMMED);
			} else {
				trackController.clearFiles(MediaItemType.MICROPHONE);
				trackController.clearFiles(MediaItemType.CAMERA);
			}

			// Lifecycle callbacks let onActivityPaused end the recording when the host activity
			// pauses.
			hostActivity = ActivityBridge.getActivity();
			if (hostActivity != null) {
		    	application = hostActivity.getApplication();
		    	if (application != null) {
				    application.registerActivityLifecycleCallbacks(this);
		    	}
  		}

			RecordingState.setSuccessRecording(false);
			
			editor.pause();
      editor.seekTo(0);
      
			editor.getOverlay("editor-playback-buttons").show();
			editor.getOverlay("trimmer").enable();
			
			containerLayout.removeAllViews();
			
			editorLayout = (RelativeLayout)inflate(R.layout.galvera_video_microphone_editor);
      containerLayout.addView(editorLayout);
      setTarget(editorLayout);

      // Padding is 10 dp in pixels, e.g. at density 2.0 it is 20 px, which makes the active bottom
      // padding 100 px.
      int padding = (int)(10.0f * context.getResources().getDisplayMetrics().density);
      activePadding = new Rect(padding, padding, padding, padding * 5);
      defaultPadding = new Rect(padding, padding, padding, padding);
      
      target.setPadding(activePadding.left, activePadding.top, activePadding.right, activePadding.bottom);
      
			containerLayout.requestLayout();
	    containerLayout.invalidate();
	    
			countdownLayout = (RelativeLayout)inflate(R.layout.galvera_facecam_countdown);

		    parent.addView(countdownLayout);

		    // Looked up in parent because the countdown layout was just added there.
		    final TextView countDownView = (TextView)parent.findViewById(R.id.countDown);
		    countDownView.setVisibility(View.VISIBLE);
		    
		    containerLayout.bringToFront();
		    
		    setOrigin(FaceCamController.readOriginFromSession());

			if (trackController != null) {
				// The recorder is configured now (HE-AAC at 44100 Hz in an MPEG-4 container) but
				// is prepared and started only in the timer's onFinish, so recording begins
				// together with playback.
				recorder = new MediaRecorder();
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);
				recorder.setAudioSamplingRate(44100);
				String filePath = null;
				
				if (((PlaybackView)editor).trimmed) {
					trackController.clearFiles(MediaItemType.MICROPHONE_TRIMMED);
					trackController.clearFiles(MediaItemType.CAMERA_TRIMMED);
					
					 filePath = trackController.createFilePath(MediaItemType.MICROPHONE_TRIMMED);
				} else {
					trackController.clearFiles(MediaItemType.MICROPHONE);
					trackController.clearFiles(MediaItemType.CAMERA);
					
					filePath = trackController.createFilePath(MediaItemType.MICROPHONE);
				}
				
				recorder.setOutputFile(filePath);
			}
				    
			recording = true;
		    vuMetersView = inflate(R.layout.galvera_editor_vumeters);
		    editorLayout.addView(vuMetersView);
		    enableDrag(vuMetersView);
	        vuMeterDrawable = (ClipDrawable)((ImageView)editorLayout.findViewById(R.id.vuMeter)).getDrawable();
	        levelHandler = new Handler();
	        levelHandler.postDelayed(levelPoller, 100);
			
			recording = true;

	        final FacecamTimeline facecamTimeline = (FacecamTimeline)editor.getOverlay("facecamtimeline");
			// Count down before the recording and playback start
			timer = new CountDownTimer(4000, 1000) {
				int lastSecond = 0;
		        @Override
		        public void onTick(long millisUntilFinished) {
		        	if (countDownView != null && Math.round(millisUntilFinished) != lastSecond) {
		            	// The shown digit is the remaining milliseconds divided by 1000 and
		            	// truncated, e.g. 2990 ms shows 2.
		            	lastSecond = (int) ((float) Math.round(millisUntilFinished) / 1000.0f);
		        		countDownView.setText("" + lastSecond);
		        	}
		        }

		        @Override
		        public void onFinish() {
		        	try {
		        		RecordingState.setRecording(true);
						countDownView.setText(null);
						parent.removeView(countdownLayout);
						
						// The video is muted unless this editor was built with trimmed set to
						// true.
						if (!trimmed) {
							editor.setVolume(0.0f, 0.0f);
						}
						
						if (facecamTimeline != null) {
							// The stop button lives in the facecam timeline's layout, so it is
							// wired only when that overlay exists.
							stopButtonView = facecamTimeline.rootView.findViewById(R.id.stopButton);
							stopButtonView.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View view) {
									stopRecording();
								}
							});
						}
						
						// Any failure here, including a null recorder when no session existed,
						// falls to the catch block and tears down through stopRecording.
						recorder.prepare();
			            recorder.start();
			            
						editor.play();
		        	} catch (Exception err) {
                      stopRecording();
		        	}
		        }
		    };
		    
		    timer.start();
		}
	}
	
	@Override
	public void onConfigurationChanged(GalveraGenericVideoPlayerView view, Configuration configuration) {
		super.onConfigurationChanged(view, configuration);
		
		PlayerOverlay e = view.getOverlay("editorbuttons");
		if (e != null && e.getView() != null) {
			// Anchors the container below the editor buttons overlay's view.
			RelativeLayout.LayoutParams paddedViewParams = (RelativeLayout.LayoutParams)containerLayout.getLayoutParams();
			paddedViewParams.addRule(RelativeLayout.BELOW, e.getView().getId());

			containerLayout.invalidate();
		}
	}

	@Override
	public void onStateChanged(GalveraGenericVideoPlayerView view, PlayerState playerState) {
		// Completed playback ends the recording before the state is passed on to the superclass.
		if (playerState == PlayerState.COMPLETED) {
			stopRecording();
		}
		
		super.onStateChanged(view, playerState);
	}

	@Override
	public View getView() {
		return containerLayout;
	}

	@Override
	public String getName() {
		return "microphone";
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
      stopRecording();
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}
}
