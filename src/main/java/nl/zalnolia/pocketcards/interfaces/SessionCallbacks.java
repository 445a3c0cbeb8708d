package nl.zalnolia.pocketcards.interfaces;

/**
 * Told when the shown card has been flipped to its other side.
 */
public interface SessionCallbacks {
    void onCardFlipped();
}
