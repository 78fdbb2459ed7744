/*
 * Keeps the running Application in a static field from onCreate on, so code without a Context can
 * reach it. getInstance gives null before that onCreate has run.
 */
package com.FendaFen.desandro;

import android.app.Application;

/**
 * The app's Application; FileAssetProvider reads its strings through getInstance().
 */
public class AndromoApplication extends Application {

    private static AndromoApplication instance;

    public static AndromoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
