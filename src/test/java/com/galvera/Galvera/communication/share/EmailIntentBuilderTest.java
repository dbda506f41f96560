/*
 * Checks that createEmailIntent turns an EmailMessage into an ACTION_SEND intent. The to, cc and
 * bcc arrays and the subject and text are each carried in the matching standard Intent extra.
 */
package com.galvera.Galvera.communication.share;

import android.content.Intent;

import com.galvera.Galvera.data.EmailMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EmailIntentBuilderTest {
    @Test
    public void buildsSendIntentWithRecipientsSubjectAndText() {
        EmailMessage message = new EmailMessage();
        message.to = new String[]{"a@example.com"};
        message.cc = new String[]{"b@example.com"};
        message.bcc = new String[]{"c@example.com"};
        message.subject = "My run";
        message.text = "Watch it";
        // All five fields are set, so a field that is dropped or sent under the wrong extra shows
        // up in one of the checks below.
        Intent intent = EmailIntentBuilder.createEmailIntent(message);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertArrayEquals(message.to, intent.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertArrayEquals(message.cc, intent.getStringArrayExtra(Intent.EXTRA_CC));
        assertArrayEquals(message.bcc, intent.getStringArrayExtra(Intent.EXTRA_BCC));
        assertEquals("My run", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Watch it", intent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
