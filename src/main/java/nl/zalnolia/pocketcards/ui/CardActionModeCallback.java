/*
 * Runs the contextual action bar for selecting several cards in a CardListFragment. It inflates
 * the delete menu and turns a delete tap into a DeleteCardDialogFragment that carries the selected
 * card ids. When the mode closes, it unchecks the fragment's rows and clears its actionMode field
 * so a new mode can start later.
 */
package nl.zalnolia.pocketcards.ui;

import android.os.Bundle;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import nl.zalnolia.pocketcards.R;
import nl.zalnolia.pocketcards.g.Term;

final class CardActionModeCallback implements ActionMode.Callback {
    final CardListFragment fragment;

    CardActionModeCallback(CardListFragment fragment) {
        this.fragment = fragment;
    }

    public void deleteSelectedCards() {
        // selectedPositions holds list positions, not ids, so each one is resolved through the
        // adapter to its Term. For example, positions [0, 3] become the database ids of the first
        // and fourth cards in the list.
        int[] cardIds = new int[fragment.selectedPositions.size()];
        for (int j = 0; j < cardIds.length; j++) {
            int position = (int) fragment.selectedPositions.get(j);
            Term card = (Term) fragment.adapter.getItem(position);
            cardIds[j] = card.getId();
        }

        Bundle bundle = new Bundle();
        bundle.putIntArray("cardIds", cardIds);
        DeleteCardDialogFragment dialogFragment = new DeleteCardDialogFragment();
        dialogFragment.setArguments(bundle);
        // The ids travel in the "cardIds" argument, so the dialog does not depend on this fragment
        // still holding the selection.
        dialogFragment.show(fragment.getActivity().getSupportFragmentManager(), "DeleteCardDialog");
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        fragment.clearSelection();
        fragment.actionMode = null;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.activity_card_list_context, menu);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menu_list_delete:
                deleteSelectedCards();
                break;
            default:
                handled = false;
        }
        return handled;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework that the menu was not changed.
        return false;
    }
}
