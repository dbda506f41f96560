/*
 * Signs the player in where an action needs it: with a session already there it goes straight on;
 * otherwise it asks the sign-in server for an access token with the game's credentials.
 */
package com.galvera.Galvera.account;

import com.galvera.Galvera.auth.Session;
import com.galvera.Galvera.communication.http.HttpClient;
import com.galvera.Galvera.communication.http.JsonObjectListener;
import com.galvera.Galvera.config.ClientCredentials;
import com.galvera.Galvera.config.UiHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginManager {
  public static void requireLogin(final LoginCallback callback) {
    if (Session.isAuthenticated()) {
      callback.onLogin(new Session());
      return;
    }
    JSONObject request = new JSONObject();
    try {
      request.put("grant_type", "client_credentials").put("client_id", ClientCredentials.clientId)
          .put("client_secret", ClientCredentials.clientSecret).put("redirect_uri", ClientCredentials.redirectUri);
    } catch (JSONException e) {
      callback.onError(e);
      return;
    }
    HttpClient.request(HttpClient.HttpMethod.POST, UiHandler.getUrl("kGalveraAccessTokenURLKey"), request,
        new JsonObjectListener() {
          @Override
          public void onSuccess(JSONObject response) {
            try {
              Session.setToken(response.getString("access_token"));
              callback.onLogin(new Session());
            } catch (JSONException e) {
              callback.onError(e);
            }
          }

          @Override
          public void onError(Exception exception) {
            callback.onError(exception);
          }

          @Override
          public void onProgress(long total) {
          }
        });
  }
}
