/*
 * Robolectric tests for playback of a server video. The game's activity passes a video's JSON from
 * GalveraServer.videos to GalveraWebView through EXTRA_VIDEO, and the tests check the
 * EditorPlayer's controls, timeline, bottom bar, end screen, error view, voice-over overlay and
 * analytics. setUp starts Galvera, which returns the game activity, keeps the local server's base
 * URL and clears the auth token. decodes registers 12 s media under base/media/id, and the
 * server's request log and failing list let tests inspect server calls and make them fail.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavia.modou.cn.R;
import com.galvera.Galvera.GalveraFaceCamPreviewOrigin;
import com.galvera.Galvera.auth.Session;
import com.galvera.Galvera.view.GalveraImageView;
import com.galvera.Galvera.view.GalveraWebView;
import com.galvera.Galvera.view.videoplayer.EditorPlayer;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView.PlayerState;
import com.galvera.Galvera.view.videoplayer.GalveraRangeSlider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

import standin.GalveraServer;
import testsupport.Await;
import testsupport.Galvera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String base;
    private Activity game;
    private View screen;

    @Before
    public void setUp() {
        game = Galvera.start();
        base = Galvera.server();
        // Session here is the auth class; its token is cleared before each test.
        Session.setToken(null);
    }

    /** The device decodes the video's files. */
    private void decodes(int id, String... files) {
        for (String file : files) {
            // Every file gets 12000 ms with no preparation delay; the timeline and end-screen
            // checks below rest on this length.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(base + "/media/" + id + "/" + file)),
                    new ShadowMediaPlayer.MediaInfo(12000, 0));
        }
    }

    /** The game hands the video's JSON from the server to the SDK's activity, which plays it. */
    private EditorPlayer play(int id) {
        // The video is passed as its JSON text.
        Intent intent = new Intent(game, GalveraWebView.class)
                .putExtra(GalveraWebView.EXTRA_VIDEO, GalveraServer.videos.get(id).toString());
        GalveraWebView web = Robolectric.buildActivity(GalveraWebView.class, intent).setup().get();
        screen = (View) web.getPlayer().getParent();
        // Runs tasks the player posts while starting, so it is already STARTED when returned.
        idle(0);
        return web.getPlayer();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Looks within screen, set by play, so play must run first; the result's type is inferred from
     * the caller.
     */
    private <T extends View> T view(int id) {
        return screen.findViewById(id);
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void videoPlaysAndPlayPauseAndTimelineFollowIt() {
        decodes(2, "low.mp4");
        EditorPlayer player = play(2);
        assertEquals(PlayerState.STARTED, player.getState());
        view(R.id.galveraControlPauseButton).performClick();
        assertEquals(PlayerState.PAUSED, player.getState());
        assertEquals(View.VISIBLE, view(R.id.galveraControlPlayButton).getVisibility());
        view(R.id.galveraControlPlayButton).performClick();
        assertEquals(PlayerState.STARTED, player.getState());
        assertEquals(View.VISIBLE, view(R.id.galveraControlPauseButton).getVisibility());

        TextView elapsed = view(R.id.videoTimeElapsedTextView);
        Await.until(() -> elapsed.getText().toString().equals("00:03"));
        assertEquals("-00:08", ((TextView) view(R.id.videoTimeLeftTextView)).getText().toString());
        GalveraRangeSlider slider = view(R.id.videoRangeSlider);
        // The slider shows the position as a fraction of the 12000 ms duration, within 0.05.
        assertEquals(player.getCurrentPosition() / 12000f, slider.getValue(), 0.05f);

        touch(slider, MotionEvent.ACTION_DOWN, slider.getWidth() * 0.75f, 5);
        // Pressing the slider pauses playback while dragging.
        assertEquals(PlayerState.PAUSED, player.getState());
        touch(slider, MotionEvent.ACTION_UP, slider.getWidth() * 0.75f, 5);
        idle(0);
        // Releasing at 75% seeks to 0.75 × 12000 = 9000 ms and resumes.
        assertEquals(9000, player.getCurrentPosition(), 100);
        assertEquals(PlayerState.STARTED, player.getState());
    }

    @Test
    public void bottomBarLikesOpensPagesAndSwitchesQuality() throws Exception {
        decodes(2, "low.mp4", "high.mp4");
        EditorPlayer player = play(2);
        Button like = view(R.id.likeButtonBarButton);
        assertEquals("0", like.getText().toString());
        like.performClick();
        // Liking sends a request to /me/likes/2; the count and icon are checked after it is
        // recorded.
        Await.until(() -> GalveraServer.requestsTo("/me/likes/2").size() == 1);
        // Always true, so this runs the main looper once for 10 ms and applies the UI update that
        // follows the response.
        Await.until(() -> true);
        assertEquals("1", like.getText().toString());
        assertEquals("PUT", GalveraServer.requestsTo("/me/likes/2").get(0).method);
        assertEquals(R.drawable.galvera_video_icon_like_active, shadowOf(like.getCompoundDrawables()[0]).getCreatedFromResId());
        like.performClick();
        // Liking again sends DELETE, and the count goes back to 0.
        Await.until(() -> GalveraServer.requestsTo("/me/likes/2").size() == 2);
        assertEquals("DELETE", GalveraServer.requestsTo("/me/likes/2").get(1).method);
        assertEquals("0", like.getText().toString());

        // Requests under /me/likes now fail.
        GalveraServer.failing.add("/me/likes");
        like.performClick();
        // The count rises at once, before the server answers, and returns to 0 with the inactive
        // icon when the request fails.
        assertEquals("1", like.getText().toString());
        Await.until(() -> "0".equals(like.getText().toString()));
        assertEquals(R.drawable.galvera_video_icon_like, shadowOf(like.getCompoundDrawables()[0]).getCreatedFromResId());

        view(R.id.commentButtonBarButton).performClick();
        // Comment and Galvera buttons both open a page activity for /videos/2.
        assertEquals("/videos/2", shadowOf(app).getNextStartedActivity().getStringExtra(GalveraWebView.EXTRA_PATH));
        view(R.id.galveraButtonBarButton).performClick();
        assertEquals("/videos/2", shadowOf(app).getNextStartedActivity().getStringExtra(GalveraWebView.EXTRA_PATH));
        view(R.id.shareButtonBarButton).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals("/videos/2/share", share.getStringExtra(GalveraWebView.EXTRA_PATH));
        GalveraWebView page = Robolectric.buildActivity(GalveraWebView.class, share).setup().get();
        // The share page loads the base URL plus the path from the extra.
        assertEquals(base + "/videos/2/share", shadowOf(page.getWebView()).getLastLoadedUrl());

        View quality = view(R.id.videoQualityButtonBarButton);
        quality.performClick();
        idle(0);
        // The quality button switches to HIGH_QUALITY and playback keeps going; high.mp4 was
        // registered so the switch can prepare it.
        assertEquals(EditorPlayer.HIGH_QUALITY, player.getQuality());
        assertEquals(R.drawable.galvera_video_icon_hd_on,
                shadowOf(((Button) quality).getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals(PlayerState.STARTED, player.getState());
    }

    @Test
    public void endScreenOffersReplayGameAndSuggestedVideos() {
        decodes(2, "low.mp4");
        // Video 3 is registered so a suggestion can be played at the end of the test.
        decodes(3, "low.mp4");
        EditorPlayer player = play(2);
        // 13000 ms is past the 12000 ms duration.
        idle(13000);
        assertEquals(PlayerState.COMPLETED, player.getState());
        View endscreen = player.getOverlay("endscreen").getView();
        assertEquals(View.VISIBLE, endscreen.getVisibility());
        assertTrue(endscreen.getHeight() > 0);
        LinearLayout suggested = view(R.id.endscreenVideoContainer);
        // Suggestions and their thumbnails load off the main thread, so the test waits for each.
        Await.until(() -> suggested.getChildCount() >= 2);
        GalveraImageView thumbnail = suggested.getChildAt(0).findViewById(R.id.endscreenThumb);
        Await.until(() -> thumbnail.getDrawable() != null);
        assertEquals(app.getString(R.string.galvera_launch_game_text),
                ((TextView) view(R.id.endscreenInstallButtonText)).getText().toString());

        view(R.id.endscreenInstallButton).performClick();
        // The install button launches an activity in the app's own package.
        assertEquals(app.getPackageName(), shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        endscreen.findViewById(R.id.galveraControlReplayButton).performClick();
        idle(0);
        assertEquals(PlayerState.STARTED, player.getState());
        // Replay hides the end screen and restarts playback.
        assertEquals(View.GONE, endscreen.getVisibility());

        idle(13000);
        // the second end reloads the suggestions from the server
        Await.until(() -> suggested.getChildCount() >= 2);
        suggested.getChildAt(1).performClick();
        idle(0);
        // The second suggestion switches the player to video 3.
        assertEquals(3, player.getVideo().videoId);
        assertEquals(PlayerState.STARTED, player.getState());
    }

    @Test
    public void videoThatCannotPlayShowsErrorView() {
        // Preparing this source throws, so the player must report ERROR and show the error
        // indicator instead of the end screen.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse(base + "/media/3/low.mp4")),
                new IOException("unsupported format"));
        EditorPlayer player = play(3);
        assertEquals(PlayerState.ERROR, player.getState());
        assertEquals(View.VISIBLE, player.getOverlay("errorindicator").getView().getVisibility());
        assertEquals(View.GONE, player.getOverlay("endscreen").getView().getVisibility());
    }

    @Test
    public void voiceOverPlaysInStepFromDraggableAvatarAndTapsOffAndOn() {
        decodes(1, "low.mp4", "voice.m4a");
        EditorPlayer player = play(1);
        MicrophoneControl microphone = (MicrophoneControl) player.getOverlay("microphone");
        // The voice-over overlay starts in the bottom-right corner and plays with the video.
        assertEquals(GalveraFaceCamPreviewOrigin.BOTTOM_RIGHT, microphone.origin);
        assertTrue(microphone.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, microphone.microphoneView.getVisibility());

        player.seekTo(6000);
        idle(0);
        // Seeking the video moves the voice player to the same position, and pausing the video
        // pauses it.
        assertEquals(6000, microphone.mediaPlayer.getCurrentPosition(), 100);
        player.pause();
        assertTrue(!microphone.mediaPlayer.isPlaying());
        player.play();

        View avatar = screen.findViewById(R.id.galveraMicrophoneAvatar);
        // the avatar arrives from the server on the image loader's thread
        Await.until(() -> ((android.widget.ImageButton) avatar).getDrawable() != null);
        avatar.performClick();
        // Tapping the avatar hides it and stops the voice; the show button brings both back.
        assertTrue(!microphone.mediaPlayer.isPlaying());
        assertEquals(View.GONE, avatar.getVisibility());
        screen.findViewById(R.id.galveraShowMicrophoneAvatar).performClick();
        assertTrue(microphone.mediaPlayer.isPlaying());

        // Dragging from (300,400) to (0,0) snaps the avatar to the top-left corner.
        microphone.onTouch(avatar, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 400, 0));
        microphone.onTouch(avatar, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
        microphone.onTouch(avatar, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(GalveraFaceCamPreviewOrigin.TOP_LEFT, microphone.origin);

        // closing the player lets the voice's player go
        MediaPlayer voice = microphone.mediaPlayer;
        ((ViewGroup) player.getParent()).removeView(player);
        // Detaching the player clears the overlay's reference and releases the voice player, which
        // leaves it in END.
        assertNull(microphone.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(voice).getState());
    }

    @Test
    public void playerEventsReachAnalytics() throws Exception {
        decodes(2, "low.mp4");
        play(2);
        view(R.id.galveraControlPauseButton).performClick();
        view(R.id.galveraControlPlayButton).performClick();
        Await.until(() -> !GalveraServer.requestsTo("/analytics").isEmpty());
        // Both presses go in the first /analytics request, in the order they happened.
        JSONArray events = new JSONObject(GalveraServer.requestsTo("/analytics").get(0).body).getJSONArray("events");
        assertEquals("pauseButtonPressed", events.getJSONObject(0).getString("eventType"));
        assertEquals("playButtonPressed", events.getJSONObject(1).getString("eventType"));
        assertEquals(2, events.getJSONObject(1).getInt("videoId"));
        assertEquals("event/player", events.getJSONObject(1).getString("type"));
    }
}
