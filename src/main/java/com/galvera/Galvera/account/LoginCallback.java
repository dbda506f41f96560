/*
 * LoginManager calls onLogin with a new Session, or onError with the failure.
 */
package com.galvera.Galvera.account;

import com.galvera.Galvera.auth.Session;

public interface LoginCallback {
  boolean onLogin(Session session);

  boolean onError(Exception reason);
}
