/*
 * Gets a refresh's per-file results array, or a manifest-level failure.
 */
package com.galvera.Galvera.communication.prefetch;

import org.json.JSONArray;

public interface PrefetchListener
{
	void onError(Exception e);
	void onComplete(JSONArray data);
}
