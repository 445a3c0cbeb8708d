/*
 * Shown before a set is studied. It inflates a layout with random-order and swap checkboxes and a
 * study radio button. Its positive button passes these views, together with the "setId" and
 * "setTitle" arguments, to a ModeClickListener. The hosting activity, not a target fragment, must
 * implement SessionDialogListener.
 */
package nl.zalnolia.pocketcards.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import nl.zalnolia.pocketcards.R;
import nl.zalnolia.pocketcards.interfaces.SessionDialogListener;

public class SetActionDialog extends DialogFragment {
    SessionDialogListener listener;
    private Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // This cast throws when the activity does not implement SessionDialogListener.
        listener = (SessionDialogListener) this.activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        final int setId = args.getInt("setId");
        final String setTitle = args.getString("setTitle");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The inflater of the attached activity is used with a null parent, because the
        // AlertDialog supplies the container through setView.
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_set_action, null);

        CheckBox randomCheckbox = (CheckBox) dialogLayout.findViewById(R.id.randomCards);
        CheckBox swapCheckbox = (CheckBox) dialogLayout.findViewById(R.id.swapCards);
        // The views themselves are handed to the listener, not their checked states at this
        // moment.
        RadioButton studyRadio = (RadioButton) dialogLayout.findViewById(R.id.radioStudy);

        builder.setTitle(R.string.dialog_set_action_title)
                .setView(dialogLayout)
                .setPositiveButton(R.string.dialog_set_action_positivebutton,
                        new ModeClickListener(this, studyRadio, setId, setTitle, randomCheckbox, swapCheckbox))
                .setNegativeButton(R.string.dialog_set_action_negativebutton, new SetActionCancelListener(this));
        return builder.create();
    }
}
