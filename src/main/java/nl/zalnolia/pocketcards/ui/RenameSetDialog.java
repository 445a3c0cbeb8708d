/*
 * Renames a set. The dialog fills an EditText with the "setTitle" argument, and on the positive
 * button it passes the edited text and "setId" to the target fragment as a SetRenameListener. The
 * created AlertDialog and the EditText are kept in fields so the focus listener, the text watcher
 * and the click listener can reach them.
 */
package nl.zalnolia.pocketcards.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import nl.zalnolia.pocketcards.R;
import nl.zalnolia.pocketcards.interfaces.SetRenameListener;

public class RenameSetDialog extends DialogFragment {
    SetRenameListener listener;
    EditText titleInput;
    AlertDialog dialog;
    private Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // The target fragment must implement SetRenameListener, or this cast throws when the
        // dialog attaches.
        listener = (SetRenameListener) getTargetFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String title = args.getString("setTitle");
        int setId = args.getInt("setId");

        LayoutInflater inflater = activity.getLayoutInflater();
        // The layout is inflated with a null parent because the AlertDialog supplies the container
        // through setView.
        View dialogLayout = inflater.inflate(R.layout.dialog_set_rename, null);

        titleInput = (EditText) dialogLayout.findViewById(R.id.newSetTitle);
        titleInput.setText(title);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.dialog_rename_set_title)
                .setView(dialogLayout)
                .setPositiveButton(R.string.dialog_rename_set_positivebutton, new RenameSetClickListener(this, setId))
                .setNegativeButton(R.string.dialog_rename_set_negativebutton, new RenameSetCancelListener(this));

        // The dialog is stored before the listeners are added, because RenameSetFocusListener
        // reads this field to show the keyboard.
        dialog = builder.create();

        titleInput.setOnFocusChangeListener(new RenameSetFocusListener(this));
        titleInput.addTextChangedListener(new RenameSetTextWatcher(this));
        return dialog;
    }
}
