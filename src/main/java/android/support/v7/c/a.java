package android.support.v7.c;

import android.view.Menu;
import android.view.MenuInflater;

/**
 * Abstract base with menu inflater, title setter, menu access and a finish-style call.
 */
public abstract class a {
    public abstract MenuInflater a();

    public abstract void a(CharSequence p0);

    public abstract Menu b();

    public abstract void c();
}
