/*
 * Told whether deleting the set with this id was confirmed or cancelled in its dialog.
 */
package nl.zalnolia.pocketcards.interfaces;

import android.support.v4.app.DialogFragment;

public interface SetDeleteListener {
    void onDeleteSetConfirmed(DialogFragment dialog, int setId);
    void onDeleteSetCancelled(DialogFragment dialog, int setId);
}
