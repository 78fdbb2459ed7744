/*
 * getLayoutId always returns ACTION_BAR_LAYOUT, which is 0, and never reads its context, so every
 * screen gets the action bar style.
 */
package com.FendaFen.desandro;

import android.content.Context;

/**
 * The app's screen layout style. It has one: screens with an action bar.
 */
public final class LayoutHelper {

    public static final int ACTION_BAR_LAYOUT = 0;

    private LayoutHelper() {}

    public static int getLayoutId(Context context) {
        return ACTION_BAR_LAYOUT;
    }
}
