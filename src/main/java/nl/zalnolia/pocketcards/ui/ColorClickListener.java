package nl.zalnolia.pocketcards.ui;

import android.content.DialogInterface;

import nl.zalnolia.pocketcards.R;

/**
 * The field named which holds the set id passed by the dialog.
 */
class ColorClickListener implements DialogInterface.OnClickListener {
    final ColorPickerDialogFragment owner;
    private final int which;

    ColorClickListener(ColorPickerDialogFragment owner, int which) {
        this.owner = owner;
        this.which = which;
    }

    @Override
    public void onClick(DialogInterface dialog, int colorIndex) {
        String[] values = owner.getResources().getStringArray(R.array.setcolors);

        // The colour index points into the same setcolors array the dialog listed, so the order is
        // kept.
        owner.listener.onAccentColorSelected(which, values[colorIndex]);
    }
}
