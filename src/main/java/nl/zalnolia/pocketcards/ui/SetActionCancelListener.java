package nl.zalnolia.pocketcards.ui;

import android.content.DialogInterface;

/**
 * Passes the dialog's cancel to the owner dialog's listener.
 */
class SetActionCancelListener implements DialogInterface.OnClickListener {
    final SetActionDialog owner;

    SetActionCancelListener(SetActionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs only when the button is clicked; a back press or a tap outside the dialog does not
        // come here.
        owner.listener.onCancel(owner);
    }
}
