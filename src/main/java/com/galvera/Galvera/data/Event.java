/*
 * Holds one event as a key-value map that converts to a JSONObject. The no-argument and JSON
 * constructors stamp ts with the current time in milliseconds and add the current session key,
 * while the map constructor keeps the given map as it is.
 */
package com.galvera.Galvera.data;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import com.galvera.Galvera.communication.SessionInfo;
import com.galvera.Galvera.device.Logger;

public final class Event
{
  private HashMap<String, Object> properties = null;

  public Event()
  {
    setProperty("ts", Long.valueOf(new Date().getTime()));
    setProperty("session_key", SessionInfo.getSessionKey());
  }

  public Event(HashMap<String, Object> properties)
  {
    this.properties = properties;
  }

  /**
   * Copies every key of the JSON object, then adds ts and session_key only if the JSON lacked
   * them, so stored values survive a reload.
   */
  public Event(JSONObject json)
  {
    if (json != null)
    {
      Iterator<String> iterator = json.keys();
      while (iterator.hasNext())
      {
        String key = iterator.next();
        try
        {
          setProperty(key, json.get(key));
        }
        catch (Exception e)
        {
          Logger.warn("Problems inserting property: " + e.getMessage());
        }
      }
    }
    if (!hasKey("ts"))
      setProperty("ts", Long.valueOf(new Date().getTime()));
    if (!hasKey("session_key"))
      setProperty("session_key", SessionInfo.getSessionKey());
  }

  private boolean hasKey(String key)
  {
    if (this.properties != null)
    {
      boolean contains = this.properties.containsKey(key);
      return contains;
    }
    return false;
  }

  /**
   * Returns null when no property has been set or the map cannot be converted.
   */
  public final JSONObject toJson()
  {
    if (this.properties != null)
    {
      try
      {
        JSONObject result = new JSONObject(this.properties);
        return result;
      }
      catch (Exception e)
      {
        Logger.warn("Could not create JSON from Map");
      }
    }
    return null;
  }

  /**
   * Creates the map on first use; setting an existing key replaces its value.
   */
  public final void setProperty(String key, Object value)
  {
    if (this.properties == null)
      this.properties = new HashMap<String, Object>();
    if (this.properties != null)
      this.properties.put(key, value);
  }
}
