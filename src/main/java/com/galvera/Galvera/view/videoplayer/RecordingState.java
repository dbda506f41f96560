package com.galvera.Galvera.view.videoplayer;

/**
 * Whether a voice-over is being recorded, and whether the last one succeeded.
 */
public final class RecordingState {
  private static volatile boolean recording;
  private static volatile boolean successRecording;

  public static void setRecording(boolean isRecording) {
    recording = isRecording;
  }

  public static boolean isRecording() {
    return recording;
  }

  public static void setSuccessRecording(boolean success) {
    successRecording = success;
  }

  public static boolean getSuccessRecoding() {
    return successRecording;
  }
}
