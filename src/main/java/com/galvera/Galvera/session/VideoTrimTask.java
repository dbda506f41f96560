/*
 * Trims an MP4 on a background thread. It reads the first file of the session's source media type,
 * cuts each track to the startTime to endTime window in seconds, and writes the result to the
 * destination type's first existing file or to a newly created path. For microphone sources the
 * single track is cut at sample boundaries directly. For other sources both times are first
 * snapped to sync samples of the first track that has any, so every cut starts on a sync sample.
 * Errors are stored in lastError instead of being thrown, and onPostExecute reports onFailed or
 * onCompleted with the written path.
 */
package com.galvera.Galvera.session;

import android.os.AsyncTask;

import com.coremedia.iso.boxes.Container;
import com.coremedia.iso.boxes.TrackBox;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Mp4TrackImpl;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class VideoTrimTask extends AsyncTask {

    /**
     * Set only by trimVideo's outer catch; onPostExecute checks this field, not the returned path,
     * to choose between onFailed and onCompleted.
     */
    private Exception lastError;
    private MediaItemType sourceType;
    private MediaItemType destinationType;
    /**
     * Seconds from the start of the media; the non-microphone path overwrites both this and
     * endTime with their snapped values.
     */
    private double startTime;
    private double endTime;
    private Session session;
    private TrimCompletionListener listener;

    public VideoTrimTask(Session session, MediaItemType sourceType, MediaItemType destinationType, double startTime, double endTime, TrimCompletionListener listener) {
        this.session = session;
        this.sourceType = sourceType;
        this.destinationType = destinationType;
        this.listener = listener;

        this.startTime = startTime;
        this.endTime = endTime;
    }


    // Look at how much time does a track occupy in seconds
    private static double getDuration(Track track) {
        // Sums the raw durations in timescale units and divides once; for example, three samples
        // of 1000 at timescale 3000 give 1.0 second.
        long duration = 0;
        for (long delta : track.getSampleDurations()) {
            duration += delta;
        }
        return (double) duration / track.getTrackMetaData().getTimescale();
    }

    // Snaps the given time to the nearest sync sample
    private static double snapToSyncSample(Track track, double startTime) {
        if(startTime > 0) {
            // Create a list of sync times for the track
            double times[] = new double[track.getSyncSamples().length];
            double time = 0;
            for(long i=0; i< track.getSampleDurations().length; i++) {
                long delta = track.getSampleDurations()[(int)i];
                if(Arrays.binarySearch(track.getSyncSamples(), i+1) >= 0 ) {
                    times[Arrays.binarySearch(track.getSyncSamples(), i+1)] = time;
                }
                // Time is advanced after the check, so each slot holds the start time of its sync
                // sample.
                time += (double)delta / (double)track.getTrackMetaData().getTimescale();
            }

            double lastSyncTime = 0;
            // Returns whichever of the two sync times around startTime is closer, and a tie goes
            // to the earlier one; with sync times 0, 2 and 4 and startTime 2.6, at 4 the gap 1.4
            // is not less than |2-2.6|=0.6, so 2 is returned.
            for(double syncTime : times) {
                if(syncTime > startTime) {
                    if((syncTime - startTime) < Math.abs(lastSyncTime - startTime)) {
                        return syncTime;
                    } else {
                        return lastSyncTime;
                    }
                }
                lastSyncTime = syncTime;
            }
            // When startTime is at or past the last sync time, that last sync time is returned.
            return times[times.length - 1];
        } else {
            // Zero and negative times snap to 0 without scanning.
            return 0.0;
        }
    }

    /**
     * Builds a Movie from every TrackBox in the file and copies the movie's display matrix; the
     * fragments list stays empty, so no fragment files are passed, and a NullPointerException
     * during parsing is printed and returned as null.
     */
    private static Movie readMovie(String inputFilePath) throws IOException {
        Movie movie = null;
        Mp4File mp4File = null;
        try {
            mp4File = new Mp4File(new FileDataSourceImpl(new File(inputFilePath)));
            List<Mp4File> fragments = new LinkedList<Mp4File>();
            movie = new Movie();
            for (TrackBox tb : mp4File.getMovieBox().getBoxes(TrackBox.class)) {
                movie.addTrack(new Mp4TrackImpl(inputFilePath, tb, fragments.toArray(new Mp4File[fragments.size()])));
            }
            movie.setMatrix(mp4File.getMovieBox().getMovieHeaderBox().getMatrix());
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
        return movie;
    }

    // Finds first track that has sync samples
    private static Track findSyncTrack(List<Track> tracks) {
        Track syncTrack = null;
        for(Track track : tracks) {
            if((track.getSyncSamples() != null) && ((track.getSyncSamples().length) > 0)) {
                syncTrack = track;
                break;
            }
        }
        return syncTrack;
    }

    /**
     * Returns the written destination path, or null after any exception, including the validation
     * failures, is caught by the outer catch.
     */
    private String trimVideo() {
        try {
            String sourceFilename = null;
            if(sourceType != null) {
                ArrayList<String> files = session.getFiles(sourceType);
                if(files.size() > 0) {
                    // Only the first file of the source type is used.
                    sourceFilename = files.get(0);
                }
            }
            if(sourceFilename == null) {
                throw new Exception("Source filename is null", lastError);
            }
            // Checked before any file is read, so an empty or reversed window fails without
            // opening the source.
            if(startTime >= endTime) {
                throw new Exception("End time must be greater than the start time");
            }
            if(startTime < 0) {
                throw new Exception("Start time cannot be negative");
            }

            Movie movie;
            List<Track> tracks;
            Track mainTrack;
            // Microphone audio is cut without sync snapping; the single track is taken out of the
            // movie, cropped and added back.
            if(sourceType == MediaItemType.MICROPHONE || sourceType == MediaItemType.MICROPHONE_TRIMMED) {
                movie = readMovie(session.getFiles(sourceType).get(0));
                tracks = movie.getTracks();
                assert tracks.size() == 1;
                mainTrack = tracks.get(0);
                // Clearing the track list lets the cropped track replace the original in the same
                // Movie.
                movie.setTracks(new LinkedList<Track>());
                double startOfSample = 0.0d;
                double startOfLastSample = 0.0d;
                long startSamplePosition = -1L;
                long endSamplePosition = -1L;
                long currentSample = 0L;
                // Walks the sample start times; the guard skips the first sample and any sample
                // starting at the same time as the one before it, and each position ends as the
                // last sample starting at or before its time. Example: with 0.5 s samples,
                // startTime 1.2 and endTime 2.0, the samples start at 0, 0.5, 1.0, 1.5 and 2.0,
                // giving start 2 and end 4.
                for (int i = 0; i < mainTrack.getSampleDurations().length; i++) {
                    long delta = mainTrack.getSampleDurations()[i];
                    if (startOfSample > startOfLastSample) {
                        if (startOfSample <= startTime) {
                            startSamplePosition = currentSample;
                        }
                        if (startOfSample <= endTime) {
                            endSamplePosition = currentSample;
                        }
                    }
                    startOfLastSample = startOfSample;
                    startOfSample += (double) delta / (double) mainTrack.getTrackMetaData().getTimescale();
                    currentSample++;
                }
                // No match, such as a startTime inside the first sample, means the crop starts at
                // the first sample.
                if (startSamplePosition < 0) {
                    startSamplePosition = 0;
                }
                // No match, as in a one-sample track, makes the crop end at the sample count.
                if (endSamplePosition < 0) {
                    endSamplePosition = currentSample;
                }
                movie.addTrack(new AppendTrack(new CroppedTrack(mainTrack, startSamplePosition, endSamplePosition)));
                Container out = null;
                try {
                    out = new DefaultMp4Builder().build(movie);
                } catch (Exception e) {
                    e.toString();
                }
                String destinationFilenamePath = null;
                FileOutputStream fos = null;
                FileChannel fc = null;
                try {
                    // The first existing destination file is reused, so a repeated trim writes to
                    // the same path; otherwise the session creates a new path.
                    if(destinationType != null) {
                        ArrayList<String> files = session.getFiles(destinationType);
                        if (files.size() > 0) {
                            destinationFilenamePath = files.get(0);
                        } else {
                            destinationFilenamePath = session.createFilePath(destinationType);
                        }
                    }
                    if(destinationFilenamePath == null) {
                        throw new Exception("Destination filename is null", lastError);
                    }
                    fos = new FileOutputStream(destinationFilenamePath);
                    fc = fos.getChannel();
                    out.writeContainer(fc);
                } catch (Exception e) {
                    // On a write failure the path is handed to session.removeFile, and the wrapped
                    // exception then reaches the outer catch.
                    if(destinationFilenamePath != null) {
                        session.removeFile(destinationType, destinationFilenamePath);
                    }
                    throw new Exception("Saving trimmed video to a file failed", e);
                } finally {
                    // The channel is closed before its stream, and both are closed whether or not
                    // writing succeeded.
                    if (fc != null)
                        fc.close();
                    if (fos != null)
                        fos.close();
                }
                return destinationFilenamePath;
            } else {
                movie = readMovie(sourceFilename);
                tracks = movie.getTracks();
                movie.setTracks(new LinkedList<Track>());
                // The first track with sync samples sets the cut times for all tracks, so every
                // track is cut at that track's sync times.
                mainTrack = findSyncTrack(tracks);
                if(mainTrack == null) {
                    throw new Exception("No track with sync samples was found");
                }
                // Both ends snap to the nearest sync time, which can shrink a short range to a
                // single point; with sync times 0, 2 and 4, a startTime of 1.2 and an endTime of
                // 1.8 both snap to 2 and fail the check below.
                startTime = snapToSyncSample(mainTrack, startTime);
                endTime = snapToSyncSample(mainTrack, endTime);
                if(startTime >= endTime) {
                    throw new Exception("Trimming range was too short");
                }


                // Each track runs the same walk as the microphone path against the snapped times,
                // so tracks with different timescales get sample positions from their own
                // durations.
                for (Track track : tracks) {
                    double startOfSample = 0.0d;
                    double startOfLastSample = 0.0d;
                    long startSamplePosition = -1L;
                    long endSamplePosition = -1L;
                    long currentSample = 0L;
                    for (int i = 0; i < track.getSampleDurations().length; i++) {
                        long delta = track.getSampleDurations()[i];
                        if (startOfSample > startOfLastSample) {
                            if (startOfSample <= startTime) {
                                startSamplePosition = currentSample;
                            }
                            if (startOfSample <= endTime) {
                                endSamplePosition = currentSample;
                            }
                        }
                        startOfLastSample = startOfSample;
                        startOfSample += (double) delta / (double) track.getTrackMetaData().getTimescale();
                        currentSample++;
                    }
                    if (startSamplePosition < 0) {
                        startSamplePosition = 0;
                    }
                    if (endSamplePosition < 0) {
                        endSamplePosition = currentSample;
                    }
                    movie.addTrack(new AppendTrack(new CroppedTrack(track, startSamplePosition, endSamplePosition)));
                }
                // Unlike the microphone path, a build failure here goes straight to the outer
                // catch.
                Container out = new DefaultMp4Builder().build(movie);
                String destinationFilenamePath = null;
                FileOutputStream fos = null;
                FileChannel fc = null;
                try {
                    if(destinationType != null) {
                        ArrayList<String> files = session.getFiles(destinationType);
                        if (files.size() > 0) {
                            destinationFilenamePath = files.get(0);
                        } else {
                            destinationFilenamePath = session.createFilePath(destinationType);
                        }
                    }
                    if(destinationFilenamePath == null) {
                        throw new Exception("Destination filename is null", lastError);
                    }
                    fos = new FileOutputStream(destinationFilenamePath);
                    fc = fos.getChannel();
                    out.writeContainer(fc);
                } catch (Exception e) {
                    if(destinationFilenamePath != null) {
                        session.removeFile(destinationType, destinationFilenamePath);
                    }
                    throw new Exception("Saving trimmed video to a file failed", e);
                } finally {
                    if (fc != null)
                        fc.close();
                    if (fos != null)
                        fos.close();
                }
                return destinationFilenamePath;
            }

        } catch (Exception e) {
            // Records the error for onPostExecute; the null return becomes the task's result.
            lastError = e;
            e.printStackTrace();

            return null;
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // AsyncTask runs this off the UI thread; the params are ignored because every input comes
        // from the constructor.
        return trimVideo();
    }

    @Override
    protected void onPostExecute(Object o) {
        String destinationFilenamePath;
        destinationFilenamePath = (String) o;
        // On success lastError stays null and the path is the one trimVideo wrote, which is passed
        // on with destinationType.
        if(lastError != null) {
            if(listener != null) {
                listener.onFailed();
            }
        } else {
            if(listener != null) {
                listener.onCompleted(destinationType, destinationFilenamePath);
            }
        }

    }
}
