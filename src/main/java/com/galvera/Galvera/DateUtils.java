package com.galvera.Galvera;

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
}
