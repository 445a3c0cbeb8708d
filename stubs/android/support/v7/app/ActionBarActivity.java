// Stand-in for AppCompat's activity base (the library, served by no registry), over support-v4's
// FragmentActivity: the support action bar and action modes hand on to the platform's.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public class ActionBarActivity extends FragmentActivity {
    private ActionBar actionBar;

    public ActionBar getSupportActionBar() {
        if (actionBar == null) {
            actionBar = new ActionBar(this);
        }
        return actionBar;
    }

    /** Returns the started mode, or null when the platform starts none. */
    public ActionMode startSupportActionMode(ActionMode.Callback callback) {
        Mode mode = new Mode(callback);
        return startActionMode(mode) != null ? mode : null;
    }

    /** The library's mode type over a platform action mode, whose callbacks it hands on. */
    private static final class Mode extends ActionMode implements android.view.ActionMode.Callback {
        private final ActionMode.Callback callback;
        private android.view.ActionMode mode;

        Mode(ActionMode.Callback callback) {
            this.callback = callback;
        }

        @Override
        public MenuInflater getMenuInflater() {
            return mode.getMenuInflater();
        }

        @Override
        public void setTitle(CharSequence title) {
            mode.setTitle(title);
        }

        @Override
        public Menu getMenu() {
            return mode.getMenu();
        }

        @Override
        public void finish() {
            mode.finish();
        }

        @Override
        public boolean onCreateActionMode(android.view.ActionMode actionMode, Menu menu) {
            mode = actionMode;
            return callback.onCreateActionMode(this, menu);
        }

        @Override
        public boolean onPrepareActionMode(android.view.ActionMode actionMode, Menu menu) {
            return callback.onPrepareActionMode(this, menu);
        }

        @Override
        public boolean onActionItemClicked(android.view.ActionMode actionMode, MenuItem item) {
            return callback.onActionItemClicked(this, item);
        }

        @Override
        public void onDestroyActionMode(android.view.ActionMode actionMode) {
            callback.onDestroyActionMode(this);
        }
    }
}
