package nl.zalnolia.pocketcards.interfaces;

/**
 * Has a single method, so a lambda can implement it.
 */
public interface SetColorListener {
    /**
     * Delivers a set id together with the colour key picked for it.
     */
    void onAccentColorSelected(int setId, String color);
}
