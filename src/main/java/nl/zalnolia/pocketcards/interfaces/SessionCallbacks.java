package nl.zalnolia.pocketcards.interfaces;

/**
 * Single refresh hook; each implementer decides what gets reloaded.
 */
public interface SessionCallbacks {
    void refresh();
}
