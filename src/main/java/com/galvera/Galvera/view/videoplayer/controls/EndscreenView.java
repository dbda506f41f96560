/*
 * Shows the end-of-video screen: a replay button, a scrolling row of suggested videos, and a
 * button that installs or launches the game linked to the video. setVideo drives it by emptying
 * the row, asking the server for suggestions and configuring the game button.
 * SuggestedVideosCallback then fills videoContainer and raises loadedCount, while the icon and
 * thumbnail callbacks post their bitmaps back through container. attachView places the screen
 * between the timeline and bottom-bar overlays, and both buttons act on the video last passed to
 * setVideo.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavia.modou.cn.R;
import com.galvera.Galvera.communication.EventSender;
import com.galvera.Galvera.communication.http.HttpClient;
import com.galvera.Galvera.data.VideoData;
import com.galvera.Galvera.data.VideoInfo;
import com.galvera.Galvera.device.GalveraDevice;
import com.galvera.Galvera.download.ImageLoader;
import com.galvera.Galvera.view.GalveraImageView;
import com.galvera.Galvera.view.GameLauncher;
import com.galvera.Galvera.view.GameStoreRunnable;
import com.galvera.Galvera.view.videoplayer.EditorPlayer;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView.PlayerState;
import com.galvera.Galvera.view.videoplayer.PlayerOverlay;

import org.apache.http.HttpEntity;

public final class EndscreenView extends PlayerOverlay implements EditorPlayer.Overlay {
    /**
     * True while a suggestion request is in flight; SuggestedVideosCallback clears it after adding
     * its tiles.
     */
    boolean loading = false;
    /**
     * Number of suggestion tiles added since the last setVideo.
     */
    int loadedCount = 0;
    View container;
    LinearLayout videoContainer;
    private View installButton;
    private View replayButton;
    private VideoInfo video;

    public EndscreenView(Context context) {
        super(context);
        // Starts with no child views and marks this overlay with the COMPLETED player state.
        childViews.clear();
        setState(PlayerState.COMPLETED);
        container = inflate(R.layout.galvera_video_endscreen);
        videoContainer = (LinearLayout) container.findViewById(R.id.endscreenVideoContainer);
        installButton = container.findViewById(R.id.endscreenInstallButton);
        replayButton = container.findViewById(R.id.galveraControlReplayButton);
        View playButton = container.findViewById(R.id.galveraControlPlayButton);
        View pauseButton = container.findViewById(R.id.galveraControlPauseButton);
        // Only replay is offered on this screen, so the shared play and pause buttons are hidden.
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.GONE);
        replayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Reports the press, then reloads the same video into the editor so it plays
                // again.
                EventSender.sendEvent(
                      (EditorPlayer) editor,
                      "replayButtonPressed",
                      null);
                ((EditorPlayer) editor).setVideo(video);

            }
        });
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Does nothing until setVideo has supplied a video.
                if (video != null) {
                    VideoData videoData = video.game;
                    // Open the store page when the game is missing, otherwise launch it
                    if (!GalveraDevice.isInstalled(videoData.playId)) {
                        // Playback is paused before the store page opens, and the launch is posted
                        // to container so it runs on the UI thread after this click returns.
                        editor.pause();
                        GameStoreRunnable launcher = new GameStoreRunnable(videoData);
                        container.post(launcher);
                        EventSender.sendEvent((EditorPlayer) editor, "appstoreButton", null, "event/click");
                    } else {
                        GameLauncher.launch(videoData.playId);
                        EventSender.sendEvent((EditorPlayer) editor, "playgameButton", null, "event/click");
                    }
                }
            }
        });
    }

    @Override
    public final void setVideo(VideoInfo video) {
        this.video = video;
        // Resetting the counters and emptying the row discards tiles from the previous video
        // before the new ones arrive.
        loadedCount = 0;
        loading = false;

        videoContainer.removeAllViews();
        videoContainer.scrollTo(0, 0);
        if (!loading) {
            loading = true;
            // Asks for at most 8 suggestions related to this video's id; an id of 42 gives
            // /search?type=video&custom=suggested_videos&id=42&flatten=true&limit=8.
            String suggestedQuery = String.format("/search?type=video&custom=suggested_videos&id=%d&flatten=true&limit=8", this.video.videoId);
            HttpClient.request(HttpClient.HttpMethod.GET, suggestedQuery, (HttpEntity) null, new SuggestedVideosCallback(this));
        }
        
        // The game button appears only when the video links a game with a non-empty play id;
        // otherwise it is hidden.
        if (installButton != null && this.video.game != null && this.video.game.playId != null && this.video.game.playId.length() > 0) {
            final TextView installText = (TextView) installButton.findViewById(R.id.endscreenInstallButtonText);
            final GalveraImageView installIcon = (GalveraImageView) installButton.findViewById(R.id.endscreenInstallButtonImage);
            installButton.setVisibility(View.VISIBLE);
            // The label follows whether the game is installed right now, which is the same check
            // the click handler branches on.
            if (GalveraDevice.isInstalled(this.video.game.playId)) {
                installText.setText(R.string.galvera_launch_game_text);
            } else {
                installText.setText(R.string.galvera_install_game_text);
            }
            // The icon arrives asynchronously, and InstallIconCallback sets it on the UI thread.
            ImageLoader.downloadAsync(this.video.game.profile.avatarUrl, null, new InstallIconCallback(this, installIcon));
        } else if (installButton != null) {
            installButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void attachView(@SuppressWarnings("ParameterHidesMemberVariable") GalveraGenericVideoPlayerView editor) {
        PlayerOverlay timelineOverlay = editor.getOverlay("timeline");
        PlayerOverlay bottomBarOverlay = editor.getOverlay("bottombar");
        
        // Fills the player by default; each overlay that exists and has a view narrows the screen
        // so it sits above the timeline and below the bottom bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (timelineOverlay != null && timelineOverlay.getView() != null) {
            params.addRule(RelativeLayout.ABOVE, timelineOverlay.getView().getId());
        }
        if (bottomBarOverlay != null && bottomBarOverlay.getView() != null) {
            params.addRule(RelativeLayout.BELOW, bottomBarOverlay.getView().getId());
        }
        container.setLayoutParams(params);
    }

    @Override
    public final View getView() {
        return container;
    }

    @Override
    public final String getName() {
        // Key the player finds this overlay by, as with the getOverlay calls in attachView.
        return "endscreen";
    }
}
