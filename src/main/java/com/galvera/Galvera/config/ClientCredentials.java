/*
 * Stores the app's client id, secret and redirect URI as public static fields for the integrating
 * code to set, and checks them. isConfigValid rejects each value that is null or shorter than two
 * characters, logs it and records its name. When anything is missing and the app is not
 * debug-signed, it posts an alert listing those names.
 */
package com.galvera.Galvera.config;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.galvera.Galvera.communication.ActivityBridge;
import com.galvera.Galvera.data.BuildValidator;
import com.galvera.Galvera.device.Logger;

public final class ClientCredentials {
	public static String clientId = null;
	public static String clientSecret = null;
	public static String redirectUri = null;
	
	private static String missingFields = null;
	private static void appendMissingField(String field) {
		if (missingFields == null) {
			missingFields = field;
		} else {
			missingFields += ", " + field;
		}
	}

	public static boolean isConfigValid() {
		boolean isValid = true;
		if (clientId == null || (clientId != null && clientId.length() < 2)) {
			Logger.log("Galvera clientId not set or invalid");
			appendMissingField("clientId");
			isValid = false;
		}
		if (clientSecret == null || (clientSecret != null && clientSecret.length() < 2)) {
			Logger.log("Galvera clientSecret not set or invalid");
			appendMissingField("clientSecret");
			isValid = false;
		}
		if (redirectUri == null || (redirectUri != null && redirectUri.length() < 2)) {
			Logger.log("Galvera redirectUri not set or invalid");
			appendMissingField("redirectUri");
			isValid = false;
		}
		if (!isValid && BuildValidator.isReleaseSigned(ActivityBridge.getActivity())) {
			// The message is copied into a final local before missingFields is cleared below, so
			// the posted dialog still shows the full list, such as "clientId, redirectUri".
			final String message = "You have not configured the following: " + missingFields + ". Galvera will not open or function properly.";
			// The dialog is posted to the main looper rather than shown directly, so this check
			// can be called from any thread; it uses whichever activity is registered when the
			// runnable runs.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					AlertDialog alertDialog = new AlertDialog.Builder(ActivityBridge.getActivity()).create();
					alertDialog.setTitle("Galvera SDK");
					alertDialog.setMessage(message);
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					alertDialog.show();
				}
			});
			missingFields = null;
		}
		return isValid;
	} 
}
