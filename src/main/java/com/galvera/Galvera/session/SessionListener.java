package com.galvera.Galvera.session;

public interface SessionListener {
    //notifies after something in session has been updated
    void onUpdate(Session session);
    //occures after new session has been created
    void onOpen(Session session);
    //occures after session has been closed
    void onClose(Session session);
    //occures after session has been destroyed
    void onClean(Session session);
    //occures after recording has been started for session
    void onRecordingStarted(Session session);
    //occures after recording has been stopped for session
    void onRecordingStopped(Session session);
}
