/*
 * Tests the A/B test manager against the test server. Before anything loads, every test name
 * answers "control". Setting an identity loads the tests for that identity and notifies listeners
 * once. After that, the server's alternatives are answered, a selection is posted for home-button
 * and not for theme, and a conversion is posted. The second test checks that a failing load makes
 * six requests in all and then stops loading, and that a later identity starts its own tries.
 */
package com.galvera.Galvera.communication.abtest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import standin.GalveraServer;
import testsupport.Await;
import testsupport.Galvera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AbTestManagerTest {
    /**
     * AbTestManager keeps its maps, listeners, loading flag and retry count in static fields, so
     * they are reset by reflection to give each test an empty manager.
     */
    @Before
    public void reset() {
        for (String map : new String[]{"selections", "winners", "cachedSelections"}) {
            ReflectionHelpers.setStaticField(AbTestManager.class, map, new HashMap<String, Object>());
        }
        ReflectionHelpers.setStaticField(AbTestManager.class, "listeners", new ArrayList<AbTestListener>());
        ReflectionHelpers.setStaticField(AbTestManager.class, "loading", false);
        ReflectionHelpers.setStaticField(AbTestManager.class, "retryCount", 0);
        Galvera.start();
    }

    private static String body(String path) {
        return GalveraServer.requestsTo(path).get(0).body;
    }

    @Test
    public void loadedTestsAnswerServersChoiceAndPostSelectionAndConversion() throws Exception {
        AtomicInteger loaded = new AtomicInteger();
        AbTestManager.addListener(loaded::incrementAndGet);
        // Nothing has loaded yet, so an unknown test falls back to "control".
        assertEquals("control", AbTestManager.selectAlternative("home-button"));

        AbTestManager.setIdentity("player-7");
        Await.until(() -> loaded.get() == 1);
        // The test server picks the alternative from the parity of the identity's String hash: an
        // even hash gives "a" and an odd hash gives "b".
        String expected = ("player-7".hashCode() & 1) == 0 ? "a" : "b";
        // The load sends the identity as a request parameter.
        assertEquals("player-7", GalveraServer.params(GalveraServer.requestsTo("/abtest/tests").get(0)).get("identity"));
        assertEquals(expected, AbTestManager.selectAlternative("home-button"));
        assertEquals("dark", AbTestManager.selectAlternative("theme"));
        // A name that is not among the loaded tests still gets "control".
        assertEquals("control", AbTestManager.selectAlternative("missing"));
        AbTestManager.trackConversion("home-button");
        Await.until(() -> GalveraServer.requestsTo("/abtest/tests/home-button/conversions").size() == 1);
        // The bodies are compared as exact strings, so field order and the absence of spaces are
        // part of the expectation.
        assertEquals("{\"identity\":\"player-7\",\"selection\":\"" + expected + "\"}",
                body("/abtest/tests/home-button/selections"));
        assertEquals("{\"identity\":\"player-7\"}", body("/abtest/tests/home-button/conversions"));
        // Choosing theme posted no selection, while home-button did post one.
        assertTrue(GalveraServer.requestsTo("/abtest/tests/theme/selections").isEmpty());
        assertFalse(AbTestManager.isLoading());
    }

    @Test
    public void failingServerIsRetriedAndLoadingEndsAfterFiveTries() throws InterruptedException {
        GalveraServer.failing.add("/abtest/tests");
        AbTestManager.setIdentity("player-8");
        // The loop waits up to 70 seconds for six requests to /abtest/tests: the first try plus
        // five more. It ends early once all six are seen.
        for (int second = 0; second < 70 && GalveraServer.requestsTo("/abtest/tests").size() < 6; second++) {
            Thread.sleep(1000);
            Await.until(() -> true);
        }
        Thread.sleep(500);
        Await.until(() -> !AbTestManager.isLoading());
        // Exactly six requests are expected: no seventh try after the last retry.
        assertEquals(6, GalveraServer.requestsTo("/abtest/tests").size());

        // a later load has tries of its own
        AbTestManager.setIdentity("player-9");
        // With a new identity, one more request is made against the still-failing server before
        // loading ends.
        Await.until(() -> GalveraServer.requestsTo("/abtest/tests").size() == 7 && !AbTestManager.isLoading());
        GalveraServer.failing.clear();
        AtomicInteger loaded = new AtomicInteger();
        AbTestManager.addListener(loaded::incrementAndGet);
        Await.until(() -> loaded.get() == 1);
        // After the server recovers, an eighth request succeeds, and the listener added after the
        // failures hears one load.
        assertEquals(8, GalveraServer.requestsTo("/abtest/tests").size());
    }
}
