/*
 * Callbacks every HttpClient listener gets; onProgress receives the running count of request-body
 * bytes written.
 */
package com.galvera.Galvera.communication.http;

/**
 * Common callbacks for all Http communication callback handlers.
 */
public interface ResponseHandler<T> {
  void onSuccess(T response);
  void onError(Exception exception);
  void onProgress(long downloadedBytes);
}
