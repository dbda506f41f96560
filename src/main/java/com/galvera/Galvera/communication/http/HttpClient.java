/*
 * Runs HTTP requests on Apache HttpClient inside AsyncTasks and hands each result to a
 * ResponseHandler. request builds the request through createRequest, which first makes the URL
 * absolute with resolveUrl. execute then posts a Runnable to UiHandler's main handler that adds
 * the bearer token, wraps any body for upload progress and starts a RequestTask. The task picks
 * the result type from the listener's interface. HttpResponseListener gets the raw response.
 * StringListener, JsonObjectListener and JsonCallback get the 2xx body as text or parsed JSON.
 * ResponseCallback gets the unread body stream.
 */
package com.galvera.Galvera.communication.http;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.galvera.Galvera.auth.Session;
import com.galvera.Galvera.config.ClientCredentials;
import com.galvera.Galvera.config.UiHandler;
import com.galvera.Galvera.device.Logger;

public final class HttpClient {
  public static enum HttpMethod {
    GET, POST, PUT, DELETE
  }

  /**
   * Build a full url for an Galvera api url. If the user is not logged in,
   * append a client_id parameter with the game's client id to the request.
   *
   * @param url
   *    Full or relative url pointing to an Galvera web service.
   *
   * @return
   *    A full url to be used with a network request.
   */
  public static String resolveUrl(String url) {
    // client_id is added only when no session is signed in and a client id is set, and before the
    // base is joined: "users/me" with id abc becomes "users/me?client_id=abc" and then gets the
    // kGalveraAPIURLKey base.
    if (!Session.isAuthenticated()
        && ClientCredentials.clientId != null) {
      url = appendQueryParam(url, "client_id", ClientCredentials.clientId);
    }

    // Anything not starting with "http", such as "/me" or "users", counts as relative.
    if (url.indexOf("http") != 0) {
      String base = UiHandler.getUrl("kGalveraAPIURLKey");
      return joinUrl(base, url);
    }
    return url;
  }

  public static String joinUrl(String base, String path) {
    // One slash is kept between the parts: base "a" with path "/b" gives "a/b", as does "a/" with
    // "b".
    if (path.indexOf("/") == 0) {
      path = path.substring(1);
    }
    if (!base.endsWith("/")) {
      base += "/";
    }
    return base + path;
  }

  /**
   * Append query parameters to a url and encode them.
   *
   * @param url
   *    The url where parameter should be appended to. Parameter will be placed in
   *    the index right before the first # sign found in the url.
   * @param paramName
   *    The name (key) of the parameter.
   * @param paramValue
   *    The string value of the parameter.
   *
   * @return
   *    A new string url containing the additional query parameter.
   */
  public static String appendQueryParam(String url, String paramName, String paramValue) {
    int qseperator      = url.indexOf('?');
    int hashSeparator   = url.indexOf('#');
    // The separator depends on whether a '?' is already present. "a?x=1#top" with name b and value
    // "c d" gives "a?x=1&b=c+d#top", since URLEncoder writes a space as '+'. A null value gives
    // "&b=".
    char separator      = (qseperator != -1) ? '&' : '?';
    String paramText    = separator + urlEncode(paramName) + '=' +
        (paramValue != null ? urlEncode(paramValue) : "");

    if (hashSeparator == -1) {
      url += paramText;
    } else {
      String beforeHash = url.substring(0, hashSeparator);
      String afterHash  = url.substring(hashSeparator);
      url               = beforeHash + paramText + afterHash;
    }
    return url;
  }

  public static String appendQueryParams(String url, HashMap<String, String> params) {
    // Each parameter goes through appendQueryParam on the growing URL, so the first gets '?' and
    // the rest '&', in HashMap iteration order.
    for(String key : params.keySet()) {
      url = appendQueryParam(url, key, params.get(key));
    }
    return url;
  }

  private static String urlEncode(String value) {
    try {
      // Java must support UTF-8, so this rethrow is not expected to run.
      return URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalArgumentException(e);
    }
  }

  /**
   * Read a response into a string.
   *
   * @param response
   *    A HttpResponse object which body data string is to be parsed from the
   *    InputStream.
   *
   * @return
   *    A string value of the response body, an empty string if there is no body,
   *    or null if reading the body failed.
   */
  public static String readResponseBody(HttpResponse response) {
    BufferedReader reader = null;
    try {
      // A missing response, entity or stream gives ""; a read failure falls through to the null at
      // the end.
      if (response == null || response.getEntity() == null) {
        return "";
      }

      InputStream content = response.getEntity().getContent();
      if(content == null) {
        return "";
      }

      StringBuilder builder = new StringBuilder();
      reader                = new BufferedReader(new InputStreamReader(content, "UTF-8"));
      String line           = reader.readLine();
      while(line != null) {
        builder.append(line);
        // Each line gets '\n', so "a\r\nb" reads back as "a\nb\n" and a body without a final
        // newline gains one.
        builder.append('\n');
        line = reader.readLine();
      }
      return builder.toString();
    } catch (IllegalStateException e) {
    } catch (IOException e) {
    } finally {
      // Closing the reader also closes the entity stream beneath it.
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          // Inner stream could not be closed, there's nothing much we can do.
        }
      }
    }
    return null;
  }

  public static HttpUriRequest createRequest(HttpMethod method, String url) {
    // Every request URL is resolved here, so the client_id and base rules apply to all callers of
    // request.
    url = resolveUrl(url);
    switch(method) {
      case GET:
        return new HttpGet(url);
      case POST:
        return new HttpPost(url);
      case PUT:
        return new HttpPut(url);
      case DELETE:
        return new HttpDelete(url);
    }
    return null;
  }

  public static void request(HttpMethod method, String url,
        HttpEntity entity, ResponseHandler<?> listener) {
    HttpUriRequest request = createRequest(method, url);
    if (request != null) {
      // Only POST and PUT can carry a body; for GET and DELETE the entity is dropped.
      if (request instanceof HttpEntityEnclosingRequest && entity != null) {
        ((HttpEntityEnclosingRequest) request).setEntity(entity);
      }
      execute(request, listener);
    } else {
      listener.onError(new Exception("Could not create http request"));
    }
  }

  public static void request(HttpMethod method, String url,
        JSONObject data, ResponseHandler<?> listener) {
    try {
      // The JSON text is sent as a UTF-8 body with content type application/json.
      StringEntity body = new StringEntity(data.toString(), "UTF-8");
      body.setContentType("application/json");
      request(method, url, body, listener);
    } catch (UnsupportedEncodingException e) {
      listener.onError(e);
    }
  }

  public static <T> void execute(final HttpUriRequest request, final ResponseHandler<T> listener) {
    // Set-up runs when the posted Runnable runs: the Authorization header reflects the session at
    // that moment, and setHeader replaces any header of that name.
    UiHandler.createMainHandler().post(new Runnable() {
      @Override
      public void run() {
        RequestTask task = new RequestTask<T>(listener);
        if (Session.isAuthenticated()) {
          request.setHeader("Authorization", "Bearer " + Session.getToken().accessToken);
        }
        if (request instanceof HttpEntityEnclosingRequest) {
          HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
          // Wrapping after request has set the entity lets every body, JSON posts included, report
          // upload progress to the listener.
          if (entity != null) {
            ((HttpEntityEnclosingRequest) request)
                .setEntity(new ProgressHttpEntity(entity, listener));
          }
        }

        // From Honeycomb on, plain execute runs AsyncTasks one at a time, so the thread pool is
        // named to let requests run side by side.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
          task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new HttpUriRequest[] {request});
        } else {
          task.execute(new HttpUriRequest[] {request});
        }
      }
    });
  }

  /**
   * One task serves one request; it carries the response and any error from the worker thread to
   * onPostExecute.
   */
  private static final class RequestTask<T> extends AsyncTask<HttpUriRequest, Void, Object> {
    private ResponseHandler<T> listener;
    private Exception error;
    private HttpResponse response = null;
    /**
     * Set once the body has been read as text, so the entity stream is not read twice.
     */
    private boolean bodyConsumed  = false;

    public RequestTask(ResponseHandler<T> aListener) {
      this.listener = aListener;
    }

    @Override
    protected Object doInBackground(HttpUriRequest... params) {
      return fetchResponse(params);
    }

    @Override
    protected void onPostExecute(Object result) {
      // An error always wins. The first two checks exist because a real response or stream is some
      // implementing class, so result.getClass() would not match HttpResponse.class or
      // InputStream.class in acceptsType. Strings and org.json values match by exact class. A null
      // result, as when reading the body failed, ends in the format error.
      if (error != null) {
        this.listener.onError(error);
      } else if ((result != null
          && result instanceof HttpResponse && acceptsType(HttpResponse.class))
          || (result instanceof InputStream && acceptsType(InputStream.class))
          || (result != null && acceptsType(result.getClass()))) {
        this.listener.onSuccess((T) result);
      } else {
        this.listener.onError(new Exception("Listener doesn't match result format"));
      }
    }

    @Override
    protected void onCancelled(Object result) {
      // A cancelled task reaches the listener as an error instead of staying silent.
      this.listener.onError(new Exception("Request was cancelled"));
    }

    /**
     * Fetch a network request and convert response to desired type based on the
     * ResponseListener the task was created with.
     */
    private Object fetchResponse(HttpUriRequest... params) {
      Object result = null;
      HttpEntity entity;
      // A new DefaultHttpClient is made for every request.
      org.apache.http.client.HttpClient client = new DefaultHttpClient();
      try {
        response  = client.execute(params[0]);
        int code  = response.getStatusLine().getStatusCode();

        // HttpResponseListener is checked before the status, so it receives 4xx and 5xx responses
        // as successes and must check the code itself.
        if (acceptsType(HttpResponse.class)) {
          result = response;
        } else if (code < 200 || code >= 300) {
          // For all other listeners a non-2xx status becomes an error while the body is still
          // unread, so the step below can look for a server message.
          throw new ClientProtocolException("Unexpected response status: " + code);
        } else {
          // A listener implementing several handler interfaces gets the first match in this order:
          // String, JSONObject, JSONArray, then InputStream.
          if (acceptsType(String.class)) {
            result = readBody(response);
          } else if (acceptsType(JSONObject.class)) {
            result = parseJson(response);
          } else if (acceptsType(JSONArray.class)) {
            String body = readBody(response);
            if (body != null) {
              result = new JSONArray(body);
            }
          } else if (acceptsType(InputStream.class)) {
            entity = response.getEntity();
            // The stream is returned open and unread; reading and closing it is up to the
            // listener. A response without a body, such as 204, gives an empty stream.
            result = entity != null ? entity.getContent() : new ByteArrayInputStream(new byte[0]);
          }
        }
      } catch (ClientProtocolException e) {
        error = e;
      } catch (JSONException je) {
        Logger.error("Could not parse response JSON");
        error = je;
      } catch (IOException e) {
        Logger.info("Received IO Exception: " + e.getMessage());
        error = e;
      }

      // A 404 whose body is {"error":"Not found"} reaches onError as "Not found". When the error
      // came from parsing a 2xx body, that body is already read, readBody gives null and the
      // JSONException stays.
      if (error != null && response != null) {
        // If there is an error, try to parse an error message
        // from the response stream and replace the current error object
        // with an error containing the message from the server.
        try {
          JSONObject errorObject = parseJson(response);
          if (errorObject != null && errorObject.has("error")) {
            error = new Exception(errorObject.getString("error"));
          }
        } catch (JSONException e) {
          // Response was not a valid error object.
        } catch (IOException e) {
          // Reading response body failed with error.
        }
      }

      return result;
    }

    /**
     * Gives null when the body was already read or reading failed; an empty body throws
     * JSONException.
     */
    private JSONObject parseJson(HttpResponse response) throws JSONException, IOException {
      String body = readBody(response);
      if (body == null) {
        return null;
      }

      return new JSONObject(body);
    }

    /**
     * Check if the current ResponseHandler accepts body as the provided type.
     *
     * @param type
     *    The Java class used to represent the network response in memory.
     * @return
     *    True if the ResponseHandler accepts this response style.
     */
    private boolean acceptsType(Class<?> type) {
      // Matches on the listener's interface, not its type argument; types outside this list answer
      // false.
      if (type == String.class) {
        return listener instanceof StringListener || listener instanceof ResponseHandlerAdapter;
      } else if (type == JSONObject.class) {
        return listener instanceof JsonObjectListener;
      } else if (type == JSONArray.class) {
        return listener instanceof JsonCallback;
      } else if (type == InputStream.class) {
        return listener instanceof ResponseCallback;
      } else if (type == Bitmap.class) {
        return listener instanceof BitmapListener;
      } else if (type == HttpResponse.class) {
        return listener instanceof HttpResponseListener;
      }
      return false;
    }

    /**
     * Read body from the provided HttpResponse.
     *
     * @param response
     *    The source response to read body from.
     *
     * @return
     *    A string value of the body or null if the body has already been read.
     */
    private String readBody(HttpResponse response) {
      // A second read returns null, not "", which parseJson and the JSONArray branch treat as no
      // result.
      if (bodyConsumed) {
        return null;
      }
      bodyConsumed = true;
      return readResponseBody(response);
    }
  }
}
