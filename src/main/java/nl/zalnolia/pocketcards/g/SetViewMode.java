package nl.zalnolia.pocketcards.g;

/**
 * Whether a set screen is showing cards or editing its color.
 */
public enum SetViewMode {
    VIEW, EDIT_COLOR
}
