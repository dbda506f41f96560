/*
 * Callbacks reporting a finished trim's type and path, or failure.
 */
package com.galvera.Galvera.session;

public interface TrimCompletionListener {
    void onCompleted(MediaItemType type, String path);
    void onFailed();
}
