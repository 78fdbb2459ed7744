// Test host support: Robolectric 4.18.1's WallpaperManager shadow names this class of Android 16
// in its method signatures, and the SDK 35 jar lacks it; an empty class lets the shadow load.
package android.app.wallpaper;

public final class WallpaperDescription {
}
