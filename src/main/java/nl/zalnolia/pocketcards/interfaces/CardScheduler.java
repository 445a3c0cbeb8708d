package nl.zalnolia.pocketcards.interfaces;

import nl.zalnolia.pocketcards.g.Term;

/**
 * next picks the card to show, onAnswered marks the current card wrong and refresh reloads its
 * text.
 */
public interface CardScheduler {
    Term next();

    void onAnswered();

    void refresh();
}
