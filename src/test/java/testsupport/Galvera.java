package testsupport;

import android.app.Activity;
import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;

import com.galvera.Galvera.communication.GalveraNativeBridge;
import com.galvera.Galvera.communication.SessionInfo;
import com.galvera.Galvera.config.DeviceInfo;
import com.galvera.Galvera.session.Session;
import com.galvera.Galvera.session.SessionListener;
import com.galvera.Galvera.session.SessionRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import standin.GalveraServer;

import static org.robolectric.Shadows.shadowOf;

/** The video SDK as the game's plug-in starts it, against the stand-in server. */
public final class Galvera {
    private Galvera() {
    }

    /** Starts the stand-in server, working and with no requests recorded, and points the SDK's DEV environment at it. */
    public static String server() {
        String base = GalveraServer.start();
        GalveraServer.failing.clear();
        GalveraServer.requests.clear();
        DeviceInfo.currentEnvironment = DeviceInfo.Environment.DEV;
        return base;
    }

    /** Installs the game signed as the developer's builds are, with Android's debug certificate. */
    public static void signDebug() {
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                    new Signature[]{new Signature(Files.readAllBytes(new File("src/test/resources/certs/debug.der").toPath()))};
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The game's activity, with the SDK started for it; the debug build's start ends at the expiry check. */
    public static Activity start() {
        // a batch that an earlier test left waiting for its send would hold the events back
        ReflectionHelpers.setStaticField(SessionInfo.class, "batch", null);
        // nor do an earlier test's sessions and listeners stay
        ReflectionHelpers.setStaticField(SessionRegistry.class, "sessionsById", new HashMap<String, Session>());
        ReflectionHelpers.setStaticField(SessionRegistry.class, "currentSession", null);
        ReflectionHelpers.setStaticField(SessionRegistry.class, "previousSession", null);
        ReflectionHelpers.setStaticField(SessionRegistry.class, "listeners", new ArrayList<SessionListener>());
        server();
        signDebug();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        GalveraNativeBridge.start(game, "client-1", "secret-1", "game://galvera");
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }
}
