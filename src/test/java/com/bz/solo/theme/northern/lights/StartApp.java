/*
 * Starts a catalog server on the port of the default grid path and launches MainActivity. After
 * letting background loads finish, it prints the title and the text of every shown TextView.
 */
package com.bz.solo.theme.northern.lights;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import catalog.CatalogServer;

import com.midenix.theme.util.ResourceLoader;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.util.concurrent.TimeUnit;

/** Not a test: starts the app in Robolectric beside the catalog stand-in and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        HttpServer server = CatalogServer.start(new URL(ResourceLoader.apiPath).getPort());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Real time lets the loader threads reach the server, then looper time lets their results
        // be delivered on the main thread.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        System.out.println("Title: " + activity.getTitle());
        print(activity.getWindow().getDecorView());
        server.stop(0);
    }

    private static void print(View view) {
        // Walks the view tree depth first, printing only the text views that are currently shown.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
