/*
 * Centered overlay for the processing indicator, inflated from a layout and given a generated view
 * id.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.dratavia.modou.cn.R;
import com.galvera.Galvera.view.ViewIdGenerator;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView.PlayerState;
import com.galvera.Galvera.view.videoplayer.VideoPlayerOverlay;

public final class ProcessingView extends VideoPlayerOverlay {

	private RelativeLayout processingLayout;

	public ProcessingView(Context context) {
		super(context);

		// The inherited states are cleared before IDLE is set, instead of adding to them with
		// addState as the other overlays do.
		childViews.clear();

		setState(PlayerState.IDLE);
		
		processingLayout = (RelativeLayout)inflate(R.layout.galvera_editor_processing);
        // A generated id gives the layout a distinct id for layout rules that refer to it.
        processingLayout.setId(ViewIdGenerator.generateId());
	}

	@Override
	public void attachView(GalveraGenericVideoPlayerView view) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Wraps its content and is centered in the parent.
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		processingLayout.setLayoutParams(params);
		super.attachView(view);
	}

	@Override
	public View getView() {
		return processingLayout;
	}

	@Override
	public String getName() {
		return "processing";
	}

}
