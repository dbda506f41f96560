package com.galvera.Galvera.communication.http;

/**
 * A listener that takes the body as text and hears a failure through onFailure.
 */
public abstract class ResponseHandlerAdapter implements ResponseHandler<Object> {
  public abstract void onFailure(Exception reason);

  @Override
  public final void onError(Exception exception) {
    onFailure(exception);
  }
}
