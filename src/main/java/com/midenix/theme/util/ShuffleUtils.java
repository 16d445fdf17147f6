/*
 * Loads page 1 of the theme section from its own list path through ResourceLoader, trims the
 * result to count package names and hands them to a Handler. openShuffleApp opens a theme's store
 * page with this app as referrer.
 */
package com.midenix.theme.util;

import android.content.Context;
import android.os.Handler;

import com.midenix.theme.model.ResourceItem;
import com.midenix.theme.model.ThemeItem;

import java.util.ArrayList;

/**
 * The shuffle list: themes from the catalog, each opened at its store page.
 */
public final class ShuffleUtils {
	/** The list API's full URL. A setting: it points at the catalog server on this machine. */
	public static String apiPath = "http://localhost:8765/list";

	private ShuffleUtils() {
	}

	/**
	 * Sends handler what 0 with at most count themes of page 1 of the theme section. On failure it
	 * sends nothing.
	 */
	public static void loadShuffleApps(Context context, final int count, final Handler handler) {
		ResourceLoader.loadItemsFrom(context, apiPath, 1, "theme", new ResourceLoader.Callback() {
			@Override
			public void onSuccess(ArrayList<ResourceItem> result) {
				ArrayList<ThemeItem> themes = new ArrayList<ThemeItem>();
				// With five results and count 3, items 0 to 2 are kept; a count of 0 still sends
				// an empty list.
				for (int i = 0; i < result.size() && i < count; i++) {
					themes.add(new ThemeItem(result.get(i).getPackageName()));
				}
				// sendToTarget moves the list from the loader thread to the handler's thread, with
				// what 0 and the list as obj.
				handler.obtainMessage(0, themes).sendToTarget();
			}

			@Override
			public void onFailure() {
			}
		});
	}

	public static void openShuffleApp(Context context, ThemeItem theme) {
		PackageUtils.openMarket(context, theme.getPackageName(), true);
	}
}
