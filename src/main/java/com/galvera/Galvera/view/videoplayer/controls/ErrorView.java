/*
 * Shows the player's error indicator: an inflated error layout, sized to its content and centred
 * in the player, tied to the ERROR state and reported under the name "errorindicator".
 */
package com.galvera.Galvera.view.videoplayer.controls;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.dratavia.modou.cn.R;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView.PlayerState;
import com.galvera.Galvera.view.videoplayer.PlayerOverlay;

public final class ErrorView extends PlayerOverlay {

    private View container;

	public ErrorView(Context context) {
        super(context);
        // Begins with no child views and marks this overlay for the ERROR player state before
        // inflating its layout.
        childViews.clear();
        setState(PlayerState.ERROR);

        container = inflate(R.layout.galvera_video_error);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                                                                   RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                                                   RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.setLayoutParams(layoutParams);

        setupViews();
    }

    @Override
    public final View getView() {
        return container;
    }

    @Override
    public final String getName() {
        return "errorindicator";
    }
}
