/*
 * Handles the positive button of the no-cards dialog by opening AddCardActivity for the set id it
 * was built with, passed as the "setId" extra.
 */
package nl.zalnolia.pocketcards.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class AddCardClickListener implements DialogInterface.OnClickListener {
    final NoCardsDialog owner;

    private final int setId;

    AddCardClickListener(NoCardsDialog noCardsDialog, int setId) {
        owner = noCardsDialog;
        this.setId = setId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity parent = owner.getActivity();
        // getActivity() returns null once the dialog fragment is detached, and the click then does
        // nothing.
        if (parent != null) {
            Intent addCardIntent = new Intent(parent, AddCardActivity.class);
            addCardIntent.putExtra("setId", setId);
            parent.startActivity(addCardIntent);
        }
    }
}
