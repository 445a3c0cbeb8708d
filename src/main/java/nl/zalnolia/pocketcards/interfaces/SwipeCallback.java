package nl.zalnolia.pocketcards.interfaces;

/**
 * Raised after a swipe on an item, asking either to edit it or to delete it.
 */
public interface SwipeCallback {
    void onEdit();
    void onDelete();
}
