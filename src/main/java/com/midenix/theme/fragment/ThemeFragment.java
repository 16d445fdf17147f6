/*
 * Supplies GridviewFragment with the THEME section and the navigation drawer's theme title.
 */
package com.midenix.theme.fragment;

import com.bz.solo.theme.northern.lights.R;

public class ThemeFragment extends GridviewFragment {
	@Override
	public final int getTitleResId() {
		return R.string.navdrawer_item_theme;
	}

	@Override
	protected final Section getSection() {
		return Section.THEME;
	}
}
