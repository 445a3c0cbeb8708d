// Stand-in for AppCompat's action bar (an obfuscated library name): hands each call on to the
// platform action bar of the activity.
package android.support.v7.a;

import android.app.Activity;

public class a {
    private final Activity activity;

    a(Activity activity) {
        this.activity = activity;
    }

    /** Title from a string resource. */
    public void a(int title) {
        activity.getActionBar().setTitle(title);
    }

    /** Title text. */
    public void a(CharSequence title) {
        activity.getActionBar().setTitle(title);
    }

    /** Home as up. */
    public void a(boolean showHomeAsUp) {
        activity.getActionBar().setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** Show the title. */
    public void b(boolean showTitle) {
        activity.getActionBar().setDisplayShowTitleEnabled(showTitle);
    }
}
