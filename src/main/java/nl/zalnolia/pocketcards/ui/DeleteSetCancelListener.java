/*
 * Forwards the delete-set dialog's negative button to the target fragment's SetDeleteListener,
 * with the dialog fragment and the set id fixed at build time.
 */
package nl.zalnolia.pocketcards.ui;

import android.content.DialogInterface;

class DeleteSetCancelListener implements DialogInterface.OnClickListener {
    final DeleteSetDialogFragment dialog;
    private final int setId;

    DeleteSetCancelListener(DeleteSetDialogFragment dialog, int setId) {
        this.dialog = dialog;
        this.setId = setId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.listener.onDeleteSetCancelled(dialog, setId);
    }
}
