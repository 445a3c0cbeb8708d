package nl.zalnolia.pocketcards.ui;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.RadioButton;

import nl.zalnolia.pocketcards.g.SessionType;

/**
 * Reads the chosen mode and options when the positive button is pressed and hands them to the
 * owner dialog's listener; an unchecked study radio means a test.
 */
class ModeClickListener implements DialogInterface.OnClickListener {
    /**
     * owner.listener is read at click time, so it must be set before the button is pressed.
     */
    final SetActionDialog owner;
    private final RadioButton studyRadio;
    private final int setId;
    private final String setTitle;
    private final CheckBox random;
    private final CheckBox swap;

    ModeClickListener(SetActionDialog owner, RadioButton studyRadio, int setId, String setTitle,
                      CheckBox random, CheckBox swap) {
        this.owner = owner;
        this.studyRadio = studyRadio;
        this.setId = setId;
        this.setTitle = setTitle;
        this.random = random;
        this.swap = swap;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SessionType type = studyRadio.isChecked() ? SessionType.STUDY : SessionType.TEST;
        // The checkboxes are read when the button is clicked, so any change made before the click
        // counts.
        owner.listener.onConfirm(owner, setId, setTitle, type, random.isChecked(), swap.isChecked());
    }
}
