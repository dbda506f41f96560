package com.galvera.Galvera.data;

/**
 * An e-mail to share: its recipients, subject and text.
 */
public final class EmailMessage {
  public String[] to;
  public String[] cc;
  public String[] bcc;
  public String subject;
  public String text;
}
