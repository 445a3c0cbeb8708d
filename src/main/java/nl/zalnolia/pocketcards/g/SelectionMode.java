/*
 * Tells TermScheduler whether to draw from newIds or repeatIds.
 */
package nl.zalnolia.pocketcards.g;

public enum SelectionMode {
    CURRENT, REPEAT
}
