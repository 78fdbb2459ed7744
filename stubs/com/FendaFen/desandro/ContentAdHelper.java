// Stand-in for the ad service, which is not rebuilt here: it shows no ad and leaves the ad's
// place empty.
package com.FendaFen.desandro;

import android.app.Activity;
import android.widget.LinearLayout;

public final class ContentAdHelper {

    private ContentAdHelper() {}

    public static void loadAd(Activity activity, LinearLayout adLayout) {
    }
}
