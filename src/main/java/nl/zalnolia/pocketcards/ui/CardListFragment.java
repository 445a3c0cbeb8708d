/*
 * Shows the cards of one set, read from the card store by the "setId" argument, and supports two
 * click modes. Outside an action mode a tap opens EditCardActivity for that card; inside one, a
 * tap toggles the row's checkbox. A long press, through CardListLongClickListener, or the first
 * selection starts the action mode with a CardActionModeCallback. That callback shares
 * selectedPositions, adapter and actionMode with this fragment. setId is read in onCreateView, so
 * loadCards only works after the view has been created.
 */
package nl.zalnolia.pocketcards.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import nl.zalnolia.pocketcards.R;
import nl.zalnolia.pocketcards.adapter.CardAdapter;
import nl.zalnolia.pocketcards.util.RepositoryProvider;
import nl.zalnolia.pocketcards.g.Term;

public class CardListFragment extends ListFragment {
    /**
     * Raw list of selected row positions, which CardActionModeCallback reads as ints; this class
     * only clears and counts it.
     */
    public ArrayList selectedPositions = new ArrayList();
    ActionMode actionMode;
    CardAdapter adapter;
    private Integer setId;
    private RepositoryProvider database;
    private ViewGroup rootView;

    final void clearSelection() {
        selectedPositions.clear();
        ListView listView = getListView();
        // Only the visible rows exist as child views, so only their checkboxes are unchecked. Each
        // row must be a LinearLayout that contains R.id.checkBox.
        for (int i = 0; i < listView.getChildCount(); i++) {
            LinearLayout itemLayout = (LinearLayout) listView.getChildAt(i);
            CheckBox chkBox = (CheckBox) itemLayout.findViewById(R.id.checkBox);
            chkBox.setChecked(false);
        }
    }

    public boolean startActionMode() {
        // Returns false while a mode is already active, and CardListLongClickListener then reports
        // the long press as unhandled.
        if (actionMode != null) {
            return false;
        }
        // The host activity must be an ActionBarActivity, or this cast throws.
        actionMode = ((ActionBarActivity) getActivity()).startSupportActionMode(new CardActionModeCallback(this));
        return true;
    }

    public boolean toggleItem(CheckBox chkBox) {
        if (chkBox.isChecked()) {
            chkBox.setChecked(false);
        } else {
            chkBox.setChecked(true);
        }

        // A mode starts only when exactly one position is selected and no mode is running.
        if (selectedPositions.size() == 1 && actionMode == null) {
            startActionMode();
        }
        updateSelectionTitle();
        return chkBox.isChecked();
    }

    public void finishActionMode() {
        actionMode.finish();
        actionMode = null;
    }

    public void updateSelectionTitle() {
        if (actionMode != null) {
            // With an empty selection the previous title is kept.
            if (selectedPositions.size() > 0) {
                String selTitle = String.format(getString(R.string.actionmode_selected), selectedPositions.size());
                actionMode.setTitle(selTitle);
            }
        }
    }

    public void loadCards() {
        ArrayList<Term> cardList = database.getCardStore().listBySet(setId);
        // The adapter is created once and reused; later calls only swap its card list.
        if (adapter == null) {
            adapter = new CardAdapter(getActivity(), R.layout.card_list_item, this);
            setListAdapter(adapter);
        }
        adapter.replaceCards(cardList);
    }

    @Override
    public void onAttach(Activity activity) {
        database = new RepositoryProvider(activity);
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_card_list, container, false);
        setId = getArguments().getInt("setId");
        return rootView;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        if (actionMode != null) {
            CheckBox chkBox = (CheckBox) v.findViewById(R.id.checkBox);
            toggleItem(chkBox);
        } else {
            Term selectedCard = (Term) adapter.getItem(position);

            Intent intent = new Intent(getActivity(), EditCardActivity.class);
            intent.putExtra("cardId", selectedCard.getId());
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setOnItemLongClickListener(new CardListLongClickListener(this));
    }
}
