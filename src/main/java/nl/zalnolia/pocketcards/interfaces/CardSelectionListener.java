package nl.zalnolia.pocketcards.interfaces;

import android.support.v4.app.DialogFragment;

public interface CardSelectionListener {
    /**
     * grantResults is handed on unchanged, together with the dialog that asked for the permission.
     */
    void onPermissionsResult(DialogFragment dialog, int[] grantResults);
    void onCancel(DialogFragment dialog);
}
