package nl.zalnolia.pocketcards.g;

/**
 * Card-list entry for a set; color holds a key from SetColors.
 */
public class SetSummary {

    public int setId;

    public String title;

    public String color;

    public int termCount;

    public boolean isQuizlet;

}
