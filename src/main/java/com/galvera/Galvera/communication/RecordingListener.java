package com.galvera.Galvera.communication;

import com.galvera.Galvera.encoding.Encoder;

/**
 * Hears a screen recording start and stop.
 */
public interface RecordingListener {
  void onRecordingStarted();

  void onRecordingStopped(Encoder encoder);
}
