package nl.zalnolia.pocketcards.ui;

import android.content.DialogInterface;

import nl.zalnolia.pocketcards.g.QuizletSetMenuAction;

/**
 * Maps the tapped menu row to an action for the stored set id.
 */
class QuizletSetContextMenuClickListener implements DialogInterface.OnClickListener {
    /**
     * The field shares its name with onClick's parameter; this.dialog is the fragment, not the
     * shown dialog.
     */
    final QuizletSetContextMenuDialog dialog;

    private final int setId;

    QuizletSetContextMenuClickListener(QuizletSetContextMenuDialog contextMenuDialog, int setId) {
        dialog = contextMenuDialog;
        this.setId = setId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The menu array order must match QuizletSetMenuAction's declaration order. An extra row
        // would index past the end of values().
        QuizletSetMenuAction action = QuizletSetMenuAction.values()[which];
        // this.dialog names the fragment field; the dialog parameter is the AlertDialog that was
        // clicked.
        this.dialog.listener.onQuizletAction(action, setId);
    }
}
