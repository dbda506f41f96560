/*
 * Callbacks for an UploadSession. The session-level calls cover start, server answer, progress,
 * end and failure. The item calls report each file's progress, completion or failure.
 */
package com.galvera.Galvera.communication.upload;

public interface UploadListener {
  void onUploadStarted(UploadSession upload);

  void onUploadSessionReceived(UploadSession upload);

  void onUploadProgress(UploadSession upload);

  void onUploadCompleted(UploadSession upload);

  void onUploadFailed(UploadSession upload, Exception error);

  void onItemUploadProgress(UploadItem item);

  void onItemUploadCompleted(UploadItem item);

  void onItemUploadFailed(UploadItem item, Exception error);
}
