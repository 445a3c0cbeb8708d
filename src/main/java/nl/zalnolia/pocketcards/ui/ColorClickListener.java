package nl.zalnolia.pocketcards.ui;

import android.content.DialogInterface;

import nl.zalnolia.pocketcards.R;

/**
 * Reports the picked colour key for the set id passed by the dialog.
 */
class ColorClickListener implements DialogInterface.OnClickListener {
    final ColorPickerDialogFragment owner;
    private final int setId;

    ColorClickListener(ColorPickerDialogFragment owner, int setId) {
        this.owner = owner;
        this.setId = setId;
    }

    @Override
    public void onClick(DialogInterface dialog, int colorIndex) {
        String[] values = owner.getResources().getStringArray(R.array.setcolors);

        // The colour index points into the same setcolors array the dialog listed, so the order is
        // kept.
        owner.listener.onAccentColorSelected(setId, values[colorIndex]);
    }
}
