/*
 * Builds an untitled confirm dialog for deleting the set whose id comes from the arguments under
 * "setId". Both buttons pass that id to the target fragment.
 */
package nl.zalnolia.pocketcards.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import nl.zalnolia.pocketcards.R;
import nl.zalnolia.pocketcards.interfaces.SetDeleteListener;

public class DeleteSetDialogFragment extends DialogFragment {
    SetDeleteListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The caller must set a target fragment that implements SetDeleteListener before showing
        // the dialog. Otherwise the cast throws, or the listener stays null.
        listener = (SetDeleteListener) getTargetFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A missing "setId" key reads as 0.
        int setId = getArguments().getInt("setId");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(R.string.dialog_delete_set_message)
               .setPositiveButton(R.string.dialog_delete_set_positivebutton, new DeleteSetConfirmListener(this, setId))
               .setNegativeButton(R.string.dialog_delete_set_negativebutton, new DeleteSetCancelListener(this, setId));
        return builder.create();
    }
}
