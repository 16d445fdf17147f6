/*
 * Records a download-click time, an apply time and a store-opened flag in the default shared
 * preferences, and starts the launcher with this app's package as an extra. The flag set by
 * onMarketOpened makes shouldDelayApply true until applyToLauncher clears it.
 */
package com.midenix.theme.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Applies the theme to the launcher, and keeps the download and apply times in the default
 * preferences.
 */
public final class ApplyHelper {
	/** The extra that names the theme's package for the launcher. */
	public static final String EXTRA_THEME = "theme_package_name";
	private static final String DOWNLOAD_CLICK_TIME = "download_click_time";
	private static final String APPLY_TIME = "apply_time";
	private static final String MARKET_OPENED = "market_opened";

	private ApplyHelper() {
	}

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static void markDownloadClicked(Context context) {
		prefs(context).edit().putLong(DOWNLOAD_CLICK_TIME, System.currentTimeMillis()).commit();
	}

	public static void onMarketOpened(Context context) {
		prefs(context).edit().putBoolean(MARKET_OPENED, true).commit();
	}

	public static void startApply(Context context) {
		prefs(context).edit().putLong(APPLY_TIME, System.currentTimeMillis()).commit();
	}

	/** True while the launcher was just installed from the store, so the apply waits. */
	public static boolean shouldDelayApply(Context context) {
		return prefs(context).getBoolean(MARKET_OPENED, false);
	}

	/** Whole minutes from the download click to the apply, or -1 without a click. */
	public static long getReactTime(Context context) {
		long clicked = prefs(context).getLong(DOWNLOAD_CLICK_TIME, -1);
		if (clicked == -1) {
			return -1;
		}
		// Without an apply time the default equals the click, giving 0. A click at 1,000,000 ms
		// and an apply at 1,180,000 ms give 180,000 / 60,000 = 3. Integer division truncates, so
		// 119,999 ms gives 1.
		return (prefs(context).getLong(APPLY_TIME, clicked) - clicked) / 60000;
	}

	public static void applyToLauncher(Activity activity) {
		Intent intent = new Intent();
		intent.setClassName(PackageUtils.LAUNCHER_PACKAGE, PackageUtils.LAUNCHER_PACKAGE + ".Launcher");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(EXTRA_THEME, activity.getPackageName());
		activity.startActivity(intent);
		// The flag is removed only after startActivity returns, so a start that throws leaves
		// shouldDelayApply true.
		prefs(activity).edit().remove(MARKET_OPENED).commit();
	}
}
