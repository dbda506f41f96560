/*
 * Plays a recorded camera commentary as a small draggable video over the main editor video and
 * keeps the two in step. attachView loads the first camera file of the active session into an
 * inner player, trimmed or not as the editor says, and lowers the editor volume. From then on the
 * main player's state changes, seeks and progress drive the inner player, and the seeking flag
 * blocks new seeks until the inner player reports progress. Dragging shows a trashcan, and
 * releasing saves the position to the session and, when dropped on the trashcan, asks whether to
 * remove the track. reset runs on removal and on detach; it clears the views, drops the player and
 * restores the volume.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavia.modou.cn.R;
import com.galvera.Galvera.communication.ActivityBridge;
import com.galvera.Galvera.session.MediaItemType;
import com.galvera.Galvera.session.Session;
import com.galvera.Galvera.session.SessionRegistry;
import com.galvera.Galvera.facecam.FaceCamController;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView.PlayerState;
import com.galvera.Galvera.view.videoplayer.FaceCamListener;
import com.galvera.Galvera.view.videoplayer.PlaybackView;
import com.galvera.Galvera.view.videoplayer.PlayerListener;

public final class FaceCamView extends PreviewOriginControl implements FaceCamListener {
    /**
     * Inner commentary player; it is null after reset, and every sync path checks it first.
     */
    private GalveraGenericVideoPlayerView player = null;
    private RelativeLayout container;
    private RelativeLayout playerContainer;
    /**
     * Session holding the camera files and the saved origin, taken from the active session at
     * construction.
     */
    Session cameraTrack = null;
    /**
     * Scale applied to the inner player's shorter side; it stays 0 until the first PREPARED with a
     * known video size sets it, so the resize happens once.
     */
    private float videoScale = 0.0f;
    /**
     * True from a seek request until the inner player reports progress or ends; while set, no
     * further seek is issued.
     */
    private boolean seeking = false;
    /**
     * Whether the dragged view's centre is within range of the trashcan's centre; updated on every
     * move.
     */
    private boolean overTrashcan = false;

    private RelativeLayout trashcan;
    private ImageButton trashcanButton;

    public FaceCamView(Context context) {
        super(context);
        container = new RelativeLayout(context);

        cameraTrack = SessionRegistry.getActiveSession();

        RelativeLayout defaultContainer = (RelativeLayout) inflate(R.layout.galvera_video_facecam_player);
        container.addView(defaultContainer);

        setTarget(defaultContainer);

        // Padding of 10 dp in pixels; at density 2.0 it is 20, giving an active padding of 20,
        // 180, 20, 100 (left, top, right, bottom) and a default of 20 on every side.
        float density = this.context.getResources().getDisplayMetrics().density;
        int padding = (int) (density * 10.0f);
        activePadding = new Rect(padding, padding * 9, padding, padding * 5);
        defaultPadding = new Rect(padding, padding, padding, padding);
        // The target starts out with the active padding.
        target.setPadding(activePadding.left, activePadding.top, activePadding.right, activePadding.bottom);

        playerContainer = (RelativeLayout) container.findViewById(R.id.galveraFaceCamVideoPlayerContainer);
        // The player and its container stay invisible until the commentary is prepared, so no
        // empty frame shows.
        playerContainer.setVisibility(View.INVISIBLE);
        player = (GalveraGenericVideoPlayerView) container.findViewById(R.id.galveraFaceCamVideoPlayer);
        // Keeps the commentary surface drawn over the main video surface.
        player.setZOrderMediaOverlay(true);
        player.setVisibility(View.INVISIBLE);
        enableDrag(player);

        player.addListener(new PlayerListener() {
            @Override
            public final void onLoadProgress(GalveraGenericVideoPlayerView view, int progress) {
            }

            @Override
            public final void onPlaybackProgress(GalveraGenericVideoPlayerView view, int currentPosition, int duration) {
                // the commentary plays on from where it was sought
                seeking = false;
            }

            @Override
            public final void onConfigurationChanged(GalveraGenericVideoPlayerView view, Configuration newConfig) {
            }


            @Override
            public final void onStateChanged(GalveraGenericVideoPlayerView view, PlayerState newState) {
                if (newState == PlayerState.PREPARED) {
                    // Only the first PREPARED that finds a size resizes the player, and later
                    // PREPARED events leave the layout as it is.
                    if (videoScale == 0.0f) {
                        MediaPlayer mp = player.getMediaPlayer();
                        if (mp != null) {
                            int videoWidth = mp.getVideoWidth();
                            int videoHeight = mp.getVideoHeight();
                            if (videoWidth > 0 && videoHeight > 0) {
                                // Shrink the shorter side to match the camera video's aspect ratio
                                videoScale = FaceCamController.aspectRatio(videoWidth, videoHeight, false);  
                                ViewGroup.LayoutParams lp = player.getLayoutParams();
                                int width = player.getWidth();
                                int height = player.getHeight();
                                // A wider video scales only the height, otherwise only the width;
                                // with a scale of 0.75 a 200 px tall view becomes 150 px,
                                // truncated to an int by the compound assignment.
                                if (videoWidth > videoHeight) {
                                    height *= videoScale;
                                } else {
                                    width *= videoScale;
                                }
                                lp.width = width;
                                lp.height = height;
                                player.setLayoutParams(lp);
                                // Reapplies the current origin so the resized view is placed
                                // again.
                                setOrigin(origin);
                            }
                        }
                        // If no size was known the player is still shown, and videoScale staying 0
                        // lets a later PREPARED retry the resize.
                        player.setVisibility(View.VISIBLE);
                        playerContainer.setVisibility(View.VISIBLE);
                    }
                } else if (newState == PlayerState.ERROR) {
                    // On error the container stays visible, but the player leaves the layout and
                    // the error text, if present, takes its place and becomes the draggable part.
                    playerContainer.setVisibility(View.VISIBLE);
                    player.setVisibility(View.GONE);
                    TextView error = (TextView) container.findViewById(R.id.galveraFaceCamVideoPlayerError);
                    if (error != null) {
                        error.setVisibility(View.VISIBLE);
                        enableDrag(error);
                    }
                }

            }

            @Override
            public final void onSeek(int targetPosition) {
                seeking = true;
            }

            @Override
            public final void onViewAttached(GalveraGenericVideoPlayerView view) {
            }

            @Override
            public final void onViewDetached(GalveraGenericVideoPlayerView view) {
            }

            @Override
            public final void onPlaybackEnded(GalveraGenericVideoPlayerView view) {
                seeking = false;
            }
        });
    }

    private void seekPlayer(int position) {
        if (player != null && !seeking) {
            // Setting seeking makes drift checks and further seek requests wait until the
            // commentary reports progress.
            player.seekTo(position);
            seeking = true;
        }
    }

    final void reset() {
        // Removing the views and nulling player stops all syncing, since each handler checks
        // player; the volume goes back to full after attachView lowered it.
        container.removeAllViews();
        player = null;
        editor.setVolume(1.0f, 1.0f);
    }

    @Override
    protected final void onTouchUp(MotionEvent ev) {
        super.onTouchUp(ev);

        // The trashcan shows only during a drag, and the origin is saved to the session on every
        // release.
        container.removeView(trashcan);
        FaceCamController.saveOrigin(origin, cameraTrack);

        if (overTrashcan) {
            // Dropping on the trashcan asks for confirmation; the two listeners either remove the
            // track or do nothing, and overTrashcan is cleared so the next drag starts fresh.
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityBridge.getActivity());
            builder.setMessage("Remove Commentary track?").setPositiveButton("Yes", new CommentaryRemoveListener(this)).setNegativeButton("No", new CommentaryCancelListener(this));
            builder.show();
            overTrashcan = false;
        }

        // Editor button overlays shown during the drag are hidden again on release.
        editor.getOverlay("editorbuttons").hide();
        editor.getOverlay("editor-playback-buttons").hide();
    }

    @Override
    public final void attachView(@SuppressWarnings("ParameterHidesMemberVariable") GalveraGenericVideoPlayerView editor) {
        super.attachView(editor);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Fills the editor so the draggable view can move anywhere within it.
        container.setLayoutParams(lp);

        String commentaryPath = null;
        // Trimmed editors use the trimmed camera files; only the first file of the set is played,
        // and with no files the player is not loaded.
        if (((PlaybackView) this.editor).trimmed) {
            if (cameraTrack.getFiles(MediaItemType.CAMERA_TRIMMED).size() > 0) {
                commentaryPath = cameraTrack.getFiles(MediaItemType.CAMERA_TRIMMED).get(0).toString();
            }
        } else {
            if (cameraTrack.getFiles(MediaItemType.CAMERA).size() > 0) {
                commentaryPath = cameraTrack.getFiles(MediaItemType.CAMERA).get(0).toString();
            }
        }
        if (player != null && commentaryPath != null) {
            this.editor.selectTrack(0);
            player.setVideoPath(commentaryPath, false, 0);
            // Main audio drops to 30 percent so the commentary can be heard over it.
            this.editor.setVolume(0.3f, 0.3f);
        }
        // Restores the placement saved by an earlier drag.
        setOrigin(FaceCamController.readOriginFromSession());
    }

    @Override
    public final void onPlaybackProgress(GalveraGenericVideoPlayerView playerView, int newTime, int duration) {
        // Resync the commentary player when it drifts too far from the main video
        if (player != null) {
            // The drift check runs only when no seek is pending and the commentary is prepared.
            if (!seeking) {
                boolean prepared = player.isPrepared();
                if (prepared) {
                    int pos = playerView.getCurrentPosition();
                    int commentaryPos = player.getCurrentPosition();

                    int MAX_DIFF = 300;
                    // Resyncs when the positions differ by more than 300; 5000 and 5250 differ by
                    // 250 and are left alone, while 5000 and 5400 differ by 400 and the commentary
                    // seeks to newTime.
                    int diff = Math.abs(pos - commentaryPos);
                    if (diff > MAX_DIFF) {
                        seekPlayer(newTime);
                    }
                }
            }
        }
    }

    @Override
    public final void onStateChanged(GalveraGenericVideoPlayerView view, PlayerState newState) {
        if (player != null) {
            // Mirrors pause, start and stop of the main player onto the commentary, and start also
            // reasserts the overlay drawing order.
            if (newState == PlayerState.PAUSED) {
                player.pause();
            } else if (newState == PlayerState.STARTED) {
                player.setZOrderMediaOverlay(true);
                player.play();
            } else if (newState == PlayerState.STOPPED) {
                player.stop();
            }
        }
        // Base handling runs after the commentary has been updated, for every state, even when
        // there is no player.
        super.onStateChanged(view, newState);
    }

    @Override
    public final void onSeek(int targetPosition) {
        // Main-video seeks are passed on unless a commentary seek is already pending.
        seekPlayer(targetPosition);
    }

    @Override
    protected final void onTouchDown(MotionEvent ev) {
        super.onTouchDown(ev);

        // Editor buttons stay visible while dragging.
        editor.getOverlay("editorbuttons").show();
        editor.getOverlay("editor-playback-buttons").show();

        // The trashcan layout is inflated once and reused: it is added on each touch down and
        // removed on touch up.
        if (trashcan == null) {
            trashcan = (RelativeLayout) inflate(R.layout.galvera_trashcan);

            trashcanButton = (ImageButton) trashcan.findViewById(R.id.galveraTrashcan);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            trashcan.setLayoutParams(lp);
        }
        container.addView(trashcan);
        // Keeps the dragged view drawn over the trashcan just added.
        target.bringToFront();
        overTrashcan = false;
    }

    @Override
    public final void onDetached(GalveraGenericVideoPlayerView view) {
        super.onDetached(view);
        // Detaching stops the commentary and restores the volume as a removal does, though the
        // camera files stay.
        reset();
    }

    @Override
    public final View getView() {
        return container;
    }

    @Override
    protected final void onTouchMove(MotionEvent ev) {
        super.onTouchMove(ev);
        // Compares the centres of the dragged view and the trashcan, relying on onTouchDown having
        // created the trashcan.
        float tX = (target.getX() + target.getWidth() / 2.0f);
        float tY = (target.getY() + target.getHeight() / 2.0f);
        float trashX = (trashcan.getX() + trashcan.getWidth() / 2.0f);
        float trashY = (trashcan.getY() + trashcan.getHeight() / 2.0f);

        float dX = tX - trashX;
        float dY = tY - trashY;
        double distance = Math.sqrt(dX * dX + dY * dY);

        // In range when the centre distance is below half the target's larger side; a 200 by 120
        // view gives 100, so centres 80 apart light the trashcan and set overTrashcan.
        float maxRadius = Math.max(target.getWidth(), target.getHeight()) / 2.0f;
        if (distance < maxRadius) {
            trashcanButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.galvera_trashcan_background_active));
            overTrashcan = true;
        } else {
            trashcanButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.galvera_trashcan_background));
            overTrashcan = false;
        }
    }

    @Override
    public final String getName() {
        // Key the player finds this overlay by.
        return "facecam";
    }
}
