/*
 * Downloads a prefetch manifest, keeps one local file per manifest key up to date, and serves
 * those files to a WebView by URL. refresh and refreshAll build the manifest URL from device
 * settings, fetch it, and compare each listed file's cached MD5 with the manifest checksum,
 * downloading only on a mismatch. The static entries map is shared by two paths: the refresh path
 * registers and updates entries, and getWebResponse looks them up by the key carried in a
 * request's query. pendingCount holds the files of a refresh that are still unresolved. Each file
 * decrements it once, and the listener is told when it reaches zero.
 */
package com.galvera.Galvera.communication.prefetch;

import android.webkit.WebResourceResponse;

import com.galvera.Galvera.data.FileCache;
import com.galvera.Galvera.data.ThemeColors;
import com.galvera.Galvera.device.Logger;
import com.galvera.Galvera.config.DeviceInfo;
import com.galvera.Galvera.config.UiHandler;
import com.galvera.Galvera.communication.http.HttpClient;
import com.galvera.Galvera.communication.http.JsonObjectListener;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import org.apache.http.HttpEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Prefetch
{
	/**
	 * Last manifest received; "b" holds its base URL and "f" its file list.
	 */
	private static JSONObject config;
	/**
	 * Entries by manifest key; only getOrCreateEntry adds to it, and nothing here removes from it.
	 */
	private static HashMap<String, PrefetchEntry> entries = new HashMap<String, PrefetchEntry>();
	/**
	 * Files of a refresh not yet matched, downloaded or failed; package-visible and shared by
	 * every refresh.
	 */
	static int pendingCount = 0;

	/**
	 * Returns a response only when the URL carries a key that a manifest has already registered; a
	 * missing or unknown key gives null. For a known key the entry itself returns null while the
	 * file is pending or cannot be opened.
	 */
	public static WebResourceResponse getWebResponse(String url)
	{
		String key = extractKey(url);

		if (key != null && !entries.containsKey(key))
		{
			return null;
		} else if (key == null)
		{
			return null;
		}
		return Prefetch.getOrCreateEntry(key).createWebResourceResponse();
	}

	/**
	 * Same as refresh with no listener, so results and errors are dropped.
	 */
	public static void refreshAll()
	{
		// Create prefetch cache dir if it does not exist
		FileCache.makeDirs(FileCache.getPrefetchCacheDir());
		fetchManifest(null);
	}

	public static void refresh(PrefetchListener listener)
	{
		// Create prefetch cache dir if it does not exist
		FileCache.makeDirs(FileCache.getPrefetchCacheDir());
		fetchManifest(listener);
	}

	/**
	 * Accepts only parseable URLs whose host ends with the fixed suffix, then returns the value of
	 * the first epkey or ep_key query pair. For example, the query "a=1&ep_key=abc" gives "abc",
	 * while a bare "epkey" with no '=' gives null.
	 */
	private static String extractKey(String url)
	{
		String key = null;
		URL location = null;

		try
		{
			location = new URL(url);
		} catch (Exception e)
		{
			return key;
		}

		if (location.getHost().endsWith("galvera.com"))
		{
			// This substring test is only a quick filter; the loop below still requires an exact
			// parameter name.
			if (url.contains("epkey") || url.contains("ep_key"))
			{
				String query = location.getQuery();
				String[] pairs = query.split("&");

				for (String pair : pairs)
				{
					String[] parts = pair.split("=");
					String value = parts.length > 1 ? parts[1] : null;

					if (parts[0] != null && (parts[0].equals("epkey") || parts[0].equals("ep_key")))
					{
						key = value;
						break;
					}
				}
			}
		}
		return key;
	}

	/**
	 * Compares canonical paths, so a key such as "../x" that resolves outside the cache dir is
	 * refused. The trailing separator also refuses the dir itself and any sibling whose name
	 * merely starts with the dir's name. An I/O error counts as outside.
	 */
	private static boolean isWithinCacheDir(String key)
	{
		try
		{
			String base = new File(FileCache.getPrefetchCacheDir()).getCanonicalPath();
			String target = new File(FileCache.getPrefetchCacheDir() + "/" + key).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e)
		{
			return false;
		}
	}

	/**
	 * Keeps one entry per key, so later manifests reuse the same object, its state and its
	 * listener list.
	 */
	private static PrefetchEntry getOrCreateEntry(String key)
	{
		PrefetchEntry entry;
		if (!entries.containsKey(key))
		{
			entry = new PrefetchEntry();
			entry.key = key;
			entries.put(key, entry);
		} else {
			entry = entries.get(key);
		}
		return entry;
	}

	/**
	 * Builds the manifest URL from the API base, the device settings and, when present, the theme
	 * as JSON text. If a settings field is missing or has the wrong type, the error is logged. The
	 * URL then keeps only the parameters added before that field, so later ones such as the theme
	 * are dropped.
	 */
	private static String buildPrefetchUrl()
	{
		String s = UiHandler.getUrl("kGalveraAppAPIURLKey")+ "api/prefetch";
		JSONObject settings = DeviceInfo.buildWebAppSettings();
		HashMap<String, String> params = new HashMap<String, String>();
		try
		{
			params.put("build", settings.getString("build"));
			params.put("platform", settings.getString("platform"));
			params.put("platformVersion", settings.getString("platformVersion"));
			params.put("deviceType", settings.getString("deviceType"));
			params.put("tablet", settings.getBoolean("tablet") ? "true" : "false");
			params.put("sandbox", settings.getBoolean("sandbox") ? "true" : "false");
			params.put("v", "2"); // Current version is 2
			if (settings.has("installerPackageName"))
			{
				params.put("ipn", settings.getString("installerPackageName"));
			}
			JSONObject themes = ThemeColors.toWebViewTheme(ThemeColors.getColors());
			if (themes != null)
			{
				params.put("theme", themes.toString());
			}
		} catch (JSONException e)
		{
			Logger.error("ERROR: settings object contains invalid data");
		}
		return HttpClient.appendQueryParams(s, params);
	}
	/**
	 * Requests the manifest and walks its file list. The listener gets onComplete after the last
	 * file resolves, or onError when the manifest request or its JSON fails. Each file adds one
	 * object to the result: updated true after a fresh download, and false on a checksum match or
	 * a failed download, the latter with an error message.
	 */
	private static void fetchManifest(final PrefetchListener listener)
	{
		String requestUrl = buildPrefetchUrl();

		HttpClient.request(HttpClient.HttpMethod.GET, requestUrl, (HttpEntity) null, new JsonObjectListener() {

			@Override
			public final void onSuccess(JSONObject data)
			{
				config = (JSONObject)data;
				try {
					// We have at least base
					final String baseURL = config.getString("b");
					final JSONArray result = new JSONArray();
					JSONArray files = config.getJSONArray("f");

					// Set before any hashing starts, so decrements from hash callbacks cannot
					// reach zero before every file is counted.
					pendingCount = files.length();
					// An empty list completes at once, since no callback would ever decrement the
					// count.
					if (pendingCount == 0 && listener != null)
					{
						listener.onComplete(result);
					}
					for (int i = 0; i < files.length(); ++i) {
						final JSONObject jsonObject = files.getJSONObject(i);
						final String checksum = jsonObject.getString("md5");
						final String mimeType = jsonObject.getString("mt");
						String url = jsonObject.getString("f");

						// Absolute URLs are kept as given. Others are taken as relative to the
						// base, so base B with "a.js" becomes B followed by "a.js".
						if (!(url.startsWith("http:") || url.startsWith("https"))) {
							url = baseURL + url;
						}
						String key = jsonObject.getString("k");
						// A refused key still counts as resolved, so it has to decrement, and
						// possibly complete, right here.
						if (!isWithinCacheDir(key))
						{
							Logger.warn("Ignoring prefetch entry with invalid key " + key);
							--pendingCount;
							if (pendingCount == 0 && listener != null)
							{
								listener.onComplete(result);
							}
							continue;
						}
						PrefetchEntry e = getOrCreateEntry(key);
						// Marked pending before hashing, so getWebResponse serves nothing for this
						// key until the check or the download finishes.
						e.pending = true;
						e.mimeType = mimeType;
						e.url = url;

						// Compute the md5 of the cached file, compare it, and add listener
						// if we download it
						FileCache.FileHashCallback o = new FileCache.FileHashCallback() {

							@Override
							public void onHashComputed(String filename, String md5)
							{
								final PrefetchEntry entry = e;

								// Checksum did match
								if (md5 != null && checksum.equalsIgnoreCase(md5))
								{
									try {
										JSONObject response = new JSONObject();
										response.put("updated", false);
										response.put("file", jsonObject);
										response.put("base", baseURL);
										result.put(response);
									} catch (Exception e1) {
										// Ignore
									}

									// Clearing pending makes the cached file servable, and
									// notifyFinished wakes listeners already waiting on this
									// entry.
									entry.pending = false;
									entry.notifyFinished();

									// Check for last callback and notify listener
									--pendingCount;
									if (pendingCount == 0 && listener != null)
									{
										listener.onComplete(result);
									}
								} else {

									// Checksum did not match
									// Add listener
									EntryListener l = new EntryListener() {
										@Override
										public final void onItemReady(PrefetchEntry item)
										{
											try {
												JSONObject response = new JSONObject();
												response.put("updated", true);
												response.put("file", jsonObject);
												response.put("base", baseURL);
												result.put(response);
											} catch (Exception e1) {
												// Ignore
											}

											// Check for last callback and notify listener
											--pendingCount;
											if (pendingCount == 0 && listener != null)
											{
												listener.onComplete(result);
											}
										}
										@Override
										public final void onItemError(PrefetchEntry item, Exception exception)
										{
											try {
												JSONObject response = new JSONObject();
												// Falls back to the cause's message. If both are
												// null, org.json's put with a null value leaves
												// "error" out.
												String msg = exception.getMessage();
												if (msg == null && exception.getCause() != null)
												{
													msg = exception.getCause().getMessage();
												}
												response.put("error", msg);
												response.put("updated", false);
												response.put("file", jsonObject);
												response.put("base", baseURL);
												result.put(response);
											} catch (Exception e1) {
												// Ignore
											}
											// Check for last callback and notify listener
											--pendingCount;
											if (pendingCount == 0 && listener != null)
											{
												listener.onComplete(result);
											}
										}
									};

									// Locked because notifications come from the WriteTask
									// background thread and walk this list under the same lock.
									synchronized (entry.listeners)
									{
										// The wrapper removes itself after the first outcome, so a
										// later download of this entry cannot decrement this
										// refresh's count again. Notification iterates over a
										// copy, which lets the wrapper remove itself mid-loop.
										entry.listeners.add(new EntryListener() {

											@Override
											public final void onItemReady(
													PrefetchEntry item) {
												l.onItemReady(item);
												entry.removeListener(this);
											}

											@Override
											public final void onItemError(
													PrefetchEntry item, Exception e) {
												l.onItemError(item, e);
												entry.removeListener(this);
											}

										});
									}
									// The entry is its own response callback, so a successful body
									// is written to its file before its listeners fire.
									HttpClient.request(HttpClient.HttpMethod.GET, entry.url, (HttpEntity) null, entry);
								}
							}
						};
						// Stores the hash on the entry before deciding, so checksum always holds
						// the cached file's latest computed MD5.
						FileCache.computeMd5(e.getCachePath(), new FileCache.FileHashCallback() {
							@Override
							public void onHashComputed(String filename, String md5)
							{
								e.checksum = md5;
								o.onHashComputed(filename, md5);
							}
						});
					}
				} catch (JSONException e) {
					onError(e);
				}
			}

			@Override
			public final void onProgress(long progress) {
			}

			@Override
			public final void onError(Exception exception) {
				if (listener != null)
				{
					listener.onError(exception);
				}
			}
		});
	}


}
