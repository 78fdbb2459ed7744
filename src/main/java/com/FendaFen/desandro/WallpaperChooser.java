/*
 * Static checks for setting a wallpaper. isPreferred is fixed at false. hasFallback and
 * showFallback both use the ACTION_SET_WALLPAPER intent.
 */
package com.FendaFen.desandro;

import android.app.Activity;
import android.content.Intent;

/**
 * The ways to set a wallpaper besides a photo's own "set as" chooser.
 */
public final class WallpaperChooser {

    private WallpaperChooser() {}

    /**
     * Whether devices older than GINGERBREAD use the "set as" chooser too; they set the asset
     * straight instead.
     */
    public static boolean isPreferred() {
        return false;
    }

    /**
     * Whether some app offers the device's own wallpaper picker.
     */
    public static boolean hasFallback() {
        // resolveActivity gives null when no installed activity handles the intent. showFallback
        // should follow only a true answer here, or startActivity throws
        // ActivityNotFoundException.
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(AndromoApplication.getInstance().getPackageManager()) != null;
    }

    public static void showFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
