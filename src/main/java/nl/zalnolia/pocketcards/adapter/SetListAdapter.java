/*
 * Binds SetSummary objects to rows of the set list. replaceSets swaps all contents. getView fills
 * a new or recycled row with the set's title, a card-count line chosen by count, a colour accent
 * looked up through SetColors and the label's visibility. It also attaches a SetClickListener to
 * the row's context button. The context and fragment fields are package-visible so that
 * SetClickListener can show its dialog on the activity and target the fragment.
 */
package nl.zalnolia.pocketcards.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import nl.zalnolia.pocketcards.R;
import nl.zalnolia.pocketcards.util.SetColors;
import nl.zalnolia.pocketcards.g.SetSummary;

/**
 * Each row shows a set's title, card count, colour accent and Quizlet label.
 */
public class SetListAdapter extends ArrayAdapter {
    Context context;
    private int resource;
    ListFragment fragment;

    private LayoutInflater inflater;

    public SetListAdapter(Context context, ListFragment fragment, int resource) {
        super(context, resource);
        this.context = context;
        this.fragment = fragment;
        this.resource = resource;
        this.inflater = (LayoutInflater) context.getSystemService(Context.
                LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Clears and re-adds in order; each element must be a SetSummary, or the cast throws
     * ClassCastException.
     */
    public void replaceSets(ArrayList sets) {
        this.clear();
        for (SetSummary summary : (ArrayList<SetSummary>) sets) {
            this.add(summary);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LinearLayout layout;

        // New rows inflate the row resource into a fresh LinearLayout; recycled rows are reused
        // and cast back, which holds because every row is made here.
        if (convertView == null) {
            layout = new LinearLayout(context);
            inflater.inflate(resource, layout, true);
        } else {
            layout = (LinearLayout) convertView;
        }

        SetSummary item = (SetSummary) getItem(position);
        TextView title = (TextView) layout.findViewById(R.id.setTitle);
        title.setText(item.title);

        TextView description = (TextView) layout.findViewById(R.id.setDescription);
        // The count picks the text: 1 gives the singular string and 0 the no-cards string. Any
        // other value, for example 12, is passed as the only argument to String.format with the
        // plural string as the format.
        if (item.termCount == 1) {
            description.setText(R.string.activity_list_sets_description_singular);
        } else if (item.termCount == 0) {
            description.setText(R.string.activity_list_sets_description_nocards);
        } else {
            description.setText(String.format(context.getResources().
                    getString(R.string.activity_list_sets_description_plural), item.termCount));
        }

        // The stored colour key is mapped to its resource value string, and Color.parseColor turns
        // that into a colour int. A key with no match returns an empty string, which parseColor
        // rejects with IllegalArgumentException.
        SetColors colors = new SetColors();
        String hexColor = colors.getColorValue(context, item.color);
        ImageView image = (ImageView) layout.findViewById(R.id.listItemAccent);
        image.setBackgroundColor(Color.parseColor(hexColor));

        LinearLayout moreButton = (LinearLayout) layout.findViewById(R.id.setContextButton);

        TextView quizletLabel = (TextView) layout.findViewById(R.id.quizletLabel);
        if (item.isQuizlet) {
            quizletLabel.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the label's space, so rows line up whether from Quizlet or not.
            quizletLabel.setVisibility(View.INVISIBLE);
        }

        // The listener is rebuilt on each bind, so a recycled row opens the dialog for the set it
        // now shows.
        moreButton.setOnClickListener(new SetClickListener(this, item));

        return layout;
    }

}
