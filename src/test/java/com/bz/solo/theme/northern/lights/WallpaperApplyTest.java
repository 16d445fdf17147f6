/*
 * Selects the second of two gallery wallpapers and presses set_wallpaper. It then checks the
 * wallpaper that was set, the OK result, and that the activity finishes.
 */
package com.bz.solo.theme.northern.lights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WallpaperApplyTest {
    @Test
    public void setsTheSelectedWallpaperAndFinishes() {
        WallpaperApply activity = Robolectric.setupActivity(WallpaperApply.class);
        Gallery gallery = activity.findViewById(R.id.gallery);
        assertEquals(2, gallery.getAdapter().getCount());
        gallery.setSelection(1);
        activity.findViewById(R.id.set_wallpaper).performClick();

        // Reads the home-screen resource id that the shadow stored, through its static field by
        // name.
        int wallpaper = ReflectionHelpers.getStaticField(ShadowWallpaperManager.class, "homeScreenResId");
        // Gallery position 1 must map to the glacier drawable.
        assertEquals(R.drawable.wallpaper_glacier, wallpaper);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
