package com.galvera.Galvera;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
  /**
   * Reads a server date such as 2017-05-04T12:30:00+0000; null or an unreadable text gives null.
   */
  public static Date parseDate(String text) {
    if (text == null) {
      return null;
    }
    try {
      return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(text);
    } catch (ParseException e) {
      return null;
    }
  }

  /**
   * The keys of all the objects in one; a key in a later object replaces the same key in an earlier
   * one. Null objects are skipped.
   */
  public static JSONObject merge(JSONObject[] objects) {
    JSONObject merged = new JSONObject();
    for (JSONObject object : objects) {
      if (object == null) {
        continue;
      }
      for (java.util.Iterator<String> keys = object.keys(); keys.hasNext(); ) {
        String key = keys.next();
        try {
          merged.put(key, object.get(key));
        } catch (JSONException ignored) {
        }
      }
    }
    return merged;
  }
}
