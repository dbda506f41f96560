/*
 * Callbacks for a saved trim's type and path, or an error.
 */
package com.galvera.Galvera.session;

public interface TrimResultListener {
    void onSaved(MediaItemType type, String path);
    void onError(MediaItemType type, Exception error);
}
