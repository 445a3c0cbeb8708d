package nl.zalnolia.pocketcards.interfaces;

import android.support.v4.app.DialogFragment;

import nl.zalnolia.pocketcards.g.SessionType;

public interface SessionDialogListener {
    /**
     * Carries every session option chosen in the dialog, including the shuffle and swap flags.
     */
    void onConfirm(DialogFragment dialog, int setId, String title, SessionType sessionType, boolean shuffle, boolean swap);
    void onCancel(DialogFragment dialog);
}
