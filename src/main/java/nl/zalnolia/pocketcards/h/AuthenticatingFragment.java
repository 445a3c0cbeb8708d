/*
 * Support-library fragment shown while signing in: it inflates the authenticating layout,
 * unattached, and returns it after keeping it in rootView.
 */
package nl.zalnolia.pocketcards.h;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.zalnolia.pocketcards.R;

public class AuthenticatingFragment extends Fragment {

    private ViewGroup rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup)inflater.inflate(R.layout.fragment_quizlet_authenticating, container, false);
        return rootView;
    }
}
