/*
 * Dialog click listener that holds a MainActivity; its onClick is empty, so a click only closes
 * the dialog.
 */
package nl.zalnolia.pocketcards.ui;

import android.content.DialogInterface;

class MainActivityDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainActivityDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
