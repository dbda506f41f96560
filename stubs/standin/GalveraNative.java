/*
 * Stand-in for the video SDK's native side, the game's renderer and recorder plug-in, which is not
 * rebuilt here. Under Robolectric it answers GalveraNativeBridge's native calls: it keeps the settings
 * the SDK changes, the functions it calls and the events it dispatches.
 */
package standin;

import com.galvera.Galvera.communication.GalveraNativeBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(GalveraNativeBridge.class)
public class GalveraNative {
    /** The settings as the native side heard them. */
    public static final Map<String, Object> settings = new ConcurrentHashMap<>();
    /** The native functions the SDK called, by name, oldest first. */
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    /** The events the native side heard: the event's name, then its arguments. */
    public static final List<Object[]> events = new CopyOnWriteArrayList<>();

    private static int textures;

    @Implementation
    protected static int nativeCallInt(boolean onRenderThread, String method) {
        calls.add(method);
        // faceCamGetTextureId: the renderer makes a new texture for the camera's frames
        return method.equals("faceCamGetTextureId") ? ++textures : 0;
    }

    @Implementation
    protected static boolean nativeCallBoolean(boolean onRenderThread, String method) {
        calls.add(method);
        // isFaceCamNativeSupported: the renderer can draw the face cam
        return method.equals("isFaceCamNativeSupported");
    }

    @Implementation
    protected static boolean nativeIsReadyForRecording() {
        return true;
    }

    @Implementation
    protected static void nativeCallVoid(boolean onRenderThread, boolean waitForResult, String method) {
        calls.add(method);
    }

    @Implementation
    protected static void nativeStoreKeyChanged(String key, Object value) {
        settings.put(key, value);
    }

    @Implementation
    protected static void nativeDispatchEvent(String event, Object[] args) {
        Object[] heard = new Object[args.length + 1];
        heard[0] = event;
        System.arraycopy(args, 0, heard, 1, args.length);
        events.add(heard);
    }
}
