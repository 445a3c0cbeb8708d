/*
 * Names the two session kinds, STUDY and TEST.
 */
package nl.zalnolia.pocketcards.g;

public enum SessionType {
    STUDY, TEST
}
