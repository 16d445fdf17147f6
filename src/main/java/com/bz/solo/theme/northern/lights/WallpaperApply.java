/*
 * Sets the wallpaper_apply layout; any behaviour comes from what that layout declares, not from
 * code here.
 */
package com.bz.solo.theme.northern.lights;

import android.app.Activity;
import android.os.Bundle;

/**
 * Hosts WallpaperChooserFragment, embedded in its layout.
 */
public class WallpaperApply extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper_apply);
	}
}
