/*
 * Forwards the delete-cards dialog's negative button to the host activity's CardSelectionListener
 * and passes the dialog fragment along.
 */
package nl.zalnolia.pocketcards.ui;

import android.content.DialogInterface;

class DeleteCardCancelListener implements DialogInterface.OnClickListener {
    final DeleteCardDialogFragment dialog;

    DeleteCardCancelListener(DeleteCardDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.listener.onDeleteCardsCancelled(dialog);
    }
}
