/*
 * When the rename field gains focus, it forces the soft keyboard open on the dialog's window and
 * moves the cursor to the end of the text. For example, with the text "Verbs" the cursor ends at
 * index 5.
 */
package nl.zalnolia.pocketcards.ui;

import android.view.View;
import android.view.WindowManager;

class RenameSetFocusListener implements View.OnFocusChangeListener {
    final RenameSetDialog dialog;

    RenameSetFocusListener(RenameSetDialog renameSetDialog) {
        dialog = renameSetDialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            dialog.dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            dialog.titleInput.setSelection(dialog.titleInput.getText().length());
        }
    }
}
