/*
 * Keeps the fragment's selection in step with one row's checkbox. Checking starts action mode and
 * adds the row's position; unchecking removes the position and finishes action mode once the
 * selection is empty. The selection title is refreshed in both cases.
 */
package nl.zalnolia.pocketcards.adapter;

import android.widget.CompoundButton;

import nl.zalnolia.pocketcards.ui.CardListFragment;

class CardCheckListener implements CompoundButton.OnCheckedChangeListener {

    final CardAdapter adapter;
    private final CardListFragment selection;
    private final int position;

    CardCheckListener(CardAdapter adapter, CardListFragment selection, int position) {
        this.adapter = adapter;
        this.selection = selection;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton,
                                 boolean isChecked) {
        if (isChecked) {
            selection.startActionMode();
            selection.selectedPositions.add(position);
            // The box already holds this state, so CompoundButton does not call the listener
            // again.
            compoundButton.setChecked(true);
        } else {
            // Boxing makes the value itself be removed; on a List a bare int would pick
            // remove(int) and drop the element at that index instead.
            selection.selectedPositions.remove(Integer.valueOf(position));
            if (selection.selectedPositions.size() == 0) {
                selection.finishActionMode();
            }
            compoundButton.setChecked(false);
        }
        selection.updateSelectionTitle();
    }
}
