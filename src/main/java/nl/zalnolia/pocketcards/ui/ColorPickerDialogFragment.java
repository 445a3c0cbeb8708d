/*
 * Shows a titled list of set colours for one set id, read from the arguments under "setId". A tap
 * goes through ColorClickListener to the target fragment's SetColorListener.
 */
package nl.zalnolia.pocketcards.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import nl.zalnolia.pocketcards.R;
import nl.zalnolia.pocketcards.interfaces.SetColorListener;

public class ColorPickerDialogFragment extends DialogFragment {
    /**
     * Set in onAttach and read by ColorClickListener when a colour row is tapped.
     */
    SetColorListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Uses the target fragment, not the activity. It must implement SetColorListener.
        listener = (SetColorListener) getTargetFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A missing "setId" key reads as 0.
        int setId = getArguments().getInt("setId");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.dialog_change_accent_title)
            .setItems(R.array.setcolors, new ColorClickListener(this, setId));

        return builder.create();
    }
}
