/*
 * The signed-in user's session: the access token that requests to the API carry.
 */
package com.galvera.Galvera.auth;

public final class Session {
  public static final class Token {
    public final String accessToken;

    Token(String accessToken) {
      this.accessToken = accessToken;
    }
  }

  private static Token token;

  public static boolean isAuthenticated() {
    return token != null;
  }

  public static Token getToken() {
    return token;
  }

  /**
   * Signs in with the token the server gave, or signs out with null.
   */
  public static void setToken(String accessToken) {
    token = accessToken == null ? null : new Token(accessToken);
  }
}
