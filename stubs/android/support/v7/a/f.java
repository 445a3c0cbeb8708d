// Stand-in for AppCompat's activity base (an obfuscated library name), over support-v4's
// FragmentActivity: a() gives the action bar, a(callback) starts a platform action mode.
package android.support.v7.a;

import android.support.v4.app.FragmentActivity;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public class f extends FragmentActivity {
    private a actionBar;

    public a a() {
        if (actionBar == null) {
            actionBar = new a(this);
        }
        return actionBar;
    }

    /** Returns the started mode, or null when the platform starts none. */
    public android.support.v7.c.a a(android.support.v7.c.b callback) {
        Mode mode = new Mode(callback);
        return startActionMode(mode) != null ? mode : null;
    }

    /** The library's mode type over a platform action mode, whose callbacks it hands on. */
    private static final class Mode extends android.support.v7.c.a implements ActionMode.Callback {
        private final android.support.v7.c.b callback;
        private ActionMode mode;

        Mode(android.support.v7.c.b callback) {
            this.callback = callback;
        }

        @Override
        public MenuInflater a() {
            return mode.getMenuInflater();
        }

        @Override
        public void a(CharSequence title) {
            mode.setTitle(title);
        }

        @Override
        public Menu b() {
            return mode.getMenu();
        }

        @Override
        public void c() {
            mode.finish();
        }

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            mode = actionMode;
            return callback.a(this, menu);
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            return callback.b(this, menu);
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
            return callback.a(this, item);
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            callback.a(this);
        }
    }
}
