package nl.zalnolia.pocketcards.interfaces;

import nl.zalnolia.pocketcards.g.Term;

/**
 * next picks the card to show, markWrong marks the current card wrong and refresh reloads its
 * text.
 */
public interface CardScheduler {
    Term next();

    void markWrong();

    void refresh();
}
