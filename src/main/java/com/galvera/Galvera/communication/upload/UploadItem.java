/*
 * One file in an upload: its media type, local path, server-given url, byte counts, the server's
 * answer, and a status that starts as PENDING. toJson and fromJson let an upload be saved and
 * restored.
 */
package com.galvera.Galvera.communication.upload;

import com.galvera.Galvera.session.MediaItemType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One file of an upload, with its progress and the server's answer.
 */
public final class UploadItem {
  public enum Status {
    PENDING, UPLOADING, COMPLETED, FAILED
  }

  public MediaItemType type;
  public String path;
  public String url;
  public long bytesCompleted;
  public long bytesTotal;
  public JSONObject response;
  public Status status = Status.PENDING;

  UploadItem(MediaItemType type, String path, long bytesTotal) {
    this.type = type;
    this.path = path;
    this.bytesTotal = bytesTotal;
  }

  /**
   * When url or response is null, org.json's put removes that key. fromJson reads both keys with
   * opt calls, so they come back as null.
   */
  JSONObject toJson() throws JSONException {
    return new JSONObject().put("type", type.name()).put("path", path).put("url", url)
        .put("bytes_completed", bytesCompleted).put("bytes_total", bytesTotal)
        .put("response", response).put("status", status.name());
  }

  static UploadItem fromJson(JSONObject json) throws JSONException {
    UploadItem item = new UploadItem(MediaItemType.valueOf(json.getString("type")), json.getString("path"),
        json.getLong("bytes_total"));
    item.url = json.optString("url", null);
    item.bytesCompleted = json.getLong("bytes_completed");
    item.response = json.optJSONObject("response");
    // Type and status are stored by enum name. An unknown name makes valueOf throw
    // IllegalArgumentException, not JSONException.
    item.status = Status.valueOf(json.getString("status"));
    return item;
  }
}
