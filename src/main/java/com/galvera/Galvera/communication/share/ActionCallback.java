/*
 * Callback interface whose one method signals that an action has finished, with no arguments or
 * result.
 */
package com.galvera.Galvera.communication.share;

public interface ActionCallback
{

  void onDone();

}
