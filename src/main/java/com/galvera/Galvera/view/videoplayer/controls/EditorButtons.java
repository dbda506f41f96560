/*
 * Overlay that inflates the editor's button row, spans it across the player at wrapped height, and
 * turns a tap on its microphone button into a voice-over recording.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.dratavia.modou.cn.R;
import com.galvera.Galvera.view.ViewIdGenerator;
import com.galvera.Galvera.view.videoplayer.PlaybackView;
import com.galvera.Galvera.view.videoplayer.VideoPlayerOverlay;

/**
 * The editor's buttons: the voice-over button records one.
 */
public final class EditorButtons extends VideoPlayerOverlay {
  private final View buttons;

  public EditorButtons(Context context) {
    super(context);
    buttons = inflate(R.layout.galvera_editor_buttons);
    buttons.setId(ViewIdGenerator.generateId());
    // The click casts editor to PlaybackView, so this overlay needs that player type and needs
    // editor set before the first tap.
    buttons.findViewById(R.id.galveraShowMicrophoneAvatar).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ((PlaybackView) editor).recordVoiceOver();
      }
    });
    // No rules are added, so the row takes the RelativeLayout's default top-left place.
    buttons.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT));
  }

  @Override
  public View getView() {
    return buttons;
  }

  @Override
  public String getName() {
    return "editorbuttons";
  }
}
