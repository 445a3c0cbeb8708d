package nl.zalnolia.pocketcards.interfaces;

import android.support.v4.app.DialogFragment;

public interface CardSelectionListener {
    /**
     * cardIds is handed on unchanged, together with the dialog that asked for the confirmation.
     */
    void onDeleteCardsConfirmed(DialogFragment dialog, int[] cardIds);
    void onDeleteCardsCancelled(DialogFragment dialog);
}
