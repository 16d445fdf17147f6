/*
 * Points ListviewFragment at the GAMES section and the game title, so loading goes to the shared
 * ShuffleUtils API path with the section name "games".
 */
package com.midenix.theme.fragment;

import com.bz.solo.theme.northern.lights.R;
import com.midenix.theme.util.ShuffleUtils;

public class GameFragment extends ListviewFragment {
	@Override
	protected final GridviewFragment.Section getSection(){
		return GridviewFragment.Section.GAMES;
	}
	
	@Override
	protected final String getApiPath(){
		return ShuffleUtils.apiPath;
	}
	
    @Override
    public final int getTitleResId() {
        return R.string.navdrawer_item_game;
    }
}
