/*
 * Forwards the delete-set dialog's positive button to the target fragment's SetDeleteListener,
 * with the dialog fragment and the set id fixed at build time.
 */
package nl.zalnolia.pocketcards.ui;

import android.content.DialogInterface;

class DeleteSetConfirmListener implements DialogInterface.OnClickListener {
    final DeleteSetDialogFragment dialog;
    private final int setId;

    DeleteSetConfirmListener(DeleteSetDialogFragment dialog, int setId) {
        this.dialog = dialog;
        this.setId = setId;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.listener.onDeleteSetConfirmed(dialog, setId);
    }
}
