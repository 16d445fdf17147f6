/*
 * Drives MainActivity's catalog sections against a local catalog server. It covers grid paging
 * through a failed and a later pull, the no-connection view when the server is down, the app
 * cards, and ResourceLoader's failure cases. Each test must assign server, since stopServer stops
 * it after every test.
 */
package com.midenix.theme.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bz.solo.theme.northern.lights.MainActivity;
import com.bz.solo.theme.northern.lights.R;
import com.midenix.theme.TestCatalog;
import com.midenix.theme.model.ResourceItem;
import com.midenix.theme.util.ResourceLoader;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CatalogSectionsTest {
    private HttpServer server;

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static MainActivity openSection(int position) {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView sections = activity.findViewById(R.id.sections);
        // Positions follow SECTIONS: 2 is wallpapers, 3 is lockers and 4 is apps.
        sections.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Drags up and releases; false, so that waitFor can pull again until its condition holds. */
    private static boolean pull(View pullView) {
        long t = SystemClock.uptimeMillis();
        // A down at y 300 and an up at y 100 make a 200-pixel upward drag, which must exceed
        // PullToRefreshBase's threshold of twice the touch slop.
        pullView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        pullView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 100, 0));
        pullView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 100, 0));
        return false;
    }

    @Test
    public void gridKeepsItsPagesWhenAPullFailsAndAppendsPageTwoOnTheNextPull() throws Exception {
        server = TestCatalog.start();
        MainActivity activity = openSection(2);
        View pullView = activity.findViewById(R.id.online_app_gridview);
        // The frame found by id holds the GridView as its first child, added in
        // PullToRefreshBase's constructor.
        final GridView grid = (GridView) ((android.view.ViewGroup) pullView).getChildAt(0);
        TestCatalog.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 6);
        assertEquals("Misty Hills", ((ResourceItem) grid.getAdapter().getItem(0)).getName());

        // With the server stopped the next pull fails; the loop gives the loader thread real time
        // and drains the main looper.
        server.stop(0);
        pull(pullView);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // A failed pull keeps the loaded pages: no_connection stays hidden and the grid stays
        // visible.
        assertEquals(View.GONE, activity.findViewById(R.id.no_connection).getVisibility());
        assertEquals(View.VISIBLE, pullView.getVisibility());

        // The new server listens on a port the system picks, and TestCatalog updates the paths, so
        // later pulls reach it.
        server = TestCatalog.start();
        // Pulls repeat until one lands; a count of 8 means page two added two items to the first
        // six.
        TestCatalog.waitFor(() -> grid.getAdapter().getCount() == 8 || pull(pullView));
    }

    @Test
    public void gridShowsNoConnectionWithoutServer() throws Exception {
        server = TestCatalog.start();
        server.stop(0);
        // The paths point at a stopped server, so the first load fails with a connection error.
        MainActivity activity = openSection(3);
        View noConnection = activity.findViewById(R.id.no_connection);
        TestCatalog.waitFor(() -> noConnection.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.online_app_gridview).getVisibility());
    }

    @Test
    public void listShowsCardsWithTheFirstThreeFlagged() throws Exception {
        server = TestCatalog.start();
        MainActivity activity = openSection(4);
        final ListView cards = activity.findViewById(R.id.online_app_listview);
        TestCatalog.waitFor(() -> cards.getAdapter() != null);
        assertEquals(4, cards.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            // A null convertView makes the adapter build each card fresh, outside the list's own
            // layout.
            View card = cards.getAdapter().getView(i, null, cards);
            assertEquals(i < 3 ? View.VISIBLE : View.GONE, card.findViewById(R.id.item_flag).getVisibility());
            if (i == 3) {
                assertEquals("Step Counter", ((TextView) card.findViewById(R.id.item_name)).getText().toString());
                assertEquals("Count the steps you walk",
                        ((TextView) card.findViewById(R.id.item_description)).getText().toString());
            }
        }
    }

    @Test
    public void loaderFailsOnErrorStatusAndBadJson() throws Exception {
        server = TestCatalog.start();
        String base = "http://localhost:" + server.getAddress().getPort();
        // The first two paths must each make the loader fail, through a status other than 200 or a
        // body that is not a JSON array. The list path must yield exactly two items.
        assertFalse(loads(base + "/nope"));
        assertFalse(loads(base + "/images/icon_green.png"));
        assertTrue(loads(base + "/list"));
    }

    private static boolean loads(String apiPath) throws InterruptedException {
        // A one-element array lets the anonymous callback record a result despite Java's
        // effectively-final rule.
        final boolean[] success = new boolean[1];
        final CountDownLatch done = new CountDownLatch(1);
        ResourceLoader.loadItemsFrom(RuntimeEnvironment.getApplication(), apiPath, 1, "games",
                new ResourceLoader.Callback() {
                    @Override
                    public void onSuccess(ArrayList<ResourceItem> result) {
                        // Success requires exactly two items, so an onSuccess with another count
                        // still reads as false.
                        success[0] = result.size() == 2;
                        done.countDown();
                    }

                    @Override
                    public void onFailure() {
                        done.countDown();
                    }
                });
        // Callbacks run on the loader thread; awaiting the latch waits up to five seconds and
        // makes the write to success[0] visible here.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return success[0];
    }
}
