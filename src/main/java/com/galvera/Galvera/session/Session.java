/*
 * Holds one recording session: the media files of each MediaItemType in its own directory under
 * SessionRegistry.getBasePath(), plus status, metadata and upload, saved as data.json there.
 * Recording and upload events arrive through the listener methods, update status, save and are
 * passed on to SessionListeners. requestFile hands out one finished file per type: mergeable
 * segments are first joined by a MergeTask and replace the originals, then trimRecording may keep
 * only the last maxRecordingSecondsLength seconds, and queued callbacks get the result.
 */
package com.galvera.Galvera.session;

import com.galvera.Galvera.DateUtils;
import com.galvera.Galvera.communication.GalveraNativeBridge;
import com.galvera.Galvera.communication.Notifier;
import com.galvera.Galvera.communication.RecordingListener;
import com.galvera.Galvera.communication.upload.UploadItem;
import com.galvera.Galvera.communication.upload.UploadListener;
import com.galvera.Galvera.communication.upload.UploadManager;
import com.galvera.Galvera.communication.upload.UploadSession;
import com.galvera.Galvera.data.FileCache;
import com.galvera.Galvera.device.Logger;
import com.galvera.Galvera.encoding.Encoder;
import com.coremedia.iso.boxes.MovieHeaderBox;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Session implements RecordingListener, UploadListener {

    /**
     * Shared by all sessions; each no-arg construction and each successful stopRecording takes the
     * next value.
     */
    private static int                                        sessionCount;
    public Encoder encoder;
    public String  sessionId;
    public JSONObject developerMetadata;
    /**
     * Per type, absolute file paths in creation order; getFiles returns these same lists for
     * callers to change.
     */
    public HashMap<MediaItemType, ArrayList<String>> files;
    public UploadSession upload;
    public SessionStatus status;
    public JSONObject clientMetadata;
    public int sessionNumber;
    public boolean persist;
    /**
     * Set by clean after deleting the directory; save writes nothing from then on.
     */
    boolean cleaned;
    Date       createdDate;
    private Exception                                uploadError;
    private boolean                                  restored;
    /**
     * -1 until a SCREEN file goes through trimRecording, then the seconds kept from it, which
     * other types reuse so their tails match the screen.
     */
    private double                                   screenTrimSeconds;
    /**
     * Next number createFilePath puts in a file name per type; clearFiles resets it to 0 and
     * removeFile lowers it.
     */
    private HashMap<MediaItemType, Integer>          fileCounts;
    private HashMap<MediaItemType, ArrayList<TrimResultListener>> pendingCallbacks;
    /**
     * True while a MergeTask for the type runs, so requestFile only queues further callbacks.
     */
    private HashMap<MediaItemType, Boolean>          processing;

    ArrayList<SessionListener> listeners = new ArrayList<SessionListener>();
    /**
     * Delivers path, which may be null, to every callback queued for the type and empties the
     * queue, so each callback fires once per request.
     */
    private void notifyFileReady(MediaItemType type, String path) {
        processing.put(type, false);

        if (pendingCallbacks.containsKey(type)) {
            final ArrayList<TrimResultListener> callbacks = pendingCallbacks.get(type);
            for(TrimResultListener l: callbacks) {
                l.onSaved(type, path);
            }
            callbacks.clear();
        }
    }

    /**
     * Stored paths are cut to their last segment and rebuilt under the current session directory,
     * so /a/b/screen-0.mp4 becomes getSessionDir()/screen-0.mp4. A missing or malformed key stops
     * reading partway, keeps what was already applied and sets persist to false.
     */
    private void restore(JSONObject data) {
        this.restored = true;
        try {
            createdDate.setTime(data.getLong("created"));
            persist = data.getBoolean("persist");

            status = SessionStatus.valueOf(data.getString("status"));
            clientMetadata = data.getJSONObject("client_metadata");
            developerMetadata = data.getJSONObject("developer_metadata");

            JSONObject uploadData = data.getJSONObject("upload");
            upload.restore(uploadData);

            JSONObject items = data.getJSONObject("items");
            for (Iterator<String> keyIter = items.keys(); keyIter.hasNext(); ) {
                String key = keyIter.next();
                MediaItemType type = MediaItemType.valueOf(key);
                ArrayList<String> filePaths = new ArrayList<String>();

                JSONArray fileNames = items.getJSONArray(key);
                for(int i = 0; i < fileNames.length(); ++i) {
                    String fileName = fileNames.getString(i);
                    int index = fileName.lastIndexOf("/");
                    fileName = fileName.substring(index + 1);

                    filePaths.add(getSessionDir() + "/" + fileName);
                }
                files.put(type, filePaths);
            }
        } catch (JSONException e) {
            Logger.log("Failed to deserialize " + this.sessionId + " from storage");
            e.printStackTrace();
            persist = false;
        }
    }

    /**
     * With a limit of 0, a null path, another extension or an unreadable header the file is
     * delivered unchanged; otherwise a VideoTrimTask writes the cut into a temporary type and
     * delivery waits for its callback.
     */
    private void trimRecording(final MediaItemType type, final String path) {
        boolean hasTrim = false;
        int trimLength = GalveraNativeBridge.getInt("maxRecordingSecondsLength", 0);
        if (trimLength > 0 && path != null && (type.extension.equals("mp4") || type.extension.equals("m4a"))) {
            final MediaItemType tmpType = type.extension.equals("m4a") ? MediaItemType.MICROPHONE_TRIM_TMP : MediaItemType.SCREEN_TRIM_TMP;
            Mp4File movie = null;
            try {
                movie = new Mp4File(path);

            } catch (IOException e) {

            }
            MovieHeaderBox mvhd = null;
            if (movie != null && movie.getMovieBox() != null && movie.getMovieBox().getMovieHeaderBox() != null) mvhd = movie.getMovieBox().getMovieHeaderBox();
            if (mvhd != null) {
                // Duration over timescale gives seconds, e.g. 45000 / 1000 = 45.0.
                double originalLength = (double)mvhd.getDuration() / (double)mvhd.getTimescale();

                try {
                    movie.close();
                } catch (IOException e) {}

                // With a 30 second limit, a 45 second screen file starts at 15, keeps 30 and sets
                // screenTrimSeconds to 30; a later 47 second camera file then also keeps its last
                // 30. If the screen file was 20 seconds, screenTrimSeconds is 20 and a 22 second
                // camera file starts at 2. While screenTrimSeconds is -1, a non-screen file starts
                // past its end and is not trimmed.
                double trimStartSeconds = Math.max(originalLength - trimLength, 0.0f);

                if (type == MediaItemType.SCREEN) screenTrimSeconds = originalLength - trimStartSeconds;
                else if (screenTrimSeconds < trimLength) {
                    trimStartSeconds = originalLength - screenTrimSeconds;
                }
                // Seconds kept; trimming happens only when this is positive and shorter than the
                // whole file.
                double trimReduction = originalLength - trimStartSeconds;

                if (trimReduction > 0 && originalLength > trimReduction) {
                    hasTrim = true;

                    VideoTrimTask trimTask = new VideoTrimTask(this, type, tmpType, trimStartSeconds, originalLength, new TrimCompletionListener() {
                        @Override
                        public void onCompleted(MediaItemType _type, String _path) {
                            // The trimmed output replaces the original at the same path and its
                            // temporary entry leaves files; rename errors are only logged, and the
                            // original path is delivered either way.
                            if (_path != null) {
                                try {
                                    FileCache.deleteFileAt(path);
                                    FileCache.renameFile(_path, path);
                                    Session.this.removeFile(_type, _path);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            Session.this.notifyFileReady(type, path);
                        }

                        @Override
                        public void onFailed() {
                            Session.this.notifyFileReady(type, path);
                        }
                    });
                    trimTask.execute();
                }
            }
        }
        // Without a trim task the file is delivered at once; otherwise the task's listener
        // delivers it.
        if (!hasTrim) notifyFileReady(type, path);
    }

    /**
     * Deletes every file of the type, allocates a fresh path numbered 0 (screen-0.mp4 for SCREEN)
     * and moves newFile there; dest is returned and listed even when the rename throws.
     */
    private String replaceFile(MediaItemType type, String newFile) {
        clearFiles(type);
        String dest = createFilePath(type);

        try {
            FileCache.renameFile(newFile, dest);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return dest;
    }

    private void notifyUpdated ()
    {
        for (SessionListener l: listeners)
            l.onUpdate(this);
    }

    private void notifyCleaned ()
    {
        for (SessionListener l: listeners)
            l.onClean(this);
    }

    /**
     * Writes the fields restore reads, keeping only file names, not directories; a JSONException
     * leaves the object partly filled.
     */
    private JSONObject toJson () {
        JSONObject res   = new JSONObject();
        try {
            res.put("id", sessionId);
            res.put("created", createdDate.getTime());
            res.put("persist", persist);
            res.put("status", status.name());
            res.put("client_metadata", clientMetadata);
            res.put("developer_metadata", developerMetadata);
            res.put("upload", upload.toJson());

            JSONObject items = new JSONObject();
            for (MediaItemType type : files.keySet()) {
                JSONArray fileNames = new JSONArray();

                ArrayList<String> filePaths = getFiles(type);
                for(String path: filePaths) {
                    int index = path.lastIndexOf("/");
                    fileNames.put(path.substring(index + 1));
                }
                items.put(type.name(), fileNames);
            }
            res.put("items", items);
        }
        catch (JSONException ignored) {}
        return res;
    }

    protected Session ()
    {
        this(UUID.randomUUID().toString());
        this.sessionNumber = sessionCount++;
    }

    protected Session (String id)
    {
        this.screenTrimSeconds = -1.0f;
        this.sessionId = id;
        this.createdDate = new Date();
        this.fileCounts = new HashMap<MediaItemType, Integer>();
        this.files = new HashMap<MediaItemType, ArrayList<String>>();
        this.pendingCallbacks  = new HashMap<MediaItemType, ArrayList<TrimResultListener>>();
        this.processing = new HashMap<MediaItemType, Boolean>();
        this.upload = UploadManager.create(this);
        this.upload.addListener(this);
        this.status = SessionStatus.OPEN;
        this.clientMetadata = new JSONObject();
        this.developerMetadata = new JSONObject();
        this.restored = false;

        FileCache.makeDirs(getSessionDir());

        String data = FileCache.readFile(getSessionDir() + "/data.json", false);
        if (data != null) {
            try {
                restore(new JSONObject(data));
            }
            catch (JSONException e) {
                Logger.log("Failed to deserialize session " + sessionId + ". " + e.getMessage());
            }
        }

        // A session restored from data.json is cleaned in both branches; persist is cleared first
        // so clean deletes the directory. The save below then writes nothing because cleaned is
        // set, so only a session whose data.json is absent or not valid JSON keeps its files and
        // writes fresh data.
        if (persist) {
            persist = false;
            clean();
        } else if (restored) {
            clean();
        }

        save();
    }

    public final String createFilePath(MediaItemType type) {
        return createFilePath(type, 0);
    }

    /**
     * The third CAMERA file gets camera-2.mp4, and any file already at that path is deleted first.
     * With limit above 0, the oldest entry is deleted once the list held more than limit paths
     * before this add, so it settles at limit + 1; 0 means no limit.
     */
    public final String createFilePath (MediaItemType type, int limit)
    {
        ArrayList<String> filePaths;
        if (!files.containsKey(type)) {
            filePaths = new ArrayList<String>();
            files.put(type, filePaths);
        } else {
            filePaths = files.get(type);
        }

        int counter = fileCounts.containsKey(type) ? fileCounts.get(type) : 0;
        int count = filePaths.size();

        String name = (type.name().replaceAll("_", "-") + "-" + counter + "." + type.extension).toLowerCase(Locale.ENGLISH);
        String path = getSessionDir() + "/" + name;

        FileCache.deleteFileAt(path);

        filePaths.add(path);
        fileCounts.put(type, ++counter);

        if (limit > 0 && count > limit) {
            FileCache.deleteFileAt(filePaths.get(0));
            filePaths.remove(0);
        }
        return path;
    }

    @Override
    public final void onRecordingStarted ()
    {
        GalveraNativeBridge.setBoolean("encoding", true);

        if (!GalveraNativeBridge.getBoolean("had-keep-current-session", false)) {
            for (SessionListener l: listeners)
                l.onRecordingStarted(this);
        }

        save();
        notifyUpdated();
    }

    /**
     * Queues callback, and if a merge for the type is running the callback just waits for it. A
     * non-mergeable type, or one with exactly one file, goes straight to trimRecording with its
     * first file or null. Otherwise an existing merged file is trimmed as is, or a MergeTask
     * starts; with zero files that task fails and every queued callback gets onError.
     */
    public final void requestFile (final MediaItemType type, final TrimResultListener callback)
    {
        ArrayList<TrimResultListener> callbacks = null;
        if (!pendingCallbacks.containsKey(type)) {
            callbacks = new ArrayList<TrimResultListener>();
            pendingCallbacks.put(type, callbacks);
        } else {
            callbacks = pendingCallbacks.get(type);
        }
        callbacks.add(callback);

        if (processing.containsKey(type) && processing.get(type)) return;

        ArrayList<String> filePaths = getFiles(type);
        if (filePaths.size() != 1 && type.mergeable) {
            String mergedPath = getSessionDir() + "/" + type.getMergedFileName();
            if (FileCache.toFile(mergedPath).exists()) {
                trimRecording(type, mergedPath);

            } else {

                processing.put(type, true);
                MergeTask mergeTask = new MergeTask(this, type, new TrimResultListener() {
                    @Override
                    public void onSaved(MediaItemType type, String path) {
                        processing.put(type, false);

                        // The merged output takes the place of all segment files, so a later
                        // request finds one file and skips merging.
                        String dest = replaceFile(type, path);
                        trimRecording(type, dest);
                    }

                    @Override
                    public void onError(MediaItemType type, Exception error) {
                        processing.put(type, false);
                        if (pendingCallbacks.containsKey(type)) {
                            final ArrayList<TrimResultListener> callbacks = pendingCallbacks.get(type);
                            for(TrimResultListener l: callbacks) {
                                l.onError(type, error);
                            }

                            callbacks.clear();
                        }
                    }
                });
                mergeTask.execute();
            }
        } else {

            trimRecording(type, filePaths.isEmpty() ? null : filePaths.get(0));
        }
    }

    /**
     * Only a path listed for the type is deleted, unlisted and counted off; others are ignored.
     */
    public final void removeFile(MediaItemType type, String path) {
        ArrayList<String> filePaths = getFiles(type);

        int idx = filePaths.indexOf(path);
        if (idx >= 0) {
            FileCache.deleteFileAt(path);
            filePaths.remove(path);
            int counter = fileCounts.get(type);
            fileCounts.put(type, counter - 1);
        }
    }

    public final void addListener (SessionListener listener)
    {
        this.listeners.add(listener);
    }

    @Override
    public final void onRecordingStopped (Encoder enc)
    {
        if (enc != null) {
            enc.setCallback(null);
            Encoder.deleteOutput(enc.outputFile);

            if (enc == encoder) encoder = null;
        }

        GalveraNativeBridge.setBoolean("encoding", false);

        // keep-current-session set to true suppresses the listeners' onRecordingStopped, while
        // save and onUpdate still run.
        boolean keepCurrentSession = GalveraNativeBridge.getBoolean("keep-current-session", false);
        if (!keepCurrentSession) {
            for (SessionListener l: listeners)
                l.onRecordingStopped(this);
        }

        save();
        notifyUpdated();
    }

    public final void mergeClientMetadata(JSONObject oldData) {
        clientMetadata = DateUtils.merge(new JSONObject[]{clientMetadata, oldData});
    }

    /**
     * Prefers trimmed screen files, falls back to raw SCREEN files, and returns null when neither
     * has any.
     */
    public final MediaItemType getPreferredScreenType() {
        if (files.containsKey(MediaItemType.SCREEN_TRIMMED) &&
            getFiles(MediaItemType.SCREEN_TRIMMED).size() > 0) return MediaItemType.SCREEN_TRIMMED;
        else if (files.containsKey(MediaItemType.SCREEN) &&
            getFiles(MediaItemType.SCREEN).size() > 0) return MediaItemType.SCREEN;

        return null;
    }

    /**
     * The live list when the type has one, so changes reach the session; otherwise a new empty
     * list that is not stored.
     */
    public final ArrayList<String> getFiles(MediaItemType type) {
        return files.containsKey(type) ? files.get(type) : new ArrayList<String>();
    }

    /**
     * Only acts from RECORDING: takes a new session number, flags a running encoder as STOPPING,
     * sets STOPPED, and sends the stop notice only when screen-0.mp4 exists and is larger than 100
     * bytes.
     */
    public final void stopRecording() {
        if (status != SessionStatus.RECORDING)
        {
            Logger.log("Can't stop recording while session status is " + status.name().toLowerCase());
        }
        else
        {
            sessionNumber = sessionCount++;

            if (this.encoder != null) {
                if (encoder.muxer != null && encoder.state != null) {
                    encoder.state.status = Encoder.EncoderState.STOPPING;
                }
            } else Logger.warn("Encoder is NULL");
            status = SessionStatus.STOPPED;

            String path = getSessionDir() + "/screen-0.mp4";
            if (FileCache.fileExists(path) && FileCache.fileSize(path) > 100) Notifier.sendStop();
        }
    }

    /**
     * Works on the live list, and restarting the counter makes the next path number 0.
     */
    public final void clearFiles(MediaItemType type)
    {
        ArrayList<String> files = getFiles(type);
        for(String path: files) {
            FileCache.deleteFileAt(path);
        }
        files.clear();
        fileCounts.put(type, 0);
    }

    /**
     * Repeated calls do nothing; a recording session is stopped before listeners hear onClose.
     */
    public final void close()
    {
        if (status != SessionStatus.CLOSED)
        {
            if (status == SessionStatus.RECORDING) this.stopRecording();

            status = SessionStatus.CLOSED;
            for (SessionListener l: listeners)
                l.onClose(this);
        }
    }

    public final void save() {
        if (!cleaned) {
            String data = toJson().toString();
            String filePath = getSessionDir() + "/data.json";
            FileCache.writeFile(filePath, data);
        }
    }

    protected final String getSessionDir ()
    {
        return SessionRegistry.getBasePath() + "/" + sessionId;
    }

    /**
     * upload_percentage rounds progress times 100, so 0.456 gives 46. The item list is cloned
     * before the loop, each item is keyed by its type's fileName such as screen.mp4, and any
     * exception stops filling and returns what was built.
     */
    public final JSONObject toDetailsJson () {
        JSONObject result = new JSONObject();
        try {
            result.put("id", sessionId);

            JSONObject data = new JSONObject();
            data.put("date", createdDate.getTime());
            data.put("persist", persist);
            data.put("upload_status", upload.status.name().toLowerCase());
            data.put("upload_percentage", Math.round(upload.getProgress() * 100.0));
            data.put("upload_bytes_completed", upload.getBytesCompleted());
            data.put("upload_bytes_total", upload.getBytesTotal());

            if (this.status == SessionStatus.ERROR) data.put("upload_error", uploadError.toString());
            if (upload.video != null) data.put("video",  upload.video.getJson());
            if (developerMetadata != null) data.put("developer_metadata", developerMetadata);
            if (clientMetadata != null) data.put("client_metadata", clientMetadata);

            JSONObject uploadMetadata = new JSONObject();
            ArrayList<UploadItem> uploadItems = (ArrayList<UploadItem>)upload.items.clone();

            for (UploadItem item : uploadItems)
            {
                JSONObject uploadItem = new JSONObject();
                uploadItem.put("upload_bytes_completed", item.bytesCompleted);
                uploadItem.put("upload_bytes_total", item.bytesTotal);
                if (item.response != null) uploadItem.put("upload_response", item.response);
                uploadItem.put("upload_status", item.status.name().toLowerCase());
                uploadMetadata.put(item.type.fileName, uploadItem);
            }

            data.put("upload_metadata", uploadMetadata);
            result.put("data", data);
            result.put("uploading", status == SessionStatus.UPLOADING);
        } catch (Exception e) {}
        return result;
    }

    /**
     * An OPEN session is closed first. With persist true, as during an upload, nothing is deleted
     * and listeners stay; otherwise directory and upload data go, save is disabled, listeners get
     * onClean and are then removed.
     */
    public final void clean() {
        if (status == SessionStatus.OPEN) close();

        if (!persist)
        {
            FileCache.deleteTree(getSessionDir());
            upload.clean();
            cleaned = true;
            notifyCleaned();
            listeners.clear();
        }
    }

    @Override
    public final void onItemUploadCompleted(UploadItem item)
    {
        notifyUpdated();
    }

    @Override
    public final void onItemUploadFailed(UploadItem item, Exception error)
    {
        uploadError = error;
        notifyUpdated();
    }

    @Override
    public final void onItemUploadProgress(UploadItem item)
    {
        notifyUpdated();
    }

    @Override
    public final void onUploadCompleted(UploadSession uploadSession)
    {
        this.status = SessionStatus.UPLOADED;
        this.persist = false;

        save();
        notifyUpdated();
    }

    @Override
    public final void onUploadFailed(UploadSession uploadSession, Exception error)
    {
        uploadError = error;
        this.status = SessionStatus.ERROR;
        notifyUpdated();
    }

    @Override
    public final void onUploadProgress(UploadSession uploadSession)
    {
        notifyUpdated();
    }

    @Override
    public final void onUploadSessionReceived(UploadSession uploadSession)
    {
        notifyUpdated();
    }

    @Override
    public final void onUploadStarted(UploadSession uploadSession)
    {
        this.status = SessionStatus.UPLOADING;
        // persist makes clean keep the session's files while the upload runs; onUploadCompleted
        // clears it again.
        this.persist = true;

        save();
        notifyUpdated();
    }

    public enum SessionStatus
    {
        OPEN,
        RECORDING,
        STOPPED,
        CLOSED,
        UPLOADING,
        UPLOADED,
        ERROR;
        private SessionStatus() {}
    }
}
