/*
 * Contract for storing Term cards: insert, list per set, fetch, update and delete by id.
 */
package nl.zalnolia.pocketcards.interfaces;

import java.util.ArrayList;

import nl.zalnolia.pocketcards.g.Term;

public interface CardStore {
    long insert(Term term);
    ArrayList listBySet(int setId);
    void deleteByIds(int[] ids);
    Term getById(int cardId);
    void update(Term card);
}
