package nl.zalnolia.pocketcards.g;

import android.content.Context;

import java.util.ArrayList;

import nl.zalnolia.pocketcards.util.RepositoryProvider;
import nl.zalnolia.pocketcards.interfaces.CardScheduler;
import nl.zalnolia.pocketcards.interfaces.ProgressListener;

/**
 * Endless session: when every card has been shown, the round refills, and cards marked wrong may
 * come back at random.
 */
public class RandomScheduler extends TermScheduler implements CardScheduler {

    public RandomScheduler(ProgressListener pl, Context context, int setId, boolean shuffle, ArrayList terms) {
        database = new RepositoryProvider(context);
        this.terms = terms;
        allIds = termIds(setId);
        newIds = new ArrayList();
        repeatIds = new ArrayList();
        this.shuffle = shuffle;
    }

    @Override
    public Term next() {
        // Refilling only when the list is empty means each round shows every card before the next
        // round starts.
        if(newIds.size() == 0)
            copyIds(allIds, newIds);
        return pickNext(true);
    }

    @Override
    public void markWrong() {
        // contains keeps each id in repeatIds at most once, so marking a card wrong many times does
        // not raise its chances.
        if(current != null && !repeatIds.contains(current.getId()))
            repeatIds.add(current.getId());
    }

    @Override
    public void refresh() {
        refreshCurrentTerm();
    }
}
