/*
 * Merges the recorded segment files of one media type in a session into a single MP4 on an
 * AsyncTask worker thread, then reports to a TrimResultListener on the main thread. mergeTracks
 * opens each source with openMovie and groups audio and video tracks by video resolution. It keeps
 * the group findDominantResolution picks and appends its tracks in source order into a file in the
 * session directory. The error field, written on the worker thread, decides in onPostExecute
 * between onError and onSaved.
 */
package com.galvera.Galvera.session;

import android.os.AsyncTask;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.Container;
import com.coremedia.iso.boxes.TrackBox;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Mp4TrackImpl;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.TrackMetaData;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public final class MergeTask extends AsyncTask {

    /**
     * Set on the worker thread whenever mergeTracks returns null, and read in onPostExecute after
     * the task finishes.
     */
    private Exception error;
    private TrimResultListener callback;
    private Session session;
    private MediaItemType type;

    public MergeTask(Session src, MediaItemType type, TrimResultListener cb) {
        this.session = src;
        this.type = type;
        this.callback = cb;
    }

    /**
     * Wraps every track box of one file in an Mp4TrackImpl and copies the header matrix into a new
     * Movie. The fragment file array is empty, so only samples inside this file are used. A
     * NullPointerException while walking the boxes, such as when getMovieBox returns null, is
     * logged and gives null.
     */
    private static Movie openMovie(String path) throws IOException {
        Movie res = null;

        try {
            FileDataSourceImpl fc = new FileDataSourceImpl(new File(path));
            Mp4File mp4File = new Mp4File(fc);

            List<Mp4File> segmentFiles = new LinkedList<Mp4File>();

            res = new Movie();
            List<TrackBox> trackBoxes = mp4File.getMovieBox().getBoxes(TrackBox.class);
            for (TrackBox trackBox : trackBoxes) {
                res.addTrack(new Mp4TrackImpl(path, trackBox, (IsoFile[]) segmentFiles.toArray(new Mp4File[segmentFiles.size()])));
            }

            res.setMatrix(mp4File.getMovieBox().getMovieHeaderBox().getMatrix());

        } catch (NullPointerException e) {
            e.printStackTrace();
            res = null;
        }

        return res;
    }

    /**
     * Returns the output path, or null with error set. With no source files trackSets stays empty,
     * so the dominant group lookup throws NullPointerException, which is caught and reported as
     * the error.
     */
    private String mergeTracks () {
        try {
            String mergedPath = session.getSessionDir() + "/" + type.getMergedFileName();

            ArrayList<String> sourcePaths = session.getFiles(type);
            ArrayList<Movie> videos = new ArrayList<Movie>();
            // A file that cannot be opened or parsed is skipped and the merge goes on with the
            // rest.
            for (String path : sourcePaths) {
                Movie video = null;
                try {
                    video = openMovie(path);

                } catch (IOException e) {
                    e.printStackTrace();

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                if (video != null) videos.add(video);
            }

            // Outer key is a resolution string, inner key a handler, soun or vide, with tracks in
            // source file order.
            HashMap<String, HashMap<String, List<Track>>> trackSets = new HashMap<String, HashMap<String, List<Track>>>();
            for (Movie m : videos) {
                // Stays empty for a file with no video track, so audio-only segments such as m4a
                // files all share the empty key.
                String resolution = "";

                for (Track track : m.getTracks()) {
                    if (track.getHandler() != null) {
                        if (track.getHandler().equals("vide")) {
                            TrackMetaData trackMetaData = track.getTrackMetaData();
                            // Only the first video track sets the key; a 1280 by 720 track gives
                            // 1280x720.
                            resolution = String.format("%dx%d", (int) trackMetaData.getWidth(), (int) trackMetaData.getHeight());
                            break;
                        }
                    }
                }

                for (Track track : m.getTracks()) {
                    HashMap<String, List<Track>> mediaGroup = null;
                    if (trackSets.containsKey(resolution)) {
                        mediaGroup = trackSets.get(resolution);
                    } else {
                        mediaGroup = new HashMap<String, List<Track>>();
                        mediaGroup.put("soun", new LinkedList<Track>());
                        mediaGroup.put("vide", new LinkedList<Track>());
                        trackSets.put(resolution, mediaGroup);
                    }

                    if (track.getHandler() != null) {
                        if (track.getHandler().equals("soun")) {
                            mediaGroup.get("soun").add(track);

                        } else if (track.getHandler().equals("vide")) {
                            mediaGroup.get("vide").add(track);
                        }
                    }
                }
            }

            // Segments whose resolution differs from the chosen one are left out of the output.
            String selectedResolution = findDominantResolution(trackSets);
            List<Track> videoTracks = trackSets.get(selectedResolution).get("vide");
            List<Track> audioTracks = trackSets.get(selectedResolution).get("soun");

            boolean hasStreams = false;
            Movie resultMovie = new Movie();
            // AppendTrack joins the listed tracks end to end, so the output holds at most one
            // audio and one video track, in that order.
            if (audioTracks != null && audioTracks.size() > 0) {
                resultMovie.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
                hasStreams = true;
            }

            if (videoTracks != null && videoTracks.size() > 0) {
                resultMovie.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
                hasStreams = true;
            }

            if (hasStreams) {
                Container out = new DefaultMp4Builder().build(resultMovie);
                // Truncating first leaves no bytes of an older, longer file at the same path.
                RandomAccessFile ram = new RandomAccessFile(mergedPath, "rw");
                ram.setLength(0);
                FileChannel fc = ram.getChannel();
                out.writeContainer(fc);

                fc.close();
                ram.close();

                return mergedPath;

            } else {
                error = new Exception("Nothing to write to the file");
                return null;
            }

        } catch (IOException e) {
            e.printStackTrace();
            error = e;

        } catch (NullPointerException e) {
            e.printStackTrace();
            error = e;
        }

        return null;
    }

    /**
     * Scores each group by the summed sample durations of its video tracks; 1280x720 with tracks
     * totalling 9000 and 3000 beats 720x1280 with 10000. Only a strictly higher score takes the
     * lead, so ties go to whichever key HashMap iteration reaches first, and with no video
     * duration at all the empty string is returned.
     */
    private static String findDominantResolution(HashMap<String, HashMap<String, List<Track>>> resolutions) {
        long maxTotal = 0;
        String dominantResolution = "";

        for (String resolution : resolutions.keySet()) {
            List<Track> videoTracks = resolutions.get(resolution).get("vide");
            if (videoTracks == null) continue;

            long resolutionTotal = 0;
            for (Track track : videoTracks) {
                long trackSize = 0;
                for (long chunkSize : track.getSampleDurations()) {
                    trackSize += chunkSize;
                }
                resolutionTotal += trackSize;
            }

            if (resolutionTotal > maxTotal) {
                maxTotal = resolutionTotal;
                dominantResolution = resolution;
            }
        }

        return dominantResolution;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return mergeTracks();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String path = (String) result;
        if (error != null) {
            callback.onError(type, error);
        } else {
            callback.onSaved(type, path);
        }
    }
}
