/*
 * Asks Android for permissions on the SDK's behalf, then hands the answer to whoever asked through a
 * local broadcast of the given action, with the extras permissions, result and callingFunction.
 */
package com.galvera.Galvera.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

public final class PermissionActivity extends Activity {
  static final String EXTRA_ACTION = "action";
  static final String EXTRA_CALLING_FUNCTION = "callingFunction";
  static final String EXTRA_PERMISSIONS = "permissions";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(getIntent().getStringExtra(EXTRA_ACTION))
        .putExtra("permissions", permissions)
        .putExtra("result", grantResults)
        .putExtra("callingFunction", getIntent().getStringExtra(EXTRA_CALLING_FUNCTION)));
    finish();
  }
}
