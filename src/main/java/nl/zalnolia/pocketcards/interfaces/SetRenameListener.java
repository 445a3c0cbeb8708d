package nl.zalnolia.pocketcards.interfaces;

import android.support.v4.app.DialogFragment;

public interface SetRenameListener {
    /**
     * pos identifies the set being renamed; title is the new text that was entered.
     */
    void onInput(DialogFragment dialog, String title, int pos);
}
