package nl.zalnolia.pocketcards.ui;

import android.content.DialogInterface;

/**
 * Passes a confirmed reset to the owner dialog's listener.
 */
class ResetClickListener implements DialogInterface.OnClickListener {
    final SetActionDialog owner;

    ResetClickListener(SetActionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.listener.onCancel(owner);
    }
}
