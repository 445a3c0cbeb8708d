/*
 * Draws cards for the schedulers from lists of Integer ids and resolves each id to the Term object
 * held in terms. Subclasses fill terms, allIds, newIds and, for repeats, repeatIds.
 * pickNext(false) always draws from newIds, and pickNext(true) lets chooseMode send draws to
 * repeatIds. Each draw removes the chosen id from its list and stores the card in current.
 */
package nl.zalnolia.pocketcards.g;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import nl.zalnolia.pocketcards.util.RepositoryProvider;

/**
 * Shared card picking for the schedulers; newIds holds cards not yet shown this round, repeatIds
 * holds cards marked wrong.
 */
public class TermScheduler {

    protected RepositoryProvider database;

    protected ArrayList allIds, newIds, repeatIds;

    protected Term current;

    protected boolean shuffle = false;

    protected ArrayList terms;

    private Term pickTerm(SelectionMode mode){
        int i, id;
        if(mode == SelectionMode.CURRENT){
            i = (shuffle ? randomIndex(newIds.size()) : 0);
            id = (Integer)newIds.get(i);
            // When the pick is the current card and newIds holds another, the next index is taken,
            // so the current card only comes back when no other choice exists.
            if(current != null &&  id == current.getId() && newIds.size() > 1) {
                // Example: with newIds [4, 7, 9], current 4 and no shuffle, i is 0 and id 4
                // matches, so i becomes 1 and 7 is drawn, leaving [4, 9].
                i = (i + 1) % newIds.size();
                id = (Integer)newIds.get(i);
            }
            // i is an int, so this removes by position, not the Integer id.
            newIds.remove(i);
        } else {
            i = randomIndex(repeatIds.size());
            id = (Integer)repeatIds.get(i);
            // A repeat pick equal to current falls back to a new-card draw when it is the only
            // repeat id. Otherwise the draw is retried with a fresh random index, and the id stays
            // in repeatIds.
            if(id == current.getId())
                return repeatIds.size() == 1 ? pickTerm(SelectionMode.CURRENT) : pickTerm(mode);
            repeatIds.remove(i);
        }
        current = findTerm(id);
        return current;
    }

    private SelectionMode chooseMode(){
        Random r = new Random();
        int roll = r.nextInt(10);
        // roll runs 0 to 9 and 0 to 4 selects REPEAT, so pending wrong cards give each draw a 5 in
        // 10 chance.
        return repeatIds.size() == 0 ? SelectionMode.CURRENT : (roll < 5 ? SelectionMode.REPEAT : SelectionMode.CURRENT);
    }

    private Term findTerm(int id){
        for(Iterator i = terms.iterator(); i.hasNext();){
            Term t = (Term)i.next();
            if(t.getId() == id)
                return t;
        }
        return null;
    }

    /**
     * count must be at least 1, since zero reaches nextInt(0), which throws
     * IllegalArgumentException.
     */
    private int randomIndex(int count){
        if(count == 1)
            return 0;
        Random r = new Random();
        return r.nextInt(count);
    }

    protected ArrayList termIds(int setId){
        ArrayList ids = new ArrayList();
        for(Iterator i = terms.iterator(); i.hasNext();)
            ids.add(((Term)i.next()).getId());
        return ids;
    }

    protected Term pickNext(boolean repeat){
        SelectionMode mode = repeat ? chooseMode() : SelectionMode.CURRENT;
        return pickTerm(mode);
    }

    protected void copyIds(ArrayList source, ArrayList dest){
        for(int i = 0; i < source.size(); i++)
            dest.add(source.get(i));
    }

    protected void refreshCurrentTerm(){
        // Updates current in place from the card store, so the same object inside terms changes
        // too. A card must have been drawn first.
        Term stored = database.getCardStore().getById(current.getId());
        current.setDefinition(stored.getDefinition());
        current.setTerm(stored.getTerm());
    }
}
