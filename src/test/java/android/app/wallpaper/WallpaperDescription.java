// Test-only: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class in its methods, and SDK 35
// lacks it, so WallpaperManager can't load in tests without this empty class.
package android.app.wallpaper;

/**
 * Has no members; only its presence on the test classpath matters.
 */
public final class WallpaperDescription {
}
