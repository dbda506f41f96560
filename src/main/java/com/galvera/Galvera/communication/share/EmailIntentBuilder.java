/*
 * Turns an EmailMessage into an ACTION_SEND intent for an email client. Only fields that are
 * non-null become extras, so a message with just a subject yields an intent with just
 * EXTRA_SUBJECT.
 */
package com.galvera.Galvera.communication.share;

import android.content.Intent;

import com.galvera.Galvera.data.EmailMessage;

public final class EmailIntentBuilder
{

  public static Intent createEmailIntent(EmailMessage message)
  {
    Intent emailIntent = new Intent(Intent.ACTION_SEND);
    if(message.to != null)
      emailIntent.putExtra(Intent.EXTRA_EMAIL, message.to);
    if(message.subject != null)
      emailIntent.putExtra(Intent.EXTRA_SUBJECT, message.subject);
    if(message.text != null)
      emailIntent.putExtra(Intent.EXTRA_TEXT, message.text);
    if(message.cc != null)
      emailIntent.putExtra(Intent.EXTRA_CC, message.cc);
    if(message.bcc != null)
      emailIntent.putExtra(Intent.EXTRA_BCC, message.bcc);
    // The message/rfc822 MIME type marks the content as an email, so the system offers
    // email-capable apps to handle it.
    emailIntent.setType("message/rfc822");
    return emailIntent;
  }

}
