/*
 * Turns any share result into a single ActionCallback.onDone call. The result code, intent and
 * extras are ignored, so a cancelled share also counts as done.
 */
package com.galvera.Galvera.communication.share;

import android.content.Intent;
import android.os.Bundle;

import com.galvera.Galvera.communication.ShareCallback;

public final class ShareDoneCallback implements ShareCallback
{

  final ActionCallback callback;

  public ShareDoneCallback(ActionCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public final void onResult(int resultCode, Intent data, Bundle extras)
  {
    this.callback.onDone();
  }

}
