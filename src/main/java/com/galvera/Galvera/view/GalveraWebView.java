package com.galvera.Galvera.view;

import android.app.Activity;

/**
 * The SDK's own activity.
 */
public class GalveraWebView extends Activity {
}
