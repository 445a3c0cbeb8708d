// AppCompat's action mode (the library, served by no registry): the abstract members the app
// calls, and the Callback that ActionBarActivity's stand-in hands the platform's callbacks on to.
package android.support.v7.view;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * Abstract base with menu inflater, title setter, menu access and a finish-style call.
 */
public abstract class ActionMode {
    public abstract MenuInflater getMenuInflater();

    public abstract void setTitle(CharSequence title);

    public abstract Menu getMenu();

    public abstract void finish();

    public interface Callback {
        boolean onCreateActionMode(ActionMode mode, Menu menu);

        boolean onPrepareActionMode(ActionMode mode, Menu menu);

        boolean onActionItemClicked(ActionMode mode, MenuItem item);

        void onDestroyActionMode(ActionMode mode);
    }
}
