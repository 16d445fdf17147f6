/*
 * Answers whether a package is installed by asking the package manager for its version code, and
 * opens a package's store page through an implicit view intent. LAUNCHER_PACKAGE is
 * package-private so ApplyHelper targets the same launcher that shouldShowFloatButtons checks for.
 */
package com.midenix.theme.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.bz.solo.theme.northern.lights.R;

/**
 * Package look-ups and the store page.
 */
public final class PackageUtils {
	static final String LAUNCHER_PACKAGE = "home.solo.launcher.free";

	private PackageUtils() {
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		return getVersionCode(context, packageName) != -1;
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		return isPackageInstalled(context, packageName);
	}

	/** The package's version code, or -1 when it is absent. */
	public static int getVersionCode(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	/** Opens the package's store page, with this app as the referrer when withReferrer is true. */
	public static void openMarket(Context context, String packageName, boolean withReferrer) {
		String url = "market://details?id=" + packageName;
		if (withReferrer) {
			// %3D is an encoded equals sign, so the store sees a single referrer parameter holding
			// utm_source and this app's package.
			url += "&referrer=utm_source%3D" + context.getPackageName();
		}
		try {
			// NEW_TASK lets a non-activity context start the store.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (ActivityNotFoundException e) {
			// When no app handles the store scheme, a toast replaces the crash.
			Toast.makeText(context, R.string.market_not_found, Toast.LENGTH_SHORT).show();
		}
	}

	/** The shuffle and wallpaper buttons show only when the launcher is installed. */
	public static boolean shouldShowFloatButtons(Context context) {
		return isAppInstalled(context, LAUNCHER_PACKAGE);
	}
}
