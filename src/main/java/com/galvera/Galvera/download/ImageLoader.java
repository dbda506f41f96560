/*
 * Fetches images over HTTP on background AsyncTasks, keeps a copy of each under the file cache's
 * images directory, and passes the decoded Bitmap to an ImageCallback on the main thread. download
 * and downloadAsync post a DownloadTask to the main handler, which runs it with the URL and a file
 * name. The task either reuses the cached file after a HEAD check or downloads the bytes, decodes
 * them and writes them back to the cache. Credentials embedded in the URL are extracted by
 * parseCredentials and sent with that URL's own requests alone.
 * CacheCleaner separately prunes directories from the external cache root.
 */
package com.galvera.Galvera.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;

import com.galvera.Galvera.config.UiHandler;
import com.galvera.Galvera.data.FileCache;
import com.galvera.Galvera.device.GalveraDevice;
import com.galvera.Galvera.device.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class ImageLoader {

	/**
	 * Handles one image request. The fields carry the request and its result from doInBackground
	 * to onPostExecute, which runs on the main thread and then clears them.
	 */
	private static final class DownloadTask extends AsyncTask {

		private String url = null;

		/**
		 * Only the last path segment of fileName is used, so it names a file directly under the
		 * images directory. A null value turns off both the cache lookup and the cache write.
		 */
		private String fileName = null;
		/**
		 * Set by either the cache path or the download path. It stays null if decoding fails, and
		 * that null still reaches the listener when the task reports success.
		 */
		private Bitmap bitmap = null;
		private ImageCallback listener = null;
		private HttpURLConnection connection = null;

		@SuppressWarnings("unused")
		private boolean cancelled = false;

		public DownloadTask(ImageCallback listener) {
			this.listener = listener;
		}

		/**
		 * Builds a HEAD request so the cache check can read the status and Last-Modified without
		 * fetching the body, and returns null if the URL cannot be opened. Nothing is sent here;
		 * the request goes out when the callers read the response code or headers.
		 */
		private HttpURLConnection openHeadConnection(String url) {
			HttpURLConnection urlConnection = null;
			try {

				// This is a static setting, so it turns on redirect following for every
				// HttpURLConnection created afterwards in the process.
				HttpURLConnection.setFollowRedirects(true);
				urlConnection = (HttpURLConnection) (new URL(url)).openConnection();
				if (parseCredentials(url) != null) {
					final ArrayList<String> credentials = parseCredentials(url);
					urlConnection.setRequestProperty("Authorization", basicAuthorization(credentials));
				}
				urlConnection.setRequestMethod("HEAD");
			} catch (Exception e) {
			}
			return urlConnection;
		}

		/**
		 * Reads the whole response into memory, decodes it as a Bitmap and, when a file name is
		 * given, writes the same bytes to the images directory. Returns false when the URL is
		 * malformed, no connection object exists, or reading or caching throws.
		 */
		private boolean downloadFile(String url, String fileName) {
			URL myFileUrl = null;
			try {
				myFileUrl = new URL(url);
			} catch (Exception e) {
				Logger.warn("Problems with url: " + e.getMessage());
				onCancelled();
				return false;
			}

			try {
				connection = (HttpURLConnection) myFileUrl.openConnection();
				if (parseCredentials(url) != null) {
					final ArrayList<String> credentials = parseCredentials(url);
					connection.setRequestProperty("Authorization", basicAuthorization(credentials));
				}
				connection.setUseCaches(false);
				// Connecting and reading each time out after 10 seconds.
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(10000);
				connection.connect();
			} catch (Exception e) {
				Logger.warn("Problems opening connection: " + e.getMessage());
			}

			InputStream inputStream = null;
			if (connection != null) {
				try {
					inputStream = new BufferedInputStream(connection.getInputStream());
				} catch (Exception e) {
					Logger.warn("Problems opening stream: " + e.getMessage());
				}
				ByteArrayOutputStream out = new ByteArrayOutputStream();

				onCancelled();

				// Copies in reads of up to 1024 bytes and publishes progress once per read. For
				// example, a 3000-byte body needs at least three reads before read returns -1.
				byte byteChunk[] = new byte[1024];
				int n;
				try {
					while ((n = inputStream.read(byteChunk)) != -1) {
						publishProgress();
						out.write(byteChunk, 0, n);
					}
					// Decodes from the buffered bytes so the same array can also be written to the
					// cache below.
					bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
					if (fileName != null) {
						// The cache path is the images directory plus the base name. For example,
						// fileName "a/b/logo.png" is stored as logo.png inside the images
						// directory.
						try (OutputStream cacheOut = FileCache.openOutputStream(FileCache.getImagesDir() + "/" + (new File(fileName)).getName())) {
							cacheOut.write(out.toByteArray());
							cacheOut.flush();
						}
					}
				} catch (Exception e) {
					Logger.warn("Problems downloading file: " + e.getMessage());
					return false;
				} finally {
					try {
						out.flush();
						out.close();
						inputStream.close();
					} catch (Exception e) {
					}
					connection.disconnect();
				}
			} else {
				return false;
			}
			return true;
		}

		/**
		 * True only on an HTTP 304 response; any error reading the status counts as modified.
		 */
		private static boolean isNotModified(HttpURLConnection connection) {
			boolean notModified = false;

			try {
				if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_MODIFIED) {
					notModified = true;
				}
			} catch (Exception e) {
			}
			return notModified;
		}

		/**
		 * Returns the Last-Modified header as a Date. It returns null when the header is absent
		 * (reported as 0), cannot be read, or the connection is null.
		 */
		private static Date getLastModified(HttpURLConnection connection) {
			long remoteLastModified = -1;
			try {
				remoteLastModified = connection.getLastModified();
			} catch (Exception e) {
			}

			if (remoteLastModified > 0) {
				Date date = new Date(remoteLastModified);
				return date;
			} else {
				return null;
			}
		}

		@Override
		protected Object doInBackground(Object[] params) {
			// params is cast straight to String[]. downloadAsync always passes {url, fileName}, so
			// strings[0] is the URL and strings[1] the optional cache name.
			String[] strings = (String[]) params;
			if (strings != null) {
				if (strings.length > 0) {
					url = strings[0];
				}
				if (strings.length > 1) {
					fileName = strings[1];
				}
			}

			// Reuse the cached copy unless the remote file is newer
			if (fileName != null && FileCache.fileExists(FileCache.getImagesDir() + "/" + (new File(fileName)).getName())) {
				if (FileCache.fileExists(FileCache.getImagesDir() + "/" + (new File(fileName)).getName())) {
					HttpURLConnection headConnection = openHeadConnection(url);
					Date remoteDate = getLastModified(headConnection);
					boolean notModified = isNotModified(headConnection);
					if (headConnection != null) {
						headConnection.disconnect();
					}
					Date localDate = FileCache.getLastModified(FileCache.getImagesDir() + "/" + (new File(fileName)).getName());
					long localSize = FileCache.fileSize(FileCache.getImagesDir() + "/" + (new File(fileName)).getName());
					// The cached copy is used only when it is non-empty, and the server answered 304,
					// or no remote date is known, or the local file is not older. For
					// example, a local time of 10:00 against a remote Last-Modified of 09:00 makes
					// localDate.before(remoteDate) false, so the file is decoded from disk; a
					// remote time of 11:00 falls through to a fresh download.
					if (localSize > 0 && (notModified || remoteDate == null || !localDate.before(remoteDate))) {
						bitmap = BitmapFactory.decodeFile(FileCache.getImagesDir() + "/" + (new File(fileName)).getName());
						return true;
					}
				}
			}
			boolean ok = downloadFile(url, fileName);
			if (ok) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		protected void onCancelled() {
			cancelled = true;
		}

		/**
		 * The cast relies on doInBackground returning a Boolean, which both of its paths do. The
		 * listener is called only when the result is true.
		 */
		@Override
		protected void onPostExecute(Object param) {
			if ((Boolean) param) {
				if (listener != null) {
					listener.onImageLoaded(url, bitmap);
				}
			}

			// Clears the references so the finished task no longer holds the callback or the
			// connection.
			url = null;
			listener = null;
			connection = null;
			listener = null;
		}
	}

	/**
	 * Deletes directories directly under the external cache root. It keeps the images, prefetch
	 * and driver directories, and keeps package-named directories that contain any file outside
	 * the ignored list. Plain files at the root are never removed.
	 */
	final static class CacheCleaner extends AsyncTask {

		protected Object doInBackground(final Object[] params) {
			final List ignoreDirectories = Arrays.asList(new String[] { "images", "prefetch", "driver" });
			final List ignoredFiles = Arrays.asList(new String[] { ".nomedia", "settings.json", "cache.json", "failsafe.json", "success.json" });
			File f = new File(FileCache.getCacheRootDir());
			File[] files = f.listFiles(new FileFilter() {

				public boolean accept(File file) {
					if (file.isDirectory()) {
						if (ignoreDirectories.contains(file.getName())) {
							return false;
						} else {
							if (GalveraDevice.isPackageName((file.getName()))) {
								// For example, a package-named directory holding only .nomedia and
								// cache.json has ignored equal to 2 and a length of 2, so it is
								// deleted. One extra file gives 2 < 3, so it is kept. An empty or
								// unlistable directory is deleted.
								int ignored = 0;
								File[] subFiles = file.listFiles();
								if (subFiles != null) {
									for (File localFile : subFiles) {
										if (ignoredFiles.contains(localFile.getName())) {
											ignored++;
										}
									}
								}
								// Only directories holding nothing but ignored files are removed
								if (subFiles != null && ignored < subFiles.length) {
									return false;
								} else {
									return true;
								}

							}
							// Any directory whose name is neither ignored nor a package name is
							// deleted.
							return true;
						}
					}
					return false;
				}
			});
			// listFiles returns null when the root is missing or unreadable, and then nothing is
			// deleted.
			if (files != null) {
				for (File file : files) {
					FileCache.deleteRecursively(file);
				}
			}
			return true;
		}
	}

	private static String basicAuthorization(ArrayList<String> credentials) {
		return "Basic " + Base64.encodeToString((credentials.get(0) + ":" + credentials.get(1)).getBytes(), Base64.NO_WRAP);
	}

	public static ArrayList<String> parseCredentials(String url) {
		ArrayList<String> credentials = null;
		if (url != null && url.contains("@")) {
			final String protocol = (url.startsWith("https://") ? "https://" : "http://");
			String headless = url.substring(protocol.length());
			int at = headless.indexOf("@");
			int slash = headless.indexOf("/");
			// Only user:password@ before the path carries credentials; a path such as icon@2x.png has none
			if (at != -1 && (slash == -1 || at < slash) && headless.substring(0, at).contains(":")) {
				headless = headless.substring(0, at);
				final String username = (headless.substring(0, headless.indexOf(":")));
				final String password = (headless.substring(headless.indexOf(":") + 1));
				credentials = new ArrayList<String>();
				credentials.add(username);
				credentials.add(password);
			}
		}
		return credentials;
	}

	/**
	 * Uses the URL's last path segment as the cache file name, so two URLs ending in the same name
	 * share one cache file.
	 */
	public static void download(final String url, final ImageCallback listener) {
		final File imageFile = new File(url);
		downloadAsync(url, imageFile.getName(), listener);
	}

	/**
	 * Posts to the main handler so the AsyncTask is created and started on the main thread. On API
	 * 11 and later it runs on the shared thread pool; older versions use execute.
	 */
	public static void downloadAsync(final String url, final String fileName, final ImageCallback listener) {
		UiHandler.createMainHandler().post(new Runnable() {

			public void run() {
				DownloadTask task = new DownloadTask(listener);
				if (Build.VERSION.SDK_INT >= 11) {
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { url, fileName });
				} else {
					task.execute(new String[] { url, fileName });
				}
			}
		});
	}
}
