package nl.zalnolia.pocketcards.interfaces;

/**
 * Raised after a horizontal swipe on the card, in either direction.
 */
public interface SwipeCallback {
    void onSwipeLeft();
    void onSwipeRight();
}
