package nl.zalnolia.pocketcards.interfaces;

import java.util.ArrayList;

/**
 * Card list operations on raw lists, so the element type is fixed by the implementer.
 */
public interface QuizletCallbacks {
    void setCards(ArrayList cards);
    void clear();
    void addCards(ArrayList cards);
    void shuffle();
    void reverse();
    void restart();
}
