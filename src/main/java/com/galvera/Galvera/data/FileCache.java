/*
 * Static file-system helpers that build app directories and read, write, hash, rename, size and
 * delete files by path. Each directory getter passes its path through ensureDir, which creates the
 * folder and a ".nomedia" marker and returns the same path, so callers can use the result
 * directly. Two lazily set static fields cache state between calls: the per-package cache
 * directory, and a flag that records whether the prefetch folder exists. MD5 hashing runs on an
 * AsyncTask that is started from the main thread and reports back through a callback. Most methods
 * swallow I/O errors and signal failure through null, false or -1.
 */
package com.galvera.Galvera.data;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;

import com.galvera.Galvera.communication.ActivityBridge;
import com.galvera.Galvera.communication.GalveraNativeBridge;
import com.galvera.Galvera.device.Logger;
import com.galvera.Galvera.config.DeviceInfo;
import com.galvera.Galvera.config.UiHandler;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

public final class FileCache
{
	/**
	 * Set by getPrefetchCacheDir. It stays false while creating the folder keeps failing, so each
	 * call retries until it succeeds.
	 */
	private static boolean prefetchReady;

	/**
	 * Memoized by getCacheDir on its first call, so later changes to the activity or package name
	 * are not picked up.
	 */
	private static String cacheDir;
	private static String rootDirName;

	public interface FileHashCallback
	{
		void onHashComputed(String filepath, String md5);
	}

	static
	{
		cacheDir = null;
		rootDirName = "galvera";
		prefetchReady = false;
	}

	public static File toFile(String path)
	{
		return new File(path);
	}

	public static String getCacheRootDir()
	{
		// The root lives on external storage, so the other directory getters that build on it
		// inherit that location.
		return ensureDir(Environment.getExternalStorageDirectory().toString() + "/.GalveraCache");
	}

	// Reads a file and returns the contents of it as a string
	public static String readFile(String fileString, boolean keepNewLines)
	{
		File file = toFile(fileString);
		String result = null;
		StringBuilder stringBuilder = new StringBuilder();

		if (file.exists() && file.canRead())
		{
			BufferedReader br = null;

			try
			{
				br = new BufferedReader(new FileReader(file));
				String line = br.readLine();

				while (line != null)
				{
					stringBuilder.append(line);

					if (keepNewLines)
					{
						stringBuilder.append('\n');
					}

					line = br.readLine();
				}

				return stringBuilder.toString();
			}
			catch (Exception e)
			{
			}
			finally
			{
				if (br != null)
				{
					try
					{
						br.close();
					}
					catch (IOException e)
					{

					}
				}
			}
		}

		return result;
	}

	// Delete file/folder recursively
	public static void deleteRecursively(File file)
	{
		if (file.exists() && file.isDirectory())
		{
			// Iterate through the directory recursively
			for (File child : file.listFiles())
			{
				if (child.isDirectory())
				{
					deleteRecursively(child);
				}
				else
				{
					deleteFile(child);
				}
			}
		}

		file.delete();
	}

	private static void deleteFile(File file)
	{
		if (file.exists())
		{
			file.delete();
		}
	}

	/**
	 * Returns true only when this call created the folder, so an existing folder gives false.
	 * Callers that need "exists now" must also check fileExists.
	 */
	public static boolean makeDirs(String dirPath)
	{
		boolean result = false;
		File dir = toFile(dirPath);

		if (!dir.exists())
		{
			result = dir.mkdirs();
		}

		return result;
	}

	/**
	 * Overwrites any existing file with the string's bytes in the platform default charset. Any
	 * exception, including a missing parent folder, yields false.
	 */
	public static boolean writeFile(String filePath, String content)
	{
		File file = toFile(filePath);
		boolean result = false;

		try
		{
			try (FileOutputStream fos = new FileOutputStream(file)) {
				fos.write(content.getBytes());
				fos.flush();
			}

			result = true;
		}
		catch (Exception e)
		{
		}

		return result;
	}

	// Returns true once getPrefetchCacheDir has found or created the prefetch dir
	public static boolean isPrefetchReady()
	{
		return prefetchReady;
	}

	public static boolean fileExists(String filePath)
	{
		return toFile(filePath).exists();
	}

	/**
	 * Hashing is started from a main-thread post because the AsyncTask is created and executed
	 * there. The callback then runs on the main thread, receiving null if the file is missing or
	 * could not be read.
	 */
	public static void computeMd5(final String filePath, final FileHashCallback callback)
	{
		UiHandler.createMainHandler().post(new Runnable()
		{
			@Override
			public void run()
			{
				new Md5Task(filePath, callback).execute();
			}
		});
	}

	private static final class Md5Task extends AsyncTask<Void, Void, String>
	{
		private String filePath;
		private FileHashCallback callback;

		private Md5Task(String filePath, FileHashCallback callback)
		{
			this.filePath = filePath;
			this.callback = callback;
		}

		private String computeMd5()
		{
			File file = toFile(filePath);
			String md5 = null;

			if (file.exists())
			{
				MessageDigest md = null;
				InputStream is = null;

				try
				{
					md = MessageDigest.getInstance("MD5");
				}
				catch (NoSuchAlgorithmException e)
				{
					return md5;
				}

				try
				{
					is = new FileInputStream(file);

					byte[] buffer = new byte[1024];
					int read = 0;

					while (read != -1)
					{
						read = is.read(buffer);
						if (read > 0)
						{
							md.update(buffer, 0, read);
						}
					}
				}
				catch (Exception e)
				{
					// Clearing the digest on a read error makes the method return null rather than
					// a hash of a partial file.
					md = null;
				}
				finally
				{
					if (is != null)
					{
						try
						{
							is.close();
						}
						catch (IOException e)
						{
							Logger.error("IOException: " + e.getMessage());
						}
					}
				}

				if (md != null)
				{
					byte[] bytes = md.digest();
					StringBuilder sb = new StringBuilder(bytes.length * 2);
					for (byte b : bytes)
					{
						// Each byte becomes two lowercase hex digits; masking with 0xff stops
						// negative bytes from sign-extending. A 16-byte digest gives 32
						// characters.
						sb.append(String.format("%02x", b & 0xff));
					}

					md5 = sb.toString();
				}
			}

			return md5;
		}

		@Override
		protected String doInBackground(Void... params)
		{
			return computeMd5();
		}

		@Override
		protected void onPostExecute(String result)
		{
			callback.onHashComputed(filePath, result);
		}
	}

	/**
	 * Returns whatever was read before an error. If the file cannot be opened, that is an empty
	 * array, because baos is created before the stream.
	 */
	public static byte[] readBytes(String filePath)
	{
		File file = toFile(filePath);
		InputStream is = null;
		ByteArrayOutputStream baos = null;

		try
		{
			byte[] byteChunk = new byte[4096];
			baos = new ByteArrayOutputStream();

			int n;
			is = new FileInputStream(file);

			while ((n = is.read(byteChunk)) != -1)
			{
				baos.write(byteChunk, 0, n);
			}
		}
		catch (FileNotFoundException e)
		{

		}
		catch (IOException e)
		{

		}
		finally
		{
			if (baos != null)
			{
				try
				{
					baos.close();
				}
				catch (IOException e)
				{

				}
			}

			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (IOException e)
				{

				}
			}
		}

		return baos.toByteArray();
	}

	/**
	 * Refuses to overwrite an existing target by throwing, and otherwise reports the success of
	 * File.renameTo.
	 */
	public static boolean renameFile(String oldPath, String nextPath) throws IOException
	{
		File oldFile = new File(oldPath);
		File nextFile = new File(nextPath);

		if (nextFile.exists())
		{
			throw new IOException("file exists");
		}

		return oldFile.renameTo(nextFile);
	}

	/**
	 * The package segment comes from the current activity, falls back to the native bridge's
	 * "package_name" value, and is replaced by a fixed name in standalone mode or when both
	 * sources are empty.
	 */
	public static String getCacheDir()
	{
		if (cacheDir == null)
		{
			String packageName = "";
			Activity activity = ActivityBridge.getActivity();

			if (activity != null)
			{
				packageName = "/" + activity.getComponentName().getPackageName();
			}
			else
			{
				String package_name = GalveraNativeBridge.getString("package_name", "");

				if (package_name.length() > 0)
				{
					packageName = "/" + package_name;
				}
			}

			if (DeviceInfo.isStandaloneApp() || packageName == null || packageName.length() == 0)
			{
				packageName = "/com.galvera.everyplayapp";
			}

			cacheDir = getCacheRootDir() + packageName;
			ensureDir(cacheDir);
		}

		return cacheDir;
	}

	public static String getDataDir()
	{
		return ensureDir(getFilesDirPath());
	}

	// Check if a file is older than 5 days and remove it if it is
	public static void removeIfStale(String filePath)
	{
		File file = toFile(filePath);
		// 5 days is 432,000,000 ms. A file is removed only if it was last modified strictly before
		// that cutoff.
		final long fiveDaysInMillis = 1000L * 60 * 60 * 24 * 5; // 5 days in milliseconds
		final long fiveDaysAgoEpoch = System.currentTimeMillis() - fiveDaysInMillis;

		if (file.exists())
		{
			if (file.lastModified() < fiveDaysAgoEpoch)
			{
				deleteFile(file);
			}
		}
	}

	public static String getSessionsDir()
	{
		Activity activity = ActivityBridge.getActivity();
		String externalCacheDirPath = null;

		if (activity != null && activity.getApplicationContext() != null && activity.getApplicationContext().getExternalCacheDir() != null)
		{
			externalCacheDirPath = activity.getApplicationContext().getExternalCacheDir().getPath();
		}

		final StringBuilder sb = new StringBuilder();
		sb.append(externalCacheDirPath);
		sb.append("/sessions");
		return ensureDir(sb.toString());
	}

	public static void deleteFileAt(String filePath)
	{
		deleteFile(toFile(filePath));
	}

	public static String getImagesDir()
	{
		return ensureDir(getCacheRootDir() + "/images");
	}

	public static void deleteTree(String treePath)
	{
		deleteRecursively(toFile(treePath));
	}

	public static long fileSize(String filePath)
	{
		File file = toFile(filePath);

		if (file.exists())
		{
			return file.length();
		}

		return -1;
	}

	public static String getAnalyticsDir()
	{
		return ensureDir(getFilesDirPath() + "/analytics");
	}

	public static String getDriverDir()
	{
		// Each native ABI gets its own subfolder, with "unknown" when the bridge has no "ndkArch"
		// value.
		return ensureDir(getCacheRootDir() + "/driver/" + GalveraNativeBridge.getString("ndkArch", "unknown"));
	}

	public static Date getLastModified(String path)
	{
		File f = new File(path);
		// File.lastModified returns 0 for a missing file, so a missing path gives a Date at the
		// epoch.
		return new Date(f.lastModified());
	}

	/**
	 * Returns null if the stream cannot be opened. The caller owns the returned stream and must
	 * close it.
	 */
	public static FileOutputStream openOutputStream(String filePath)
	{
		File file = new File(filePath);
		FileOutputStream fos = null;

		try
		{
			fos = new FileOutputStream(file);
		}
		catch (Exception e)
		{

		}

		return fos;
	}

	private static String getFilesDirPath()
	{
		Activity activity = ActivityBridge.getActivity();
		String filesDirPath = null;

		if (activity != null && activity.getApplicationContext() != null && activity.getApplicationContext().getFilesDir() != null)
		{
			filesDirPath = activity.getApplicationContext().getFilesDir().getPath();
		}

		return filesDirPath + "/" + rootDirName;
	}

	private static String getPrefetchPath()
	{
		return getFilesDirPath() + "/prefetch";
	}

	public static String getPrefetchCacheDir()
	{
		if (!prefetchReady)
		{
			// makeDirs is false when the folder already exists, so the fileExists check is needed
			// to mark an existing folder as ready.
			prefetchReady = makeDirs(getPrefetchPath()) || fileExists(getPrefetchPath());
		}

		return ensureDir(getPrefetchPath());
	}

	/**
	 * The empty ".nomedia" file tells Android's media scanner to skip the folder. It is written
	 * only once per folder.
	 */
	private static String ensureDir(String dirPath)
	{
		makeDirs(dirPath);

		if (!toFile(dirPath + "/.nomedia").exists())
		{
			writeFile(dirPath + "/.nomedia", "");
		}

		return dirPath;
	}
}
