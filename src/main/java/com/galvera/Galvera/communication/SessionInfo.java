/*
 * The SDK's analytics session. Each tracked event goes into the current EventBatch, which is kept
 * as JSON under FileCache's analytics folder until the analytics server has it; batches are sent a
 * second after their first event, and a batch the server did not take is sent again with the next.
 */
package com.galvera.Galvera.communication;

import com.galvera.Galvera.communication.http.HttpClient;
import com.galvera.Galvera.communication.http.JsonObjectListener;
import com.galvera.Galvera.config.UiHandler;
import com.galvera.Galvera.data.Event;
import com.galvera.Galvera.data.EventBatch;
import com.galvera.Galvera.data.FileCache;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

public final class SessionInfo {
  /**
   * One random key is made when the class loads, and every call returns that same key afterwards.
   */
  private static final String sessionKey = UUID.randomUUID().toString();
  /**
   * The live map is handed out, so a change made by any caller is seen by every other caller.
   */
  private static final HashMap<String, Object> userProperties = new HashMap<String, Object>();
  /**
   * The batch that is open now. Null means no batch is open and no send is scheduled; it is
   * guarded by the class lock.
   */
  private static EventBatch batch;

  public static String getSessionKey() {
    return sessionKey;
  }

  public static HashMap<String, Object> getUserProperties() {
    return userProperties;
  }

  /**
   * The first event after each send opens a new batch and schedules sendBatches one second later
   * on the main handler. Later events join that batch until the send runs. Each event rewrites the
   * whole batch file.
   */
  public static synchronized void trackEvent(String type, Event event) {
    // Overwrites any "type" property the event already had.
    event.setProperty("type", type);
    if (batch == null) {
      batch = new EventBatch(UUID.randomUUID().toString());
      UiHandler.createMainHandler().postDelayed(new Runnable() {
        @Override
        public void run() {
          sendBatches();
        }
      }, 1000);
    }
    batch.addEvent(event);
    save(batch);
  }

  private static void save(EventBatch stored) {
    FileCache.writeFile(batchPath(stored.batchId), stored.toJson().toString());
  }

  private static String batchPath(String batchId) {
    return FileCache.getAnalyticsDir() + "/" + batchId + ".json";
  }

  /**
   * Clears batch under the lock first. An event tracked during the send then opens a new batch
   * with its own timer, instead of joining a file that may be sent now.
   */
  private static void sendBatches() {
    synchronized (SessionInfo.class) {
      batch = null;
    }
    File[] files = new File(FileCache.getAnalyticsDir()).listFiles();
    // listFiles returns null when the folder is missing; in that case nothing is sent.
    for (File file : files != null ? files : new File[0]) {
      if (!file.getName().endsWith(".json")) {
        continue;
      }
      // The file name without ".json" is the batch id, so "abc.json" gives "abc". The same id
      // rebuilds the path that is deleted on success.
      final String batchId = file.getName().replace(".json", "");
      try {
        final EventBatch stored = new EventBatch(batchId, new JSONObject(FileCache.readFile(file.getPath(), false)));
        // The raised tries count is written back only when the send fails.
        stored.tries++;
        HttpClient.request(HttpClient.HttpMethod.POST, UiHandler.getUrl("kGalveraAnalyticsBaseWebUrlKey") + "/analytics",
            stored.toJson(), new JsonObjectListener() {
              @Override
              public void onSuccess(JSONObject response) {
                FileCache.deleteFileAt(batchPath(batchId));
              }

              @Override
              public void onError(Exception exception) {
                save(stored);
              }

              @Override
              public void onProgress(long total) {
              }
            });
      } catch (Exception e) {
        // Any exception while reading, parsing or starting the request deletes that batch file.
        FileCache.deleteFileAt(file.getPath());
      }
    }
  }
}
