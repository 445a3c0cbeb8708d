// Stand-in for AppCompat's action-mode callback (an obfuscated library name): a(mode) destroy,
// a(mode, menu) create, a(mode, item) clicked, b(mode, menu) prepare.
package android.support.v7.c;

import android.view.Menu;
import android.view.MenuItem;

public interface b {
    void a(a mode);

    boolean a(a mode, Menu menu);

    boolean a(a mode, MenuItem item);

    boolean b(a mode, Menu menu);
}
