/*
 * Base class for the app's screens. onCreate calls the subclass's setContentView, then shows the
 * action bar's up arrow when isParentReachable says so. Tapping that arrow starts the first class
 * named by getParentClassNamesArray with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen. If that
 * class cannot be loaded, the tap falls through to the default handling. NavigationHelper answers
 * reachability only from whether the parent array has any entry; its layout name argument is not
 * read.
 */
package com.FendaFen.desandro;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets the screen, and the action bar's title and up arrow.
 */
public abstract class AndromoActivity extends Activity {

    /**
     * Tells whether a screen can go up: it can when it names a parent screen.
     */
    public static class NavigationHelper {
        public boolean isReachable(AndromoActivity activity, String layoutName) {
            return activity.getParentClassNamesArray().length > 0;
        }
    }

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    protected abstract void setContentView();

    public void onDelayedAdLoad() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView();
        ActionBar actionBar = getActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home && isParentReachable()) {
            try {
                Intent upIntent = new Intent(this, Class.forName(getParentClassNamesArray()[0]));
                // CLEAR_TOP: if the parent is already on the back stack, the screens above it are
                // closed and it is brought forward instead of a second copy being stacked.
                upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(upIntent);
                finish();
                return true;
            } catch(ClassNotFoundException ex) {}
        }
        // Reached for any other item, for a screen without a reachable parent, and when the
        // parent's class name cannot be loaded.
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }
}
