/*
 * Lets callers learn when AbTestManager has stored a successful test download.
 */
package com.galvera.Galvera.communication.abtest;

public interface AbTestListener {
  /**
   * A/B Tests for current user have been loaded.
   */
  public void onTestsLoaded();
}
