/*
 * Overlay that shows a fixed voice-over-recorded message in a TextView built in code and, once
 * attached, centers it at the top of the player. It adds no hiding states, so only show and hide
 * decide whether it is visible.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.PlayerOverlay;

/**
 * Tells the player that the voice-over was recorded.
 */
public final class SuccessOverlay extends PlayerOverlay {
  private final TextView message;

  public SuccessOverlay(Context context) {
    super(context);
    message = new TextView(context);
    message.setText("Voice-over recorded");
    message.setTextColor(Color.WHITE);
    message.setBackgroundColor(0xCC43A047);
    message.setGravity(Gravity.CENTER);
    // 12 dp converted to pixels and truncated: density 1.5 gives 18 px, and 2.0 gives 24 px.
    int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
    message.setPadding(padding, padding, padding, padding);
  }

  @Override
  public void attachView(GalveraGenericVideoPlayerView player) {
    // Until attachView runs, this code has set no layout params on the TextView.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    message.setLayoutParams(params);
  }

  @Override
  public View getView() {
    return message;
  }

  @Override
  public String getName() {
    return "success";
  }
}
