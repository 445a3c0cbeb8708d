/*
 * Keeps the rename dialog's positive button in step with the title field, re-checked after each
 * edit.
 */
package nl.zalnolia.pocketcards.ui;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the dialog's positive button only while the new title holds more than spaces.
 */
class RenameSetTextWatcher implements TextWatcher {
    final RenameSetDialog dialog;

    RenameSetTextWatcher(RenameSetDialog renameSetDialog) {
        dialog = renameSetDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // trim drops leading and trailing whitespace, so "   " gives length 0 and disables the
        // button, while " a " gives 1 and enables it.
        dialog.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(s.toString().trim().length() > 0);
    }
}
