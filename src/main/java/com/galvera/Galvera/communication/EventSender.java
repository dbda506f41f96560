/*
 * Builds an Event from the type, the player's video id when a video is loaded, and any data. It
 * passes the Event to SessionInfo.trackEvent under a path, which defaults to event/player.
 */
package com.galvera.Galvera.communication;

import com.galvera.Galvera.data.Event;
import com.galvera.Galvera.view.videoplayer.EditorPlayer;

import org.json.JSONObject;

/**
 * Sends the player's events, with the video they concern, to the analytics.
 */
public final class EventSender {
  public static void sendEvent(EditorPlayer player, String type, JSONObject data) {
    sendEvent(player, type, data, "event/player");
  }

  public static void sendEvent(EditorPlayer player, String type, JSONObject data, String path) {
    Event event = new Event();
    event.setProperty("eventType", type);
    // A player with no video sends the event without a videoId property.
    if (player.getVideo() != null) {
      event.setProperty("videoId", player.getVideo().videoId);
    }
    // A null data object is left out rather than stored.
    if (data != null) {
      event.setProperty("data", data);
    }
    SessionInfo.trackEvent(path, event);
  }
}
