/*
 * Stand-in for the event-collection service of the app com.android.systembury, another app on the device
 * that is not rebuilt here. It is a Messenger service that keeps each message it gets: its what-code and
 * its Bundle.
 */
package com.android.systembury;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SystemBuriedService extends Service {
    /** A message as the service got it. */
    public static final class Received {
        public final int what;
        public final Bundle data;

        Received(int what, Bundle data) {
            this.what = what;
            this.data = data;
        }

        @Override
        public String toString() {
            return what + " " + data;
        }
    }

    public static final List<Received> received = new CopyOnWriteArrayList<>();

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            received.add(new Received(msg.what, (Bundle) msg.obj));
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}
