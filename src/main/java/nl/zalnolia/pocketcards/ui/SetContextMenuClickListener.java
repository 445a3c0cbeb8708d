/*
 * Turns the tapped row position into a SetMenuAction and reports it, with the set id, to the menu
 * fragment's listener.
 */
package nl.zalnolia.pocketcards.ui;

import android.content.DialogInterface;

import nl.zalnolia.pocketcards.g.SetMenuAction;

class SetContextMenuClickListener implements DialogInterface.OnClickListener {
    final SetContextMenuFragment owner;
    private final int setId;

    SetContextMenuClickListener(SetContextMenuFragment owner, int setId) {
        this.owner = owner;
        this.setId = setId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Rows map by enum ordinal, so the setcontextmenu rows must follow SetMenuAction's
        // declaration order. For example, row 2 becomes values()[2].
        SetMenuAction action = SetMenuAction.values()[which];

        owner.listener.onSetMenuAction(action, setId);
    }
}
