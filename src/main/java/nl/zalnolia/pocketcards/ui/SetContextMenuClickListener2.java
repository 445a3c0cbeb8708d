package nl.zalnolia.pocketcards.ui;

import android.content.DialogInterface;

import nl.zalnolia.pocketcards.g.SetViewMode;

/**
 * Maps the tapped menu row to an action for the stored set id.
 */
class SetContextMenuClickListener2 implements DialogInterface.OnClickListener {
    final SetContextMenuDialog dialog;

    private final int setId;

    SetContextMenuClickListener2(SetContextMenuDialog contextMenuDialog, int i) {
        dialog = contextMenuDialog;
        setId = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The menu array order must match SetViewMode's declaration order. An extra row would
        // index past the end of values().
        SetViewMode viewMode = SetViewMode.values()[which];
        this.dialog.listener.onQuizletAction(viewMode, setId);
    }
}
