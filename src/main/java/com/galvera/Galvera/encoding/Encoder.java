/*
 * The screen encoder's state as the recording session sees it: the muxer writing its output file
 * while it records, its status, which the session sets to STOPPING to end the recording, and the
 * listener that hears it start and stop.
 */
package com.galvera.Galvera.encoding;

import com.galvera.Galvera.communication.RecordingListener;
import com.galvera.Galvera.data.FileCache;

public class Encoder {
  public enum EncoderState {
    RECORDING, STOPPING, STOPPED
  }

  public static final class State {
    public volatile EncoderState status = EncoderState.RECORDING;
  }

  public final State state = new State();
  public volatile Object muxer;
  public String outputFile;
  private RecordingListener callback;

  public void setCallback(RecordingListener listener) {
    callback = listener;
  }

  /**
   * Removes the encoder's own temporary output.
   */
  public static void deleteOutput(String outputFile) {
    if (outputFile != null) {
      FileCache.deleteFileAt(outputFile);
    }
  }
}
