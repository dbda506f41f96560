/*
 * Base for models backed by a JSONObject. Its typed getters return a value only when the key
 * exists and converts, and otherwise fall back to a default. A listener list lets the model notify
 * VideoListener instances with string arguments.
 */
package com.galvera.Galvera.data;

import java.util.ArrayList;

import org.json.JSONObject;

public class JsonModel
{
  protected JSONObject json = null;
  protected String kind = null;
  protected ArrayList<VideoListener> listeners = new ArrayList<VideoListener>();

  public JsonModel(JSONObject json)
  {
    this.json = json;
  }

  protected final int getInt(String key, int defaultValue)
  {
    if ((this.json != null) && (this.json.has(key)))
      try
      {
        int value = this.json.getInt(key);
        defaultValue = value;
        return defaultValue;
      }
      catch (Exception e)
      {
      }
    return defaultValue;
  }

  /**
   * Unlike getInt, this takes no caller default: a missing or invalid key yields false, never
   * null.
   */
  protected final Boolean getBoolean(String key)
  {
    if ((this.json != null) && (this.json.has(key)))
      try
      {
        boolean value = this.json.getBoolean(key);
        return Boolean.valueOf(value);
      }
      catch (Exception e)
      {
      }
    return Boolean.valueOf(false);
  }

  public final JSONObject getJson()
  {
    return this.json;
  }

  public final void addListener(VideoListener listener)
  {
    this.listeners.add(listener);
  }

  /**
   * Subclasses override this and call super first, as DialogConfig does, so kind is filled before
   * their own fields.
   */
  protected void readKind(JSONObject object)
  {
    if ((object != null) && (object.has("kind")))
      try
      {
        this.kind = object.getString("kind");
      }
      catch (Exception e)
      {
      }
  }

  /**
   * Calls the listeners in registration order on the caller's thread. A listener that adds or
   * removes listeners during the loop makes the iterator throw.
   */
  public final void notifyListeners(String[] args)
  {
    for (VideoListener listener : this.listeners)
      listener.onChanged(this, args);
  }

  protected final String getString(String key)
  {
    if ((this.json != null) && (this.json.has(key)))
      try
      {
        String value = this.json.getString(key);
        return value;
      }
      catch (Exception e)
      {
      }
    return null;
  }

  public final void removeListener(VideoListener listener)
  {
    this.listeners.remove(listener);
  }

  protected final JSONObject getJsonObject(String key)
  {
    if ((this.json != null) && (this.json.has(key)))
      try
      {
        JSONObject value = this.json.getJSONObject(key);
        return value;
      }
      catch (Exception e)
      {
      }
    return null;
  }
}
