/*
 * Tells the user that a set has no cards, using the "setId" argument. The positive button opens
 * the add-card screen for that set through AddCardClickListener, and the negative button only
 * closes the dialog.
 */
package nl.zalnolia.pocketcards.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import nl.zalnolia.pocketcards.R;

public class NoCardsDialog extends DialogFragment {
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The arguments must be set before the dialog is shown, or args is null here.
        int setId = args.getInt("setId");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.dialog_no_cards_message)
                .setPositiveButton(R.string.dialog_no_cards_positivebutton, new AddCardClickListener(this, setId))
                .setNegativeButton(R.string.dialog_no_cards_negativebutton, new NoCardsCancelListener(this));
        return builder.create();
    }
}
