/*
 * Builds the bottom button bar of the video player and keeps it in step with the current
 * VideoInfo. The constructor inflates the bar layout into a full-width RelativeLayout, finds up to
 * five buttons by id, and gives each a click action and an icon. A click first reports user
 * interaction to the editor, then sends a player event and either toggles quality, likes or
 * unlikes behind a login, or opens the video or share page. setVideo registers the bar as a
 * listener on the video, so onChanged can refresh the like count and like icon when those fields
 * change, including after the optimistic like updates are reverted.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dratavia.modou.cn.R;
import com.galvera.Galvera.account.LoginCallback;
import com.galvera.Galvera.account.LoginManager;
import com.galvera.Galvera.auth.Session;
import com.galvera.Galvera.communication.EventSender;
import com.galvera.Galvera.communication.ShareCallback;
import com.galvera.Galvera.communication.http.HttpClient;
import com.galvera.Galvera.communication.http.ResponseHandlerAdapter;
import com.galvera.Galvera.data.JsonModel;
import com.galvera.Galvera.data.VideoListener;
import com.galvera.Galvera.data.VideoInfo;
import com.galvera.Galvera.device.Logger;
import com.galvera.Galvera.config.UiHandler;
import com.galvera.Galvera.view.ActivityLauncher;
import com.galvera.Galvera.view.ViewIdGenerator;
import com.galvera.Galvera.view.videoplayer.EditorPlayer;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.VideoPlayerControl;

import org.apache.http.HttpEntity;

import java.util.Arrays;

public final class BottomBarView
        extends VideoPlayerControl
        implements VideoListener, EditorPlayer.Overlay, EditorPlayer.QualityListener
{
    private View commentButton;
    private View galveraButton;
    private View likeButton;
    public View qualityButton;
    private View shareButton;
    /**
     * Package-private and null until setVideo runs; every action except the quality toggle does
     * nothing while it is null.
     */
    VideoInfo video;
    private RelativeLayout buttonBar;
    /**
     * One value serves as both the bar height and the square bounds of each icon, so icons always
     * match the bar height.
     */
    private int buttonSize;
    private View barView;

    public BottomBarView(final Context context)
    {
        super(context);

        buttonSize = 0;
        addState(GalveraGenericVideoPlayerView.PlayerState.IDLE);
        // Must be set before the layout params and icons below, which both read it.
        buttonSize = UiHandler.scaledDipToPixels(4003);
        this.buttonBar = new RelativeLayout(context);
        this.buttonBar.setId(ViewIdGenerator.generateId());
        // -1 is MATCH_PARENT, so the bar spans the parent's width at a fixed height of buttonSize
        // pixels.
        this.buttonBar.setLayoutParams(new RelativeLayout.LayoutParams(-1, buttonSize));
        this.barView = inflate(R.layout.galvera_video_button_bar);
        this.buttonBar.removeAllViews();
        this.buttonBar.addView(this.barView);
        this.barView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        // A lookup returns null when the layout has no view with that id; setButtonAction and
        // setButtonIcon skip null views, so a missing button is tolerated.
        this.galveraButton = this.buttonBar.findViewById(R.id.galveraButtonBarButton);
        this.commentButton = this.buttonBar.findViewById(R.id.commentButtonBarButton);
        this.likeButton = this.buttonBar.findViewById(R.id.likeButtonBarButton);
        this.shareButton = this.buttonBar.findViewById(R.id.shareButtonBarButton);
        this.qualityButton = this.buttonBar.findViewById(R.id.videoQualityButtonBarButton);
        setButtonAction(this.galveraButton, BottomBarAction.GALVERA_BUTTON_CLICKED);
        setButtonAction(this.commentButton, BottomBarAction.COMMENT_BUTTON_CLICKED);
        setButtonAction(this.likeButton, BottomBarAction.LIKE_BUTTON_CLICKED);
        setButtonAction(this.shareButton, BottomBarAction.SHARE_BUTTON_CLICKED);
        setButtonAction(this.qualityButton, BottomBarAction.QUALITY_TOGGLE_BUTTON_CLICKED);
        setButtonIcon(this.galveraButton, R.drawable.galvera_video_icon_galvera);
        setButtonIcon(this.commentButton, R.drawable.galvera_video_icon_comment);
        setButtonIcon(this.likeButton, R.drawable.galvera_video_icon_like);
        setButtonIcon(this.shareButton, R.drawable.galvera_video_icon_share_small);
        if (this.video != null)
        {
            setCommentCount(this.video.commentCount);
            setLikeCount(this.video.likesCount);
            setLikeActive(this.video.userLiked);
        }
    }

    /**
     * A Button gets the icon as its left compound drawable, next to its text; an ImageButton gets
     * it as its image, scaled to fit; any other view type is left unchanged.
     */
    private void setButtonIcon(final View button, final int iconResourceId)
    {
        if (button != null)
        {
            final Drawable iconDrawable = button.getContext().getResources().getDrawable(iconResourceId);
            // setCompoundDrawables draws with the drawable's existing bounds, so without this the
            // icon on a Button would have no size.
            iconDrawable.setBounds(0, 0, buttonSize, buttonSize);
            if (button instanceof Button)
            {
                ((Button)button).setCompoundDrawables(iconDrawable, null, null, null);
            }
            else if (button instanceof ImageButton)
            {
                ((ImageButton)button).setImageDrawable(iconDrawable);
                ((ImageButton)button).setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }

    }

    /**
     * One listener is created per button, and it captures the action so a single switch handles
     * all five buttons.
     */
    private void setButtonAction(View buttonReference, final BottomBarAction action)
    {
        if (buttonReference != null)
        {
            buttonReference.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View v)
                {
                    // Runs for every click, before the action, including clicks that then do
                    // nothing because no video is set.
                    editor.onUserInteraction();
                    switch (action)
                    {
                    // Any quality other than HIGH_QUALITY switches to HIGH_QUALITY, and
                    // HIGH_QUALITY switches to LOW_QUALITY; the icon is not changed here, only in
                    // onQualityChanged and attachView.
                    case QUALITY_TOGGLE_BUTTON_CLICKED:
                        ((EditorPlayer)editor).setQuality(
                                ((EditorPlayer)editor).getQuality() == EditorPlayer.HIGH_QUALITY ? EditorPlayer.LOW_QUALITY
                                        : EditorPlayer.HIGH_QUALITY);
                        break;
                    // The direction is chosen from video.userLiked at the moment of the click:
                    // false leads to a like, true to an unlike.
                    case LIKE_BUTTON_CLICKED:
                        if (video != null)
                        {
                            if (!video.userLiked)
                            {
                                if (editor instanceof EditorPlayer)
                                {
                                    // The event is sent before login is checked, so it is recorded
                                    // even when login fails.
                                    EventSender
                                            .sendEvent((EditorPlayer)editor, "playerLike", null, "event/player");
                                }

                                // The model and server change only in onLogin; onError does
                                // nothing, so a failed login leaves the like state untouched.
                                LoginManager.requireLogin(new LoginCallback()
                                {
                                    @Override
                                    public final boolean onError(Exception reason)
                                    {
                                        return true;
                                    }

                                    @Override
                                    public final boolean onLogin(Session session)
                                    {
                                        // Optimistic update: with likesCount 10, the model shows
                                        // 11 and liked before the PUT is sent; onFailure below
                                        // returns it to 10 and not liked.
                                        video.setUserLiked(true);
                                        video.setLikesCount(video.likesCount+1);
                                        // PUT to /me/likes/ followed by the video id, with no
                                        // body; success needs no handling because the model
                                        // already holds the new state.
                                        HttpClient.request(HttpClient.HttpMethod.PUT, "/me/likes/"+video.videoId, (HttpEntity)null, new ResponseHandlerAdapter()
                                        {
                                            // the like was applied before the request, undo it
                                            @Override
                                            public final void onFailure(Exception reason)
                                            {
                                                video.setUserLiked(false);
                                                video.setLikesCount(video.likesCount-1);
                                            }

                                            @Override
                                            public final void onProgress(long value)
                                            {}

                                            @Override
                                            public final void onSuccess(Object entity)
                                            {}
                                        });
                                        return true;
                                    }
                                });
                            }
                            else
                            {
                                if (editor instanceof EditorPlayer)
                                {
                                    EventSender
                                            .sendEvent((EditorPlayer)editor, "playerUnlike", null, "event/player");
                                }

                                LoginManager.requireLogin(new LoginCallback()
                                {
                                    @Override
                                    public final boolean onError(Exception reason)
                                    {
                                        return true;
                                    }

                                    @Override
                                    public final boolean onLogin(Session session)
                                    {
                                        // Mirror of the like path: with likesCount 11, the model
                                        // shows 10 and not liked before the DELETE, and a failure
                                        // restores 11.
                                        video.setUserLiked(false);
                                        video.setLikesCount(video.likesCount-1);
                                        HttpClient.request(HttpClient.HttpMethod.DELETE, "/me/likes/"+video.videoId, (HttpEntity)null, new ResponseHandlerAdapter()
                                        {
                                            // the unlike was applied before the request, undo it
                                            @Override
                                            public final void onFailure(Exception reason)
                                            {
                                                video.setUserLiked(true);
                                                video.setLikesCount(video.likesCount+1);
                                            }

                                            @Override
                                            public final void onProgress(long value)
                                            {}

                                            @Override
                                            public final void onSuccess(Object entity)
                                            {}
                                        });
                                        return true;
                                    }
                                });
                            }
                        }
                        break;
                    // Opens the same /videos/ page as GALVERA_BUTTON_CLICKED; only the event name
                    // sent differs.
                    case COMMENT_BUTTON_CLICKED:
                        if (video != null)
                        {
                            if (editor instanceof EditorPlayer)
                            {
                                EventSender
                                        .sendEvent((EditorPlayer)editor, "playerComment", null, "event/player");
                            }

                            // The result callback ignores its arguments, so nothing here reacts
                            // when the opened screen returns.
                            ActivityLauncher.open(
                                    "/videos/" + video.videoId, ActivityLauncher.ActivityMode.OLD_OR_NEW_ACTIVITY,
                                    new ShareCallback()
                                    {
                                        @Override
                                        public final void onResult(int resultCode, Intent data, Bundle extras)
                                        {
                                        }
                                    }
                            );
                        }
                        break;
                    case GALVERA_BUTTON_CLICKED:
                        if (video != null)
                        {
                            if (editor instanceof EditorPlayer)
                            {
                                EventSender
                                        .sendEvent((EditorPlayer)editor, "playerGalvera", null, "event/player");
                            }

                            ActivityLauncher.open(
                                    "/videos/" + video.videoId, ActivityLauncher.ActivityMode.OLD_OR_NEW_ACTIVITY,
                                    new ShareCallback()
                                    {
                                        @Override
                                        public final void onResult(int resultCode, Intent data, Bundle extras)
                                        {
                                        }
                                    }
                            );
                        }
                        break;
                    case SHARE_BUTTON_CLICKED:
                        if (video != null)
                        {
                            if (editor instanceof EditorPlayer)
                            {
                                EventSender
                                        .sendEvent((EditorPlayer)editor, "playerShare", null, "event/player");
                            }

                            // Unlike the like path, sharing changes no model state; the share page
                            // opens only after a successful login.
                            LoginManager.requireLogin(new LoginCallback()
                            {
                                @Override
                                public final boolean onError(Exception reason)
                                {
                                    return true;
                                }

                                @Override
                                public final boolean onLogin(Session session)
                                {
                                    ActivityLauncher.open(
                                            "/videos/" + video.videoId + "/share",
                                            ActivityLauncher.ActivityMode.OLD_OR_NEW_ACTIVITY, new ShareCallback()
                                            {
                                                @Override
                                                public final void onResult(int resultCode, Intent data, Bundle extras)
                                                {}
                                            }
                                    );
                                    return true;
                                }
                            });
                        }
                        break;
                    // Each of the five BottomBarAction constants has its own case, so this is
                    // reached only if a constant is added without one.
                    default:
                        Logger.log("Unhandled BottomBar action "+action.name());
                        break;
                    }
                }
            });
        }
    }

    private void setLikeActive(boolean isActive) {
        setButtonIcon(likeButton, isActive ? R.drawable.galvera_video_icon_like_active : R.drawable.galvera_video_icon_like);
    }

    /**
     * Only a Button can show the count as text; if the layout supplies an ImageButton, the count
     * is not displayed.
     */
    private void setLikeCount(int count) {
        if (likeButton instanceof Button) ((Button)likeButton).setText(String.valueOf(count));
    }

    private void setCommentCount(int commentCount)
    {
        if (commentButton instanceof Button) ((Button)commentButton).setText(String.valueOf(commentCount));
    }

    /**
     * Called by the video model with the names of the fields that changed; only likes_count and
     * user_liked are handled, so comment count changes are not shown until setVideo runs again.
     */
    @Override public final void onChanged(JsonModel item, String[] fieldNames)
    {
        // The identity check ignores notifications from any other model, for example a previous
        // video whose listener was not yet removed.
        if (item == video && buttonBar != null)
        {
            if (Arrays.asList(fieldNames).indexOf("likes_count") != -1) {
                setLikeCount(video.likesCount);
            }
            if (Arrays.asList(fieldNames).indexOf("user_liked") != -1) {
                Logger.log(String.format("Video user_liked %b", video.userLiked));
                setLikeActive(video.userLiked);
            }
        }
    }

    /**
     * Keeps the HD icon in step with quality changes reported by the editor, including those
     * started by the quality button.
     */
    @Override public final void onQualityChanged(VideoInfo.VideoFileType quality)
    {
        setButtonIcon(qualityButton, quality == EditorPlayer.HIGH_QUALITY ? R.drawable.galvera_video_icon_hd_on : R.drawable.galvera_video_icon_hd_off);
    }

    /**
     * The previous video's listener is removed first so its changes no longer reach this bar; the
     * new video must be non-null, since addListener is called on it before any check.
     */
    @Override public final void setVideo(VideoInfo video) {
        if (this.video != null) this.video.removeListener(this);
        video.addListener(this);
        this.video = video;
        setCommentCount(this.video.commentCount);
        setLikeCount(this.video.likesCount);
        setLikeActive(this.video.userLiked);
    }

    /**
     * The editor is cast to EditorPlayer without a check, so this control needs an EditorPlayer;
     * the HD icon is set from its current quality before the base class attaches the player.
     */
    @Override public final void attachView(GalveraGenericVideoPlayerView player) {
        setButtonIcon(qualityButton, ((EditorPlayer)editor).getQuality() == EditorPlayer.HIGH_QUALITY ? R.drawable.galvera_video_icon_hd_on : R.drawable.galvera_video_icon_hd_off);
        super.attachView(player);
    }

    /**
     * Left empty: the bar keeps its fixed height and icons when the configuration changes.
     */
    @Override
    public final void onConfigurationChanged(GalveraGenericVideoPlayerView player,
                                             Configuration newConfig)
    {
    }

    /**
     * Returns the wrapping RelativeLayout, not the inflated barView inside it.
     */
    @Override
    public final View getView()
    {
        return buttonBar;
    }

    @Override
    public final String getName()
    {
        return "bottombar";
    }

    /**
     * One constant per bar button, bound to its button in the constructor.
     */
    private enum BottomBarAction
    {
        GALVERA_BUTTON_CLICKED,
        LIKE_BUTTON_CLICKED,
        COMMENT_BUTTON_CLICKED,
        SHARE_BUTTON_CLICKED,
        QUALITY_TOGGLE_BUTTON_CLICKED
    }
}
