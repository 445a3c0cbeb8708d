/*
 * Positive-button listener of RenameSetDialog: it passes the dialog's current text and the set id
 * to the dialog's SetRenameListener, such as SetListFragment, which saves the new title.
 */
package nl.zalnolia.pocketcards.ui;

import android.content.DialogInterface;

class RenameSetClickListener implements DialogInterface.OnClickListener {
    final RenameSetDialog dialog;

    private final int setId;

    RenameSetClickListener(RenameSetDialog renameSetDialog, int setId) {
        dialog = renameSetDialog;
        this.setId = setId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.listener.renameSet(dialog, dialog.titleInput.getText().toString(), setId);
    }
}
