package nl.zalnolia.pocketcards.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import nl.zalnolia.pocketcards.R;
import nl.zalnolia.pocketcards.interfaces.SetContextMenuListener;

/**
 * Menu dialog for a Quizlet set. The chosen row is handed to the target fragment as a
 * QuizletSetMenuAction.
 */
public class QuizletSetContextMenuDialog extends DialogFragment {
    /**
     * Package-private so QuizletSetContextMenuClickListener can call it.
     */
    SetContextMenuListener listener;

    @Override
    public void onAttach(Activity activity) {
        // Requires a target fragment that implements SetContextMenuListener; otherwise the cast
        // fails when the dialog is attached.
        listener = (SetContextMenuListener) getTargetFragment();
        // The listener is set before super.onAttach runs.
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The arguments must be set before the dialog is shown; a missing setId key reads as 0.
        int setId = args.getInt("setId");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(R.array.quizletsetcontextmenu, new QuizletSetContextMenuClickListener(this, setId));
        return builder.create();
    }
}
