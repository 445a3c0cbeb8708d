package nl.zalnolia.pocketcards.g;

/**
 * Card-list entry for a set; imageUrl holds the value from SetColors.
 */
public class SetSummary {

    public int position;

    public String title;

    public String imageUrl;

    public int termCount;

    public boolean isPinned;

}
