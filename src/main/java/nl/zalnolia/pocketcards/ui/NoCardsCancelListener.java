/*
 * Negative-button listener of NoCardsDialog; its onClick is empty, so pressing the button only
 * lets the dialog close.
 */
package nl.zalnolia.pocketcards.ui;

import android.content.DialogInterface;

class NoCardsCancelListener implements DialogInterface.OnClickListener {
    final NoCardsDialog fragment;

    NoCardsCancelListener(NoCardsDialog noCardsDialog) {
        fragment = noCardsDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
