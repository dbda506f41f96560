/*
 * Checks that PTDataCollectionAdapter sends one message per call to the system bury service, each
 * with its own what-code and an exact set of Bundle keys, beginning with the launch message that
 * SetContext sends. After TrackAppExit the service connection is unbound, and later tracking sends
 * nothing. The adapter's and the collection SDK's singletons are cleared first, so SetContext
 * really starts a new launch.
 */
package com.dratavia.ptgame.datacollection;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.android.systembury.SystemBuriedService;
import com.dratavia.minisdk.MiniCollectionSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;

import testsupport.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PTDataCollectionAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs work queued on the main looper so the service has received a message before last()
     * reads it.
     */
    private static void idle() {
        shadowOf(RuntimeEnvironment.getApplication().getMainLooper()).idle();
    }

    /** Asserts the service's last message: its what-code and its Bundle's keys. */
    private static Bundle last(int what, String... keys) {
        SystemBuriedService.Received message = SystemBuriedService.received.get(SystemBuriedService.received.size() - 1);
        assertEquals(what, message.what);
        // Compares the whole key set, so an added, missing or renamed key fails the test.
        assertEquals(new HashSet<>(Arrays.asList(keys)), message.data.keySet());
        return message.data;
    }

    @Test
    public void setContextLaunchesAndEachTrackSendsItsMessageUntilExit() {
        ReflectionHelpers.setStaticField(PTDataCollectionAdapter.class, "s_Instance", null);
        ReflectionHelpers.setStaticField(MiniCollectionSdk.class, "instance", null);
        SystemBuriedService.received.clear();
        Device.installSystemBury(app);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();

        PTDataCollectionAdapter.SetContext(game, "8014", "secret", "1.0");
        idle();
        // The launch message uses app_id while later ones use appid; launch_time and user_id are
        // only checked to be present.
        Bundle launch = last(0, "app_id", "app_secret", "launch_time", "Package_name", "App_version", "apptype", "user_id");
        assertEquals("8014", launch.getString("app_id"));
        assertEquals("secret", launch.getString("app_secret"));
        assertEquals(app.getPackageName(), launch.getString("Package_name"));
        assertEquals("1.0", launch.getString("App_version"));
        assertEquals("app", launch.getString("apptype"));

        // Each track call is followed by idle() and checked as the newest message, with what-codes
        // in this order: page start 2, page end 3, level start 4, level over 5, event 6, store 7,
        // open 8, background 9, foreground 10, SLS 1001 and app end 1.
        PTDataCollectionAdapter.TrackPageStart("menu");
        idle();
        assertEquals("menu", last(2, "pagename", "appid", "pagestartTime").getString("pagename"));
        PTDataCollectionAdapter.TrackPageEnd("menu");
        idle();
        last(3, "pagename", "appid", "pageendTime");
        PTDataCollectionAdapter.TrackLevelStart("L1");
        idle();
        assertEquals("L1", last(4, "stageid", "appid", "stagestarttime").getString("stageid"));
        PTDataCollectionAdapter.TrackLevelOver("L1", true);
        idle();
        last(5, "stageid", "appid", "stageendtime", "isSuccess");
        PTDataCollectionAdapter.TrackEvent("k", "label", "v");
        idle();
        last(6, "eventid", "eventname", "eventparam", "appid", "eventtime");
        PTDataCollectionAdapter.TrackRecordStoreInfo("store");
        idle();
        last(7, "store_table", "appid", "storetime");
        PTDataCollectionAdapter.TrackOpenInfo("open");
        idle();
        last(8, "opendata", "appid", "storetime");
        PTDataCollectionAdapter.TrackEnterBackground();
        idle();
        last(9, "appid", "time");
        PTDataCollectionAdapter.TrackEnterForeground();
        idle();
        last(10, "appid", "time");
        PTDataCollectionAdapter.TrackAddSLSInfo("{}");
        idle();
        assertEquals("8014", last(1001, "appid", "strjson").getString("appid"));
        PTDataCollectionAdapter.TrackAppEnd();
        idle();
        last(1, "app_id", "endtime");

        // The count taken before exit lets the check below show that tracking after exit adds no
        // message.
        int count = SystemBuriedService.received.size();
        PTDataCollectionAdapter.TrackAppExit();
        // An unbound connection shows that TrackAppExit released the service binding.
        assertFalse(shadowOf(app).getUnboundServiceConnections().isEmpty());
        PTDataCollectionAdapter.TrackPageStart("after");
        idle();
        assertEquals(count, SystemBuriedService.received.size());
    }
}
