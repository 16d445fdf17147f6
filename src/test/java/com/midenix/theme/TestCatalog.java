/*
 * Starts the catalog server on a port the system picks and rewrites both static API paths to it,
 * so later loads in the same process reach this server. waitFor pumps the main looper while it
 * polls.
 */
package com.midenix.theme;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import catalog.CatalogServer;
import com.midenix.theme.util.ResourceLoader;
import com.midenix.theme.util.ShuffleUtils;
import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

/** Starts the catalog stand-in on a free port and points the app's settings at it. */
public final class TestCatalog {
    private TestCatalog() {
    }

    public static HttpServer start() throws Exception {
        HttpServer server = CatalogServer.start(0);
        String base = "http://localhost:" + server.getAddress().getPort();
        ResourceLoader.apiPath = base + "/grid";
        ShuffleUtils.apiPath = base + "/list";
        return server;
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            // After 500 polls with 10 ms of real sleep each, the wait fails at about five seconds.
            assertTrue("timed out", i < 500);
            Thread.sleep(10);
            // Sleeping lets the loader threads run; idling delivers what they posted to the main
            // looper.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }
}
