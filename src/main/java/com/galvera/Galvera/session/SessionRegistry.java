/*
 * Keeps one static, process-wide map of sessions keyed by id, along with the current session and
 * the one before it, and attaches every global listener to every registered session. loadSessions
 * rebuilds the map from the subdirectories of the sessions directory. createSession closes the
 * current session, cleans the previous one unless it persists, then registers and opens a new one.
 * Each registered session also gets an internal listener that moves it from current to previous on
 * close and drops it from the map on clean, so those callbacks keep the static state in step.
 */
package com.galvera.Galvera.session;

import com.galvera.Galvera.data.FileCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public final class SessionRegistry {
    /**
     * Keyed by Session.sessionId; only registerSession adds entries and only the internal onClean
     * callback removes them.
     */
    private static HashMap<String, Session> sessionsById = new HashMap<String, Session>();
    private static Session currentSession;
    /**
     * Filled when the current session closes; getActiveSession falls back to it, and createSession
     * cleans it unless it is marked persist.
     */
    private static Session previousSession;

    /**
     * Each global listener is attached to every registered session, and createSession also sends
     * it onOpen directly.
     */
    private static ArrayList<SessionListener> listeners = new ArrayList<SessionListener>();

    public static Session getSession(String sessionId) {
        return sessionsById.get(sessionId);
    }

    public static String getFilePath(MediaItemType type) {
        // Uses index 0 for the path; if no session has ever been current, getActiveSession returns
        // null and this call throws NullPointerException.
        return getActiveSession().createFilePath(type, 0);
    }

    public static void loadSessions() {
        FileCache.makeDirs(FileCache.getSessionsDir());

        File dir = new File(FileCache.getSessionsDir());
        int loadedCount=0;
        int cleanedCount=0;
        if(dir.exists() && dir.isDirectory()) {
            File files[] = dir.listFiles();
            for (File file : files) {
                if(file.isDirectory()) {
                    Session session = new Session(file.getName());
                    // Directories whose Session reports cleaned are counted but not registered, so
                    // they never show up in getSession or listSessions.
                    if(!session.cleaned) {
                        registerSession(session);
                        loadedCount++;
                    } else {
                        cleanedCount++;
                    }
                }
            }
        }
    }

    public static void addListener(SessionListener listener) {
        listeners.add(listener);
        // Sessions that are already registered also get the new listener, so it hears later events
        // from old sessions as well as new ones.
        ArrayList<Session> sessions = listSessions();
        for(Session session : sessions) {
            session.addListener(listener);
        }
    }

    protected static String getBasePath() {
        return FileCache.getSessionsDir();
    }

    private static void registerSession(final Session session) {
        session.addListener(new SessionListener() {
            @Override public final void onUpdate(Session session) {
            }

            @Override public void onOpen(Session session) {

            }

            @Override public final void onClose(Session closedSession) {
                // Compares the session captured at registration, not the callback argument, so
                // only that session moves from current to previous.
                if(session == currentSession) {
                    previousSession = currentSession;
                    currentSession = null;
                }
            }

            @Override public final void onClean(Session session) {
                sessionsById.remove(session.sessionId);
            }

            @Override public void onRecordingStarted(Session session) {

            }

            @Override public void onRecordingStopped(Session session) {

            }
        });

        for(SessionListener listener : listeners) {
            session.addListener(listener);
        }

        // A duplicate sessionId replaces the earlier map entry.
        sessionsById.put(session.sessionId, session);
    }

    public static void removeListener(SessionListener listener) {
        listeners.remove(listener);
        ArrayList<Session> sessions = listSessions();
        for(Session session : sessions) {
            // Detaches the listener through the session's own listener list, which undoes the
            // per-session add done in addListener.
            session.listeners.remove(listener);
        }
    }

    public static Session getCurrentSession() {
        return currentSession;
    }

    public static Session getActiveSession() {
        // Example: after the current session closes, currentSession is null and this returns the
        // closed session.
        return (currentSession != null) ? currentSession : previousSession;
    }

    public static Session createSession() {
        if(currentSession != null) {
            if (currentSession != null) {
                // When the session fires onClose, the internal listener makes it previousSession,
                // so the persist check below applies to that session.
                currentSession.close();
            }
        }
        if(previousSession != null) {
            if(!previousSession.persist) {
                previousSession.clean();
            }
        }

        Session session = new Session();
        registerSession(session);
        currentSession = session;

        // The internal listener's onOpen does nothing, so only global listeners react to a new
        // session here.
        for(SessionListener listener : listeners) {
            listener.onOpen(session);
        }
        return session;
    }

    public static ArrayList<Session> listSessions() {
        ArrayList<Session> result = new ArrayList<Session>(sessionsById.values());
        // Orders sessions oldest first by createdDate; equal dates compare as 0 and keep their
        // relative order because Collections.sort is stable.
        Collections.sort(result, new Comparator() {
            @Override public final int compare(Object first, Object second) {
                Session a = (Session) first;
                Session b = (Session) second;
                return a.createdDate.before(b.createdDate) ? -1 :
                        (b.createdDate.before(a.createdDate) ? 1 : 0);
            }
        });
        return result;
    }
}
