package testsupport;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Waits for work that the game hands to other threads, running the main looper meanwhile. */
public final class Await {
    private Await() {
    }

    /** Runs the main looper, its clock keeping pace with the time that passes, until the condition holds. */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** The latest message sent to Unity with this method, or null. */
    public static String[] lastUnityMessage(String method) {
        String[] found = null;
        for (String[] message : UnityPlayer.messages) {
            if (message[1].equals(method)) {
                found = message;
            }
        }
        return found;
    }

    /** Waits for the count-th message to Unity with this method, and returns it. */
    public static String[] unityMessage(String method, int count) {
        until(() -> UnityPlayer.messages.stream().filter(m -> m[1].equals(method)).count() >= count);
        return lastUnityMessage(method);
    }
}
