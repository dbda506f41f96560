/*
 * Groups events under a batch id together with a creation time, a client id, a try counter and
 * user properties. Each batch converts to and from one JSON object with the keys ts, clientId,
 * tries, userProperties and events. The JSON constructor restores a stored batch, and toJson
 * builds the payload, using the current session's user properties when none were stored.
 */
package com.galvera.Galvera.data;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.galvera.Galvera.config.ClientCredentials;
import com.galvera.Galvera.communication.SessionInfo;
import com.galvera.Galvera.device.Logger;

public final class EventBatch
{
  public String batchId = null;
  public ArrayList<Event> events = null;
  /**
   * Public counter stored under "tries"; this class only saves and restores it.
   */
  public int tries = 0;
  private JSONObject userProperties = null;
  private long timestamp = 0L;
  private String clientId = null;

  /**
   * Leaves events null; addEvent creates the list on first use.
   */
  public EventBatch()
  {
  }

  public EventBatch(String batchId)
  {
    this.batchId = batchId;
    this.timestamp = new Date().getTime();
    this.clientId = ClientCredentials.clientId;
  }

  /**
   * All fields are read in order inside one try, so a missing key stops the rest. Without
   * "userProperties", for instance, tries is set but no events are loaded, and the error is only
   * logged.
   */
  public EventBatch(String batchId, JSONObject json)
  {
    this.batchId = batchId;
    if (this.events == null)
      this.events = new ArrayList<Event>();
    if (json != null)
    {
      try
      {
        this.timestamp = json.getLong("ts");
        this.clientId = json.getString("clientId");
        this.tries = json.getInt("tries");
        this.userProperties = json.getJSONObject("userProperties");
        JSONArray eventArray = json.getJSONArray("events");
        if ((eventArray != null) && (eventArray.length() > 0))
        {
          int i = 0;
          while (i < eventArray.length())
          {
            Event event = new Event(eventArray.getJSONObject(i));
            this.events.add(event);
            i++;
          }
        }
      }
      catch (Exception e)
      {
        Logger.error("Error while populating from JSON: " + e.getMessage());
      }
    }
  }

  /**
   * Returns null if the event array or the user properties cannot be built.
   */
  public final JSONObject toJson()
  {
    JSONArray eventArray;
    try
    {
      eventArray = new JSONArray();
      // Events whose toJson returns null are left out, and the rest of the batch is still built.
      for (Event event : this.events)
      {
        JSONObject eventJson = event.toJson();
        if (eventJson != null)
          eventArray.put(eventJson);
      }
    }
    catch (Exception e)
    {
      Logger.error("Error creating event array");
      return null;
    }
    JSONObject result;
    try
    {
      result = new JSONObject();
      result.put("ts", this.timestamp);
      result.put("events", eventArray);
      result.put("tries", this.tries);
      result.put("clientId", this.clientId);
      HashMap<String, Object> sessionProperties = SessionInfo.getUserProperties();
      JSONObject userPropertiesJson;
      // Stored user properties take precedence over the current session's
      if (this.userProperties == null)
      {
        try
        {
          userPropertiesJson = new JSONObject(sessionProperties);
        }
        catch (Exception e)
        {
          Logger.error("Error while converting userProperties");
          return null;
        }
      }
      else
      {
        if (this.userProperties == null)
          return null;
        userPropertiesJson = this.userProperties;
      }
      if (userPropertiesJson != null)
        result.put("userProperties", userPropertiesJson);
    }
    catch (Exception e)
    {
      Logger.error("Error creating return JSON object: " + e.getMessage());
      result = null;
    }
    return result;
  }

  public final void addEvent(Event event)
  {
    if (this.events == null)
      this.events = new ArrayList<Event>();
    if (this.events != null)
      this.events.add(event);
  }
}
