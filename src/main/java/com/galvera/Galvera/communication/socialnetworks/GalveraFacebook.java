package com.galvera.Galvera.communication.socialnetworks;

public final class GalveraFacebook {
  /**
   * Whether the game ships the Facebook SDK.
   */
  public static boolean hasFacebookSdk() {
    try {
      Class.forName("com.facebook.FacebookSdk");
      return true;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }
}
