package com.galvera.Galvera.communication.upload;

import com.galvera.Galvera.session.Session;

public final class UploadManager {
  /**
   * The upload of a recording session's files.
   */
  public static UploadSession create(Session session) {
    return new UploadSession(session);
  }
}
