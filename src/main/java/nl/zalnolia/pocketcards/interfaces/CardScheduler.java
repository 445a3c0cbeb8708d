package nl.zalnolia.pocketcards.interfaces;

import nl.zalnolia.pocketcards.g.Term;

/**
 * getCurrent returns the Term that showNext and showPrevious currently point at.
 */
public interface CardScheduler {
    Term getCurrent();

    void showNext();

    void showPrevious();
}
