package com.galvera.Galvera.communication;

import android.content.Intent;
import android.os.Bundle;

/**
 * The result of a share, as an activity result.
 */
public interface ShareCallback {
  void onResult(int resultCode, Intent data, Bundle extras);
}
