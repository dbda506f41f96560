/*
 * The editor: plays a recording session's screen video, made by the session (merged and trimmed),
 * with the editor's overlays: its buttons, its playback buttons, the trimmer, the processing view
 * while the video is being made, and the face cam when the session has one. It can record a
 * voice-over, and plays the trimmed recording or the whole one.
 */
package com.galvera.Galvera.view.videoplayer;

import android.content.Context;

import com.galvera.Galvera.session.MediaItemType;
import com.galvera.Galvera.session.Session;
import com.galvera.Galvera.session.TrimResultListener;
import com.galvera.Galvera.view.videoplayer.controls.EditorButtons;
import com.galvera.Galvera.view.videoplayer.controls.FaceCamView;
import com.galvera.Galvera.view.videoplayer.controls.FacecamTimeline;
import com.galvera.Galvera.view.videoplayer.controls.MicrophoneEditor;
import com.galvera.Galvera.view.videoplayer.controls.PlaybackControls;
import com.galvera.Galvera.view.videoplayer.controls.ProcessingView;
import com.galvera.Galvera.view.videoplayer.controls.TrimmerControl;

public class PlaybackView extends GalveraGenericVideoPlayerView {
  /** Moves the editor to a stage's state. */
  public final class StateMachine {
    public void setState(PlayerState state) {
      PlaybackView.this.setState(state);
    }
  }

  public final StateMachine stateMachine = new StateMachine();
  public final Session session;
  /** Whether the trimmed recording plays. */
  public boolean trimmed;
  public PlayerOverlay editorButtons;
  public PlayerOverlay microphoneEditor;
  public PlayerOverlay successOverlay;
  public PlayerOverlay trimmer;
  public PlayerOverlay processingView;

  public PlaybackView(Context context, Session session) {
    super(context);
    this.session = session;
  }

  @Override
  protected void onAttachedToWindow() {
    if (editorButtons == null) {
      editorButtons = new EditorButtons(getContext());
      trimmer = new TrimmerControl(getContext());
      processingView = new ProcessingView(getContext());
      addOverlay(editorButtons);
      addOverlay(new PlaybackControls(getContext()));
      addOverlay(trimmer);
      addOverlay(processingView);
      if (!session.getFiles(MediaItemType.CAMERA).isEmpty()) {
        addOverlay(new FaceCamView(getContext()));
      }
      session.requestFile(MediaItemType.SCREEN, new TrimResultListener() {
        @Override
        public void onSaved(MediaItemType type, String path) {
          setVideoPath(path, false, 0);
        }

        @Override
        public void onError(MediaItemType type, Exception error) {
          setState(PlayerState.ERROR);
        }
      });
    }
    super.onAttachedToWindow();
  }

  /** Records a voice-over: the microphone editor counts down, then records while the video plays. */
  public void recordVoiceOver() {
    addOverlay(new FacecamTimeline(getContext()));
    microphoneEditor = new MicrophoneEditor(getContext(), trimmed);
    addOverlay(microphoneEditor);
  }

  /** Plays the trimmed recording, or the whole one. */
  public void showRecording(boolean trimmedRecording) {
    trimmed = trimmedRecording;
    setVideoPath(session.getFiles(trimmedRecording ? MediaItemType.SCREEN_TRIMMED : MediaItemType.SCREEN).get(0), false, 0);
  }
}
