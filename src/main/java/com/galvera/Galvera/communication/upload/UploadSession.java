/*
 * The upload of a recording session's files. start() asks the server for an upload session, which
 * names the video and where each file goes, then sends the files one by one with their progress.
 * The listeners hear each step; the state is kept as JSON, which the recording session saves and
 * restores.
 */
package com.galvera.Galvera.communication.upload;

import com.galvera.Galvera.communication.http.HttpClient;
import com.galvera.Galvera.communication.http.JsonObjectListener;
import com.galvera.Galvera.config.UiHandler;
import com.galvera.Galvera.data.FileCache;
import com.galvera.Galvera.data.VideoInfo;
import com.galvera.Galvera.session.MediaItemType;
import com.galvera.Galvera.session.Session;

import org.apache.http.entity.FileEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

public final class UploadSession {
  public enum Status {
    IDLE, STARTED, UPLOADING, COMPLETED, FAILED
  }

  /**
   * Moves from IDLE to STARTED in start, then to UPLOADING when the server answers, and ends as
   * COMPLETED or FAILED. clean sets it back to IDLE.
   */
  public Status status = Status.IDLE;
  public VideoInfo video;
  /**
   * Order matches the files array sent to the server, because the answer's urls are matched to
   * items by index.
   */
  public ArrayList<UploadItem> items = new ArrayList<UploadItem>();
  /**
   * The server's id for this upload; null until the answer arrives.
   */
  private String uploadId;
  private final Session session;
  private final ArrayList<UploadListener> listeners = new ArrayList<UploadListener>();

  UploadSession(Session session) {
    this.session = session;
  }

  public void addListener(UploadListener listener) {
    listeners.add(listener);
  }

  public long getBytesCompleted() {
    long bytes = 0;
    for (UploadItem item : new ArrayList<UploadItem>(items)) {
      bytes += item.bytesCompleted;
    }
    return bytes;
  }

  public long getBytesTotal() {
    long bytes = 0;
    for (UploadItem item : new ArrayList<UploadItem>(items)) {
      bytes += item.bytesTotal;
    }
    return bytes;
  }

  /**
   * With items of 300 and 700 bytes and 300 sent, the result is 300 / 1000 = 0.3. With no bytes at
   * all it is 0, not a division by zero.
   */
  public double getProgress() {
    long total = getBytesTotal();
    return total == 0 ? 0 : (double) getBytesCompleted() / total;
  }

  /**
   * Uploads each of the session's files.
   */
  public void start() {
    // Cleared so that a second start does not append the same files again.
    items.clear();
    JSONArray files = new JSONArray();
    try {
      for (Map.Entry<MediaItemType, ArrayList<String>> entry : session.files.entrySet()) {
        for (String path : entry.getValue()) {
          // bytesTotal is the file's size at the moment start runs.
          UploadItem item = new UploadItem(entry.getKey(), path, FileCache.fileSize(path));
          items.add(item);
          // The server is sent the type's fileName, while UploadItem.toJson stores the enum name.
          files.put(new JSONObject().put("type", entry.getKey().fileName).put("size", item.bytesTotal));
        }
      }
      JSONObject request = new JSONObject().put("session_id", session.sessionId).put("files", files)
          .put("client_metadata", session.clientMetadata);
      status = Status.STARTED;
      for (UploadListener listener : listeners) {
        listener.onUploadStarted(this);
      }
      // The path is appended with no slash in between, so the configured base url supplies the
      // separator.
      HttpClient.request(HttpClient.HttpMethod.POST, UiHandler.getUrl("kGalveraAPIURLKey") + "videos/uploads", request,
          new JsonObjectListener() {
            @Override
            public void onSuccess(JSONObject response) {
              try {
                uploadId = response.getString("id");
                video = new VideoInfo(response.getJSONObject("video"));
                JSONArray urls = response.getJSONArray("urls");
                // The i-th url goes to the i-th item. Fewer urls than items makes getString throw,
                // which fails the upload before any file is sent.
                for (int i = 0; i < items.size(); i++) {
                  items.get(i).url = urls.getString(i);
                }
              } catch (JSONException e) {
                fail(e);
                return;
              }
              status = Status.UPLOADING;
              for (UploadListener listener : listeners) {
                listener.onUploadSessionReceived(UploadSession.this);
              }
              // Files are sent one at a time. Each PUT is started from the previous file's success
              // callback.
              upload(0);
            }

            @Override
            public void onError(Exception exception) {
              fail(exception);
            }

            @Override
            public void onProgress(long total) {
            }
          });
    } catch (JSONException e) {
      // If building the request throws, the failure is reported without onUploadStarted ever
      // having been called.
      fail(e);
    }
  }

  private void upload(final int index) {
    // The end case is reached after the last success, or at once for a session with no files.
    if (index == items.size()) {
      status = Status.COMPLETED;
      for (UploadListener listener : listeners) {
        listener.onUploadCompleted(this);
      }
      return;
    }
    final UploadItem item = items.get(index);
    item.status = UploadItem.Status.UPLOADING;
    HttpClient.request(HttpClient.HttpMethod.PUT, item.url,
        new FileEntity(FileCache.toFile(item.path), "application/octet-stream"), new JsonObjectListener() {
          @Override
          public void onSuccess(JSONObject response) {
            // Success marks the whole file as sent, whatever the last reported progress was.
            item.bytesCompleted = item.bytesTotal;
            item.response = response;
            item.status = UploadItem.Status.COMPLETED;
            for (UploadListener listener : listeners) {
              listener.onItemUploadCompleted(item);
            }
            upload(index + 1);
          }

          @Override
          public void onError(Exception exception) {
            item.status = UploadItem.Status.FAILED;
            for (UploadListener listener : listeners) {
              listener.onItemUploadFailed(item, exception);
            }
            // One failed file fails the whole upload. The items after it stay PENDING and are not
            // tried.
            fail(exception);
          }

          @Override
          public void onProgress(final long bytes) {
            // Progress is applied on the main thread. Every listener hears both the item update
            // and the session update for each step.
            UiHandler.createMainHandler().post(new Runnable() {
              @Override
              public void run() {
                item.bytesCompleted = bytes;
                for (UploadListener listener : listeners) {
                  listener.onItemUploadProgress(item);
                  listener.onUploadProgress(UploadSession.this);
                }
              }
            });
          }
        });
  }

  private void fail(Exception error) {
    status = Status.FAILED;
    for (UploadListener listener : listeners) {
      listener.onUploadFailed(this, error);
    }
  }

  /**
   * A JSONException is swallowed and the object built so far is returned. A null id or video is
   * left out, because org.json's put removes a key given null.
   */
  public JSONObject toJson() {
    JSONObject json = new JSONObject();
    try {
      JSONArray itemsJson = new JSONArray();
      for (UploadItem item : items) {
        itemsJson.put(item.toJson());
      }
      json.put("id", uploadId).put("status", status.name()).put("items", itemsJson)
          .put("video", video != null ? video.getJson() : null);
    } catch (JSONException ignored) {
    }
    return json;
  }

  /**
   * Restores id, status, items with their urls, and video, but not the listeners. An unknown
   * status name makes valueOf throw IllegalArgumentException.
   */
  public void restore(JSONObject json) throws JSONException {
    uploadId = json.optString("id", null);
    status = Status.valueOf(json.getString("status"));
    JSONArray itemsJson = json.getJSONArray("items");
    items.clear();
    for (int i = 0; i < itemsJson.length(); i++) {
      items.add(UploadItem.fromJson(itemsJson.getJSONObject(i)));
    }
    JSONObject videoJson = json.optJSONObject("video");
    video = videoJson != null ? new VideoInfo(videoJson) : null;
  }

  /**
   * Forgets the upload, as its session is gone.
   */
  public void clean() {
    // Drops listeners and items; uploadId and video are kept.
    listeners.clear();
    items.clear();
    status = Status.IDLE;
  }
}
