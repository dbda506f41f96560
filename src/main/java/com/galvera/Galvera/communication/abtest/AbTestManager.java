/*
 * Keeps per-user A/B test state in static maps and reports its use to the server. setIdentity
 * starts a GET of the test list. Its callback fills selections and winners, then notifies the
 * listeners. selectAlternative and trackConversion read those maps. For loaded tests that have no
 * winner, they POST the event and also pass it to SessionInfo.trackEvent. Until a load succeeds,
 * every test answers "control" and nothing is posted, so setIdentity must be called first.
 */
package com.galvera.Galvera.communication.abtest;

import com.galvera.Galvera.communication.SessionInfo;
import com.galvera.Galvera.communication.http.HttpClient;
import com.galvera.Galvera.communication.http.HttpClient.HttpMethod;
import com.galvera.Galvera.communication.http.JsonCallback;
import com.galvera.Galvera.communication.http.JsonObjectListener;
import com.galvera.Galvera.config.DeviceInfo;
import com.galvera.Galvera.config.UiHandler;
import com.galvera.Galvera.data.Event;
import com.galvera.Galvera.device.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class facilitates switching between Galvera A/B tests.
 */
public final class AbTestManager {
  /**
   * Maps test id to the alternative id sent by the server; a later load overwrites the ids it
   * returns and keeps the rest.
   */
  private static HashMap<String, String> selections = new HashMap<String, String>();
  /**
   * Maps test id to whether the server named a non-empty winner; it is filled in step with
   * selections.
   */
  private static HashMap<String, Boolean> winners = new HashMap<String, Boolean>();
  /**
   * Holds the first answer of selectAlternative for each test and is never cleared here, so
   * getAlternative posts a selection at most once per test.
   */
  private static HashMap<String, String> cachedSelections = new HashMap<String, String>();
  private static ArrayList<AbTestListener> listeners = new ArrayList<AbTestListener>();
  private static String userIdentity;
  /**
   * True while a test download is pending; loadTests starts nothing while it is set.
   */
  private static boolean loading = false;
  /**
   * Counts the failed tries of the current load; a load that succeeds or gives up resets it.
   */
  private static int retryCount = 0;

  /**
   * Initialize the AbTestManager with a user identity and load the A/B tests for it.
   *
   * @param identity
   *    The identity to use with the A/B test system. This can be any string. It is sent
   *    with the test requests and tracked events.
   */
  public static void setIdentity(String identity) {
    // The identity is stored before loading because the load URL and every later post read it; if
    // a load is already pending, no new load starts for this identity.
    userIdentity = identity;
    loadTests();
  }

  /**
   * Load alternative selections for previously implemented tests from the A/B test system.
   * A call to {@link setIdentity()} automatically calls this method.
   */
  private static void loadTests() {
    if (!loading) {
      loading = true;

      Event event = new Event();
      event.setProperty("eventType", "loadTests");
      event.setProperty("identity", userIdentity);
      // This event is tracked on every attempt, timer retries included.
      SessionInfo.trackEvent("event/abtest", event);

      // A JsonCallback makes HttpClient parse the 2xx body as a JSON array, so a body that is not
      // an array arrives as onError and is retried like a network failure.
      HttpClient.request(HttpMethod.GET, buildTestsUrl(), (HttpEntity) null, new JsonCallback() {
        @Override
        public void onError(Exception exception) {
          // Failures with retryCount 0 through 4 each schedule one more try 10 seconds later, so
          // the sixth failed attempt gives up.
          if (retryCount > 4) {
            Logger.warn("Giving up loading tests after " + retryCount + " tries");
            loading = false;
            retryCount = 0;
          } else {
            retryCount++;
            Logger.warn("Failed to load tests from server, retry in 10 seconds");
            // Cleared before scheduling so the timer's loadTests call gets past the loading guard.
            loading = false;
            Timer retryTimer = new Timer();
            retryTimer.schedule(new TimerTask() {
              @Override
              public void run() {
                loadTests();
              }
            }, 10000);
          }
        }

        @Override
        public void onSuccess(JSONArray tests) {
          loading = false;
          retryCount = 0;
          for(int i = 0; i < tests.length(); i++) {
            JSONObject testObj;
            try {
              testObj = tests.getJSONObject(i);
              // Arguments are read before put, so an entry without a string id or selection is
              // skipped whole; the other entries and the listener calls still go ahead.
              selections.put(testObj.getString("id"), testObj.getString("selection"));
              // A test counts as decided only when winner is present and non-empty: winner ""
              // gives false and winner "b" gives true.
              winners.put(testObj.getString("id"), testObj.has("winner") && testObj.getString("winner").length() > 0);
            } catch (JSONException e) {
              e.printStackTrace();
              continue;
            }
          }
          // The loop walks the list directly, so onTestsLoaded must not add or remove listeners.
          for (AbTestListener listener : listeners) {
            listener.onTestsLoaded();
          }
        }
        @Override
        public void onProgress(long total) {}
      });
    }
  }

  /**
   * Add a listener to be notified of A/B Test states loaded successfully.
   */
  public static void addListener(AbTestListener listener) {
    listeners.add(listener);
  }

  /**
   * Remove a listener.
   */
  public static void removeListener(AbTestListener listener) {
    listeners.remove(listener);
  }

  /**
   * Check if A/B test data is being loaded.
   */
  public static boolean isLoading() {
    return loading;
  }

  /**
   * Select an alternative of an A/B test. If the test has been loaded and has no winner yet,
   * the selection is posted to the A/B test system and tracked as an event.
   *
   * @param testId
   *    Test identifier of the test.
   *
   * @return alternative
   *    The string ID of the alternative to use in this user selection, or "control" if the
   *    test has not been loaded.
   */
  public static String selectAlternative(String testId) {
    // Unknown tests, which before the first successful load means all tests, answer "control" and
    // post nothing.
    String alternative = "control";
    if (selections.containsKey(testId)) {
      alternative = selections.get(testId);

      // Every call for a loaded, undecided test posts and tracks again; getAlternative limits this
      // to once per test.
      if (!hasWinner(testId)) {
        postSelection(testId, alternative);
        Event event = new Event();
        event.setProperty("eventType", "selection");
        event.setProperty("identity", userIdentity);
        event.setProperty("testId", testId);
        event.setProperty("alternative", alternative);
        SessionInfo.trackEvent("event/abtest", event);
      }
    }
    return alternative;
  }

  /**
   * Get the cached alternative selection of an A/B test. On the first call for a test the
   * alternative is selected with {@link selectAlternative()} and cached for later calls.
   *
   * @param testId
   *    Test identifier of the test.
   *
   * @return alternative
   *    The string ID of the alternative to use in this user selection.
   */
  public static String getAlternative(String testId) {
    // The first call decides and caches, so later loads or edits through getSelections no longer
    // change the answer for that test.
    if (!cachedSelections.containsKey(testId)) {
      cachedSelections.put(testId, selectAlternative(testId));
    }
    return cachedSelections.get(testId);
  }

  /**
   * Get a list of the current A/B test selections.
   * The returned map can also be used to override some A/B tests for testing purposes.
   *
   * @return A HashMap containing alternative selections for A/B tests.
   */
  public static HashMap<String, String> getSelections() {
    // This returns the live map: putting "t" -> "b" makes selectAlternative("t") return "b". It is
    // posted only if a load has put "t" into winners with false.
    return selections;
  }

  /**
   * Post an alternative selection to the A/B test system, retrying after 5 seconds on failure.
   */
  private static void postSelection(final String testId, final String alternative) {
    String url = UiHandler.getUrl("kGalveraAppAPIURLKey") +
        String.format("abtest/tests/%s/selections", testId);
    JSONObject data = new JSONObject();
    try {
      data.put("identity", userIdentity);
      data.put("selection", alternative);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // Each failure posts the same test and alternative again 5 seconds later; userIdentity is read
    // afresh on each attempt.
    HttpClient.request(HttpMethod.POST, url, data, new JsonObjectListener() {
      @Override
      public void onSuccess(JSONObject response) {}

      @Override
      public void onError(Exception exception) {
        new Timer().schedule(new TimerTask() {
          @Override
          public void run() {
            postSelection(testId, alternative);
          }
        }, 5000);
      }
      @Override
      public void onProgress(long total) {}
    });
  }

  /**
   * Check if selected alternative is a winner already.
   *
   * @param testId
   *    Test identifier of the test.
   *
   * @return true if the test has a winner selected or has not been loaded, otherwise false.
   */
  private static boolean hasWinner(String testId) {
    // An unloaded test counts as decided, so selections and conversions for it are not posted.
    return winners.containsKey(testId) ? winners.get(testId) : true;
  }

  /**
   * Track a direct conversion of a test. The conversion is only tracked for loaded tests
   * that have no winner yet.
   *
   * @param testId
   *    The test identifier tracking if a user has converted from an A/B test alternative.
   */
  public static void trackConversion(final String testId) {
    if(selections.containsKey(testId) && !hasWinner(testId)) {
      postConversion(testId);
      Event event = new Event();
      event.setProperty("eventType", "conversion");
      event.setProperty("identity", userIdentity);
      event.setProperty("testId", testId);
      SessionInfo.trackEvent("event/abtest", event);
    }
  }

  /**
   * Track a conversion to the server, retrying after 5 seconds on failure.
   *
   * @param testId
   *    The test identifier tracking if a user has converted from an A/B test alternative.
   */
  private static void postConversion(final String testId) {
    String url = UiHandler.getUrl("kGalveraAppAPIURLKey") +
        String.format("abtest/tests/%s/conversions", testId);

    JSONObject data = new JSONObject();
    try {
      data.put("identity", userIdentity);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // Failures are retried every 5 seconds, the same way as in postSelection.
    HttpClient.request(HttpMethod.POST, url, data, new JsonObjectListener() {
      @Override
      public void onSuccess(JSONObject response) {}

      @Override
      public void onError(Exception exception) {
        new Timer().schedule(new TimerTask() {
          @Override
          public void run() {
            postConversion(testId);
          }
        }, 5000);
      }

      @Override
      public void onProgress(long total) {}
    });
  }

  /**
   * Build Url of A/B tests API endpoint.
   *
   * @return full endpoint url.
   */
  private static String buildTestsUrl() {
    String url = UiHandler.getUrl("kGalveraAppAPIURLKey") + "abtest/tests";

    JSONObject settings = DeviceInfo.buildWebAppSettings();
    HashMap<String, String> params = new HashMap<String, String>();
    try {
      // A null identity is sent with an empty value, as "identity=".
      params.put("identity", userIdentity);
      params.put("build", settings.getString("build"));
      params.put("platform", settings.getString("platform"));
      params.put("platformVersion", settings.getString("platformVersion"));
      params.put("deviceType", settings.getString("deviceType"));
      params.put("tablet", settings.getBoolean("tablet") ? "true" : "false");
      params.put("sandbox", settings.getBoolean("sandbox") ? "true" : "false");
    } catch (JSONException e) {
      // Puts made before a missing setting are kept: without platform, only identity and build are
      // sent.
      Logger.error("ERROR: settings object contains invalid data");
    }
    return HttpClient.appendQueryParams(url, params);
  }
}
