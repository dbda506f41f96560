/*
 * Exercises HttpClient.request against the test server with each kind of response listener: JSON
 * object, JSON array, string, input stream and raw HttpResponse. It also covers relative and
 * absolute URLs, the client id sent before sign-in, and the Bearer header sent after it. Every
 * listener writes its result or error into one shared AtomicReference, which await polls and
 * clears. This means requests must be issued and awaited one at a time.
 */
package com.galvera.Galvera.communication.http;

import com.galvera.Galvera.auth.Session;
import com.galvera.Galvera.communication.http.HttpClient.HttpMethod;
import com.galvera.Galvera.config.UiHandler;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.concurrent.atomic.AtomicReference;

import standin.GalveraServer;
import testsupport.Await;
import testsupport.Galvera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    /** Whatever reaches a listener: its result or its error. */
    private static final AtomicReference<Object> answer = new AtomicReference<>();

    /**
     * getAndSet(null) clears the slot, so the next await cannot pick up this request's answer.
     */
    private static Object await() {
        Await.until(() -> answer.get() != null);
        return answer.getAndSet(null);
    }

    /**
     * The base for every listener in the test: success and error both go to answer, and progress
     * is ignored.
     */
    private abstract static class Listener<T> implements ResponseHandler<T> {
        @Override
        public void onSuccess(T result) {
            answer.set(result);
        }

        @Override
        public void onError(Exception exception) {
            answer.set(exception);
        }

        @Override
        public void onProgress(long total) {
        }
    }

    /**
     * Json joins the shared base to the JSONObject listener interface that request dispatches on.
     */
    private static class Json extends Listener<JSONObject> implements JsonObjectListener {
    }

    /**
     * Returns the most recent request the server received, so it must be read after await.
     */
    private static GalveraServer.Request last() {
        return GalveraServer.requests.get(GalveraServer.requests.size() - 1);
    }

    @Test
    public void requestsResolveUrlsCarryCredentialsAndTypeTheBody() throws Exception {
        Galvera.start();
        // With no token, /me is answered with a "Not signed in" error, yet the request still
        // carries client_id as a query parameter.
        Session.setToken(null);
        // The cast to HttpEntity chooses the overload that takes an entity instead of a JSONObject
        // body.
        HttpClient.request(HttpMethod.GET, "/me", (HttpEntity) null, new Json());
        assertEquals("Not signed in", ((Exception) await()).getMessage());
        assertEquals("/me", last().path);
        assertEquals("client-1", GalveraServer.params(last()).get("client_id"));

        // A POST to the access-token URL returns an access_token, which is stored so later
        // requests are signed.
        HttpClient.request(HttpMethod.POST, UiHandler.getUrl("kGalveraAccessTokenURLKey"),
                new JSONObject().put("username", "kid"), new Json());
        Session.setToken(((JSONObject) await()).getString("access_token"));
        // "me" without a leading slash resolves to the same endpoint. Once signed in, the request
        // has a Bearer header and no query string at all.
        HttpClient.request(HttpMethod.GET, "me", (HttpEntity) null, new Json());
        assertEquals("kid", ((JSONObject) await()).getString("username"));
        assertEquals("Bearer " + Session.getToken().accessToken, last().authorization);
        assertNull(last().query);

        // PUT and then DELETE on the same like change likes_count from 1 to 0, and each request
        // keeps its HTTP method.
        HttpClient.request(HttpMethod.PUT, "/me/likes/5", new JSONObject(), new Json());
        assertEquals(1, ((JSONObject) await()).getInt("likes_count"));
        assertEquals("PUT", last().method);
        HttpClient.request(HttpMethod.DELETE, "/me/likes/5", (HttpEntity) null, new Json());
        assertEquals(0, ((JSONObject) await()).getInt("likes_count"));
        assertEquals("DELETE", last().method);

        // Local classes bind each result type to its callback interface; the interface selects how
        // the body is decoded.
        class Array extends Listener<JSONArray> implements JsonCallback {
        }
        // Full URLs built from UiHandler keys are used as given instead of being resolved against
        // the API base.
        HttpClient.request(HttpMethod.GET, UiHandler.getUrl("kGalveraAppAPIURLKey") + "abtest/tests", (HttpEntity) null, new Array());
        assertEquals("home-button", ((JSONArray) await()).getJSONObject(0).getString("id"));
        class Text extends Listener<String> implements StringListener {
        }
        HttpClient.request(HttpMethod.GET, UiHandler.getUrl("kGalveraBaseWebUrlKey") + "/web/app.js", (HttpEntity) null, new Text());
        assertEquals(GalveraServer.webFiles.get("app.js"), await());
        class Stream extends Listener<InputStream> implements ResponseCallback {
        }
        HttpClient.request(HttpMethod.GET, UiHandler.getUrl("kGalveraBaseWebUrlKey") + "/web/style.css", (HttpEntity) null, new Stream());
        assertEquals(GalveraServer.webFiles.get("style.css"), new String(((InputStream) await()).readAllBytes(), "UTF-8"));
        class Raw extends Listener<HttpResponse> implements HttpResponseListener {
        }
        // A 404 reaches the raw listener as a response. The same 404 reaches a string listener as
        // an Exception.
        HttpClient.request(HttpMethod.GET, "/nowhere", (HttpEntity) null, new Raw());
        assertEquals(404, ((HttpResponse) await()).getStatusLine().getStatusCode());
        HttpClient.request(HttpMethod.GET, "/nowhere", (HttpEntity) null, new Text());
        assertTrue(await() instanceof Exception);
    }
}
