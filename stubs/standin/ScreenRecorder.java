/*
 * Stand-in for the screen recorder, the SDK's native side recording the game's renderer, which is not
 * rebuilt here. Driven by the example and the tests, it records into the active session as the native
 * side does: it hands the session its Encoder, calls the session's recording callbacks, and writes MP4
 * segments where SessionRegistry.getFilePath says. A segment holds a 320x240 video track at 30 frames
 * a second with a key frame each second; the frames' bytes are made up, as no renderer draws here.
 */
package standin;

import com.coremedia.iso.boxes.Container;
import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.galvera.Galvera.encoding.Encoder;
import com.galvera.Galvera.session.MediaItemType;
import com.galvera.Galvera.session.Session;
import com.galvera.Galvera.session.SessionRegistry;
import com.googlecode.mp4parser.authoring.AbstractTrack;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.SampleImpl;
import com.googlecode.mp4parser.authoring.TrackMetaData;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ScreenRecorder {
    public static final int FRAMES_PER_SECOND = 30;

    private ScreenRecorder() {
    }

    /** Starts recording into the active session. */
    public static Encoder start() {
        Session session = SessionRegistry.getActiveSession();
        Encoder encoder = new Encoder();
        encoder.setCallback(session);
        encoder.muxer = session;
        session.encoder = encoder;
        session.status = Session.SessionStatus.RECORDING;
        session.onRecordingStarted();
        return encoder;
    }

    /** The game has rendered for that many seconds: writes them as the session's next screen segment. */
    public static String segment(double seconds) throws IOException {
        String path = SessionRegistry.getFilePath(MediaItemType.SCREEN);
        writeMp4(path, (int) Math.round(seconds * FRAMES_PER_SECOND));
        return path;
    }

    /** The encoder has finished, after the session asked it to stop. */
    public static void stop(Encoder encoder) {
        encoder.state.status = Encoder.EncoderState.STOPPED;
        encoder.muxer = null;
        SessionRegistry.getActiveSession().onRecordingStopped(encoder);
    }

    /** Writes an MP4 file with a video track of that many frames. */
    public static void writeMp4(String path, int frames) throws IOException {
        Movie movie = new Movie();
        movie.addTrack(new Frames(frames));
        DefaultMp4Builder builder = new DefaultMp4Builder();
        Container mp4 = builder.build(movie);
        try (FileOutputStream out = new FileOutputStream(path)) {
            mp4.writeContainer(out.getChannel());
        }
    }

    private static final class Frames extends AbstractTrack {
        private final int frames;
        private final TrackMetaData metaData = new TrackMetaData();
        private final SampleDescriptionBox description = new SampleDescriptionBox();

        Frames(int frames) {
            super("screen");
            this.frames = frames;
            metaData.setTimescale(FRAMES_PER_SECOND * 1000);
            metaData.setWidth(320);
            metaData.setHeight(240);
            VisualSampleEntry entry = new VisualSampleEntry(VisualSampleEntry.TYPE3);
            entry.setDataReferenceIndex(1);
            entry.setWidth(320);
            entry.setHeight(240);
            entry.setHorizresolution(72);
            entry.setVertresolution(72);
            entry.setFrameCount(1);
            entry.setDepth(24);
            description.addBox(entry);
        }

        @Override
        public SampleDescriptionBox getSampleDescriptionBox() {
            return description;
        }

        @Override
        public long[] getSampleDurations() {
            long[] durations = new long[frames];
            Arrays.fill(durations, 1000);
            return durations;
        }

        @Override
        public long[] getSyncSamples() {
            long[] sync = new long[(frames + FRAMES_PER_SECOND - 1) / FRAMES_PER_SECOND];
            for (int i = 0; i < sync.length; i++) {
                sync[i] = 1 + (long) i * FRAMES_PER_SECOND;
            }
            return sync;
        }

        @Override
        public TrackMetaData getTrackMetaData() {
            return metaData;
        }

        @Override
        public String getHandler() {
            return "vide";
        }

        @Override
        public List<Sample> getSamples() {
            List<Sample> samples = new ArrayList<>();
            for (int i = 0; i < frames; i++) {
                samples.add(new SampleImpl(ByteBuffer.wrap(new byte[64 + i % 7])));
            }
            return samples;
        }

        @Override
        public void close() {
        }
    }
}
