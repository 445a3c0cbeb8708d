/*
 * Shows flashcards (Term objects) as rows holding front text, back text and a selection checkbox.
 * replaceCards swaps the whole contents. getView fills a new or recycled row and reads its checked
 * state from the owning CardListFragment's selectedPositions. It then attaches a fresh
 * CardCheckListener, so that ticking a box updates that shared selection. The fragment given to
 * the constructor must be a CardListFragment, because getView casts it.
 */
package nl.zalnolia.pocketcards.adapter;

import android.content.Context;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import nl.zalnolia.pocketcards.R;
import nl.zalnolia.pocketcards.g.Term;
import nl.zalnolia.pocketcards.ui.CardListFragment;

public class CardAdapter extends ArrayAdapter {
    private Context context;
    private int resource;
    private ListFragment fragment;

    private LayoutInflater inflater;

    public CardAdapter(Context context, int resource, ListFragment fragment) {
        super(context, resource);
        this.context = context;
        this.resource = resource;
        this.fragment = fragment;
        this.inflater = (LayoutInflater) context.getSystemService(Context.
                LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Clears the adapter and then re-adds each element in order; every element must be a Term, or
     * the cast in the loop throws ClassCastException.
     */
    public void replaceCards(ArrayList cards) {
        this.clear();
        for (Term term : (ArrayList<Term>)cards) {
            this.add(term);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LinearLayout layout;

        // New rows inflate the row resource into a fresh LinearLayout wrapper; recycled rows are
        // cast back to LinearLayout, which holds because every row is made here.
        if(convertView == null) {
            layout = new LinearLayout(context);
            inflater.inflate(resource, layout, true);
        } else {
            layout = (LinearLayout) convertView;
        }

        Term item = (Term) getItem(position);
        TextView front = (TextView) layout.findViewById(R.id.cardFront);
        front.setText(item.getTerm());
        TextView back = (TextView) layout.findViewById(R.id.cardBack);
        back.setText(item.getDefinition());

        CardListFragment cardFragment = (CardListFragment) fragment;
        //find current checkbox
        CheckBox checkBox = (CheckBox) layout.findViewById(R.id.checkBox);
        // The old listener is detached first, so restoring the box for a recycled row does not
        // fire the listener of the row's previous position and change the selection.
        checkBox.setOnCheckedChangeListener(null);

        // The checked state comes from the fragment's selection and not from the view, because a
        // recycled row still carries the box state of its last position.
        if (cardFragment.selectedPositions.contains(position)) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        // A new listener is bound on every bind, so it captures this row's current position.
        checkBox.setOnCheckedChangeListener(new CardCheckListener(this,
                cardFragment, position));

        return layout;
    }

}
