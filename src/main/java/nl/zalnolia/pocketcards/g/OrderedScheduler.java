/*
 * Runs one pass over a set's cards with a score at the end. newIds starts as a copy of every id,
 * and each next() draws only from it, so each card comes up once. The order follows the list
 * unless shuffle is on. markWrong only counts. Once newIds is empty, every next() call sends a
 * ProgressReport to the listener and returns null instead of a card.
 */
package nl.zalnolia.pocketcards.g;

import android.content.Context;

import java.util.ArrayList;

import nl.zalnolia.pocketcards.util.RepositoryProvider;
import nl.zalnolia.pocketcards.interfaces.CardScheduler;
import nl.zalnolia.pocketcards.interfaces.ProgressListener;

public class OrderedScheduler extends TermScheduler implements CardScheduler {

    private ProgressListener progressListener;

    private int wrongCount = 0;

    public OrderedScheduler(ProgressListener pl, Context context, int setId, boolean shuffle, ArrayList terms) {
        database = new RepositoryProvider(context);
        this.terms = terms;
        progressListener = pl;
        // terms must be assigned before this call, since termIds reads the ids from that list.
        allIds = termIds(setId);
        newIds = new ArrayList();
        copyIds(allIds, newIds);
        this.shuffle = shuffle;
    }

    @Override
    public Term next(){
        if(newIds.size() == 0){
            ProgressReport progress = new ProgressReport();
            progress.total = allIds.size();
            progress.wrong = wrongCount;
            // Example: with 20 cards and 15 marked wrong, correct is 5.
            progress.correct = progress.total - wrongCount;
            progressListener.onFinished(progress);
            return null;
        } else
            return pickNext(false);
    }

    @Override
    public void markWrong() {
        // This counts wrong answers, not distinct cards, so marking one card twice counts twice.
        wrongCount++;
    }

    @Override
    public void refresh() {
        refreshCurrentTerm();
    }
}
