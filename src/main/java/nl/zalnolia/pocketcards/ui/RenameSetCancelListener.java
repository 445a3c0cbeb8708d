/*
 * Negative-button listener of RenameSetDialog; its onClick is empty, so the dialog closes and the
 * set title stays unchanged.
 */
package nl.zalnolia.pocketcards.ui;

import android.content.DialogInterface;

class RenameSetCancelListener implements DialogInterface.OnClickListener {
    final RenameSetDialog dialog;

    RenameSetCancelListener(RenameSetDialog renameSetDialog) {
        dialog = renameSetDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
