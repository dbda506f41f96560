/*
 * Robolectric tests for the bridge between the game and a control-center app. Incoming RECEIVE
 * broadcasts start the game's activity or bring it to the front, are held until Unity reports
 * ready, and are then forwarded as JSON. Outgoing calls send broadcasts, set a relaunch alarm or
 * end the process. The tests read results from recorded broadcasts, started activities, alarms and
 * the messages UnityPlayer recorded, so ControlCenter's static state is reset before each test.
 */
package com.dratavia.control;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.dratavia.ptgame.MainActivity;
import com.dratavia.ptx.control.pb.Game;
import com.google.protobuf.GeneratedMessageLite;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ControlCenterTest {
    /**
     * The object every forwarded message must target; unityMessages fails on any message sent
     * elsewhere.
     */
    private static final String UNITY_OBJECT = "(singleton)PTGame.PTControlCenter.PTControlCenter";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * ControlCenter keeps its readiness flags and message cache in static fields, so each test
     * resets them to not-ready and empty and clears the recorded Unity messages, whatever an
     * earlier test left.
     */
    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(ControlCenter.class, "unityCenterReady", false);
        ReflectionHelpers.setStaticField(ControlCenter.class, "unityActivityCreated", false);
        ReflectionHelpers.setStaticField(ControlCenter.class, "cachedMessage", new ArrayList<String>());
        UnityPlayer.messages.clear();
    }

    /** The control-center app sends the game a message. */
    private void receive(int cmd, long seq, GeneratedMessageLite content) {
        // The extra types matter: getShortExtra and getLongExtra return their default for an extra
        // stored under another type.
        Intent intent = new Intent("com.dratavia.ptx.control.RECEIVE")
                .putExtra("group", (short) 6).putExtra("cmd", (short) cmd)
                .putExtra("seq", seq).putExtra("content", content.toByteArray());
        app.sendBroadcast(intent);
        // Broadcasts are delivered on the main looper, so idling it runs the receiver before the
        // caller asserts.
        shadowOf(app.getMainLooper()).idle();
    }

    private static Game.GameLogic request(String data, String gameId) {
        return Game.GameLogic.newBuilder().setData(data).setGameId(gameId).build();
    }

    private static List<JSONObject> unityMessages() throws Exception {
        List<JSONObject> messages = new ArrayList<>();
        for (String[] message : UnityPlayer.messages) {
            assertEquals(UNITY_OBJECT, message[0]);
            assertEquals("OnMessageReceived", message[1]);
            messages.add(new JSONObject(message[2]));
        }
        return messages;
    }

    private Intent sent(String action) {
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // Searches from the newest broadcast back, so after two sends with one action the second
        // is returned.
        for (int i = broadcasts.size() - 1; i >= 0; i--) {
            if (action.equals(broadcasts.get(i).getAction())) {
                return broadcasts.get(i);
            }
        }
        throw new AssertionError("no broadcast " + action);
    }

    @Test
    public void requestForThisGameStartsOrFrontsItAndOtherGameIsIgnored() {
        receive(1, 10, request("go", "8014"));
        // getNextStartedActivity removes the intent it returns, so each later call sees only
        // activities started since then.
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        // The first request for game 8014 starts MainActivity in a new task without the
        // bring-to-front flag; the second request, below, carries that flag.
        assertEquals(0, start.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        receive(1, 11, request("again", "8014"));
        assertTrue((shadowOf(app).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // A request for game 8000 starts nothing and, with the created flag as the earlier
        // requests left it, leaves the process alive.
        receive(1, 12, request("go", "8000"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // a process that the message alone woke ends
        ReflectionHelpers.setStaticField(ControlCenter.class, "unityActivityCreated", false);
        receive(1, 13, request("go", "8000"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void messagesWaitForUnityAndSyncBeforeReadyIsDropped() throws Exception {
        // Before ready, nothing reaches Unity from a request (cmd 1), a sync (cmd 3) or a response
        // (cmd 2).
        receive(1, 1, request("start", "8014"));
        receive(3, 2, Game.GameLogicSync.newBuilder().setData("sync").build());
        receive(2, 3, Game.GameLogicResponse.newBuilder().setData("answer").setGameId("8014").build());
        assertTrue(UnityPlayer.messages.isEmpty());

        // Once ready, the held request and response arrive in their order and the limit-on (cmd 5)
        // follows; the sync is missing, so there are three messages, not four.
        ControlCenterActivity.ControlCenterReady(true);
        receive(5, 4, Game.GameLogicLimitOn.newBuilder().setData("limit").build());
        List<JSONObject> messages = unityMessages();
        assertEquals(3, messages.size());
        JSONObject first = messages.get(0);
        // Group, cmd and seq arrive as JSON strings, content is the protobuf data field, and
        // boottrigger is true for the starting request and false for the response.
        assertEquals("6", first.getString("group"));
        assertEquals("1", first.getString("cmd"));
        assertEquals("1", first.getString("seq"));
        assertEquals("start", first.getString("content"));
        assertEquals("8014", first.getString("gameId"));
        assertTrue(first.getBoolean("boottrigger"));
        assertEquals("answer", messages.get(1).getString("content"));
        assertEquals("2", messages.get(1).getString("cmd"));
        assertFalse(messages.get(1).getBoolean("boottrigger"));
        assertEquals("limit", messages.get(2).getString("content"));
        assertEquals("5", messages.get(2).getString("cmd"));
    }

    @Test
    public void sendAndReplyBroadcastGameLogicToControlCenter() throws Exception {
        // SendGameMessage targets the control-center package with cmd 1 and seq -1, and its
        // content parses back as a GameLogic.
        ControlCenterActivity.SendGameMessage(app, "hello", "8014");
        Intent send = sent("com.dratavia.ptx.control.SEND");
        assertEquals("com.dratavia.ptx.controlcenter", send.getPackage());
        assertEquals(6, send.getShortExtra("group", (short) 0));
        assertEquals(1, send.getShortExtra("cmd", (short) 0));
        assertEquals(-1, send.getLongExtra("seq", 0));
        Game.GameLogic logic = Game.GameLogic.parseFrom(send.getByteArrayExtra("content"));
        assertEquals("hello", logic.getData());
        assertEquals("8014", logic.getGameId());

        // A reply uses cmd 2, echoes the seq it answers (42 here) and carries a GameLogicResponse
        // body.
        ControlCenterActivity.RelpyGameMessage(app, 42, "ok", "8014");
        Intent reply = sent("com.dratavia.ptx.control.SEND");
        assertEquals(2, reply.getShortExtra("cmd", (short) 0));
        assertEquals(42, reply.getLongExtra("seq", 0));
        Game.GameLogicResponse response = Game.GameLogicResponse.parseFrom(reply.getByteArrayExtra("content"));
        assertEquals("ok", response.getData());
        assertEquals("8014", response.getGameId());
    }

    @Test
    public void lockAndUnlockPadButtonsBroadcastKeyBlock() {
        // Both calls broadcast the same action naming this app's package; only the action extra,
        // start or stop, differs.
        ControlCenterActivity.LockPadButtons(app);
        Intent lock = sent("SYSTEM_KEY_BLOCK_RELAY");
        assertEquals(app.getPackageName(), lock.getStringExtra("package"));
        assertEquals("start", lock.getStringExtra("action"));
        ControlCenterActivity.UnlockPadButtons(app);
        assertEquals("stop", sent("SYSTEM_KEY_BLOCK_RELAY").getStringExtra("action"));
    }

    @Test
    public void rebootGameSetsRelaunchAlarmAndEndsProcess() {
        long before = System.currentTimeMillis();
        // The test bounds the alarm only from below, at 200 ms after the call, and checks that it
        // relaunches MainActivity and that the process was killed.
        ControlCenterActivity.RebootGame(app, 50);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertTrue(alarm.getTriggerAtMs() >= before + 200);
        assertEquals(MainActivity.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
