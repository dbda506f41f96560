/*
 * Callbacks an entry fires when its file is written or fails.
 */
package com.galvera.Galvera.communication.prefetch;

public interface EntryListener
{
	void onItemReady(PrefetchEntry item);
	void onItemError(PrefetchEntry item, Exception exception);
}
