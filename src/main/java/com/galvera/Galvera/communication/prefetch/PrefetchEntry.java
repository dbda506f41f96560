/*
 * Holds the state of one prefetched file: key, source URL, MIME type, last computed MD5, pending
 * flag and waiting listeners. The entry serves as the HTTP response callback. On success it posts
 * a WriteTask from the main thread, and that task streams the body into the cache file off that
 * thread, then notifies the listeners. createWebResourceResponse serves the file only while
 * nothing is pending.
 */
package com.galvera.Galvera.communication.prefetch;

import android.os.AsyncTask;
import android.os.Build;
import android.webkit.WebResourceResponse;

import com.galvera.Galvera.data.FileCache;
import com.galvera.Galvera.communication.http.ResponseCallback;
import com.galvera.Galvera.device.Logger;
import com.galvera.Galvera.config.UiHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PrefetchEntry implements ResponseCallback
{
	String key;
	String url;
	String mimeType;
	String checksum;
	boolean pending;
	ArrayList<EntryListener> listeners = new ArrayList<EntryListener>();
	/**
	 * Copies the body to the cache file in 1024-byte chunks. On an I/O error pending stays set and
	 * listeners get onItemError. Both streams are closed whatever the outcome.
	 */
	final class WriteTask extends AsyncTask<Void, Void, Void> {

		private InputStream input;

		public WriteTask(InputStream stream)
		{
			this.input = stream;
		}

		@Override
		protected final Void doInBackground(Void... params)
		{
			InputStream is = input;
			OutputStream os = null;
			try {
				os = new FileOutputStream(getFile());
				int i;
				byte[] b = new byte[1024];

				while((i = is.read(b)) != -1) {
					os.write(b, 0, i);
				}
				// Cleared before notifying, so listeners already see the file as servable.
				pending = false;
				notifyFinished();
			} catch (IOException e) {
				notifyError(e);
			} finally {
				try {
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {}

				try {
					if (os != null) {
						os.close();
					}
				} catch (IOException e) {}
			}
			return null;
		}

	}
	/**
	 * Built lazily from getCachePath, so key must be set before the first getFile call, as
	 * getOrCreateEntry does right after construction.
	 */
	private File cacheFile;

	protected PrefetchEntry()
	{

	}

	private void notifyError(Exception e)
	{
		synchronized (listeners)
		{
			// Iterate over a copy, listeners may remove themselves
			for (EntryListener l : new ArrayList<EntryListener>(listeners))
			{

				l.onItemError(this, e);

			}
		}
	}

	public final File getFile()
	{
		if (this.cacheFile == null)
		{
			this.cacheFile = new File(this.getCachePath());
		}
		return this.cacheFile;
	}

	/**
	 * A key of "app.js" maps to the prefetch dir followed by "/app.js".
	 */
	public final String getCachePath()
	{
		return FileCache.getPrefetchCacheDir() + "/" + key;
	}

	public final void removeListener(EntryListener l)
	{
		synchronized (listeners)
		{
			listeners.remove(l);
		}
	}

	@Override
	public final void onError(Exception exception) {
		Logger.log("Prefetch for " + this.key + " received an error " + exception.getMessage());
		notifyError(exception);

	}
	@Override
	public final void onProgress(long progressPercent)
	{
	}
	@Override
	final public void onSuccess(InputStream data) {
		final InputStream stream = (InputStream)data;

		// Start the WriteTask from the UI thread
		Runnable runnable = new Runnable() {
			  @Override
			  public void run() {
				new WriteTask(stream).execute();
			  }
			};
		UiHandler.createMainHandler().post(runnable);
	}

	protected final void notifyFinished()
	{
		synchronized (listeners)
		{
			// Iterate over a copy, listeners may remove themselves
			for (EntryListener l : new ArrayList<EntryListener>(listeners))
			{

				l.onItemReady(this);

			}
		}
	}

	/**
	 * Returns null while pending or when the file cannot be opened, and always declares the body
	 * as UTF-8. On API 21 and later, setResponseHeaders is looked up through reflection to add an
	 * Access-Control-Allow-Origin header. If that fails, a warning is logged and the response is
	 * returned without the header.
	 */
	public final WebResourceResponse createWebResourceResponse()
	{
		WebResourceResponse response = null;

		// Do not send responses which are pending
		if (!pending)
		{
			try
			{
				response = new WebResourceResponse(mimeType, "UTF-8", new FileInputStream(getFile()));

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				{
					Method m = null;
					try
					{
						m = WebResourceResponse.class.getMethod("setResponseHeaders", Map.class);
					} catch (Exception ex)
					{

					}
					// Allow cross-origin access to the cached resource
					Map<String, String> headers = new HashMap<String, String>();

					headers.put("Access-Control-Allow-Origin", "*");
					try
					{
						m.invoke(response, headers);
					} catch (Exception e)
					{
						Logger.warn("Could not set headers for webresource");
						e.printStackTrace();
					}
				}
			} catch (FileNotFoundException e)
			{
			}
		}
		return response;
	}

}
