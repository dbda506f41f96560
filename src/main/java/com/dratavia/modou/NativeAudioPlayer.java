/*
 * Plays a single audio file through an Android MediaPlayer and reports progress to Unity. play or
 * playAtTime prepares the file synchronously and starts it, then starts a timer that sends the
 * current position to a Unity object every 200 ms; when playback completes, the total duration
 * goes to a second Unity method. The mediaPlayer field is the shared state: null means stopped,
 * and each control method checks it first. isPauseState records an explicit pause, which isPlaying
 * alone cannot tell apart from a finished track.
 */
package com.dratavia.modou;

import android.media.MediaPlayer;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class NativeAudioPlayer {

	private Timer timer;
	private MediaPlayer mediaPlayer;
	private String mediaPath;
	private String mediaFilename;

	private String callbackClass;
	private String playingCallback;
	private String completedCallback;
	private int totalDuration = 0;
	private int curPalyedTime = 0;
	private boolean isPauseState  = false;

	/**
	 * className names the Unity GameObject that UnitySendMessage targets; callback receives the
	 * position in ms on each timer tick, and stopCall receives totalDuration at completion.
	 */
	public NativeAudioPlayer(String className, String callback, String stopCall) {
		this.callbackClass = className;
		this.playingCallback = callback;
		this.completedCallback = stopCall;
	}

	public void play(String path) {
		this.mediaPath = path;
		// Releasing the previous player and cancelling its timer first means two players never
		// sound at once.
		stop();
		boolean prepared = false;
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(this.mediaPath);
			mediaPlayer.prepare();
			// Duration in ms is cached so seekTo and the completion message can still use it after
			// the player is released.
			totalDuration = mediaPlayer.getDuration();
			prepared = true;
		} catch (IllegalArgumentException e) {

			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// On failure nothing is sent to Unity, and totalDuration keeps the value from the previous
		// file.
		if (!prepared) {
			mediaPlayer.release();
			mediaPlayer = null;
			return;
		}

		mediaPlayer.start();
		isPauseState = false;
		startTimer();
		// Completion releases the player, so isStop becomes true; the timer keeps running, but its
		// ticks send nothing once mediaPlayer is null.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				if (NativeAudioPlayer.this.mediaPlayer != null) {
					Log.d("Unity", "mediaPlayer onCompletion");
					NativeAudioPlayer.this.mediaPlayer.release();
					NativeAudioPlayer.this.mediaPlayer = null;
				}
				Log.d("Unity", "mediaPlayer onCompletion2");
				 UnityPlayer.UnitySendMessage(callbackClass,
				 completedCallback, totalDuration+"");
			}
		});
	}
	
	public boolean isPlaying(){
		if (mediaPlayer != null) {
			return mediaPlayer.isPlaying();
		}
		return false;
	}

	// 暂停
	public boolean isPause() {

		return isPauseState;
	}

	// 停止
	public boolean isStop() {

		return mediaPlayer == null;
	}

	public void pause() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			isPauseState = true;
			mediaPlayer.pause();
		}

	}

	public void resume() {
		if (mediaPlayer != null) {
			isPauseState = false;
			mediaPlayer.start();
		}
	}

	/**
	 * 进度拖动
	 * 
	 * @param pro
	 *            百分比进度
	 */
	public void seekTo(float pro) {
		// pro is a fraction of the cached duration and is not clamped, e.g. 0.25 of 180000 ms
		// seeks to 45000 ms.
		int msec = (int) (totalDuration * pro);
		isPauseState = false;
		if (mediaPlayer != null) {
			mediaPlayer.seekTo(msec);
		}

	}

	public void playAtTime(String path, int millisecond) {
		stop();
		mediaPath = path;

		boolean prepared = false;
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(mediaPath);
			mediaPlayer.prepare();
			totalDuration = mediaPlayer.getDuration();
			prepared = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!prepared) {
			mediaPlayer.release();
			mediaPlayer = null;
			return;
		}
		// Seeking is asynchronous, so start and the timer wait for onSeekComplete and playback
		// begins at millisecond.
		mediaPlayer.seekTo(millisecond);
		mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(MediaPlayer mp) {
				mediaPlayer.start();
				isPauseState = false;
				startTimer();

				// This listener only notifies Unity and does not release the player, so isStop
				// stays false after the track ends.
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						UnityPlayer.UnitySendMessage(callbackClass,
								completedCallback, totalDuration+"");
					}
				});
			}
		});

	}

	public void stop() {
		// 关闭计时器
		if (timer != null) {
			// Only the timer is cancelled here; the field keeps its reference until startTimer
			// replaces it.
			timer.cancel();
		}
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		isPauseState = false;
	}

	// 播放时定时把已播放时间发给Unity
	private void startTimer() {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// Zero delay and a 200 ms period; run executes on the Timer thread, so mediaPlayer is read
		// once into a local so the null check and later use see the same object.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				MediaPlayer player = mediaPlayer;
				if (player != null && player.isPlaying()) {
					curPalyedTime = player.getCurrentPosition();
					UnityPlayer.UnitySendMessage(callbackClass, playingCallback, curPalyedTime + "");
				}
			}
		}, 0, 200);
	}

	/**
	 * Reads the live player, returning 0 when stopped, whereas totalDuration persists after
	 * release.
	 */
	public int progress() {
		if (mediaPlayer != null) {
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	public int duration() {
		if (mediaPlayer != null) {
			return mediaPlayer.getDuration();
		}
		return 0;
	}

}
