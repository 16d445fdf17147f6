/*
 * Checks that MainActivity lists all nine sections, starts on the home fragment, and swaps in the
 * wallpaper section with its title when row 2 is clicked.
 */
package com.bz.solo.theme.northern.lights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;

import com.midenix.theme.fragment.MainFragment;
import com.midenix.theme.fragment.WallpaperFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void opensHomeAndShowsTheClickedSection() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView sections = activity.findViewById(R.id.sections);
        // Nine rows match the nine SECTIONS entries, with row 8 the last.
        assertEquals(9, sections.getCount());
        assertEquals("Northern Lights Theme", sections.getItemAtPosition(0));
        assertEquals("Keyboards", sections.getItemAtPosition(8));
        assertEquals(MainFragment.class, activity.getFragmentManager().findFragmentById(R.id.container).getClass());
        assertNotNull(activity.findViewById(R.id.apply_button));

        // Row 2 is WallpaperFragment in SECTIONS order.
        sections.performItemClick(null, 2, 2);
        // commit only schedules the transaction; idling the main looper runs it before the
        // container is inspected.
        ShadowLooper.idleMainLooper();
        assertEquals(WallpaperFragment.class, activity.getFragmentManager().findFragmentById(R.id.container).getClass());
        assertEquals("Wallpapers", activity.getTitle().toString());
        assertNotNull(activity.findViewById(R.id.online_app_gridview));
    }
}
