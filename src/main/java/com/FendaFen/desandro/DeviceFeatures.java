/*
 * Asks WallpaperManager, through the Application saved by AndromoApplication.onCreate, whether
 * wallpapers are unsupported.
 */
package com.FendaFen.desandro;

import android.app.WallpaperManager;

/**
 * What the device can do.
 */
public final class DeviceFeatures {

    private DeviceFeatures() {}

    public static boolean isWallpaperUnsupported() {
        return !WallpaperManager.getInstance(AndromoApplication.getInstance()).isWallpaperSupported();
    }
}
