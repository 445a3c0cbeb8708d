package nl.zalnolia.pocketcards.interfaces;

public interface SetDescriptionListener {
    /**
     * Delivers a set id together with its description so a page can be loaded for that set.
     */
    void loadPage(int setId, String description);
}
