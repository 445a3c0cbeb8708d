// Stand-in for AppCompat's action bar (the library, served by no registry): hands each call on to
// the platform action bar of the activity.
package android.support.v7.app;

import android.app.Activity;

public class ActionBar {
    private final Activity activity;

    ActionBar(Activity activity) {
        this.activity = activity;
    }

    public void setTitle(int title) {
        activity.getActionBar().setTitle(title);
    }

    public void setTitle(CharSequence title) {
        activity.getActionBar().setTitle(title);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        activity.getActionBar().setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setDisplayShowTitleEnabled(boolean showTitle) {
        activity.getActionBar().setDisplayShowTitleEnabled(showTitle);
    }
}
