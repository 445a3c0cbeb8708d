/*
 * Handles long presses on the card list. It starts the fragment's action mode and checks the
 * pressed row, and it reports the press as unhandled when a mode was already running.
 */
package nl.zalnolia.pocketcards.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import nl.zalnolia.pocketcards.R;

class CardListLongClickListener implements AdapterView.OnItemLongClickListener {
    final CardListFragment fragment;

    CardListLongClickListener(CardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView av, View v, int position, long id) {
        if (fragment.startActionMode()) {
            v.setSelected(true);
            CheckBox chkBox = (CheckBox) v.findViewById(R.id.checkBox);
            chkBox.setChecked(true);
        } else {
            return false;
        }
        return true;
    }
}
