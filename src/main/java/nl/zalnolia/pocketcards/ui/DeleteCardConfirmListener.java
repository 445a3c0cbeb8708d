/*
 * Forwards the delete-cards dialog's positive button to the host activity's CardSelectionListener,
 * together with the dialog fragment and the card ids.
 */
package nl.zalnolia.pocketcards.ui;

import android.content.DialogInterface;

class DeleteCardConfirmListener implements DialogInterface.OnClickListener {
    final DeleteCardDialogFragment dialog;

    /**
     * The same array the dialog read from its arguments. It is held by reference.
     */
    private final int[] cardIds;

    DeleteCardConfirmListener(DeleteCardDialogFragment dialog, int[] cardIds) {
        this.dialog = dialog;
        this.cardIds = cardIds;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.listener.onDeleteCardsConfirmed(dialog, cardIds);
    }
}
