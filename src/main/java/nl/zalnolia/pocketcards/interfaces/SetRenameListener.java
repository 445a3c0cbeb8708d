package nl.zalnolia.pocketcards.interfaces;

import android.support.v4.app.DialogFragment;

public interface SetRenameListener {
    /**
     * setId identifies the set being renamed; title is the new text that was entered.
     */
    void renameSet(DialogFragment dialog, String title, int setId);
}
