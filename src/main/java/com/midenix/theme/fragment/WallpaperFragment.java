/*
 * Supplies GridviewFragment with the WALLPAPERS section and the navigation drawer's wallpaper
 * title.
 */
package com.midenix.theme.fragment;

import com.bz.solo.theme.northern.lights.R;

public class WallpaperFragment extends GridviewFragment {
	@Override
	public final int getTitleResId() {
		return R.string.navdrawer_item_wallpaper;
	}

	@Override
	protected final Section getSection() {
		return Section.WALLPAPERS;
	}
}
