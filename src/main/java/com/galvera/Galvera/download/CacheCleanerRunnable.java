/*
 * Runnable that starts one CacheCleaner pass each time it runs.
 */
package com.galvera.Galvera.download;

public final class CacheCleanerRunnable
  implements Runnable
{
  public final void run()
  {
    new ImageLoader.CacheCleaner().execute(new String[] { "" });
  }
}
