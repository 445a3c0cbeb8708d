/*
 * Shows the set context menu as an item list dialog for the set id in the arguments. Taps are
 * turned into actions by SetContextMenuClickListener and sent to the target fragment.
 */
package nl.zalnolia.pocketcards.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import nl.zalnolia.pocketcards.R;
import nl.zalnolia.pocketcards.interfaces.SetContextMenuListener;

public class SetContextMenuFragment extends DialogFragment {
    SetContextMenuListener listener;

    @Override
    public void onAttach(Activity activity) {
        // Read before super.onAttach. The target fragment must implement SetContextMenuListener.
        listener = (SetContextMenuListener) getTargetFragment();

        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A missing "setId" key reads as 0.
        int setId = getArguments().getInt("setId");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()); // parent activity

        // No title or buttons; AlertDialog dismisses an item list when a row is tapped.
        builder.setItems(R.array.setcontextmenu, new SetContextMenuClickListener(this, setId));

        return builder.create();
    }
}
