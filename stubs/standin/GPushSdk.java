/*
 * Stand-in for the push SDK's native libraries (libgpush_client, libPTGPush) and the push server behind
 * them, which are not rebuilt here. Under Robolectric it answers the GPushJNI native methods that the game
 * calls: it keeps what it is given and answers 0; Add adds its two numbers. Once GPushSetCallback has been
 * called, push() delivers a message through GPushJNI.PTGPushCallBack, as the native side does, until
 * GPushFinal ends the client.
 */
package standin;

import com.dratavia.ptgame.gpush.GPushJNI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(GPushJNI.class)
public class GPushSdk {
    public static volatile String httpUrl, deviceToken, appId, secretToken;
    public static volatile int timerSeconds;
    private static volatile GPushJNI callback;

    @RealObject
    private GPushJNI realObject;

    @Implementation
    protected static void __staticInitializer__() {
    }

    /** The push server sends a message to the app registered with the callback; false if there is none. */
    public static boolean push(String appid, String content) {
        GPushJNI target = callback;
        if (target == null) {
            return false;
        }
        target.PTGPushCallBack(appid, content);
        return true;
    }

    @Implementation
    protected int GPushInit(String http_url, String platform, String device_token) {
        httpUrl = http_url;
        deviceToken = device_token;
        return 0;
    }

    @Implementation
    protected int GPushRegister(String app_id) {
        appId = app_id;
        return 0;
    }

    @Implementation
    protected int GPushLogin(String secret_key, String secret_token) {
        secretToken = secret_token;
        return 0;
    }

    @Implementation
    protected int GPushSetCallback() {
        callback = realObject;
        return 0;
    }

    @Implementation
    protected int GPushFinal() {
        callback = null;
        return 0;
    }

    @Implementation
    protected int GPushModifyTimer(int seconds) {
        timerSeconds = seconds;
        return 0;
    }

    @Implementation
    protected int Add(int x, int y) {
        return x + y;
    }
}
